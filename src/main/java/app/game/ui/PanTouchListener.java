/*
 * Drives the first picture's zoom layout from touch. One finger only redraws it, two fingers apply
 * the shared zoom scale and pivot from GameState, and the zoom percentage label is refreshed on
 * every event.
 */
package app.game.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ui.GameState;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class PanTouchListener implements View.OnTouchListener {

    public final PlayGameActivity activity;

    public PanTouchListener(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getPointerCount() == 1) {
            activity.zooLayoutOne.invalidate();
        }
        if (event.getPointerCount() == 2) {
            activity.zooLayoutOne.zoomTo(GameState.zoomScale, GameState.zoomPivotX, GameState.zoomPivotY);
        }
        activity.zoomText.setText(GameState.zoomPercent + "% \u271a");
        if (event.getAction() == MotionEvent.ACTION_UP && GameState.zoomPercent == 0) {
            PlayGameActivity.fadeZoomText(activity);
        }
        view.performClick();
        // Returning false leaves the event unconsumed, so the view's other handling still runs.
        return false;
    }
}
