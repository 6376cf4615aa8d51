package app.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The zoomable panel that holds one picture, and the gesture state the play screen's touch
 * listeners read. A one-finger press sets canTouch; a second finger clears it and takes the
 * gesture from the picture, so a pinch reaches the panel's own touch listener and is never
 * judged as a tap.
 */
public class GameState extends RelativeLayout {

    /** Set by a one-finger press, cleared by a second finger and by the listener that judges a tap. */
    public static boolean canTouch;
    /** The scale and pivot of the current pinch, in the pinched panel's coordinates. */
    public static float zoomScale = 1f, zoomPivotX, zoomPivotY;
    /** The pinch's zoom shown on the label: 0 at normal size, 100 at twice the size. */
    public static int zoomPercent;

    /** The largest scale a pinch reaches. */
    private static final float MAX_SCALE = 3f;

    /**
     * This panel's own zoom, changed only by zoomTo, while the static fields hold the last pinch
     * measured on either panel.
     */
    private float scale = 1f;
    private float startScale = 1f;
    private float startSpan;

    public GameState(Context context) {
        super(context);
    }

    /**
     * Scales the panel's content around the pivot; zoomTo(1, 1, 1) is normal size. The panel
     * clips its children, so the zoomed picture stays inside it.
     */
    public void zoomTo(float scale, float pivotX, float pivotY) {
        this.scale = scale;
        // Each child is scaled rather than the panel, so the panel's bounds and clipping stay the
        // same.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setPivotX(pivotX);
            child.setPivotY(pivotY);
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                canTouch = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A pinch starts from this panel's own scale.
                canTouch = false;
                // The scale a pinch starts from is the panel's own scale, so a second pinch
                // continues from the first.
                startScale = scale;
                // The span is 0 when both fingers land on the same point, and the check in
                // ACTION_MOVE keeps that out of the division.
                startSpan = span(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first two fingers are measured, and a third finger stops the updates
                // until the count is back to two.
                if (event.getPointerCount() == 2 && startSpan > 0) {
                    // The scale is clamped to 1 to 3. For example, a start scale of 1 with the
                    // span going from 200 to 400 px gives 2, which shows as 100; the label
                    // therefore runs from 0 to 200.
                    zoomScale = Math.max(1f, Math.min(MAX_SCALE, startScale * span(event) / startSpan));
                    // The pivot is the midpoint between the two fingers.
                    zoomPivotX = (event.getX(0) + event.getX(1)) / 2;
                    zoomPivotY = (event.getY(0) + event.getY(1)) / 2;
                    zoomPercent = Math.round((zoomScale - 1f) * 100);
                }
                break;
            default:
                break;
        }
        // super still runs, so onInterceptTouchEvent and the children see every event counted
        // here.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The picture gets a cancel and the rest of the pinch comes to this panel's listener.
        return event.getPointerCount() > 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Keeps the pinch coming until the last finger lifts.
        return true;
    }

    /**
     * The distance between pointers 0 and 1; the event must hold at least two pointers.
     */
    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
