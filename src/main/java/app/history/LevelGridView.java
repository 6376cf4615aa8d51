/*
 * Level-select screen: a scrolling four-column grid of level tiles next to a panel with the
 * selected level's preview image, three score bars, and play and back buttons. The panel sits
 * below the grid in portrait and beside it in landscape. The constructor builds the fixed views,
 * sizes the tile arrays and starts LevelLoader on a worker thread, which posts one
 * LevelTileBuilder per level to the UI thread; each builder fills the arrays at its index and adds
 * a tile to levelGrid. Selection goes through onLevelClicked into setOnClickButtonDisplay, which
 * moves the pulsing highlight, loads the preview and starts a thread that fills the bars up to the
 * stored scores. Index 0 is never built, so selectedLevel 0 means nothing is selected yet.
 */
package app.history;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;
import app.data.DifferenceLoader;
import app.data.Level;
import app.progress.RotatedProgressBar;
import app.storage.GameStorage;
import app.storage.ThemeStorage;
import app.ui.BubbleButton;
import app.ui.PhotoBubbleView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Random;

public class LevelGridView extends RelativeLayout {

    public LinearLayout rootLayout;
    public LinearLayout panelLayout;
    public GridLayout levelGrid;
    public ImageView previewImage;
    public TextView titleText;
    public BubbleButton playButton;
    public BubbleButton backButton;
    public RotatedProgressBar timeBar;
    public RotatedProgressBar heartBar;
    public RotatedProgressBar wandBar;
    public ArrayList<Level> levels;
    /**
     * Set to false by LevelLoader after it has posted every tile builder. While it is true,
     * setTileState selects a tile without the spin.
     */
    public boolean introRunning = true;
    /**
     * selectedLevel 0 doubles as "no selection", which works because tiles start at index 1. The
     * three limits are stored scores that the bars climb to on their 0–100 scale. elapsed is the
     * counter shared between progressRunnable and the updates it posts.
     */
    public int levelCount, tileSize, timeLimit, heartLimit, wandLimit, elapsed, selectedLevel = 0;
    /**
     * Like levelLabels and levelButtons, this array is indexed by level number and sized
     * levelCount, with slot 0 left null. Only levels whose icon preference is non-zero get an
     * entry here.
     */
    public ImageView[] levelIcons;
    public ScrollView levelScroll;

    /**
     * allowNext stays true while every tile built so far has a non-zero icon preference. The first
     * tile without one clears it and becomes the auto-selected level. loading is set to true by
     * LevelLoader when it starts.
     */
    public boolean allowNext = true, loading = false;
    public TextView[] levelLabels;
    public PhotoBubbleView[] levelButtons;
    /**
     * Container of the tile built most recently. animateLevelTile adds the star into it, and
     * ScrollToTileListener takes its height as the row height.
     */
    public RelativeLayout tileContainer;
    /**
     * Holds the icon a builder has just decoded and is shared by all builders.
     */
    public Drawable iconDrawable;

