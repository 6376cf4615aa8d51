package app.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;
import app.ui.BubbleButton;

/**
 * Home menu, back to front: theme background, the close button in the top
 * corner, the display (title, icon and "tap to play") in the middle, and a row of rate, policy,
 * history and options buttons at the bottom; turned, the row stands as a column at the end, beside
 * the display.
 */
public class MenuHomeView extends RelativeLayout {

    public ImageView background;
    public BubbleButton mClose, mRate, mPolicy, mHiscore, mOption;
    public LinearLayout mLayoutDisplay;
    public TextView mTextTitle, mTextClick;
    public ImageView mIcon;

    public MenuHomeView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        background = AppHelper.addThemeBackground(this);


        boolean portrait = AppHelper.isPortrait();
        int pad = AppHelper.shortSide() / 30;
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setId(View.generateViewId());

        // The display takes the middle of the screen; a tap on it opens the pack list.
        RelativeLayout.LayoutParams displayParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        displayParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        if (!portrait) displayParams.addRule(RelativeLayout.START_OF, buttonRow.getId());
        mLayoutDisplay = new LinearLayout(context);
        mLayoutDisplay.setOrientation(LinearLayout.VERTICAL);
        mLayoutDisplay.setGravity(Gravity.CENTER);
        mLayoutDisplay.setLayoutParams(displayParams);
        addView(mLayoutDisplay);

        mTextTitle = new TextView(context);
        mTextTitle.setText(R.string.app_name);
        mTextTitle.setTextSize(40);
        mTextTitle.setTextColor(Color.WHITE);
        mTextTitle.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        mTextTitle.setShadowLayer(5, 2, 2, Color.BLACK);
        mTextTitle.setGravity(Gravity.CENTER);
        mTextTitle.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLayoutDisplay.addView(mTextTitle);

        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                (int) (AppHelper.shortSide() / 2.5), (int) (AppHelper.shortSide() / 2.5));
        iconParams.setMargins(pad, pad, pad, pad);
        mIcon = new ImageView(context);
        mIcon.setImageResource(R.drawable.pack);
        mIcon.setLayoutParams(iconParams);
        mLayoutDisplay.addView(mIcon);

        mTextClick = new TextView(context);
        mTextClick.setText(R.string.tap_to_play);
        mTextClick.setTextSize(30);
        mTextClick.setTextColor(Color.rgb(249, 238, 69));
        mTextClick.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        mTextClick.setShadowLayer(5, 2, 2, Color.BLACK);
        mTextClick.setGravity(Gravity.CENTER);
        mTextClick.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLayoutDisplay.addView(mTextClick);

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                AppHelper.shortSide() / 8, AppHelper.shortSide() / 8);
        closeParams.setMargins(pad, pad, pad, pad);
        mClose = new BubbleButton(context);
        mClose.setImageButton(R.drawable.button_e);
        mClose.setLayoutParams(closeParams);
        addView(mClose);

        RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(
                portrait ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                portrait ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT);
        rowParams.addRule(portrait ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        buttonRow.setOrientation(portrait ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setPadding(0, 0, portrait ? 0 : pad, portrait ? pad : 0);
        buttonRow.setLayoutParams(rowParams);
        addView(buttonRow);

        mRate = BubbleButton.addTo(buttonRow, R.drawable.button_rate, AppHelper.shortSide() / 6, pad);
        mPolicy = BubbleButton.addTo(buttonRow, R.drawable.button_policy, AppHelper.shortSide() / 6, pad);
        mHiscore = BubbleButton.addTo(buttonRow, R.drawable.button_h, AppHelper.shortSide() / 6, pad);
        mOption = BubbleButton.addTo(buttonRow, R.drawable.button_option, AppHelper.shortSide() / 6, pad);
    }

    public ImageView getbackground() { return background; }

    public BubbleButton getmClose() { return mClose; }

    public BubbleButton getmRate() { return mRate; }

    public BubbleButton getmPolicy() { return mPolicy; }

    public BubbleButton getmHiscaore() { return mHiscore; }

    public BubbleButton getmOption() { return mOption; }

    public LinearLayout getmLayoutDisplay() { return mLayoutDisplay; }

    public TextView getmTextTitle() { return mTextTitle; }

    public ImageView getmIcon() { return mIcon; }

    public TextView getmTextClick() { return mTextClick; }
}
