/*
 * Builds one tile of the pack picker and keeps it moving: a stack of images with a text label,
 * where the pack image repeatedly flies in from the side while spinning and shows a random picture
 * on each pass. Three entry points fill the tile. showPack and setTextInside use level lists and
 * local images, while showDownloadPack fetches pictures on a background thread and posts them back
 * to the UI thread. Each one runs a self-restarting AnimatorSet that loops while animating is
 * true; clear() ends those loops and frees the current bitmap.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AppHelper;
import app.data.DifferenceLoader;
import app.data.Level;
import app.storage.GameStorage;
import app.util.AppUtils;

import com.mimelix.finddifferencebubble.R;
import com.mimelix.finddifferencebubble.SelPackActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

public class PackItemView extends RelativeLayout {

    /**
     * Pack code. The label shows it without its first character, and the delete button passes it
     * to the activity.
     */
    public String packGame;
    public ImageView background;
    /**
     * Bitmap currently shown in packImage. The loaders copy it to background before replacing it,
     * and clear() recycles it.
     */
    public Bitmap bitmap;
    public ImageView packImage;
    public TextView label;
    /**
     * Each show method creates these two animators, and every pass reuses them with new
     * from-values.
     */
    public ObjectAnimator translateAnimator;
    public ObjectAnimator rotateAnimator;
    /**
     * True from construction. clear() sets it to false, which stops every restart loop at its next
     * end callback.
     */
    public boolean animating;
    /**
     * Levels of the current pack; the local loaders read the image path from an entry's code.
     */
    public ArrayList<Level> levels;

    public PackItemView(Context context) {
        super(context);


        setGravity(Gravity.CENTER);

        animating = true;

        // Children are added bottom to top, so the background, packImage, the pack frame, the pack
        // text and finally the label are drawn in that order.
        background = new ImageView(context);
        background.setImageResource(R.drawable.pack_bg);
        background.setPadding(10, 10, 10, 10);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(background);

        packImage = new ImageView(context);
        packImage.setPadding(10, 10, 10, 10);
        packImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        packImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(packImage);

        ImageView pack = new ImageView(context);
        pack.setImageResource(R.drawable.pack);
        pack.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(pack);

        ImageView packText = new ImageView(context);
        packText.setImageResource(R.drawable.pack_text);
        packText.setScaleType(ImageView.ScaleType.FIT_CENTER);
        packText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(packText);

        label = new TextView(context);
        label.setTextSize(AppHelper.toScaledSp(context, 12));
        label.setTypeface(Typeface.createFromAsset(context.getAssets(), "atarian.ttf"));
        label.setTextColor(Color.argb(255, 108, 108, 108));
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(label);

    }

    /**
     * Decodes the asset named by levels[index].code into bitmap and shows it in packImage. An
     * inSampleSize of 2 halves both sides, so an 800 x 600 asset decodes to 400 x 300. On an
     * IOException the stack trace is printed and packImage keeps its old image.
     */
    private void loadAssetImage(int index) {
        try {
            //Show the previous image behind the new one
            if (bitmap != null && !bitmap.isRecycled()) {
                background.setImageBitmap(bitmap);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            AssetManager assets = getContext().getAssets();
            InputStream inStream = assets.open(levels.get(index).code);
            bitmap = BitmapFactory.decodeStream(inStream, null, options);
            inStream.close();

            packImage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadAssetImage, but it reads from the app's external files directory named by the
     * level code.
     */
    private void loadExternalImage(int index) {
        try {
            //Show the previous image behind the new one
            if (bitmap != null && !bitmap.isRecycled()) {
                background.setImageBitmap(bitmap);
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            // getExternalFilesDir receives the level code as its type argument, and the returned
            // path is opened as the image file.
            File file = getContext().getExternalFilesDir(levels.get(index).code);
            // A null result, e.g. when external storage is unavailable, leaves both bitmap and
            // packImage unchanged.
            if (file != null) {
                InputStream inStream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(inStream, null, options);
                inStream.close();
                packImage.setImageBitmap(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads a picture from url and shows it in packImage. Nothing happens without a network.
     * Otherwise a new thread makes the request, because network calls are not allowed on the main
     * thread, and results reach the views through runOnUiThread, which needs the context to be an
     * Activity. A non-200 response leaves the picture as it was, and an IOException blanks
     * packImage.
     */
    private void loadImageOnline(final String url) {
        if (AppHelper.isNetworkAvailable(getContext())) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                        if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = urlConnection.getInputStream();
                            BufferedInputStream bis = new BufferedInputStream(in);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A sample size of 1 keeps full resolution, unlike the halved local
                            // images.
                            options.inSampleSize = 1;
                            // Decoded on the worker thread; the bitmap field is only set by the
                            // UI-thread runnable, where clear() and the loop read it.
                            final Bitmap loaded = BitmapFactory.decodeStream(bis, null, options);
                            bis.close();
                            in.close();
                            urlConnection.disconnect();
                            ((Activity) getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bitmap = loaded;
                                    packImage.setImageBitmap(bitmap);
                                }
                            });

                        } else {
                            urlConnection.disconnect();
                        }
                    } catch (IOException e) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                packImage.setImageBitmap(null);
                            }
                        });
                    }
                }
            }).start();
        }
    }


    /**
     * Stops the restart loops and frees the tile. Both image views drop the bitmap before
     * recycle(), so neither of them draws a recycled bitmap. removeAllViews then strips every
     * child, so the tile must be rebuilt before it can show anything.
     */
    public void clear() {
        animating = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            packImage.setImageBitmap(null);
            background.setImageBitmap(null);
            bitmap.recycle();
        }
        removeAllViews();
    }

    /**
     * Slides view in over 1 s, from one tile width off the left or right edge back to its place.
     * With a 300-px-wide tile it starts at +300 or -300; before layout getWidth() is 0 and the
     * view does not move. BlinkListener then blinks the view, and BlinkEndListener calls this
     * method again, so the cycle repeats.
     */
    public final void slideIn(ImageView view) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{(AppUtils.randomBoolean() ? getWidth() : -getWidth()), 0.0f})
                .setDuration(1000);
        animator.addListener(new BlinkListener(this, view));
        animator.start();
    }

    /**
     * Fills the tile for an installed pack. It optionally adds a delete button and a sliding
     * banner, saves the pack through GameStorage and loads its levels with loadFromExternal. It
     * then starts the fly-in loop, which shows a random level image from external files on each
     * pass.
     */
    public void showPack(final String pack, boolean showDelete) {
        packGame = pack;


        if (showDelete) {
            // The delete button is one fourteenth of the short side wide and one twelfth tall, and
            // it sits in the top end corner.
            LayoutParams layoutParams = new LayoutParams(AppHelper.shortSide() / 14, AppHelper.shortSide() / 12);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);

            BubbleButton btnDel = new BubbleButton(getContext());
            btnDel.setImageButton(R.drawable.button_x);
            btnDel.setLayoutParams(layoutParams);
            // The click handler casts the context to SelPackActivity, so the tile must live in
            // that activity when showDelete is true.
            btnDel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((SelPackActivity) getContext()).showDeleteDialog(packGame);
                }


            });
            addView(btnDel);

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            ImageView banner = new ImageView(getContext());
            banner.setImageResource(R.drawable.banner_hd);
            banner.setLayoutParams(layoutParams2);
            addView(banner);
            slideIn(banner);
        }


        GameStorage.setPackGames(getContext(), packGame);

        DifferenceLoader loader = new DifferenceLoader(getContext());
        levels = loader.loadFromExternal();

        // substring(1) drops the first character, e.g. "xAnimals" becomes "Animals"; an empty code
        // throws.
        label.setText(packGame.substring(1));

        // On each pass the pack image enters from 500 px left or right while turning a full circle
        // either way, over 800 ms.
        translateAnimator = ObjectAnimator.ofFloat(packImage, View.TRANSLATION_X, new float[]{(AppUtils.randomBoolean() ? 500.0f : -500.0f), 0.0f}).setDuration(800);
        rotateAnimator = ObjectAnimator.ofFloat(packImage, View.ROTATION, new float[]{(AppUtils.randomBoolean() ? 360.0f : -360.0f), 0.0f}).setDuration(800);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnimator, rotateAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Each start picks a random level, and an empty levels list makes nextInt throw.
                loadExternalImage(new Random().nextInt(levels.size()));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animating) {
                    // Between passes the set waits 1, 2 or 3 s. start() then fires
                    // onAnimationStart again, which loads the next image.
                    int delay = (new Random().nextInt(3) + 1) * 1000;

                    // The set's two animators get fresh random directions, so each pass can come
                    // from a different side and spin.
                    translateAnimator.setFloatValues(AppUtils.randomBoolean() ? 500.0f : -500.0f, 0.0f);
                    rotateAnimator.setFloatValues(AppUtils.randomBoolean() ? 360.0f : -360.0f, 0.0f);
                    animatorSet.setStartDelay(delay);
                    animatorSet.start();

                }
            }
        });

        // The first pass starts at once; later passes use the start delay set in onAnimationEnd.
        animatorSet.start();

    }

    /**
     * Fills the tile for a downloadable pack. pack must hold a code and a comma-separated list of
     * file names, joined by ";;"; without ";;" subPack[1] throws. The lock, its animation and the
     * banner are added in a posted runnable so that the tile's height is available. The label
     * blinks, and the fly-in loop fetches a random online picture before each new pass while
     * animating is true and the network is up.
     */
    public void showDownloadPack(final String pack, final boolean downloaded) {

        packGame = pack;

        post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getHeight() / 3);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                ImageView lock = new ImageView(getContext());
                // A downloaded pack shows an unlock icon that fades in and out. Otherwise a lock
                // rocks between -20 and 20 degrees. Each swing takes 500 ms and repeats forever.
                lock.setImageResource(downloaded ? R.drawable.unlock : R.drawable.lock);
                lock.setLayoutParams(layoutParams);
                addView(lock);

                ObjectAnimator lockAnimate = ObjectAnimator
                        .ofFloat(lock, downloaded ? View.ALPHA : View.ROTATION, new float[]{downloaded ? 0 : -20.0f, downloaded ? 1.0f : 20.0f})
                        .setDuration(500);
                lockAnimate.setRepeatMode(ValueAnimator.REVERSE);
                lockAnimate.setRepeatCount(ValueAnimator.INFINITE);
                lockAnimate.start();


                LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                ImageView banner = new ImageView(getContext());
                banner.setImageResource(R.drawable.banner_hd);
                banner.setLayoutParams(layoutParams2);
                addView(banner);
                slideIn(banner);
            }
        });

        // For "xCity;;a.jpg,b.jpg,c.jpg,d.jpg", code is "xCity" and files holds the four names.
        final String[] subPack = pack.split(";;");
        final String code = subPack[0];
        final String[] files = subPack[1].split(",");

        label.setText("Download");
        label.setTextColor(downloaded ? Color.BLUE : Color.RED);
        ObjectAnimator labelAnimate = ObjectAnimator
                .ofFloat(label, View.ALPHA, new float[]{1.0f, 0.0f})
                .setDuration(1500);
        // The label fades from opaque to clear every 1.5 s and restarts opaque; the repeat
        // listener sets its text at each restart.
        labelAnimate.setRepeatCount(ValueAnimator.INFINITE);
        labelAnimate.setRepeatMode(ValueAnimator.RESTART);
        labelAnimate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                label.setText(label.getText() == "Download" ? code.substring(1) : "Download");
            }
        });
        labelAnimate.start();

        // The index runs from 1 to files.length / 2. With four files it is 1 or 2, so files[0] and
        // the last half are never picked. Fewer than two files make nextInt(0) throw.
        int randIndex = new Random().nextInt(files.length / 2) + 1;
        loadImageOnline("http://www.packserver.example/finddifferences/" + code + "/" + files[randIndex]);

        translateAnimator = ObjectAnimator.ofFloat(packImage, View.TRANSLATION_X, new float[]{(AppUtils.randomBoolean() ? 500.0f : -500.0f), 0.0f}).setDuration(800);
        rotateAnimator = ObjectAnimator.ofFloat(packImage, View.ROTATION, new float[]{(AppUtils.randomBoolean() ? 360.0f : -360.0f), 0.0f}).setDuration(800);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnimator, rotateAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {


            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The loop stops when, at the end of a pass, animating is false or the network is
                // gone; nothing restarts it later.
                if (animating && AppHelper.isNetworkAvailable(getContext())) {
                    //Show the previous image behind the new one
                    if (bitmap != null && !bitmap.isRecycled()) {
                        background.setImageBitmap(bitmap);
                    }

                    int randIndex = new Random().nextInt(files.length / 2) + 1;
                    // The next picture loads asynchronously, so it may arrive while the following
                    // pass is already moving.
                    loadImageOnline(AppUtils.newBuilderWith("http://www.packserver.example/finddifferences/")
                            .append(code).append("/").append(files[randIndex]).toString());

                    int delay = (new Random().nextInt(3) + 1) * 1000;

                    translateAnimator.setFloatValues(AppUtils.randomBoolean() ? 500.0f : -500.0f, 0.0f);
                    rotateAnimator.setFloatValues(AppUtils.randomBoolean() ? 360.0f : -360.0f, 0.0f);
                    animatorSet.setStartDelay(delay);
                    animatorSet.start();

                }
            }
        });

        // Unlike showPack, this set has no start listener; the first picture comes from the
        // loadImageOnline call above.
        animatorSet.start();

    }

    public String getPackGame() {
        return packGame;
    }

    /**
     * Follows the same flow as showPack, without the delete button and banner. Here levels come
     * from DifferenceLoader.load, and each pass shows a random level image from the app assets.
     */
    public void setTextInside(String pack) {
        packGame = pack;

        GameStorage.setPackGames(getContext(), packGame);

        DifferenceLoader loader = new DifferenceLoader(getContext());
        levels = loader.load();

        label.setText(packGame.substring(1));

        translateAnimator = ObjectAnimator.ofFloat(packImage, View.TRANSLATION_X, new float[]{(AppUtils.randomBoolean() ? 500.0f : -500.0f), 0.0f}).setDuration(800);
        rotateAnimator = ObjectAnimator.ofFloat(packImage, View.ROTATION, new float[]{(AppUtils.randomBoolean() ? 360.0f : -360.0f), 0.0f}).setDuration(800);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(translateAnimator, rotateAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The range comes from the stored game count, not levels.size(), so the two must
                // agree or levels.get can go out of range.
                loadAssetImage(new Random().nextInt(GameStorage.countGamesIn(getContext(), packGame)));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animating) {
                    int delay = (new Random().nextInt(3) + 1) * 1000;

                    translateAnimator.setFloatValues(AppUtils.randomBoolean() ? 500.0f : -500.0f, 0.0f);
                    rotateAnimator.setFloatValues(AppUtils.randomBoolean() ? 360.0f : -360.0f, 0.0f);
                    animatorSet.setStartDelay(delay);
                    animatorSet.start();

                }
            }


        });

        animatorSet.start();
    }

}
