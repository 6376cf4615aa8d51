/*
 * Builds the pack-selection screen as a RelativeLayout holding a themed background, a floating
 * items layer, a centred two-way scroll area of pack buttons, a close button and a bottom banner.
 * The constructor merges bundled asset packs with external packs, deletes and drops any external
 * pack whose levels or pictures are missing, then lays the rest out two buttons per row.
 * addDownloadPacks later appends buttons for listed packs not yet installed, continuing the last
 * row through the shared currentRow field, so it must run after the constructor.
 * onConfigurationChanged resizes every button, flips the container orientation, replays a slide-in
 * animation and re-adds the banner.
 */
package app.history;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.mimelix.finddifferencebubble.R;
import com.mimelix.finddifferencebubble.SelPackActivity;

import app.ads.AdContainer;
import app.ads.AdContainerView;
import app.ads.AppHelper;
import app.animation.FloatingItemsLayer;
import app.data.DifferenceLoader;
import app.data.Level;
import app.packs.PackListFetcher;
import app.storage.GameStorage;
import app.storage.ThemeStorage;
import app.ui.BubbleButton;
import app.ui.PackItemView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The fields are public and are also returned by the getters at the end; addDownloadPacks casts
 * the context to SelPackActivity, so the view must be built with that activity to use it.
 */
public class PackSelectView extends RelativeLayout {
    public ImageView mBackgroundView;
    public PackItemView[] packButtons;
    public PackItemView[] downloadButtons;
    public BubbleButton backButton;

    public LinearLayout packContainer;

    /**
     * Holds the row that the last button went into, so addDownloadPacks fills a half-empty row
     * before it starts a new one.
     */
    public LinearLayout currentRow;


    public PackListFetcher packFileList;
    /**
     * Asset names come first, then external names, after incomplete external packs are pruned;
     * addDownloadPacks uses it to skip packs already present and to total star scores.
     */
    public ArrayList<String> packNames;

    public AdContainerView admobBanner;
    public AdContainer fallbackBanner;

