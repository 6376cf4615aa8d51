/*
 * Builds the in-level screen in code when the view is constructed. The layers are a themed
 * background, a translucent column with a level label, two black panel containers (each holding a
 * touch image and a hidden miss marker), a strip of one button and four meters, and, on some
 * screens, a banner. The constructor reads orientation and screen size once, through AppHelper and
 * the configuration, and picks one of two arrangements; this class has no configuration-change
 * handler, so the layout stays as built. Other code reaches every view it needs through public
 * fields or the matching getters.
 */
package app.history;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.view.GravityCompat;

import com.mimelix.finddifferencebubble.R;

import app.ads.AdContainer;
import app.ads.AdContainerView;
import app.ads.AppHelper;
import app.progress.RotatedProgressBar;
import app.storage.ThemeStorage;
import app.ui.BubbleButton;
import app.ui.GameState;
import app.ui.PointerImageView;

/**
 * Sets up the in-level UI – the status bar with buttons and meters and the two puzzle image panels.
 *
 * The panels are stacked in portrait and placed side by side otherwise.
 */
@SuppressWarnings("deprecation")
public class LevelLayout extends RelativeLayout {

    /**
     * Both orientation branches create the button and all four meters, so these fields are never
     * null once the constructor returns.
     */
    public BubbleButton       backHome;
    public RotatedProgressBar chStar, chHeart, chHelp, chTime;
    public LinearLayout       display;
    /**
     * displayOne and displayTwo are set by the build methods; adSlot is created only in the
     * non-portrait branch and stays null in portrait.
     */
    public RelativeLayout     displayOne, displayTwo, adSlot;

    /**
     * Set by buildDisplayOne and buildDisplayTwo, which replace them with new views on every call.
     */
    public PointerImageView   touchOne, touchTwo;
    public ImageView          errorOne, errorTwo;
    /**
     * The two black containers that each receive a displayOne or displayTwo subtree; their size
     * and parent depend on the orientation branch.
     */
    public GameState       zooLayoutOne, zooLayoutTwo;
    public TextView           textZoom, showLevel;

    public LevelLayout(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // The background is added first, so every later child is drawn over it.
        ImageView background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        @DrawableRes int bgRes = ThemeStorage.getThemeBackground(context);
        background.setImageResource(bgRes);
        background.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(background);

        // The 60dp square is converted to pixels for the current density and rounded; at density
        // 3.0 this gives 180px, the value used in the scale example below.
        int btnPx     = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        // shortSide() / btnPx is integer division and truncates before the float divide. For
        // example, 1080 / 180 = 6, and 6 / 7f ≈ 0.86 on a normal screen. With 1000 / 180 = 5 the
        // result drops to about 0.71.
        float btnScale = AppHelper.shortSide() / btnPx / (isLargeScreen(context) ? 10f : 7f);

        display = new LinearLayout(context);
        display.setOrientation(LinearLayout.VERTICAL);
        display.setGravity(Gravity.CENTER_HORIZONTAL);
        display.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // An alpha of 150 out of 255 darkens the themed background behind the panels and meters
        // without hiding it.
        display.setBackgroundColor(Color.argb(150, 0, 0, 0));
        addView(display);

        // w and h are set from the same isPortrait() test that picks the branch below,
        // so later divisions such as w / 10 and h / 2.5 use one consistent pair.
        int w = AppHelper.isPortrait() ? AppHelper.shortSide() : AppHelper.longSide();
        int h = AppHelper.isPortrait() ? AppHelper.longSide() : AppHelper.shortSide();

        showLevel = new TextView(getContext());
        showLevel.setTextSize(AppHelper.toScaledSp(context, 15));
        showLevel.setTextColor(Color.WHITE);
        showLevel.setGravity(Gravity.CENTER);
        showLevel.setTypeface(AppHelper.loadTypeface(getContext()), Typeface.BOLD);
        // Top padding is raw pixels, not dp: 20px in portrait, 30px otherwise.
        showLevel.setPadding(0, AppHelper.isPortrait() ? 20 : 30, 0, 0);
        showLevel.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        display.addView(showLevel);

        // Portrait stacks the label, the first panel (with the zoom text overlaid), the second
        // panel and the strip of controls. The other branch puts the controls and an ad slot in a
        // top row, then the two panels side by side.
        if (AppHelper.isPortrait()) {
            RelativeLayout imageRow = new RelativeLayout(context);
            imageRow.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            display.addView(imageRow);

            // Each panel is 40% of the long side in height; a 1920px long side gives (int)(1920 /
            // 2.5) = 768px per panel, so the two panels use 1536px.
            RelativeLayout.LayoutParams zooOneParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (h / 2.5));
            // On large screens the side margins scale with width, for example 1200 / 10 = 120px;
            // smaller screens use a fixed 20px.
            zooOneParams.setMargins(isLargeScreen(context) ? w / 10 : 20, 20,
                    isLargeScreen(context) ? w / 10 : 20, 20);
            zooLayoutOne = new GameState(getContext());
            zooLayoutOne.setLayoutParams(zooOneParams);
            zooLayoutOne.setBackgroundColor(Color.argb(255, 0, 0, 0));
            // Only the first panel goes into imageRow, which it shares with textZoom; the second
            // panel is added straight to display.
            imageRow.addView(zooLayoutOne);
            // zooLayoutOne must be assigned before this call, because buildDisplayOne adds its
            // views into that container.
            buildDisplayOne();

            RelativeLayout.LayoutParams zooTwoParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (h / 2.5));
            zooTwoParams.setMargins(isLargeScreen(context) ? w / 10 : 20, 10,
                    isLargeScreen(context) ? w / 10 : 20, 10);
            zooLayoutTwo = new GameState(getContext());
            zooLayoutTwo.setLayoutParams(zooTwoParams);
            zooLayoutTwo.setBackgroundColor(Color.argb(255, 0, 0, 0));
            display.addView(zooLayoutTwo);
            buildDisplayTwo();

