/*
 * Builds a bubble-style button: a RelativeLayout whose glow image spins forever, with an optional
 * icon layered on top. addTo creates the button, sizes it and adds it to a row. setImageButton
 * adds the icon, plays a one-second spin and grow-in, and installs a touch listener that replays a
 * springy scale on each press. ico stays null until setImageButton runs, so setIconResource must
 * come after it.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.animation.DampedCosineInterpolator;

import com.mimelix.finddifferencebubble.R;

public class BubbleButton extends RelativeLayout {
	public ImageView ico;

	public BubbleButton(Context context) {
		super(context);

		ImageView buttonGlow = new ImageView(context);
		buttonGlow.setImageResource(R.drawable.button_bg);
		buttonGlow.setLayoutParams(
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
		// Rotates the glow one full turn every 5 s, forever, at constant speed.
		ObjectAnimator glowRotation = ObjectAnimator.ofFloat(buttonGlow, View.ROTATION, 0f, 360f)
				.setDuration(5000);
		glowRotation.setInterpolator(new LinearInterpolator());
		glowRotation.setRepeatCount(ObjectAnimator.INFINITE);
		glowRotation.start();
		addView(buttonGlow);
	}

	/** Adds a size x size button to row with pad margins; drawable 0 leaves it without an icon. */
	public static BubbleButton addTo(LinearLayout row, int drawable, int size, int pad) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(pad, pad, pad, pad);
		BubbleButton button = new BubbleButton(row.getContext());
		// With drawable 0, ico stays null and no touch listener is set, so calling setIconResource
		// on this button throws NullPointerException.
		if (drawable != 0) button.setImageButton(drawable);
		button.setLayoutParams(params);
		row.addView(button);
		return button;
	}

	public void setIconResource(int drawable){
		ico.setImageResource(drawable);
	}

	@Override
	public boolean performClick() {
		// Calls super so a click listener still fires; the method returns true in every case.
		super.performClick();
		return true;
	}

	public void setImageButton(int drawable){
		// Each call adds a new ImageView on top and points ico at it. The earlier icon stays in
		// the layout.
		ico = new ImageView(getContext());
		ico.setImageResource(drawable);
		ico.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		addView(ico);
		// The three animators start together, so over 1 s the icon turns once while growing from
		// nothing to full size.
		ObjectAnimator.ofFloat(ico, View.ROTATION, 0f, 360f)
				.setDuration(1000).start();
		ObjectAnimator.ofFloat(ico, View.SCALE_Y, 0f, 1f).setDuration(1000).start();
		ObjectAnimator.ofFloat(ico, View.SCALE_X, 0f, 1f).setDuration(1000).start();
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction()==MotionEvent.ACTION_DOWN) {
					// Each press starts the icon at 30% size and scales it back to 100% around its
					// centre over 2 s, shaped by DampedCosineInterpolator.
					ScaleAnimation anim = new ScaleAnimation(0.3f, 1, 0.3f, 1,
							ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
							ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(2000);
					anim.setInterpolator(new DampedCosineInterpolator(0.1, 30));
					ico.startAnimation(anim);
				}
				// Returning false for every action lets the touch events pass on, so the view's own
				// click handling runs: it clicks on ACTION_UP and drops a cancelled gesture.
				if(event.getAction()==MotionEvent.ACTION_MOVE)
					return false;
				if(event.getAction()==MotionEvent.ACTION_HOVER_MOVE)
					return false;
				if(event.getAction()==MotionEvent.ACTION_UP)
					return false;
				return false;
			}
		});
	}

}
