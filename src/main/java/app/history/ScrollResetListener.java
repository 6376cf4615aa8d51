/*
 * Scrolls the level list back to the top on each global layout.
 */
package app.history;

import android.view.ViewTreeObserver;

public class ScrollResetListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final LevelTileBuilder builder;

    public ScrollResetListener(LevelTileBuilder levelTileBuilder) {
        this.builder = levelTileBuilder;
    }

    @Override
    public void onGlobalLayout() {
        builder.loader.grid.levelScroll.scrollTo(0, 0);
    }
}
