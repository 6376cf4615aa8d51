package app.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;
import app.ui.BubbleButton;

/**
 * Lost-level screen: the theme background under a dark layer, the title, and a row of back,
 * resume and next buttons. LostActivity adds the falling hearts on top.
 */
public class LostView extends RelativeLayout {

    public TextView textTitle;
    public BubbleButton mBack, mResume, mNext;

    public LostView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        AppHelper.addThemeBackground(this);

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(Color.argb(150, 0, 0, 0));
        content.setLayoutParams(contentParams);
        addView(content);

        int pad = AppHelper.shortSide() / 30;

        textTitle = new TextView(context);
        textTitle.setText(R.string.lost);
        textTitle.setTextSize(40);
        textTitle.setTextColor(Color.rgb(229, 57, 53));
        textTitle.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        textTitle.setShadowLayer(5, 2, 2, Color.BLACK);
        textTitle.setGravity(Gravity.CENTER);
        textTitle.setPadding(0, pad, 0, AppHelper.longSide() / 15);
        textTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(textTitle);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(buttonRow);

        // Back enters from the left, resume rises from below and next enters from the right, so
        // they sit in that order.
        mBack = BubbleButton.addTo(buttonRow, R.drawable.button_x, AppHelper.shortSide() / 6, pad);
        mResume = BubbleButton.addTo(buttonRow, R.drawable.button_retry, AppHelper.shortSide() / 4, pad);
        mNext = BubbleButton.addTo(buttonRow, R.drawable.button_next, AppHelper.shortSide() / 6, pad);
    }

    public TextView getTextTile() { return textTitle; }

    public BubbleButton getmResome() { return mResume; }

    public BubbleButton getmBack() { return mBack; }

    public BubbleButton getmNext() { return mNext; }
}
