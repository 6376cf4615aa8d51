/*
 * Builds, entirely in code, a full-screen history screen: a theme background, a floating-items
 * layer, a dimmed content layer holding a scrolling list with one row per game pack, a close
 * button and a bottom banner. Pack names come from the asset list followed by the downloaded list.
 * Each row shows the pack name with its game count, plus three button and score pairs read from
 * GameStorage. The rows array is kept so onConfigurationChanged can switch each row between
 * vertical and horizontal layout. Both the constructor and that callback end with updateAdBanner,
 * which removes the banner of the same kind it added before and adds a new one.
 */
package app.history;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ads.AdContainer;
import app.ads.AdContainerView;
import app.ads.AppHelper;
import app.animation.FloatingItemsLayer;
import app.storage.GameStorage;
import app.storage.ThemeStorage;
import app.ui.BubbleButton;

import com.mimelix.finddifferencebubble.HistoryScoreActivity;
import com.mimelix.finddifferencebubble.MenuHomeActivity;
import com.mimelix.finddifferencebubble.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Children are stacked in the order they are added, so the close button and banner added last draw
 * over the background and the list.
 */
public class HistoryView extends RelativeLayout {

    /**
     * Holds one entry per pack, in the same order as allPacks; onConfigurationChanged walks it
     * again to reorient every row.
     */
    public LinearLayout[] rows;
    public AdContainerView adView;
    /**
     * Kept as a field so the banner's layout listener in updateAdBanner can replace its layout
     * params with a bottom margin.
     */
    public ScrollView scrollView;
    /**
     * Used only when AppHelper.shouldShowAds returns false; adView is used when it returns true.
     */
    public AdContainer fallbackAdView;

