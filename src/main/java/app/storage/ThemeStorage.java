package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimelix.finddifferencebubble.R;

/**
 * Stores the chosen wallpaper's position in its own preferences file, separate from the game
 * settings, and answers with its drawable resource ID.
 */
public class ThemeStorage {

    public static int[] wallpapers={
            R.drawable.wallpaper1, R.drawable.wallpaper2,
            R.drawable.wallpaper3, R.drawable.wallpaper4,
            R.drawable.wallpaper5, R.drawable.wallpaper6,
            R.drawable.wallpaper7, R.drawable.wallpaper8};

    public static void resetThemeBackground(Context context){
        SharedPreferences prefs = context.getSharedPreferences("THEME_BACKGROUND", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("THEME_BACKGROUND_POSITION", 0);
        editor.apply();
    }

    public static int getThemeBackground(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("THEME_BACKGROUND", Context.MODE_PRIVATE);
        return wallpapers[prefs.getInt("THEME_BACKGROUND_POSITION", 0)];
    }

    public static void setThemeBackground(Context context, int selectedPosition) {
        SharedPreferences prefs = context.getSharedPreferences("THEME_BACKGROUND", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // selectedPosition must be in 0..7. The position is saved, not the resource ID, which a
        // rebuilt app may number differently.
        editor.putInt("THEME_BACKGROUND_POSITION", selectedPosition);
        editor.apply();
    }

    public static int[] getWallpapers(){
        // Returns the shared static array itself, so a caller that writes into it changes the
        // wallpapers for every other user of this class.
        return wallpapers;
    }
}