    public PackSelectView(Context context) {

        super(context);
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));

        mBackgroundView = new ImageView(context);
        mBackgroundView.setImageResource(ThemeStorage.getThemeBackground(context));
        mBackgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams background = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        mBackgroundView.setLayoutParams(background);
        addView(mBackgroundView);

        addView(new FloatingItemsLayer(context));


        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // A horizontal scroller nested inside a vertical one lets the container scroll along
        // whichever axis it overflows; both scrollers get the same centred params object.
        ScrollView mScrollView = new ScrollView(context);
        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setLayoutParams(centerParams);
        addView(mScrollView);

        HorizontalScrollView mHorizontalScrollView = new HorizontalScrollView(context);
        mHorizontalScrollView.setHorizontalScrollBarEnabled(false);
        mHorizontalScrollView.setLayoutParams(centerParams);
        mScrollView.addView(mHorizontalScrollView);

        FrameLayout.LayoutParams paramScreen = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );

        // In portrait the bottom margin is a third of the long side, e.g. 1920 / 3 = 640; in
        // landscape it is 0.
        paramScreen.setMargins(
                0,
                0,
                0,
                (AppHelper.isPortrait()) ? AppHelper.longSide() / 3 : 0);

        packContainer = new LinearLayout(context);
        packContainer.setGravity(Gravity.CENTER);
        // The portrait top padding is longSide / 15, e.g. 1920 / 15 = 128; landscape gets none.
        packContainer.setPadding(
                0,
                (AppHelper.isPortrait()) ? AppHelper.longSide() / 15 : 0,
                0,
                0
        );
        // Rows stack top to bottom in portrait and sit side by side in landscape; each row itself
        // stays horizontal.
        packContainer.setOrientation((AppHelper.isPortrait()) ?
                LinearLayout.VERTICAL :
                LinearLayout.HORIZONTAL);

        packContainer.setLayoutParams(paramScreen);

        mHorizontalScrollView.addView(packContainer);

        // Used only to build the folder path games/<pack> when an incomplete external pack is
        // deleted.
        String PATH_GAMES = "games";
        String[] gamesPack = GameStorage.listAssetGames(context);
        String[] listExternalGames = GameStorage.listExternalGames(context);
        // Membership in this list marks a pack as bundled, so it is never checked or pruned; an
        // external pack with the same name as an asset is treated as an asset and appears twice in
        // packNames.
        List<String> assets = Arrays.asList(gamesPack);

        packNames = new ArrayList<>();
        Collections.addAll(packNames, gamesPack);
        Collections.addAll(packNames, listExternalGames);

        // An explicit iterator is needed because entries are removed during traversal; calling
        // packNames.remove inside a for-each would throw ConcurrentModificationException.
        Iterator<String> iterator = packNames.iterator();
        while (iterator.hasNext()) {
            String nameFile = iterator.next();
            if (!assets.contains(nameFile)) {

                // Called before the loader is created, so whatever pack selection it stores is in
                // place when loadFromExternal runs for nameFile.
                GameStorage.setPackGames(getContext(), nameFile);

                DifferenceLoader loader = new DifferenceLoader(getContext());
                List<Level> allLevels = loader.loadFromExternal();

                // A pack whose level list can't be read has nothing to show either.
                boolean packComplete = !allLevels.isEmpty();
                File filesDir = getContext().getExternalFilesDir(null);
                for (Level level : allLevels) {
                    // Both pictures of a level are looked up directly under the external files
                    // root, named by level.code and level.getName(), not inside the pack's games
                    // folder.
                    File pictureA = new File(filesDir, level.code);
                    File pictureB = new File(filesDir, level.getName());
                    // A picture missing for any level, or external storage unavailable, marks the
                    // whole pack as missing.
                    if (!pictureA.isFile() || !pictureB.isFile()) {
                        packComplete = false;
                        break;
                    }
                }

                // External pack with missing files: delete its files and drop it
                if (!packComplete) {
                    // getExternalFilesDir can return null, in which case no files are deleted but
                    // the pack is still dropped below.
                    File fileDirectory = context.getExternalFilesDir(PATH_GAMES + "/" + nameFile);
                    if (fileDirectory != null) {
                        File[] listDirectory = fileDirectory.listFiles();
                        if (listDirectory != null) {
                            // Only direct children are deleted; a child that is itself a non-empty
                            // folder is not, and the folder delete after this loop then returns
                            // false.
                            for (File file : listDirectory) {
                                if (file.exists() && file.delete()) {
                                    System.out.println(
                                            new StringBuilder("DELETE FILE=").append(file.getName()).toString()
                                    );
                                }
                            }
                        }

                        if (fileDirectory.delete()) {
                            System.out.println("DELETE FOLDER PACK");
                        }
                    }

                    // The name leaves packNames whether or not the deletes succeeded, so the pack
                    // gets no button.
                    iterator.remove();
                }


            }
        }

        // Sized after pruning, so index i of packButtons always matches index i of packNames.
        packButtons = new PackItemView[packNames.size()];
        for (int i = 0; i < packNames.size(); i++) {

            // A new row starts when none exists or the current one already holds two buttons; five
            // packs give rows of 2, 2 and 1.
            if (currentRow == null || currentRow.getChildCount() == 2) {
                currentRow = new LinearLayout(context);
                currentRow.setGravity(Gravity.CENTER);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT)
                );

                packContainer.addView(currentRow);
            }

            // Margin and size are integer fractions of the screen. With shortSide 1080 and longSide
            // 1920, the true branch gives x = 54 and size 384, and the false branch gives x = 38
            // and size 360. These formulas are repeated in addDownloadPacks and
            // onConfigurationChanged and must stay in step with them.
            int x = (AppHelper.isPortrait()) ? AppHelper.shortSide() / 20 : AppHelper.longSide() / 50;
            int buttonSize = (AppHelper.isPortrait()) ? AppHelper.longSide() / 5 : AppHelper.shortSide() / 3;
            // Each button gets its own params object here, unlike onConfigurationChanged, which
            // shares one across all buttons.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            param.setMargins(x, x, x, x);

            packButtons[i] = new PackItemView(context);
            // Bundled packs only show their name as text; external packs are drawn through
            // showPack with the flag set to true.
            if (assets.contains(packNames.get(i))) {
                packButtons[i].setTextInside(packNames.get(i));
            } else {
                packButtons[i].showPack(packNames.get(i), true);
            }
            packButtons[i].setLayoutParams(param);

            currentRow.addView(packButtons[i]);
        }

        // Created here and handed out only through getListFilePackGames.
        packFileList = new PackListFetcher(context);


        // The close button is a square of shortSide / 8 with margins of shortSide / 50, e.g. 135
        // and 21 for a short side of 1080; with no rules it sits at the top-left corner.
        LayoutParams paramClose = new LayoutParams(
                AppHelper.shortSide() / 8,
                AppHelper.shortSide() / 8
        );

        paramClose.setMargins(
                AppHelper.shortSide() / 50,
                AppHelper.shortSide() / 50,
                AppHelper.shortSide() / 50,
                AppHelper.shortSide() / 50
        );

        backButton = new BubbleButton(context);
        backButton.setImageButton(R.drawable.button_x);

        backButton.setLayoutParams(paramClose);
        addView(backButton);
        // Added after every other child, so the banner is drawn on top of them.
        addBanner();
    }

    /**
     * Each entry is split on ";;" and its first field is the pack name; an empty list does
     * nothing, and entries naming a pack already in packNames are skipped, which leaves null slots
     * at the end of downloadButtons.
     */
    public void addDownloadPacks(ArrayList<String> listData) {

        if (!listData.isEmpty()) {
            int currentScore = 0;
            for (String nameFile : packNames) {
                currentScore += GameStorage.getStarPackScore(getContext(), nameFile);
            }


            // True when the summed star scores equal 100 per installed pack, e.g. three packs
            // scoring 300 in total; any split that reaches that sum, such as 150 and 50 for two
            // packs, also passes.
            boolean isCheckScorePacks = (packNames.size() * 100) == currentScore;

            downloadButtons = new PackItemView[listData.size()];

            int index = 0;
            // Only the first new download button can get the flag, and only when isCheckScorePacks
            // is true; every later one gets false.
            boolean firstFetch = true;
            for (String nameFile : listData) {
                String[] splitDetail = nameFile.split(";;");

                if (!packNames.contains(splitDetail[0])) {


                    if (currentRow == null ||
                            currentRow.getChildCount() == 2) {
                        currentRow = new LinearLayout(getContext());
                        currentRow.setGravity(Gravity.CENTER);
                        currentRow.setOrientation(LinearLayout.HORIZONTAL);
                        currentRow.setLayoutParams(
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                ));
                        packContainer.addView(currentRow);
                    }


                    int x = (AppHelper.isPortrait()) ? AppHelper.shortSide() / 20 : AppHelper.longSide() / 50;
                    int buttonSize = (AppHelper.isPortrait()) ? AppHelper.longSide() / 5 : AppHelper.shortSide() / 3;
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                    param.setMargins(x, x, x, x);

                    downloadButtons[index] = new PackItemView(getContext());

                    // The whole entry, not just the name field, goes to showDownloadPack.
                    downloadButtons[index].showDownloadPack(nameFile,
                            (firstFetch && isCheckScorePacks));

                    downloadButtons[index].setLayoutParams(param);

                    currentRow.addView(downloadButtons[index]);
                    index++;
                    firstFetch = false;
                }

            }

            // Binding happens only when at least one button was actually added, so a list of packs
            // that are all installed binds nothing.
            if (index > 0) {
                ((SelPackActivity) getContext()).bindDownloadButtons(isCheckScorePacks);

            }
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new display size is stored in AppHelper before any size below is computed.
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;

        int x = (AppHelper.isPortrait()) ? AppHelper.shortSide() / 20 : AppHelper.longSide() / 50;
        int buttonSize = (AppHelper.isPortrait()) ? AppHelper.longSide() / 5 : AppHelper.shortSide() / 3;
        // This one params object is shared by every pack and download button, so a later change to
        // it affects all of them.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        param.setMargins(x, x, x, x);


        // packButtons is always set by the constructor, while downloadButtons stays null until
        // addDownloadPacks gets a non-empty list and may hold null slots, hence the extra checks.
        for (PackItemView mButtonPack : packButtons) {
            mButtonPack.setLayoutParams(param);
        }

        if (downloadButtons != null) {
            for (PackItemView mButtonDownLoadPack : downloadButtons) {
                if (mButtonDownLoadPack != null) {
                    mButtonDownLoadPack.setLayoutParams(param);
                }
            }
        }


        FrameLayout.LayoutParams paramScreen = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        paramScreen.setMargins(
                0,
                0,
                0,
                (AppHelper.isPortrait()) ? AppHelper.longSide() / 3 : 0);


        // Rows are not rebuilt, so each keeps its two buttons side by side; only the container's
        // padding, orientation and margins change.
        packContainer.setPadding(
                0,
                (AppHelper.isPortrait()) ?
                        AppHelper.longSide() / 15 : 0,
                0,
                0);
        packContainer.setOrientation(
                (AppHelper.isPortrait()) ?
                        LinearLayout.VERTICAL :
                        LinearLayout.HORIZONTAL
        );

        packContainer.setLayoutParams(paramScreen);

        // Replaces the banner of the kind chosen now with a freshly loaded one.
        addBanner();

        // The container slides in from an offset of longSide pixels back to 0 over 1000 ms. It
        // moves vertically in the true branch and horizontally otherwise, matching the container
        // orientation.
        ObjectAnimator animation = ObjectAnimator.ofFloat(
                packContainer,
                (AppHelper.isPortrait()) ? View.TRANSLATION_Y : View.TRANSLATION_X, AppHelper.longSide(), 0f);

        animation.setDuration(1_000);
        animation.start();
    }

    /**
     * shouldShowAds picks an AdContainerView, otherwise an AdContainer; in each branch the
     * previous view of that same kind is removed first, so repeated calls do not stack banners of
     * one kind. Both are full width and aligned to the parent bottom.
     */
    public final void addBanner() {

        RelativeLayout.LayoutParams mAdsParam;


        if (AppHelper.shouldShowAds(getContext())) {

            if (admobBanner != null) {
                removeView(admobBanner);
            }

            admobBanner = new AdContainerView(getContext());
            admobBanner.loadBanner();

            mAdsParam = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            mAdsParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);


            addView(admobBanner, mAdsParam);
        } else {

            if (fallbackBanner != null) {
                removeView(fallbackBanner);
            }

            fallbackBanner = new AdContainer(getContext());
            fallbackBanner.loadBannerAd();

            mAdsParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            mAdsParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            addView(fallbackBanner, mAdsParam);
        }


    }


    public PackListFetcher getListFilePackGames() {
        return packFileList;
    }

    /**
     * Returns the live array rather than a copy, so changes made through it reach this view.
     */
    public PackItemView[] getmButtonPack() {
        return packButtons;
    }

    /**
     * Null until addDownloadPacks builds buttons, and it can contain null entries for skipped
     * packs.
     */
    public PackItemView[] getmButtonDownLoadPack() {
        return downloadButtons;
    }

    public BubbleButton getmBack() {
        return backButton;
    }

    public LinearLayout getmDisplay() {
        return packContainer;
    }

    /**
     * Returns only the AdContainerView; it stays null if every addBanner call took the AdContainer
     * branch.
     */
    public AdContainerView getLoadAdmob() {
        return admobBanner;
    }

    public ImageView getmBackgroundView() {
        return mBackgroundView;
    }

}
