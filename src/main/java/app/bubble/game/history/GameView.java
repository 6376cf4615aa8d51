package app.bubble.game.history;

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
import app.progress.PatternProgressBar;
import app.storage.GameStorage;
import app.ui.BubbleButton;

/**
 * Win screen: the level's name, its icon (with the great badge and the turning light for a great
 * result), the win text, three score rows whose bar pairs grow outwards from their icon, and the
 * home, retry and play buttons, which start at scale 0 for NextLevelActivity to grow.
 */
@SuppressWarnings("deprecation")
public class GameView extends RelativeLayout {

    public TextView mTextLevel, mTSetWin;
    public ImageView mGreat, mLighting, mIconLevel;
    public PatternProgressBar mTime, mLandTimeOne, mHeart, mLandTimeTwo, mWand, mLandTimeThree;
    public BubbleButton mHome, mResume, mPlay;

    public GameView(Context context) {
        super(context);
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        AppHelper.addThemeBackground(this);

        View shade = new View(context);
        shade.setBackgroundColor(Color.argb(150, 0, 0, 0));
        shade.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(shade);

        boolean portrait = AppHelper.isPortrait();
        int min = AppHelper.shortSide();
        int pad = min / 30;
        int iconSize = min / 3;

        // NextLevelActivity sizes and places the light itself; it stays hidden unless the result
        // is great.
        mLighting = new ImageView(context);
        mLighting.setImageResource(R.drawable.lighting);
        mLighting.setVisibility(View.GONE);
        mLighting.setLayoutParams(new RelativeLayout.LayoutParams(min, min));
        addView(mLighting);

        RelativeLayout.LayoutParams levelParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        levelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        mTextLevel = new TextView(context);
        mTextLevel.setText(context.getString(R.string.level, GameStorage.getStagePref(context)));
        mTextLevel.setTextSize(35);
        mTextLevel.setTextColor(Color.WHITE);
        mTextLevel.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        mTextLevel.setShadowLayer(5, 2, 2, Color.BLACK);
        mTextLevel.setGravity(Gravity.CENTER);
        mTextLevel.setPadding(0, pad, 0, 0);
        mTextLevel.setLayoutParams(levelParams);
        addView(mTextLevel);

        // The icon sits where the light turns: the middle of the top square when upright, the
        // middle of the shifted square's width otherwise.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        if (portrait) {
            iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            iconParams.setMargins(0, (min - iconSize) / 2, 0, 0);
        } else {
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            iconParams.setMargins(Math.max(pad, (int) (AppHelper.longSide() / 2 - min / 2.3) - iconSize / 2), 0, 0, 0);
        }
        mIconLevel = new ImageView(context);
        mIconLevel.setId(View.generateViewId());
        mIconLevel.setImageResource(R.drawable.a_star);
        mIconLevel.setPadding(iconSize / 6, iconSize / 6, iconSize / 6, iconSize / 6);
        mIconLevel.setLayoutParams(iconParams);
        addView(mIconLevel);

        RelativeLayout.LayoutParams greatParams = new RelativeLayout.LayoutParams(iconSize / 2, iconSize / 2);
        greatParams.addRule(RelativeLayout.ALIGN_BOTTOM, mIconLevel.getId());
        greatParams.addRule(RelativeLayout.ALIGN_END, mIconLevel.getId());
        greatParams.setMargins(0, 0, -iconSize / 3, -iconSize / 6);
        mGreat = new ImageView(context);
        mGreat.setImageResource(R.drawable.great3);
        mGreat.setVisibility(View.GONE);
        mGreat.setLayoutParams(greatParams);
        addView(mGreat);

