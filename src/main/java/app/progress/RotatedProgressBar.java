/*
 * Works like the pattern bar but is rotated 270 degrees, so it fills from bottom to top. Before
 * every draw it cuts the progress layer to the filled fraction of the unrotated width and fits the
 * pattern layer inside it, one pixel in from each end. Unlike the pattern bar, it reads both
 * layers without null checks, so its LayerDrawable must contain layers with both ids.
 */
package app.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ProgressBar;

import com.mimelix.finddifferencebubble.R;

// -------------------------------------------------------------------------------------------------
// Кастомный контроллер - ПОВОРОТНОЕ ОТОБРАЖЕНИЕ ИНДИКАТОРА ПРОГРЕССА
// -------------------------------------------------------------------------------------------------
public class RotatedProgressBar extends ProgressBar {
    // Конструктор. В него передаются необходимые параметры
    // Поворотное отображение индикатора "bgProgress" на 270 градусов
    public RotatedProgressBar(Context cx) {
        super(cx, null, android.R.attr.progressBarStyleHorizontal);
        // A 270-degree rotation around the view's centre moves the bar's left end to the bottom.
        // The length on screen is still the width given in layout.
        setRotation(270f);
    }
    // Изображение индикатора прогресса
    @Override
    public synchronized void onDraw(Canvas canvas) {
        applyProgressLayers();
        super.onDraw(canvas);
    }
    public final void applyProgressLayers() {
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            LayerDrawable progressBgClipRect = (LayerDrawable) progressDrawable;
            // Размер фона для всех слоёв LayerDrawable
            progressBgClipRect.setBounds(0,0, getWidth(), getHeight());
            // ШИРИНА ДЛЯ ВСЕХ слоёв LayerDrawable
            Drawable progress = progressBgClipRect.findDrawableByLayerId(R.id.progress);
            // After setBounds this equals getWidth(), the unrotated length of the bar.
            int viewWidthInPx = progressBgClipRect.getBounds().right - progressBgClipRect.getBounds().left;
            int progressPercent = getProgress();
            int maxProgress = getMax();
            float progressRelative = 0;
            if (maxProgress > 0) {
                progressRelative = (float) progressPercent / maxProgress;
            }
            // Установка отображения индикатора прогресса обновлённого
            Rect r = progress.getBounds();
            // For example, progress 50 of 100 on a 400 px bar gives 400 × 0.5 + 0.5 = 200.5, cast
            // down to 200 px of fill.
            r.right = r.left + (int) ((viewWidthInPx * progressRelative) + 0.5f);
            progress.setBounds(r);
            Drawable pattern = progressBgClipRect.findDrawableByLayerId(R.id.pattern);
            // Copies the progress rectangle so insetting the pattern does not change the progress
            // layer's bounds. For example, 0 to 200 becomes 1 to 199.
            r = progress.copyBounds();
            // Сужает паттерн на 1px с каждой стороны, не выходя за границы
            if (r.left + 1 <= r.right) ++r.left;
            if (r.right > 0) --r.right;

            pattern.setBounds(r);
        }
    }
    //// ПЕРЕОПРЕДЕЛЕНИЕ ОБРАБОТЧИКОВ КЛАССА ProgressBar
    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
    }
    @Override
    public void setMaxWidth(int maxWidth) {
        super.setMaxWidth(maxWidth);
    }
    @Override
    public void setMinHeight(int minHeight) {
        super.setMinHeight(minHeight);
    }
    @Override
    public void setMinWidth(int minWidth) {
        super.setMinWidth(minWidth);
    }
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }
}
