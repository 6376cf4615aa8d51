/*
 * Plays the next sound, then selects the level at the index fixed by this listener's builder.
 */
package app.history;

import android.view.View;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;

public class TileClickListener implements View.OnClickListener {

    private final LevelTileBuilder builder;

    public TileClickListener(LevelTileBuilder levelTileBuilder) {
        this.builder = levelTileBuilder;
    }

    @Override
    public void onClick(View view) {
        AppHelper.playEffect(builder.loader.grid.getContext(), R.raw.sound_next);
        LevelGridView.onLevelClicked(builder.loader.grid, builder.index);
    }
}
