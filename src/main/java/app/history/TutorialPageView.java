/*
 * Builds one tutorial page from the bottom up: a centred row for page dots pinned to the bottom
 * edge, the tip text just above it, and the picture filling the space above the tip. Each view
 * gets a generated id before the next view's ABOVE rule refers to it, so the creation order cannot
 * be reversed. The constructor leaves all three views empty. The public fields and getters give
 * the filler direct access to the picture, the tip and the dot row.
 */
package app.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AppHelper;

/**
 * One tutorial page: the phone picture, the tip below it and the row of page dots at the bottom.
 * TutorialPagerAdapter fills all three.
 */
public class TutorialPageView extends RelativeLayout {

    public ImageView imageHelp;
    public TextView textDown;
    public LinearLayout linearLayout;

    public TutorialPageView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Padding scales with the screen's short side, so a 1080 px short side gives 54 px.
        int pad = AppHelper.shortSide() / 20;

        RelativeLayout.LayoutParams dotsParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Being pinned to the bottom, the dot row fixes the anchor that the text and the picture
        // are stacked on.
        dotsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        linearLayout = new LinearLayout(context);
        // The text's ABOVE rule needs this id, so it must be set before textParams is built.
        linearLayout.setId(generateViewId());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(0, pad, 0, pad);
        linearLayout.setLayoutParams(dotsParams);
        addView(linearLayout);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.ABOVE, linearLayout.getId());
        textDown = new TextView(context);
        textDown.setId(generateViewId());
        // setTextSize with no unit is in scaled pixels, so the tip follows the user's font size
        // setting.
        textDown.setTextSize(28);
        textDown.setTextColor(Color.WHITE);
        textDown.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        // A shadow with radius 5, offset 2 px right and down, keeps white text readable over a
        // bright picture.
        textDown.setShadowLayer(5, 2, 2, Color.BLACK);
        textDown.setGravity(Gravity.CENTER);
        textDown.setPadding(pad, 0, pad, 0);
        textDown.setLayoutParams(textParams);
        addView(textDown);

        // The adapter shows the picture at half scale, so it is laid out over the space above
        // the tip.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height under an ABOVE rule makes the picture take all the height the dots
        // and tip leave over.
        imageParams.addRule(RelativeLayout.ABOVE, textDown.getId());
        imageHelp = new ImageView(context);
        // FIT_CENTER keeps the picture's aspect ratio and centres it in that space.
        imageHelp.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageHelp.setLayoutParams(imageParams);
        addView(imageHelp);
    }

    public LinearLayout getLinearLayout() { return linearLayout; }

    public ImageView getImageHelp() { return imageHelp; }

    public TextView getTextdown() { return textDown; }
}