            RelativeLayout.LayoutParams textZoomParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // ALIGN_PARENT_END with 50px margins places the zoom text in the top end corner of
            // imageRow, over the first panel.
            textZoomParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            textZoomParams.setMargins(50, 50, 50, 50);
            textZoom = new TextView(getContext());
            textZoom.setTextColor(Color.WHITE);
            textZoom.setTextSize(12);
            textZoom.setShadowLayer(2.0f, 2.0f, 2.0f, Color.GRAY);
            textZoom.setLayoutParams(textZoomParams);
            imageRow.addView(textZoom);

            // Added after both panels, so in portrait the controls sit below the images.
            LinearLayout statusStrip = new LinearLayout(getContext());
            statusStrip.setOrientation(LinearLayout.HORIZONTAL);
            statusStrip.setGravity(Gravity.CENTER);
            statusStrip.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            display.addView(statusStrip);

            // Gaps between the icons scale with the short side: 1080 / 50 = 21px on a normal
            // screen, 1600 / 25 = 64px on a large one.
            int spacing  = isLargeScreen(context) ? w / 25 : w / 50;
            // Every icon gets the unscaled btnPx box. setScaleX and setScaleY below shrink only
            // the drawing, so spacing and layout still use the full box size.
            RelativeLayout.LayoutParams iconP = new RelativeLayout.LayoutParams(btnPx, btnPx);
            iconP.setMargins(spacing, 10, spacing, 10);

            backHome = new BubbleButton(getContext());
            backHome.setImageButton(R.drawable.button_e);
            backHome.setScaleX(btnScale);
            backHome.setScaleY(btnScale);
            backHome.setLayoutParams(iconP);
            statusStrip.addView(backHome);

