/*
 * Handles the back button on the game screen: plays the back sound, opens the level-select screen
 * and finishes the game activity, so pressing back afterwards does not return to the abandoned
 * level.
 */
package app.game.ui;

import android.content.Intent;
import android.view.View;

import app.ads.AppHelper;

import com.mimelix.finddifferencebubble.PlayGameActivity;
import com.mimelix.finddifferencebubble.R;
import com.mimelix.finddifferencebubble.SelLevelActivity;

public class BackClickListener implements View.OnClickListener {

    public final PlayGameActivity activity;

    public BackClickListener(PlayGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.playEffect(activity.getApplication(), R.raw.sound_back);
        activity.startActivity(new Intent(activity, SelLevelActivity.class));
        activity.finish();
    }
}
