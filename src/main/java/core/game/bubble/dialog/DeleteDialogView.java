/*
 * Builds the delete dialog's body: a vertical column centred in the dialog, with the question at
 * the top. The constructor adds only the empty question. setViewInDelete must then be called to
 * fill in the text and add the pack's tile under it. Column padding and tile size both scale with
 * the screen's short side. The dialog's owner reads the tile back through packButtonView or
 * getPackButtonView.
 */
package core.game.bubble.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimelix.finddifferencebubble.R;

import app.ads.AppHelper;
import app.ui.PackItemView;

/**
 * Content of SelPackActivity's delete dialog: the question and the downloaded pack's tile.
 */
public class DeleteDialogView extends RelativeLayout {

    /**
     * Column that holds the question and, after setViewInDelete, the tile below it.
     */
    public LinearLayout content;
    public TextView question;
    /**
     * Null until setViewInDelete runs; afterwards it refers to the tile added by the latest call.
     */
    public PackItemView packButtonView;

    public DeleteDialogView(Context context) {
        super(context);
        // A 1080 px short side gives 36 px of padding on each side.
        int pad = AppHelper.shortSide() / 30;

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setLayoutParams(contentParams);
        addView(content);

        question = new TextView(context);
        question.setTextSize(25);
        question.setTextColor(Color.rgb(198, 40, 40));
        question.setTypeface(AppHelper.loadTypeface(context), Typeface.BOLD);
        question.setGravity(Gravity.CENTER);
        question.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(question);
    }

    /** Shows the downloaded pack named pack and asks whether to delete it. */
    public void setViewInDelete(String pack) {
        // The name shown drops the first character of pack, so pack must be at least one character
        // long. A six-character name shows its last five.
        question.setText(getContext().getString(R.string.delete_pack, pack.substring(1)));

        // The tile is a square a third of the short side wide, so 360 px on a 1080 px short side,
        // with a 36 px gap above it.
        int size = AppHelper.shortSide() / 3;
        LinearLayout.LayoutParams packParams = new LinearLayout.LayoutParams(size, size);
        packParams.setMargins(0, AppHelper.shortSide() / 30, 0, 0);
        packButtonView = new PackItemView(getContext());
        packButtonView.showPack(pack, false);
        packButtonView.setLayoutParams(packParams);
        content.addView(packButtonView);
    }

    public PackItemView getPackButtonView() { return packButtonView; }
}
