/*
 * Mirrors the pan listener for the second picture. One finger redraws zooLayoutTwo, two fingers
 * apply GameState's zoom scale and pivot to it, and the zoom label is updated on every event.
 */
package app.game.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ui.GameState;

import com.mimelix.finddifferencebubble.PlayGameActivity;

public class ZoomTouchListener implements View.OnTouchListener {

    public final PlayGameActivity activity;

    public ZoomTouchListener(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getPointerCount() == 1) {
            activity.zooLayoutTwo.invalidate();
        }
        if (event.getPointerCount() == 2) {
            activity.zooLayoutTwo.zoomTo(GameState.zoomScale, GameState.zoomPivotX, GameState.zoomPivotY);
        }
        activity.zoomText.setText(GameState.zoomPercent + "% \u271a");
        // The label fades only if the finger lifts while zoom is at zero percent.
        if (event.getAction() == MotionEvent.ACTION_UP && GameState.zoomPercent == 0) {
            PlayGameActivity.fadeZoomText(activity);
        }
        view.performClick();
        return false;
    }
}