    public HistoryView(Context context) {
        super(context);
        // Вставляются все вью на экране для 'HistoryScoreActivity'
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // СОЗДАЁТ ВЬЮШКУ С ФОНОВЫМ ИЗОБРАЖЕНИЕМ
        ImageView bg = new ImageView(context);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ФОН ТЕКУЩЕЙ ТЕМЫ
        bg.setImageResource(ThemeStorage.getThemeBackground(context));
        bg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Added first, so it is the bottom-most child of this layout.
        addView(bg);
        // СОЗДАЁТ СЛОЙ С ПЛАВАЮЩИМИ ЭЛЕМЕНТАМИ и вставляет его на экран для HistoryScoreActivity
        addView(new FloatingItemsLayer(context));
        // СОЗДАЁТ LinearLayout и вставляет его на экран для HistoryScoreActivity
        LinearLayout contentLayer = new LinearLayout(context);
        contentLayer.setOrientation(LinearLayout.VERTICAL);
        // An alpha of 180 out of 255 makes this black layer about 70 percent opaque, which darkens
        // the background and floating items behind the list.
        contentLayer.setBackgroundColor(Color.argb(180, 0, 0, 0));
        contentLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(contentLayer);
        // СОЗДАЁТ ScrollView и вставляет его на экран для HistoryScoreActivity
        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        // This WRAP_CONTENT height is replaced by MATCH_PARENT with a bottom margin once an
        // AdContainerView banner has been laid out.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentLayer.addView(scrollView);
        // СОЗДАЁТ LinearLayout и вставляет его на экран для ScrollView
        LinearLayout scoreList = new LinearLayout(context);
        scoreList.setGravity(Gravity.CENTER_HORIZONTAL);
        scoreList.setOrientation(LinearLayout.VERTICAL);
        scoreList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Top padding is a tenth and bottom padding a third of the screen's long side. For
        // example, a 1920 px long side gives 192 px above the title and 640 px below the last row.
        scoreList.setPadding(0, AppHelper.longSide() / 10, 0, AppHelper.longSide() / 3);
        scrollView.addView(scoreList);
        // СОЗДАЁТ TextView и вставляет его на экран для HistoryScoreActivity
        TextView topText = new TextView(context);
        topText.setText(R.string.hitory);
        topText.setTextSize(40);
        topText.setTextColor(Color.WHITE);
        topText.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"), Typeface.BOLD);
        topText.setShadowLayer(5, 2, 2, Color.BLACK);
        topText.setGravity(Gravity.CENTER);
        // The title gets a thirtieth of the long side above and below it, 64 px on a 1920 px
        // screen.
        topText.setPadding(0, (AppHelper.longSide() / 30), 0, (AppHelper.longSide() / 30));
        topText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        scoreList.addView(topText);
        // СПИСОК ПАКОВ ИЗ "assets"
        String[] assetsPacks = GameStorage.listAssetGames(context);
        // СПИСОК ПАКОВ, СКАЧАННЫХ НА УСТРОЙСТВО
        String[] customPacks = GameStorage.listExternalGames(context);
        // СПИСОК ПАКОВ ИЗ "assets" ДЛЯ ПРОВЕРКИ ПРИНАДЛЕЖНОСТИ
        List<String> assetsPackList = Arrays.asList(assetsPacks);
        // ОБЩИЙ СПИСОК ПАКОВ
        ArrayList<String> allPacks = new ArrayList<>();
        // 01: ДОБАВЛЯЕТ В ОБЩИЙ СПИСОК ИЗ "assetsPacks"
        Collections.addAll(allPacks, assetsPacks);
        // 02: ДОБАВЛЯЕТ В ОБЩИЙ СПИСОК ИЗ "customPacks"
        Collections.addAll(allPacks, customPacks);
        // ПО ОДНОЙ СТРОКЕ НА КАЖДЫЙ ПАК
        rows = new LinearLayout[allPacks.size()];
        // ПРОБЕГАЕМСЯ ПО ВСЕМ ПАКАМ
        int index = 0;
        // Cycles through the five name colours. The reset happens before the colour is used, so
        // the sixth pack (colorIndex 5 reset to 0) gets the first colour again.
        int colorIndex = 0;
        for (String pack : allPacks) {
            // СТРОКА ПАКА - LinearLayout
            rows[index] = new LinearLayout(context);
            rows[index].setGravity(Gravity.CENTER);
            // ⇒ vertical, horizontal
            rows[index].setOrientation(AppHelper.isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            rows[index].setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            scoreList.addView(rows[index]);
            // МАССИВ ЦВЕТОВ ДЛЯ НАЗВАНИЙ ПАКОВ
            int[] colors = {Color.rgb(33, 130, 232), Color.rgb(234, 134, 232), Color.rgb(249, 238, 69), Color.rgb(230, 158, 91), Color.rgb(186, 198, 81)};
            if (colorIndex >= colors.length) {
                colorIndex = 0;
            }
            // НАЗВАНИЕ ПАКА - TextView
            TextView packName = new TextView(context);
            // УСТАНОВКА НАЗВАНИЯ ПАКА И КОЛИЧЕСТВА ИГР В НЁМ
            packName.setText(context.getString(R.string.hitory_pack, pack.substring(1), assetsPackList.contains(pack) ? GameStorage.countGamesIn(context, pack) : Objects.requireNonNull(Objects.requireNonNull(context.getExternalFilesDir("games/" + pack)).list()).length >> 1)); // >> 1 ⇒ Побитовый сдвиг вправо
            packName.setTextSize(30);
            packName.setTextColor(colors[colorIndex]);
            packName.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"), Typeface.BOLD);
            packName.setShadowLayer(5, 2, 2, Color.BLACK);
            packName.setGravity(Gravity.CENTER);
            packName.setPadding(0, (AppHelper.longSide() / 50), 0, (AppHelper.longSide() / 50));
            packName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rows[index].addView(packName);
            // Only the pack stored as current by GameStorage.getPackGames blinks. The cast means
            // this view must be created with a HistoryScoreActivity as its context.
            if (GameStorage.getPackGames(context).equals(pack)) {
                ((HistoryScoreActivity) context).createBlinkAnimation(packName);
            }
            // СТРОКА С КНОПКАМИ И ОЧКАМИ "h-s-ss" - LinearLayout
            LinearLayout hssLayer = new LinearLayout(context);
            hssLayer.setGravity(Gravity.CENTER);
            hssLayer.setOrientation(LinearLayout.HORIZONTAL);
            hssLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            rows[index].addView(hssLayer);
            // Кнопка "h"
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((AppHelper.shortSide() / 8), (AppHelper.shortSide() / 8));
            p.setMargins((AppHelper.longSide() / 50), (AppHelper.longSide() / 50), (AppHelper.longSide() / 50), (AppHelper.longSide() / 50));
            BubbleButton h = new BubbleButton(context);
            h.setImageButton(R.drawable.button_h);
            h.setLayoutParams(p);
            // The click handlers of all three buttons only play a sound; they do not navigate or
            // change any score.
            h.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.playEffect(getContext(), R.raw.sound_back_a);
                }
            });
            hssLayer.addView(h);
            // Очки "h" - TextView
            TextView hScore = new TextView(context);
            hScore.setText(String.valueOf(GameStorage.getUnlockPackScore(getContext(), pack)));
            hScore.setTextSize(30);
            hScore.setTextColor(Color.WHITE);
            hScore.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"), Typeface.BOLD);
            hScore.setShadowLayer(5, 2, 2, Color.BLACK);
            hScore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            hssLayer.addView(hScore);
            // Кнопка "s"
            BubbleButton s = new BubbleButton(context);
            s.setImageButton(R.drawable.button_s);
            s.setLayoutParams(p);
            s.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.playEffect(getContext(), R.raw.sound_back_a);
                }
            });
            hssLayer.addView(s);
            // Очки "s" - TextView
            TextView sScore = new TextView(context);
            sScore.setText(String.valueOf(GameStorage.getStarPackScore(getContext(), pack)));
            sScore.setTextSize(30);
            sScore.setTextColor(Color.WHITE);
            sScore.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"), Typeface.BOLD);
            sScore.setShadowLayer(5, 2, 2, Color.BLACK);
            sScore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            hssLayer.addView(sScore);
            BubbleButton ss = new BubbleButton(context);
            ss.setImageButton(R.drawable.button_ss);
            ss.setLayoutParams(p);
            ss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.playEffect(getContext(), R.raw.sound_back_a);
                }
            });
            hssLayer.addView(ss);
            // Очки "ss" (разница "h" и "s") - TextView
            TextView ssScore = new TextView(context);
            // The third score is the first score minus the second, read again from storage. For
            // example, 12 and 5 give 7, and it can be negative.
            ssScore.setText(String.valueOf(GameStorage.getUnlockPackScore(getContext(), pack) - GameStorage.getStarPackScore(getContext(), pack)));
            ssScore.setTextSize(30);
            ssScore.setTextColor(Color.WHITE);
            ssScore.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"), Typeface.BOLD);
            ssScore.setShadowLayer(5, 2, 2, Color.BLACK);
            ssScore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            hssLayer.addView(ssScore);
            // 🔄️ АНИМАЦИЯ ДЛЯ "включенных" "ИКОНОК" С ВРАЩЕНИЕМ
            if (GameStorage.getUnlockPackScore(getContext(), pack) != 0) {
                ObjectAnimator hSpin = ObjectAnimator.ofFloat(h, View.ROTATION, 0, 360).setDuration(1500);
                hSpin.setRepeatCount(ObjectAnimator.INFINITE);
                hSpin.setRepeatMode(ObjectAnimator.RESTART);
                hSpin.start();
            }
            if (GameStorage.getStarPackScore(getContext(), pack) != 0) {
                ObjectAnimator sSpin = ObjectAnimator.ofFloat(s, View.ROTATION, 0, 360).setDuration(1500);
                sSpin.setRepeatCount(ObjectAnimator.INFINITE);
                sSpin.setRepeatMode(ObjectAnimator.RESTART);
                sSpin.start();
            }
            if (GameStorage.getUnlockPackScore(getContext(), pack) - GameStorage.getStarPackScore(getContext(), pack) != 0) {
                ObjectAnimator ssSpin = ObjectAnimator.ofFloat(ss, View.ROTATION, 0, 360).setDuration(1500);
                ssSpin.setRepeatCount(ObjectAnimator.INFINITE);
                ssSpin.setRepeatMode(ObjectAnimator.RESTART);
                ssSpin.start();
            }
            // index and colorIndex advance together, but only colorIndex wraps, so index always
            // matches this pack's slot in rows.
            index++;
            colorIndex++;
        }
        // СОЗДАЁТ ВЬЮШКУ С ИЗОБРАЖЕНИЕМ ⇒ "X" и вставляет его на экран для HistoryScoreActivity
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((AppHelper.shortSide() / 8), (AppHelper.shortSide() / 8));
        params.setMargins((AppHelper.shortSide() / 50), (AppHelper.shortSide() / 50), (AppHelper.shortSide() / 50), (AppHelper.shortSide() / 50));
        BubbleButton backHome = new BubbleButton(context);
        backHome.setImageButton(R.drawable.button_x);
        backHome.setLayoutParams(params);
        // Plays the sound, opens the home menu with the NO_SPLASH extra, then finishes the current
        // activity. The cast requires an Activity context.
        backHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // ЭФФЕКТ ПОД НАЖАТИЕ КНОПКИ
                AppHelper.playEffect(getContext(), R.raw.sound_back_a);
                // ПЕРЕХОД К "MenuHomeActivity"
                context.startActivity(new Intent(getContext(), MenuHomeActivity.class).putExtra("NO_SPLASH", "NO_SPLASH"));
                ((Activity) context).finish();
            }
        });
        addView(backHome);
        // Called last so the banner is the topmost child.
        updateAdBanner();
    }
    /**
     * Refreshes AppHelper's static screen width and height from the new display metrics, then
     * reorients every row and rebuilds the banner.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppHelper.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppHelper.screenHeight = getResources().getDisplayMetrics().heightPixels;
        for (LinearLayout r : rows) {
            // ⇒ vertical, horizontal
            r.setOrientation(AppHelper.isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        updateAdBanner();
    }
    /**
     * Picks AdContainerView or AdContainer depending on shouldShowAds. Each branch removes only
     * its own earlier instance before adding a fresh one pinned to the bottom.
     */
    public final void updateAdBanner() {
        if (AppHelper.shouldShowAds(getContext())) {
            if (adView != null) {
                removeView(adView);
            }
            adView = new AdContainerView(getContext());
            adView.loadBanner();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            addView(adView, params);
            // Отступ снизу у списка под высоту баннера
            adView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                );
                scrollParams.setMargins(0, 0, 0, v.getHeight());
                scrollView.setLayoutParams(scrollParams);
            });
        } else {
            // This branch leaves the scroll view's layout params unchanged.
            if (fallbackAdView != null) {
                removeView(fallbackAdView);
            }
            fallbackAdView = new AdContainer(getContext());
            fallbackAdView.loadBannerAd();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            addView(fallbackAdView, params);
        }
    }
}
