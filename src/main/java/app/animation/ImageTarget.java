/*
 * Pairs a context with the image view that HideImageListener hides after its animation ends.
 */
package app.animation;

import android.content.Context;
import android.widget.ImageView;

public class ImageTarget {

    /*
     * ATTRIBUTES
     */
    public Context context;
    public ImageView image;

    /*
     * CONSTRUCTOR
     */
    public ImageTarget(Context context, ImageView image) {
        this.context = context;
        this.image = image;
    }
}
