package app.history;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;

/**
 * Cover that AdContainer and AdContainerView lay over a screen while an interstitial is pending:
 * an opaque layer with a turning wait icon and a wait text. It takes the touches meant for the
 * screen beneath it.
 */
public class AdPlaceholderView extends RelativeLayout {

    public ImageView waitIcon;

    public AdPlaceholderView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.argb(235, 0, 0, 0));
        setClickable(true);

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LinearLayout center = new LinearLayout(context);
        center.setOrientation(LinearLayout.VERTICAL);
        center.setGravity(Gravity.CENTER);
        center.setLayoutParams(centerParams);
        addView(center);

        waitIcon = new ImageView(context);
        waitIcon.setImageResource(R.drawable.button_r);
        waitIcon.setLayoutParams(new LinearLayout.LayoutParams(
                AppHelper.shortSide() / 5, AppHelper.shortSide() / 5));
        center.addView(waitIcon);

        TextView waitText = new TextView(context);
        waitText.setText(R.string.wait);
        waitText.setTextSize(30);
        waitText.setTextColor(Color.WHITE);
        waitText.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        waitText.setGravity(Gravity.CENTER);
        waitText.setPadding(0, AppHelper.shortSide() / 30, 0, 0);
        waitText.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        center.addView(waitText);

        ObjectAnimator turn = ObjectAnimator.ofFloat(waitIcon, View.ROTATION, 0f, 360f).setDuration(1000);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.start();
    }

    /** Shows the cover above everything else on the screen. */
    public void show() {
        setVisibility(View.VISIBLE);
        bringToFront();
    }
}
