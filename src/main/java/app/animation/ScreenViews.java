/*
 * Groups a context with two panels, an icon and a label, so that FadeInSwapListener,
 * SwapBackListener and ResetOptionListener can each take one object holding all of them.
 */
package app.animation;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScreenViews {
    public LinearLayout topPanel;
    public LinearLayout bottomPanel;
    public ImageView icon;
    public TextView label;
    public Context context;

    public ScreenViews(Context context, LinearLayout topPanel, LinearLayout bottomPanel, ImageView icon, TextView label) {
        this.context = context;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.icon = icon;
        this.label = label;
    }

}
