/*
 * Bundles the context and views that a star-flight animation's listener reads when the flight
 * starts and ends.
 */
package app.animation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class AnimationTargets {

    /*
     * ATTRIBUTES
     */
    public Context context;
    public ImageView flyingStar;
    public View target;
    public View firstButton;
    public View secondButton;
    /**
     * Left false by the constructor; while false, the flight listener disables both buttons when
     * the flight starts.
     */
    public boolean keepButtonsEnabled;

    /*
     * CONSTRUCTOR
     */
    public AnimationTargets(Context context, View target, View firstButton, View secondButton, ImageView flyingStar) {
        this.context = context;
        this.target = target;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.flyingStar = flyingStar;
    }
}
