package app.animation;

import android.view.animation.Interpolator;

/**
 * An interpolator which oscillates by using a damped cosine wave.
 **/
public class DampedCosineInterpolator implements Interpolator {

    // worker variables
    public double damping = 1.0;
    public double frequency = 10.0;

    /*
     * CONSTRUCTOR
     */
    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    /*
     * METHODS
     */
    @Override
    public float getInterpolation(float time) {
        // Computes 1 - e^(-t/damping)*cos(frequency*t). It starts at 0 and settles toward 1; with
        // damping 1 and frequency 10, t=1 gives about 1.31, an overshoot.
        return (float)(((-1) * Math.pow(Math.E, -time / this.damping)) * Math.cos(this.frequency * time) + 1);
    }
}
