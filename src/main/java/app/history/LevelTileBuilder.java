/*
 * Builds one level tile on the UI thread for the index LevelLoader gives it, and stores its views
 * in the grid's arrays at that index. A level with a non-zero icon preference gets a circle
 * background, an asset icon, a small corner label and the idle animation; any other level gets its
 * photo with a large centred label. Each builder then adds its container to levelGrid and helps
 * choose the initial selection and scroll position.
 */
package app.history;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.finddifferencebubble.R;

import java.io.IOException;
import java.io.InputStream;

import app.ads.AppHelper;
import app.storage.GameStorage;
import app.ui.PhotoBubbleView;

public class LevelTileBuilder implements Runnable {
    final LevelLoader loader;
    final int index;

    public LevelTileBuilder(LevelLoader levelLoader, int index) {
        this.loader = levelLoader;
        this.index = index;
    }

    @Override
    public void run() {
        //create layoutParams
        loader.grid.tileContainer = new RelativeLayout(loader.grid.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Horizontal gap of a tenth of a tile on each side, e.g. 21 px for a 216 px tile.
        params.setMargins(loader.grid.tileSize / 10, 0, loader.grid.tileSize / 10, 0);
        loader.grid.tileContainer.setLayoutParams(params);
        // The button is a tile wide and one and a half tiles tall, e.g. 216 × 324 px.
        RelativeLayout.LayoutParams tileParams = new RelativeLayout.LayoutParams(loader.grid.tileSize,
                loader.grid.tileSize + (loader.grid.tileSize) / 2);//result level button image params
        tileParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loader.grid.levelButtons[index] = new PhotoBubbleView(loader.grid.getContext());
        loader.grid.levelButtons[index].setLayoutParams(tileParams);
        // The listener keeps this builder, so a tap selects this builder's index.
        loader.grid.levelButtons[index].setOnClickListener(new TileClickListener(this));
        loader.grid.tileContainer.addView(loader.grid.levelButtons[index]);
        if (GameStorage.getIconPref(loader.grid.getContext(), index) != 0) {
            //load tile background
            loader.grid.levelButtons[index].setImageResource(GameStorage.isStarUnlocked(loader.grid.getContext(), index)
                    ? R.drawable.circle_backreound_great : R.drawable.circle_backreound);
            // load icon drawable
            // If opening fails, the icon drawable is kept from the previous tile.
            try (InputStream icon = loader.grid.getResources().getAssets().
                    open("imageset/icon" + GameStorage.getIconPref(loader.grid.getContext(), index) + ".png")) {
                loader.grid.iconDrawable = Drawable.createFromStream(icon, "icon");
            } catch (IOException e) {
                e.printStackTrace();
            }
            //load icon
            RelativeLayout.LayoutParams iconParam = new RelativeLayout.LayoutParams(loader.grid.tileSize, loader.grid.tileSize);
            iconParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            loader.grid.levelIcons[index] = new ImageView(loader.grid.getContext());
            loader.grid.levelIcons[index].setScaleX(0.7f);
            loader.grid.levelIcons[index].setScaleY(0.7f);
            loader.grid.levelIcons[index].setLayoutParams(iconParam);
            loader.grid.levelIcons[index].setImageDrawable(loader.grid.iconDrawable);
            loader.grid.tileContainer.addView(loader.grid.levelIcons[index]);
            // This label has no rules, so it sits in the container's top-left corner.
            loader.grid.levelLabels[index] = new TextView(loader.grid.getContext());
            loader.grid.levelLabels[index].setText(String.valueOf(index));
            loader.grid.levelLabels[index].setTextSize(AppHelper.toScaledSp(loader.grid.getContext(), 9));
            loader.grid.levelLabels[index].setTypeface(AppHelper.loadTypeface(loader.grid.getContext()), Typeface.BOLD);
            loader.grid.levelLabels[index].setShadowLayer(2, 2, 2, Color.BLACK);
            loader.grid.levelLabels[index].setTextColor(Color.WHITE);
            loader.grid.levelLabels[index].setLayoutParams(new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            loader.grid.tileContainer.addView(loader.grid.levelLabels[index]);
            // Must come after the icon is added and before the next builder replaces
            // tileContainer.
            loader.grid.animateLevelTile(index);
        } else {
            //load images tile
            loader.grid.levelButtons[index].loadPhoto(loader.grid.tileSize,
                    loader.grid.tileSize + (loader.grid.tileSize) / 2, loader.grid.levels.get(index).code);
            // add Label
            RelativeLayout.LayoutParams labelParam = new RelativeLayout.LayoutParams(loader.grid.tileSize, loader.grid.tileSize);
            labelParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            loader.grid.levelLabels[index] = new TextView(loader.grid.getContext());
            loader.grid.levelLabels[index].setText(String.valueOf(index));
            loader.grid.levelLabels[index].setGravity(Gravity.CENTER);
            loader.grid.levelLabels[index].setTextSize(AppHelper.toScaledSp(loader.grid.getContext(), 13));
            loader.grid.levelLabels[index].setShadowLayer(5, 2, 2, Color.BLUE);
            loader.grid.levelLabels[index].setTypeface(AppHelper.loadTypeface(loader.grid.getContext()), Typeface.BOLD);
            loader.grid.levelLabels[index].setTextColor(Color.WHITE);
            loader.grid.levelLabels[index].setLayoutParams(labelParam);
            loader.grid.tileContainer.addView(loader.grid.levelLabels[index]);
        }
        // Tiles are added in index order, so grid cell i-1 holds level i.
        loader.grid.levelGrid.addView(loader.grid.tileContainer);
        // Only runs while all earlier tiles had an icon preference. The first tile without one is
        // selected and scrolled to, and later tiles skip this block.
        if (loader.grid.allowNext) {
            loader.grid.levelScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToTileListener(this));
            loader.grid.allowNext = GameStorage.getIconPref(loader.grid.getContext(), index) != 0;
            if (!loader.grid.allowNext) {
                LevelGridView.onLevelClicked(loader.grid, index);
            } else {
                // If every tile has an icon preference, the last tile scrolls back to the top and
                // selects level 1.
                if (index + 1 == loader.grid.levelCount) {
                    loader.grid.levelScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollResetListener(this));
                    LevelGridView.onLevelClicked(loader.grid, 1);
                }
            }
        }
    }
}
