/*
 * Scrolls the level list so that the builder's tile row comes into view.
 */
package app.history;

import android.view.ViewTreeObserver;

public class ScrollToTileListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LevelTileBuilder builder;

    public ScrollToTileListener(LevelTileBuilder levelTileBuilder) {
        this.builder = levelTileBuilder;
    }

    @Override
    public void onGlobalLayout() {
        builder.loader.grid.levelScroll.scrollTo(0, 0);
        int column = builder.index % 4;
        int row = builder.index / 4;
        // Since tile 0 is missing, the row becomes (index-1)/4. For example, index 8 gives row 1
        // and index 9 gives row 2.
        row = column == 0 ? row - 1 : row;
        int scrollTarget = builder.loader.grid.tileContainer.getHeight() * row;
        builder.loader.grid.levelScroll.smoothScrollBy(0, scrollTarget);
    }
}
