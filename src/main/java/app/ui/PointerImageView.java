/*
 * An image view that records where each touch is released. On ACTION_UP it stores the position in
 * touchPoint, redraws itself and reports a click, and it consumes every event. The constructor
 * sets paint to a 4-px blue outline stroke.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class PointerImageView extends AppCompatImageView {

    public Paint paint = new Paint();

    public TouchPoint touchPoint = new TouchPoint();

    public PointerImageView(Context context) {
        super(context);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // ACTION_MASK strips the pointer index, so multi-touch actions still match the plain
        // action constants.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                touchPoint.x = event.getX();
                touchPoint.y = event.getY();

                invalidate();
                // A tap clicks once, on release.
                performClick();
                break;
        }
        // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    public class TouchPoint {
        public float x;
        public float y;
    }
}
