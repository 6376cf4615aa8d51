/*
 * A horizontal ProgressBar that resizes two layers of its LayerDrawable by hand before every draw.
 * The layer with id progress is cut to the filled fraction of the view width. The layer with id
 * pattern gets that same rectangle inset by one pixel at each end. setProgress invalidates the
 * view, so the next onDraw recomputes the bounds. If the progress drawable is not a LayerDrawable,
 * the layers are left as they are.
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
// Кастомный контроллер - ПРОГРЕСС
// -------------------------------------------------------------------------------------------------
public class PatternProgressBar extends ProgressBar {
    // Конструктор. В него передаются необходимые параметры
    public PatternProgressBar(Context cx) {
        // Uses the platform's horizontal style attribute, which gives a determinate bar with a
        // progress value.
        super(cx, null, android.R.attr.progressBarStyleHorizontal);
    }
    // Изображение индикатора прогресса
    @Override
    public synchronized void onDraw(Canvas canvas) {
        // The bounds are recomputed first, so the superclass draws the layers at their new sizes.
        applyProgressLayers();
        super.onDraw(canvas);
    }

    public final void applyProgressLayers() {
        Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            LayerDrawable progressClipRect = (LayerDrawable) progressDrawable;
            // Размер фона для всех слоёв LayerDrawable
            progressClipRect.setBounds(0,0, getWidth(), getHeight());
            // ШИРИНА ДЛЯ ДИНАМИЧЕСКОГО ИЗМЕНЕНИЯ слоя "R.id.progress"
            Drawable progress = progressClipRect.findDrawableByLayerId(R.id.progress);
            int viewWidthInPx = progressClipRect.getBounds().right - progressClipRect.getBounds().left;
            int progressPercent = getProgress();
            int maxProgress = getMax();
            float progressRelative = 0;
            // With max 0 the fraction stays 0, which avoids dividing by zero. For example,
            // progress 37 of 100 on a 300 px bar gives 300 × 0.37 + 0.5 = 111.5, cast down to 111
            // px.
            if (maxProgress > 0) {
                progressRelative = (float) progressPercent / maxProgress;
            }
            // Установка отображения индикатора прогресса обновлённого
            if (progress != null) {
                Rect r = progress.getBounds();
                r.right = r.left + (int) ((viewWidthInPx * progressRelative) + 0.5f);
                progress.setBounds(r);
            }
            // РАСТЯГИВАНИЕ ПАТТЕРНА ДЛЯ ДИНАМИЧЕСКОГО ИЗМЕНЕНИЯ слоя "R.id.pattern"
            Drawable pattern = progressClipRect.findDrawableByLayerId(R.id.pattern);
            if (pattern != null) {
                Rect r;
                if (progress != null) {
                    r = progress.copyBounds();
                    // Сужает паттерн на 1px с каждой стороны, не выходя за границы
                    if (r.left + 1 <= r.right) ++r.left;
                    if (r.right > 0) --r.right;
                } else {
                    // Without a progress layer, the pattern layer itself is cut to the filled
                    // fraction, with no inset.
                    r = pattern.getBounds();
                    r.right =  r.left + (int) ((viewWidthInPx * progressRelative) + 0.5f);
                }
                pattern.setBounds(r);
            }
        }
    }
    // ---------------------------------------------------------------------------------------------
    // ПЕРЕОПРЕДЕЛЕНИЕ ОБРАБОТЧИКОВ КЛАССА ProgressBar
    // ---------------------------------------------------------------------------------------------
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
    /**
     * Invalidating makes onDraw run again, so the layer bounds follow the new value.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Перерисовывает вью, если оно видимо.
        invalidate();
    }
}
