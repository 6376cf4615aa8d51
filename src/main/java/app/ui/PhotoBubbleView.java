/*
 * Shows a photo cut into a circle over a faint white disk. loadPhoto decodes the image from the
 * assets, or else from the external files folder, crops it with makeCircular and sets the target
 * rectangle. onDraw paints only once a photo is loaded, and clearPhoto recycles the bitmaps so
 * that it paints nothing.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.Random;

public class PhotoBubbleView extends AppCompatImageView {

	public int width;
	public int height;
	public Paint circle;
	public Rect image;
	public Bitmap circleMask;
	public Bitmap photo;
	public Paint paint;

	public PhotoBubbleView(Context context) {
		super(context);
	}

	public void loadPhoto(int width, int height, String path) {
		this.height = height;
		this.width = width;
		circle = new Paint();
		circle.setColor(Color.argb(50, 255, 255, 255));

		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 decodes at half the width and height, which is a quarter of the pixels.
		options.inSampleSize = 2;
		try {
			InputStream ims = getContext().getAssets().open(path);
			photo = BitmapFactory.decodeStream(ims, null, options);
			ims.close();
			// A stream that can't be decoded leaves photo null. requireNonNull then throws
			// NullPointerException, which this catch does not handle.
			photo = makeCircular(Objects.requireNonNull(photo));
		} catch (IOException e1) {
			// Not in the assets: fall back to the external files folder
			try {
				File fExt = getContext().getExternalFilesDir(path);
				FileInputStream fis = new FileInputStream(Objects.requireNonNull(fExt));
				photo = BitmapFactory.decodeStream(fis, null, options);
				fis.close();
				photo = makeCircular(Objects.requireNonNull(photo));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The target is a width-sized square shifted down by a fifth of the height. Width 200 and
		// height 500 give (0, 100, 200, 300), centred on the disk that onDraw draws at (100, 200).
		image = new Rect(0, height / 5, width, width + height / 5);
		circle.setAntiAlias(true);
		paint = new Paint();
	}

	public final Bitmap makeCircular(Bitmap source){
		circleMask = Bitmap.createBitmap(source.getHeight(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(circleMask);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The mask side is the source height and the radius is width/3.2, so a 400x300 source
		// gives a 300x300 mask with a circle of radius 125 at (150, 150). SRC_IN then keeps source
		// pixels only inside that circle.
		cv.drawCircle(source.getHeight() / 2, source.getHeight() / 2, (float) (source.getWidth() / 3.2), paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		paint.setShadowLayer(5f, 0f, 0f,
				Color.rgb(new Random().nextInt(255),
						new Random().nextInt(255),
						new Random().nextInt(255)));
		final Rect rect = new Rect(0, 0, source.getHeight(), source.getHeight());
		cv.drawBitmap(source, rect, rect, paint);
		return circleMask;
	}

	public void clearPhoto(){
		setImageDrawable(null);
		// After loadPhoto, photo and circleMask are the same bitmap. Once photo is recycled, the
		// second check finds it already recycled, so circleMask keeps its reference.
		if(photo!=null && !photo.isRecycled()){
			photo.recycle();
			photo = null;
		}
		if(circleMask!=null && !circleMask.isRecycled()){
			circleMask.recycle();
			circleMask = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (photo != null) {
			canvas.drawCircle(width / 2, width / 2 + height / 5, (float) (width / 2.1), circle);
			canvas.drawBitmap(photo, null, image, paint);
		}
	}

}
