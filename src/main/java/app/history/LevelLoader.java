package app.history;

import android.app.Activity;

import app.ads.AppHelper;

/**
 * Posts one LevelTileBuilder per level, starting at 1, so index 0 never gets a tile.
 */
public class LevelLoader implements Runnable{
    final LevelGridView grid;

    public LevelLoader(LevelGridView levelGridView) { this.grid = levelGridView; }

    @Override
    public void run() {
        // Set before any builder is posted, because every tile measures from it. A tile is a
        // fifth of the short side.
        grid.tileSize = AppHelper.shortSide()/5;
        grid.loading = true;
        for(int i = 1; i<grid.levelCount; i++) {
            // The short pause makes the tiles appear one by one.
            try { Thread.sleep(5); } catch (InterruptedException e) { e.printStackTrace(); }
            ((Activity) grid.getContext()).runOnUiThread(new LevelTileBuilder(this,i));
        }
        // Set only after every builder has been posted. From then on, selections spin the tile.
        grid.introRunning = false;
    }
}
