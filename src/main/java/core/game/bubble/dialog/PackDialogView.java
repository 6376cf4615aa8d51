package core.game.bubble.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;

/**
 * Content of the dialog a locked download tile opens: a lock and what unlocks the download.
 */
public class PackDialogView extends RelativeLayout {

    public TextView message;

    public PackDialogView(Context context) {
        super(context);
        // One thirtieth of the short side, e.g. 36 px on a 1080 px side. If shortSide() is still
        // 0, the padding and the lock are both 0.
        int pad = AppHelper.shortSide() / 30;

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Centres the padded column vertically, so the lock and text stay in the middle when the
        // dialog is taller.
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setLayoutParams(contentParams);
        addView(content);

        ImageView lock = new ImageView(context);
        lock.setImageResource(R.drawable.lock);
        // A square lock one sixth of the short side, e.g. 180 x 180 px on a 1080 px side.
        lock.setLayoutParams(new LinearLayout.LayoutParams(
                AppHelper.shortSide() / 6, AppHelper.shortSide() / 6));
        content.addView(lock);

        message = new TextView(context);
        // In sp, the default unit, so it follows the user's font scale, unlike the splash title's
        // pixel size.
        message.setTextSize(25);
        message.setTextColor(Color.rgb(66, 66, 66));
        message.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        message.setGravity(Gravity.CENTER);
        // Top padding only, to open a gap between the lock and the text below it.
        message.setPadding(0, pad, 0, 0);
        message.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(message);
    }

    /**
     * index is the tile's place among the download tiles. Only the first one downloads, once every
     * installed pack has all its stars; a later one waits for the packs before it.
     */
    public void setLayout(int index) {
        // Only 0 gets the stars text; every other index, negative included, gets the order text.
        message.setText(index == 0 ? R.string.pack_locked_stars : R.string.pack_locked_order);
    }
}