    /**
     * Builds every fixed view at once and leaves the tiles to the worker, so tiles appear only as
     * their builders run later. The context is cast to Activity here and in the loader to post
     * work to the UI thread, so it must be an Activity.
     */
    public LevelGridView(final Context context) {
        super(context);
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView backgroundImage = new ImageView(context);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backgroundImage.setImageResource(ThemeStorage.getThemeBackground(context));
        backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(backgroundImage);

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(AppHelper.isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        rootLayout.setBackgroundColor(Color.argb(150, 0, 0, 0));
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(rootLayout);
        panelLayout = new LinearLayout(context);
        panelLayout.setOrientation(LinearLayout.VERTICAL);
        // In portrait the grid panel takes the full width and longSide/1.4 of the height (a long
        // side of 1920 gives 1371 px), and the controls get the rest. In landscape the panel is a
        // column shortSide wide at full height.
        panelLayout.setLayoutParams(new LinearLayout.LayoutParams(
                AppHelper.isPortrait() ? LayoutParams.MATCH_PARENT : AppHelper.shortSide(),
                AppHelper.isPortrait() ? (int) (AppHelper.longSide() / 1.4) : LayoutParams.MATCH_PARENT));
        rootLayout.addView(panelLayout);
        int[] bg = new int[]{R.drawable.bg_title1, R.drawable.bg_title2, R.drawable.bg_title3};
        TextView title = new TextView(context);
        title.setTextSize(AppHelper.toScaledSp(context, 15));
        // Drops the first character of the pack name, so the pack name must be at least one
        // character long or substring throws.
        title.setText(
                GameStorage.getPackGames(context).substring(1));

        title.setTextColor(Color.WHITE);
        title.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"), Typeface.BOLD);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setPadding(0, 20, 0, 20);
        // One of the three title backgrounds is picked at random each time the view is built.
        title.setBackgroundResource(bg[new Random().nextInt(bg.length)]);
        panelLayout.addView(title); //title
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Gap above the level grid, e.g. a short side of 1080 gives 54 px.
        params.setMargins(0, AppHelper.shortSide() / 20, 0, 0);

        //create scroll
        levelScroll = new ScrollView(context);
        levelScroll.setVerticalScrollBarEnabled(false);
        levelScroll.setLayoutParams(params);
        panelLayout.addView(levelScroll);
        LinearLayout scrollGrid = new LinearLayout(context);
        scrollGrid.setGravity(Gravity.CENTER);
        scrollGrid.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        levelScroll.addView(scrollGrid);
        levelGrid = new GridLayout(context);
        // Because tile 0 is never added, level i sits in grid cell i-1. For example, level 5 lands
        // in row 1, column 0.
        levelGrid.setColumnCount(4);
        levelGrid.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        scrollGrid.addView(levelGrid);

        // A pack found among the bundled asset games uses the asset game count. Any other pack
        // uses the stored game count.
        levelCount = Arrays.asList(GameStorage.listAssetGames(context)).contains(GameStorage.getPackGames(context))
                ? GameStorage.getAssetGameCount(getContext()) : GameStorage.getGameCount(getContext());
        // Indexed by level number, like the tile arrays; setImageShow and the builders read
        // levels.get(index).code.
        levels = new DifferenceLoader(context).load();
        levelButtons = new PhotoBubbleView[levelCount];
        levelIcons = new ImageView[levelCount];
        levelLabels = new TextView[levelCount];
        // Tiles are built off the UI thread and posted back one by one, so the arrays above must
        // exist before start().
        Thread workerThread = new Thread(levelLoader);
        if (loading)
            workerThread.interrupt();
        workerThread.start();
        RelativeLayout controlPanel = new RelativeLayout(context); //init panel
        controlPanel.setGravity(Gravity.CENTER);
        controlPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        rootLayout.addView(controlPanel);//add panel
        // Added to controlPanel before rightSide, so the zooming preview is drawn underneath the
        // title, bars and play button.
        previewImage = new ImageView(this.getContext());
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlPanel.addView(previewImage);
        LinearLayout rightSide = new LinearLayout(context);//right side
        rightSide.setOrientation(LinearLayout.VERTICAL);
        rightSide.setGravity(Gravity.CENTER);
        rightSide.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controlPanel.addView(rightSide);
        titleText = new TextView(this.getContext());
        titleText.setTextSize(AppHelper.toScaledSp(context, 13));
        titleText.setTextColor(Color.WHITE);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"), Typeface.BOLD);
        titleText.setShadowLayer(5, 2, 2, Color.BLACK);
        titleText.setPadding(10, 10, 10, 10);
        rightSide.addView(titleText); // Level_name
        LinearLayout middleSide = new LinearLayout(context);
        middleSide.setOrientation(LinearLayout.HORIZONTAL);
        middleSide.setGravity(Gravity.CENTER);
        middleSide.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rightSide.addView(middleSide);//middle side
        // 60 dp in pixels, e.g. 180 px at a density of 3.
        int barSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        // Scales the bars to the screen's short side. For example, 1260 / 180 = 7, then / 7.0
        // gives 1.0 on a normal screen; on a large screen the divisor 9.0 gives 0.78.
        float barScale = AppHelper.shortSide() / barSize / (isLargeScreen(context) ? 9.0F : 7.0F);
        int barPad = isLargeScreen(context) ? 100 : 50;
        // This one LayoutParams object is shared by all three bars, so changing it resizes all of
        // them.
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barSize, barSize);
        barParams.gravity = Gravity.CENTER;
        barParams.setMargins(barPad, barPad, barPad, barPad);
        timeBar = new RotatedProgressBar(context);
        // The bars use a 0–100 scale, which the stored scores are clamped against in
        // progressRunnable.
        timeBar.setMax(100);
        timeBar.setProgressDrawableTiled(context.getResources().getDrawable(R.drawable.progressbar_time));
        timeBar.setScaleY(barScale);
        timeBar.setScaleX(barScale);
        timeBar.setLayoutParams(barParams);
        middleSide.addView(timeBar);
        heartBar = new RotatedProgressBar(context);
        heartBar.setMax(100);
        heartBar.setProgressDrawableTiled(context.getResources().getDrawable(R.drawable.progressbar_heart));
        heartBar.setScaleY(barScale);
        heartBar.setScaleX(barScale);
        heartBar.setLayoutParams(barParams);
        middleSide.addView(heartBar); //heart
        wandBar = new RotatedProgressBar(context);
        wandBar.setProgressDrawableTiled(context.getResources().getDrawable(R.drawable.progressbar_wand));
        wandBar.setMax(100);
        wandBar.setScaleY(barScale);
        wandBar.setScaleX(barScale);
        wandBar.setLayoutParams(barParams);
        middleSide.addView(wandBar);
        // The play button is a square of shortSide/8 on large screens and shortSide/6 otherwise,
        // e.g. 180 px for a short side of 1080.
        LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(
                isLargeScreen(context) ? AppHelper.shortSide() / 8 : AppHelper.shortSide() / 6,
                isLargeScreen(context) ? AppHelper.shortSide() / 8 : AppHelper.shortSide() / 6);
        playParams.gravity = Gravity.CENTER;
        playParams.setMargins(50, 50, 50, 50);
        playButton = new BubbleButton(this.getContext());
        playButton.setImageButton(R.drawable.button_p);
        playButton.setLayoutParams(playParams);
        rightSide.addView(playButton);// play button
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(AppHelper.shortSide() / 8, AppHelper.shortSide() / 8);
        backParams.setMargins(AppHelper.shortSide() / 50, AppHelper.shortSide() / 50, AppHelper.shortSide() / 50, AppHelper.shortSide() / 50);
        backButton = new BubbleButton(context);
        backButton.setImageButton(R.drawable.button_x);
        backButton.setLayoutParams(backParams);
        // Added to this RelativeLayout directly, after rootLayout, so it is drawn above everything
        // at the top-left corner.
        this.addView(backButton);//back button
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
        rootLayout.setOrientation(AppHelper.isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        panelLayout.setLayoutParams(new LinearLayout.LayoutParams(
                AppHelper.isPortrait() ? LayoutParams.MATCH_PARENT : AppHelper.shortSide(),
                AppHelper.isPortrait() ? (int) (AppHelper.longSide() / 1.4) : LayoutParams.MATCH_PARENT));
    }

    /**
     * Tries the level image as an app asset first, then through getExternalFilesDir. If both fail
     * it clears the image and leaves a translucent dark background. The asset path never resets
     * that background, so the dark backing from an earlier fallback stays.
     */
    private void setImageShow(int tag) {
        try (InputStream asset = getContext().getAssets().open(levels.get(tag).code)) {
            previewImage.setImageDrawable(Drawable.createFromStream(asset, "Find Difference"));
        } catch (IOException e) {
            try (InputStream file = new FileInputStream(Objects.requireNonNull(getContext().getExternalFilesDir(levels.get(tag).code)))) {
                previewImage.setImageDrawable(Drawable.createFromStream(file, "Find Difference"));
                previewImage.setBackgroundColor(Color.argb(100, 0, 0, 0));
            } catch (IOException ex) {
                previewImage.setImageDrawable(null);
                previewImage.setBackgroundColor(Color.argb(100, 0, 0, 0));
            }
        }
        // The light white filter and the slow zoom apply whichever source was used. startAnimation
        // replaces the previous zoom, so repeated selections don't stack.
        previewImage.setColorFilter(Color.argb(30, 255, 255, 255));
        ScaleAnimation scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Zooms to 1.5x around the centre over 10 s, then reverses, and repeats forever.
        scale.setDuration(10000);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(ScaleAnimation.REVERSE);
        previewImage.startAnimation(scale);
    }

    /**
     * Highlights tag and un-highlights the previous selection, then updates the preview, title and
     * bars and stores tag as the stage preference. If tag equals selectedLevel, the second block
     * undoes the first and leaves that tile enabled with no pulse.
     */
    private void setOnClickButtonDisplay(int tag) {
        setImageShow(tag);
        setTileState(levelButtons[tag], true);
        // Icons exist only for levels with a non-zero icon preference, so the same check guards
        // every access to levelIcons.
        if (GameStorage.getIconPref(getContext(), tag) != 0) {
            setTileState(levelIcons[tag], true);
        }
        setTileState(levelLabels[tag], true);
        // Skipped while selectedLevel is still 0, i.e. on the first selection.
        if (selectedLevel != 0) {
            setTileState(levelButtons[selectedLevel], false);
            if (GameStorage.getIconPref(getContext(), selectedLevel) != 0) {
                setTileState(levelIcons[selectedLevel], false);
            }
            setTileState(levelLabels[selectedLevel], false);
        }
        selectedLevel = tag;
        titleText.setText(getContext().getString(R.string.level, tag));
        timeLimit = GameStorage.getTimeScore(getContext(), tag);
        heartLimit = GameStorage.getHeartScore(getContext(), tag);
        wandLimit = GameStorage.getWandScore(getContext(), tag);
        // The bars are zeroed before the thread starts so they always climb from empty.
        timeBar.setProgress(0);
        heartBar.setProgress(0);
        wandBar.setProgress(0);
        // Runs on its own thread so the 10 ms sleeps in progressRunnable don't block the UI.
        new Thread(progressRunnable).start();
        GameStorage.setStagePref(getContext(), tag);
    }

    /**
     * Field initializers run right after super() and before the constructor body, so this is set
     * before the constructor starts a thread with it.
     */
    public Runnable levelLoader = new LevelLoader(this);

    /**
     * Lets the tile builders and click listeners reach the private selection method.
     */
    public static void onLevelClicked(LevelGridView levelGridView, int index) {
        levelGridView.setOnClickButtonDisplay(index);
    }

    /**
     * Called by a builder right after it adds the tile's icon, while tileContainer still refers to
     * that tile's container; the star is added there.
     */
    public final void animateLevelTile(int index) {
        // A random delay of 0–2999 ms, so the tiles don't breathe in step.
        int delay = new Random().nextInt(3000);
        ObjectAnimator animator1Y = ObjectAnimator.ofFloat(levelButtons[index], View.SCALE_Y, 1f, 0.9f).setDuration(1000);
        animator1Y.setRepeatCount(ValueAnimator.INFINITE);
        animator1Y.setRepeatMode(ValueAnimator.REVERSE);
        // The icon shrinks from 0.7, the scale the builder set, so it starts without a jump.
        ObjectAnimator animator2Y = ObjectAnimator.ofFloat(levelIcons[index], View.SCALE_Y, 0.7f, 0.6f).setDuration(1000);
        animator2Y.setRepeatCount(ValueAnimator.INFINITE);
        animator2Y.setRepeatMode(ValueAnimator.REVERSE);
        // With reversal, Y cycles every 2 s and X every 3 s, so each tile wobbles and its motion
        // repeats every 6 s.
        ObjectAnimator animator1X = ObjectAnimator.ofFloat(levelButtons[index], View.SCALE_X, 1f, 0.9f).setDuration(1500);
        animator1X.setRepeatCount(ValueAnimator.INFINITE);
        animator1X.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator animator2X = ObjectAnimator.ofFloat(levelIcons[index], View.SCALE_X, 0.7f, 0.6f).setDuration(1500);
        animator2X.setRepeatCount(ValueAnimator.INFINITE);
        animator2X.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1Y, animator1X, animator2Y, animator2X);
        animatorSet.setStartDelay(delay);
        animatorSet.start();
        // The star is a square a third of the tile, e.g. 72 px for a 216 px tile, centred at the
        // top of the container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tileSize / 3, tileSize / 3);
        params.addRule(CENTER_HORIZONTAL);
        ImageView star = new ImageView(getContext());
        star.setImageResource(R.drawable.b_star);
        // Locked stars are still added but stay invisible and are never animated.
        star.setVisibility(GameStorage.isStarUnlocked(getContext(), index) ? VISIBLE : INVISIBLE);
        star.setLayoutParams(params);
        tileContainer.addView(star);
        if (star.getVisibility() == VISIBLE) {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(star, View.TRANSLATION_X, 0, 40).setDuration(1500);
            animatorX.setRepeatMode(ValueAnimator.REVERSE);
            animatorX.setRepeatCount(ValueAnimator.INFINITE);
            animatorX.setStartDelay(delay);
            animatorX.start();
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(star, View.TRANSLATION_Y, 0, 100).setDuration(2000);
            animatorY.setRepeatMode(ValueAnimator.REVERSE);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);
            animatorY.setStartDelay(delay);
            animatorY.start();
        }
    }

    /**
     * state true means selected: the view pulses, spins twice if introRunning is false, and is
     * disabled so it can't be tapped again. state false stops the pulse and enables the view
     * again.
     */
    public final void setTileState(View view, Boolean state) {
        // The pulse is started unconditionally. For false it is removed again at once by
        // clearAnimation, together with any earlier pulse on the view.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(200);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(scale);
        if (!state) {
            view.clearAnimation();
        } else {
            if (!introRunning)
                ObjectAnimator.ofFloat(view, View.ROTATION, 0, 720).setDuration(600).start();
        }
        view.setEnabled(!state);
    }

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 101 steps about 10 ms apart, so the bars fill in roughly a second.
            for (elapsed = 0; elapsed <= 100; ) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each bar follows elapsed until it reaches its limit, then stays there.
                        // For example, with a limit of 40 the bar stops at 40 while elapsed goes
                        // on to 100. elapsed is read when the posted update runs, not when it is
                        // posted.
                        timeBar.setProgress(elapsed <= timeLimit ? elapsed : timeLimit);
                        heartBar.setProgress(elapsed <= heartLimit ? elapsed : heartLimit);
                        wandBar.setProgress(elapsed <= wandLimit ? elapsed : wandLimit);
                    }
                });
                try {
                    // elapsed is incremented before the sleep, so an interrupt still moves the
                    // loop forward.
                    elapsed++;
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }; // runnable for the thread.

    public final boolean isLargeScreen(Context context) {
        // True for the large and xlarge screen size classes.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public BubbleButton getmBack() {
        return backButton;
    }

    /**
     * Returns the array itself, with slot 0 null.
     */
    public PhotoBubbleView[] getmImageBackground() {
        return levelButtons;
    }

    public BubbleButton getmPlay() {
        return playButton;
    }



}
