/*
 * Static helpers: string building with a preset StringBuilder capacity, integer scaling, reading
 * an object wrapper from a Parcel, wrapping an error as a RemoteException, starting a float
 * animation on a BubbleButton, verbose fragment logging and a random coin flip. No method keeps
 * state between calls.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Property;

import androidx.fragment.app.Fragment;

import app.ui.BubbleButton;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzayu;

import java.util.Random;

public class AppUtils {

    public static int scaleValue(int value, int numerator, int denominator, int offset) {
        // Multiplies before dividing so the fraction is kept: value=7, numerator=3, denominator=2
        // gives 21/2 = 10, not 7*(3/2) = 7. A large product can overflow int, and a denominator of
        // zero throws.
        return (value * numerator) / denominator + offset;
    }

    public static int lengthWithOffset(String text, int offset) {
        // String.valueOf turns a null text into "null", so null counts as length 4 instead of
        // throwing.
        return String.valueOf(text).length() + offset;
    }

    /**
     * Hands the message and cause to zzayu.zzc, then returns a fresh RemoteException built with no
     * arguments, leaving the throw to the caller.
     */
    public static RemoteException newRemoteException(String str, Throwable cause)
    {
        zzayu.zzc(str, cause);
        return new RemoteException();
    }

    /**
     * Reads a strong binder from the parcel, wraps it through IObjectWrapper.Stub.asInterface and
     * then recycles the parcel, so the caller must not use the parcel afterwards.
     */
    public static IObjectWrapper readObjectWrapper(Parcel parcel)
    {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * The capacity only presizes the builder, and longer text still grows it: capacity 4 with
     * prefix "Level " and 12 gives "Level 12".
     */
    public static String buildStringWithInt(int capacity, String prefix, int value) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value);
        return sb.toString();
    }

    public static String buildStringWithInts(int capacity, String prefix, int value1, String separator, int value2) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(prefix);
        sb.append(value1);
        sb.append(separator);
        sb.append(value2);
        return sb.toString();
    }

    public static String concatWithCapacity(int capacity, String first, String second) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String concatThreeWithCapacity(int capacity, String first, String second, String third) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, so the builder is changed in place as well as turned into
     * the returned string.
     */
    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Returns the builder itself rather than a string, so the caller can keep appending.
     */
    public static StringBuilder newBuilderFour(int capacity, String first, String second, String third, String fourth) {
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb;
    }

    public static StringBuilder newBuilderWith(String start) {
        StringBuilder sb = new StringBuilder();
        sb.append(start);
        return sb;
    }

    /**
     * Builds an ObjectAnimator over the given property and float keyframes, sets the duration in
     * milliseconds and starts it at once. The animator is not returned, so it cannot be cancelled
     * from here.
     */
    public static void animateFloat(BubbleButton view, Property property, float[] values, long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, values);
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Logs at verbose level under the given tag; the fragment enters the text through its
     * toString.
     */
    public static void logFragment(String prefix, Fragment fragment, String tag) {
        Log.v(tag, prefix + fragment);
    }

    /**
     * A new Random is made on every call.
     */
    public static boolean randomBoolean() {
        return new Random().nextBoolean();
    }

    public static String concatFour(int capacity, String first, String second, String third, String fourth) {
        StringBuilder newSb = new StringBuilder(capacity);
        newSb.append(first);
        newSb.append(second);
        newSb.append(third);
        newSb.append(fourth);
        return newSb.toString();
    }

    /**
     * String concatenation calls the fragment's toString, and a null fragment becomes the text
     * "null".
     */
    public static String fragmentText(String start, Fragment fragment, String end) {
        return start + fragment + end;
    }

}