        RelativeLayout.LayoutParams scoreParams = new RelativeLayout.LayoutParams(
                portrait ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (portrait) {
            scoreParams.addRule(RelativeLayout.BELOW, mIconLevel.getId());
        } else {
            scoreParams.addRule(RelativeLayout.END_OF, mIconLevel.getId());
            scoreParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            scoreParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        LinearLayout scores = new LinearLayout(context);
        scores.setId(View.generateViewId());
        // Turned, the title keeps to the icon's side, clear of the score column's win text.
        if (!portrait) levelParams.addRule(RelativeLayout.START_OF, scores.getId());
        scores.setOrientation(LinearLayout.VERTICAL);
        scores.setGravity(Gravity.CENTER_HORIZONTAL);
        scores.setLayoutParams(scoreParams);
        addView(scores);

        mTSetWin = new TextView(context);
        mTSetWin.setText(R.string.winner);
        mTSetWin.setTextSize(40);
        mTSetWin.setTextColor(Color.rgb(249, 238, 69));
        mTSetWin.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        mTSetWin.setShadowLayer(5, 2, 2, Color.BLACK);
        mTSetWin.setGravity(Gravity.CENTER);
        mTSetWin.setPadding(0, pad, 0, pad);
        mTSetWin.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scores.addView(mTSetWin);

        LinearLayout timeRow = addScoreRow(scores);
        mTime = addBar(timeRow, R.drawable.progressbar_time, true);
        addScoreIcon(timeRow, R.drawable.a_time);
        mLandTimeOne = addBar(timeRow, R.drawable.progressbar_time, false);
        LinearLayout heartRow = addScoreRow(scores);
        mHeart = addBar(heartRow, R.drawable.progressbar_heart, true);
        addScoreIcon(heartRow, R.drawable.a_heart);
        mLandTimeTwo = addBar(heartRow, R.drawable.progressbar_heart, false);
        LinearLayout wandRow = addScoreRow(scores);
        mWand = addBar(wandRow, R.drawable.progressbar_wand, true);
        addScoreIcon(wandRow, R.drawable.b_star);
        mLandTimeThree = addBar(wandRow, R.drawable.progressbar_wand, false);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setPadding(0, pad, 0, 0);
        buttonRow.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scores.addView(buttonRow);

        mHome = addButton(buttonRow, R.drawable.button_x, pad);
        mResume = addButton(buttonRow, R.drawable.button_retry, pad);
        // Shown by NextLevelActivity when the result leaves something to retry.
        mResume.setVisibility(View.GONE);
        mPlay = addButton(buttonRow, R.drawable.button_p, pad);
    }

    /** Adds one score row; its two bars grow outwards from the icon in the middle. */
    public final LinearLayout addScoreRow(LinearLayout parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        parent.addView(row);
        return row;
    }

    /** A bar turned half round fills leftwards. */
    public final PatternProgressBar addBar(LinearLayout row, int progressDrawable, boolean leftwards) {
        PatternProgressBar bar = new PatternProgressBar(getContext());
        bar.setMax(100);
        bar.setProgressDrawableTiled(getContext().getResources().getDrawable(progressDrawable));
        if (leftwards) bar.setRotation(180);
        bar.setLayoutParams(new LinearLayout.LayoutParams(AppHelper.shortSide() / 3, AppHelper.shortSide() / 20));
        row.addView(bar);
        return bar;
    }

    public final void addScoreIcon(LinearLayout row, int icon) {
        int min = AppHelper.shortSide();
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(min / 10, min / 10);
        iconParams.setMargins(min / 50, min / 80, min / 50, min / 80);
        ImageView image = new ImageView(getContext());
        image.setImageResource(icon);
        image.setLayoutParams(iconParams);
        row.addView(image);
    }

    public final BubbleButton addButton(LinearLayout row, int drawable, int pad) {
        BubbleButton button = BubbleButton.addTo(row, drawable, AppHelper.shortSide() / 6, pad);
        button.setScaleX(0);
        button.setScaleY(0);
        return button;
    }

    public TextView getmTextLevel() { return mTextLevel; }

    public TextView getmTSetWin() { return mTSetWin; }

    public ImageView getmGreat() { return mGreat; }

    public ImageView getLighting() { return mLighting; }

    public ImageView getmIconLevel() { return mIconLevel; }

    public PatternProgressBar getmTime() { return mTime; }

    public PatternProgressBar getmLandTimeOne() { return mLandTimeOne; }

    public PatternProgressBar getmHeart() { return mHeart; }

    public PatternProgressBar getmLandTimeTwo() { return mLandTimeTwo; }

    public PatternProgressBar getmWand() { return mWand; }

    public PatternProgressBar getmLandTimeThree() { return mLandTimeThree; }

    public BubbleButton getmHome() { return mHome; }

    public BubbleButton getmResume() { return mResume; }

    public BubbleButton getmPlay() { return mPlay; }
}
