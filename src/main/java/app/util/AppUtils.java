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

/**
 * Static helpers for integer scaling, string building, logging and a few Android calls; none of
 * them keep state.
 */
public class AppUtils {

    public static int scaleValue(int x, int k, int k2, int i) {
        // Multiplies before dividing so the fraction is kept: x=7, k=3, k2=2 gives 21/2 = 10, not
        // 7*(3/2) = 7. Large x*k can overflow int, and k2 of zero throws.
        int s = (x * k) / k2;
        return s + i;
    }

    public static int lengthWithOffset(String s, int i) {
        // String.valueOf turns a null s into "null", so null counts as length 4 instead of
        // throwing.
        int len = String.valueOf(s).length() + i;
        return len;
    }

    public static RemoteException newRemoteException(String str, Throwable cause)
    {
        // The message and cause go only to the zzayu call; the returned exception carries neither.
        zzayu.zzc(str, cause);
        return new RemoteException();
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel)
    {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so callers must not read from or reuse it after this
        // returns.
        parcel.recycle();
        return wrapper;
    }

    public static String buildStringWithInt(int capacity, String prefix, int value) {
        // Capacity is only a sizing hint; longer results still build correctly.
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
        String result = first + second;
        return result;
    }

    public static String concatThree(String first, String second, String third) {
        String result = first + second + third;
        return result;
    }

    /**
     * Appends to the caller's builder, so the caller sees the change, and returns the whole
     * builder contents, not just the two new strings.
     */
    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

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

    public static void animateFloat(BubbleButton view, Property property, float[] values, long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, property, values);
        anim.setDuration(duration);
        anim.start();
    }

    public static void logFragment(String prefix, Fragment fragment, String tag) {
        // The fragment is turned into text with its toString; a null fragment prints "null".
        Log.v(tag, prefix + fragment);
    }

    public static boolean randomBoolean() {
        // A new Random is created on each call.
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

    public static String fragmentText(String start, Fragment fragment, String end) {
        String prefix = start;
        return prefix + fragment + end;
    }

}