            chStar = new RotatedProgressBar(getContext());
            // The star and heart meters use a 0–100 range, so callers must set progress as a value
            // out of 100.
            chStar.setMax(100);
            chStar.setScaleX(btnScale);
            chStar.setScaleY(btnScale);
            chStar.setLayoutParams(iconP);
            chStar.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_star));
            statusStrip.addView(chStar);

            chHeart = new RotatedProgressBar(getContext());
            chHeart.setMax(100);
            chHeart.setScaleX(btnScale);
            chHeart.setScaleY(btnScale);
            chHeart.setLayoutParams(iconP);
            chHeart.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_heart));
            statusStrip.addView(chHeart);

            chTime = new RotatedProgressBar(getContext());
            // Unlike the other meters, the time meter's range is 0–180, and it is rotated 270
            // degrees; progress values must fit that range.
            chTime.setMax(180);
            chTime.setRotation(270);
            chTime.setScaleX(btnScale);
            chTime.setScaleY(btnScale);
            chTime.setLayoutParams(iconP);
            chTime.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_time));
            statusStrip.addView(chTime);

            chHelp = new RotatedProgressBar(getContext());
            // The help meter starts full, at 100 of 100.
            chHelp.setProgress(100);
            chHelp.setMax(100);
            chHelp.setScaleX(btnScale);
            chHelp.setScaleY(btnScale);
            chHelp.setLayoutParams(iconP);
            chHelp.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_wand_ab));
            statusStrip.addView(chHelp);

        } else {
            // In this arrangement, topLevel holds the button row, which also ends with the ad
            // slot.
            LinearLayout topLevel = new LinearLayout(context);
            topLevel.setOrientation(LinearLayout.HORIZONTAL);
            topLevel.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            display.addView(topLevel);

            LinearLayout buttons = new LinearLayout(getContext());
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.setGravity(Gravity.CENTER);
            buttons.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            topLevel.addView(buttons);

            // This branch spaces the icons from the short side h: 1080 / 80 = 13px normally, 1080
            // / 25 = 43px on a large screen.
            int spacing = isLargeScreen(context) ? h / 25 : h / 80;
            RelativeLayout.LayoutParams iconP = new RelativeLayout.LayoutParams(btnPx, btnPx);
            iconP.setMargins(spacing, spacing, spacing, spacing);

            backHome = new BubbleButton(getContext());
            backHome.setImageButton(R.drawable.button_e);
            backHome.setScaleX(btnScale);
            backHome.setScaleY(btnScale);
            backHome.setLayoutParams(iconP);
            buttons.addView(backHome);

            chStar = new RotatedProgressBar(getContext());
            chStar.setMax(100);
            chStar.setScaleX(btnScale);
            chStar.setScaleY(btnScale);
            chStar.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_star));
            chStar.setLayoutParams(iconP);
            buttons.addView(chStar);

            chHeart = new RotatedProgressBar(getContext());
            chHeart.setMax(100);
            chHeart.setScaleX(btnScale);
            chHeart.setScaleY(btnScale);
            chHeart.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_heart));
            chHeart.setLayoutParams(iconP);
            buttons.addView(chHeart);

            chTime = new RotatedProgressBar(getContext());
            chTime.setMax(180);
            chTime.setRotation(270);
            chTime.setScaleX(btnScale);
            chTime.setScaleY(btnScale);
            chTime.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_time));
            chTime.setLayoutParams(iconP);
            buttons.addView(chTime);

            chHelp = new RotatedProgressBar(getContext());
            chHelp.setProgress(100);
            chHelp.setMax(100);
            chHelp.setScaleX(btnScale);
            chHelp.setScaleY(btnScale);
            chHelp.setProgressDrawableTiled(getContext().getResources().getDrawable(R.drawable.progressbar_wand_ab));
            chHelp.setLayoutParams(iconP);
            buttons.addView(chHelp);

            // Slot for the banner ad at the end of the button row
            adSlot = new RelativeLayout(context);
            adSlot.setGravity(GravityCompat.START);
            adSlot.setGravity(Gravity.CENTER);
            // The ad slot is half of the long side wide, for example 960px of 1920.
            adSlot.setLayoutParams(new RelativeLayout.LayoutParams(w / 2, LayoutParams.WRAP_CONTENT));
            buttons.addView(adSlot);

            LinearLayout imageRow = new LinearLayout(context);
            imageRow.setOrientation(LinearLayout.HORIZONTAL);
            imageRow.setGravity(Gravity.CENTER);
            imageRow.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            display.addView(imageRow);

            // This wrapper lets textZoom be layered over the first panel; the second panel has no
            // such wrapper.
            RelativeLayout zooOneContainer = new RelativeLayout(context);
            zooOneContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            imageRow.addView(zooOneContainer);

            // Each panel takes just under half the width. For 1920px, (int)(1920 / 2.05) = 936px,
            // and two panels plus their 10px side margins use 1912px, which leaves room in the
            // row.
            RelativeLayout.LayoutParams zooOneParams = new RelativeLayout.LayoutParams(
                    (int) (w / 2.05), LayoutParams.MATCH_PARENT);
            zooOneParams.setMargins(10, 20, 10, isLargeScreen(context) ? h / 10 : 20);
            zooLayoutOne = new GameState(getContext());
            zooLayoutOne.setLayoutParams(zooOneParams);
            zooLayoutOne.setBackgroundColor(Color.argb(255, 0, 0, 0));
            zooOneContainer.addView(zooLayoutOne);
            buildDisplayOne();

            RelativeLayout.LayoutParams zooTwoParams = new RelativeLayout.LayoutParams(
                    (int) (w / 2.05), LayoutParams.MATCH_PARENT);
            zooTwoParams.setMargins(10, 20, 10, isLargeScreen(context) ? h / 10 : 20);
            zooLayoutTwo = new GameState(getContext());
            zooLayoutTwo.setLayoutParams(zooTwoParams);
            zooLayoutTwo.setBackgroundColor(Color.argb(255, 0, 0, 0));
            // Added directly to the row, so it has no overlaid text like the first panel.
            imageRow.addView(zooLayoutTwo);
            buildDisplayTwo();

            RelativeLayout.LayoutParams textZoomParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textZoomParams.setMargins(50, 50, 50, 50);
            textZoom = new TextView(getContext());
            textZoom.setTextColor(Color.WHITE);
            textZoom.setTextSize(12);
            textZoom.setShadowLayer(2.0f, 2.0f, 2.0f, Color.GRAY);
            textZoom.setLayoutParams(textZoomParams);
            zooOneContainer.addView(textZoom);
        }


        // The banner placement has three cases. Large screens add it as the last child of display,
        // after the panels, in either orientation. Non-large screens that are not portrait put it
        // in adSlot. Non-large portrait screens get no banner. Within each case, shouldShowAds
        // chooses between AdContainerView with loadBanner and AdContainer with loadBannerAd.
        if (isLargeScreen(getContext())) {
            // Large screens: banner at the bottom of the display
            RelativeLayout adView;
            RelativeLayout.LayoutParams adParams;
            if (AppHelper.shouldShowAds(getContext())) {
                AdContainerView bannerAd = new AdContainerView(getContext());
                adView   = bannerAd;
                bannerAd.loadBanner();
                adParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            } else {
                AdContainer adContainer  = new AdContainer(getContext());
                adView   = adContainer;
                adContainer.loadBannerAd();
                adParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            display.addView(adView, adParams);

        } else if (!AppHelper.isPortrait()) {
            // This case runs only when not in portrait, the same condition under which the
            // landscape branch created adSlot, so adSlot is not null here.
            RelativeLayout adView;
            if (AppHelper.shouldShowAds(getContext())) {
                AdContainerView bannerAd = new AdContainerView(getContext());
                adView = bannerAd;
                bannerAd.loadBanner();
            } else {
                AdContainer adContainer = new AdContainer(getContext());
                adView = adContainer;
                adContainer.loadBannerAd();
            }
            adSlot.addView(adView);
        }
    }

    /**
     * Adds a full-size RelativeLayout to zooLayoutOne, holding a stretched touch image and the
     * miss marker. It needs zooLayoutOne to be set already, and each extra call adds one more set
     * of views and repoints the fields to the newest set.
     */
    public final void buildDisplayOne() {
        displayOne = new RelativeLayout(getContext());
        displayOne.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        zooLayoutOne.addView(displayOne);

        touchOne = new PointerImageView(getContext());
        touchOne.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchOne.setScaleType(ImageView.ScaleType.FIT_XY);
        displayOne.addView(touchOne);

        // Added after touchOne, so the marker draws above the image. It starts invisible and sits
        // at the top-left until other code shows or moves it.
        errorOne = new ImageView(getContext());
        errorOne.setImageResource(R.drawable.miss);
        errorOne.setVisibility(View.INVISIBLE);
        errorOne.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        displayOne.addView(errorOne);
    }

    /** Returns {@code true} if the device's screen size class is large or bigger (screenLayout >= 3). */
    public final boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits of screenLayout, which also holds other flags. For
        // example, a normal phone (2) fails the test and an xlarge tablet (4) passes.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Mirrors buildDisplayOne for zooLayoutTwo, with the same precondition and the same effect on
     * repeated calls.
     */
    public final void buildDisplayTwo() {
        displayTwo = new RelativeLayout(getContext());
        displayTwo.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        zooLayoutTwo.addView(displayTwo);

        touchTwo = new PointerImageView(getContext());
        touchTwo.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchTwo.setScaleType(ImageView.ScaleType.FIT_XY);
        displayTwo.addView(touchTwo);

        errorTwo = new ImageView(getContext());
        errorTwo.setImageResource(R.drawable.miss);
        errorTwo.setVisibility(View.INVISIBLE);
        errorTwo.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        displayTwo.addView(errorTwo);
    }

    /**
     * Each getter returns a field that both orientation branches assign, so none returns null
     * after construction; adSlot has no getter.
     */
    public BubbleButton getBack_home()         { return backHome;  }
    public RotatedProgressBar getCh_star()     { return chStar;    }
    public RotatedProgressBar getCh_heart()    { return chHeart;   }
    public RotatedProgressBar getCh_help()     { return chHelp;    }
    public RotatedProgressBar getCh_time()     { return chTime;    }
    public RelativeLayout getDisplayOne()      { return displayOne;}
    public RelativeLayout getDisplayTwo()      { return displayTwo;}
    public ImageView getErorOne()              { return errorOne;  }
    public ImageView getErorTwo()              { return errorTwo;  }
    public TextView getMshowLevel()            { return showLevel; }
    public LinearLayout getmDisplay()          { return display;   }
    public TextView getTextZoom()              { return textZoom;  }
    public PointerImageView getTouchOne()      { return touchOne;  }
    public PointerImageView getTouchTwo()      { return touchTwo;  }
    public GameState getZooLayoutOne()      { return zooLayoutOne; }
    public GameState getZooLayoutTwo()      { return zooLayoutTwo; }
}
