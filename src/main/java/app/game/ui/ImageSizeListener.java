/*
 * Copies the bounds of an ImageView's drawable into the game activity's scaleWidth and scaleHeight
 * during a pre-draw pass, then unregisters itself so the copy happens once.
 */
package app.game.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class ImageSizeListener implements ViewTreeObserver.OnPreDrawListener {

    public final PlayGameActivity activity;
    public final ImageView imageView;

    public ImageSizeListener(PlayGameActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onPreDraw() {
        Drawable mDrawable = imageView.getDrawable();
        Rect mRect = mDrawable.getBounds();
        activity.scaleHeight = mRect.height();
        activity.scaleWidth = mRect.width();
        // Removing the listener stops the sizes being rewritten on every frame; returning true
        // lets this draw go ahead.
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}
