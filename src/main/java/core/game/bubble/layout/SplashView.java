package core.game.bubble.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;

/**
 * Launcher screen: the theme background with the game's title in the middle, which
 * SplashActivity spins, zooms and fades.
 */
public class SplashView extends RelativeLayout {

    /**
     * Public so the launcher screen can animate it; getTextTitle() returns this same field.
     */
    public TextView textTitle;

    public SplashView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        AppHelper.addThemeBackground(this);

        // The launcher runs before MenuHomeActivity stores the screen size in AppHelper, so the
        // display metrics stand in while those values are still 0.
        int side = AppHelper.shortSide();
        if (side == 0) {
            side = Math.min(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
        }

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textTitle = new TextView(context);
        textTitle.setText(R.string.app_name);
        // In pixels, because side is in pixels: a 1080 px side gives a title about 154 px tall.
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, side / 7f);
        textTitle.setTextColor(Color.WHITE);
        textTitle.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        textTitle.setShadowLayer(5, 2, 2, Color.BLACK);
        textTitle.setGravity(Gravity.CENTER);
        // Side margins of side / 20, e.g. 54 px on 1080, keep a wrapped title off the screen
        // edges.
        textTitle.setPadding(side / 20, 0, side / 20, 0);
        textTitle.setLayoutParams(titleParams);
        addView(textTitle);
    }

    public TextView getTextTitle() { return textTitle; }
}
