/*
 * Keeps the game's settings and progress in the private SharedPreferences file
 * "FIND_DIFFERENCES_GAMES", and counts and lists the puzzle packs in the app's assets and its
 * external files folder. Each getter and setter opens that file itself, so the class holds no
 * state and callers need only a Context. Per-level values are keyed by a prefix, the current pack
 * name from getPackGames and the level index. setPackGames must therefore run before those methods
 * so they reach the intended pack. Setters use apply(), which updates the in-memory values at once
 * and writes to disk in the background.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class GameStorage {

	/**
	 * SharedPreferences param
	 **/
   public static int getStarPackScore(Context context, String pack) {
       // Pack-level scores are keyed by the prefix plus the pack name passed in, not the current
       // pack, so pack "p2" reads "STAR_PACK_SCOREp2". An unset key gives 0.
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       return prefs.getInt("STAR_PACK_SCORE"+pack, 0);
   }

   public static int getUnlockPackScore(Context context, String pack) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       return prefs.getInt("UNLOCK_PACK_SCORE"+pack, 0);
   }

   public static String getPackGames(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       // With no pack saved yet, the default is the first folder name under the assets "games"
       // folder. If listing throws, that name is "File NULL", and an empty listing makes the [0]
       // access throw ArrayIndexOutOfBoundsException. Java evaluates the default argument first,
       // so the listing runs on every call, even when a pack is stored.
       return prefs.getString("PACK_GAMES",  listAssetGames(context)[0]);
   }

   public static boolean isStarUnlocked(Context context, int index) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       // The per-level key is the prefix, the current pack, then the index, so pack "p1" with
       // index 3 gives "UNLOCK_STARp13". An unset star reads as locked.
       return prefs.getBoolean(("UNLOCK_STAR"+getPackGames(context)+index), false);
   }

   public static int getWandScore(Context context, int index) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       // The wand, heart, icon and time scores share this key scheme, and each defaults to 0.
       return prefs.getInt("WAND_SCORE"+ getPackGames(context)+index, 0);
   }

   public static int getScaleW(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       // Defaults to 1 until setScaleW stores a value.
       return prefs.getInt("SCALEW_PREF", 1);
   }

   public static int getAdsShow(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       return prefs.getInt("ADS_SHOW", 0);
   }

   public static boolean isSoundBackground(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       // Background sound, button sound and vibration all default to true until a setter stores
       // false.
       return prefs.getBoolean("SOUND_BACKGROUND", true);
   }

   public static boolean isSoundButton(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       return prefs.getBoolean("SOUND_BUTTON", true);
   }

   public static int getStagePref(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       // Defaults to stage 1.
       return prefs.getInt("STAGE_PREF", 1);
   }

   public static boolean isVibrate(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       return prefs.getBoolean("VIBRATE", true);
   }


    public static int getHeartScore(Context context, int index) {
        SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
        return prefs.getInt("HEART_SCORE"+ getPackGames(context)+index, 0);
    }

    public static int getIconPref(Context context, int index) {
        SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
        return prefs.getInt("ICON_PREF"+ getPackGames(context)+index, 0);
    }

    public static int getTimeScore(Context context, int index) {
        SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
        return prefs.getInt("TIME_SCORE"+ getPackGames(context)+index, 0);
    }

	/**
	 * SharedPreferences Editor
	 **/
   public static void setPackGames(Context context, String packGames) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       // Changing the pack redirects every index-keyed getter and setter to that pack's keys.
       // Values saved for the earlier pack stay under their own keys.
       editor.putString("PACK_GAMES", packGames);
       editor.apply();
   }

   public static void setScaleH(Context context, int ScaleH_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("SCALEH_PREF", ScaleH_pref);
       editor.apply();
   }
   public static void setScaleW(Context context, int ScaleW_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("SCALEW_PREF", ScaleW_pref);
       editor.apply();
   }

   public static void setAdsShow(Context context, int ads_show) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("ADS_SHOW", ads_show);
       editor.apply();
   }

   public static void setStagePref(Context context, int stage_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("STAGE_PREF", stage_pref);
       editor.apply();
   }

   public static void setHelpPageBegin(Context context, boolean help_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putBoolean("HELP_PAGE_BEGIN", help_pref);
       editor.apply();
   }

   public static void setStoredCount(Context context, int stored_count) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("STORED_COUNT", stored_count);
       editor.apply();
   }

   public static void setStoredTotal(Context context, int stored_total) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("STORED_TOTAL", stored_total);
       editor.apply();
   }

   public static void setSoundBackground(Context context, boolean sound_bg_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putBoolean("SOUND_BACKGROUND", sound_bg_pref);
       editor.apply();
   }

   public static void setSoundButton(Context context, boolean sound_bt_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putBoolean("SOUND_BUTTON", sound_bt_pref);
       editor.apply();
   }

   public static void setVibrate(Context context, boolean vibrate_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putBoolean("VIBRATE", vibrate_pref);
       editor.apply();
   }

   public static void setPointsPref(Context context, ArrayList<Integer> points_pref) {
       StringBuilder pointsString = new StringBuilder();
       // A null or empty list stores "", which getPointsPref reads back as an empty list.
       if (points_pref != null) {
           for (int i = 0; i < points_pref.size(); i++) {
               // An empty builder marks the first element, so the text starts without a leading
               // comma. Each later element is appended after a comma.
               if (pointsString.toString().equalsIgnoreCase("")) {
                   pointsString = new StringBuilder(Integer.toString(points_pref.get(i)));
               } else {
                   pointsString.append(",");
                   pointsString.append(points_pref.get(i));
               }
           }
       }
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor ed = prefer.edit();
       ed.putString("POINTS_PREF", pointsString.toString());
       ed.apply();
   }

   public static ArrayList<Integer> getPointsPref(Context context) {
       SharedPreferences prefs = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       ArrayList<Integer> points = new ArrayList<>();
       // The reverse of setPointsPref: "3,7,12" gives [3, 7, 12], and "" an empty list.
       for (String point : prefs.getString("POINTS_PREF", "").split(",")) {
           // "".split(",") yields one empty string, so this check turns a stored "" into an empty
           // list.
           if (!point.isEmpty()) {
               // A non-numeric piece makes parseInt throw NumberFormatException.
               points.add(Integer.parseInt(point));
           }
       }
       return points;
   }

   public static void setTimeScore(Context context, int index, int time_score) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       // Writes under the current pack, so a score set before setPackGames lands in the previously
       // selected pack.
       editor.putInt("TIME_SCORE" + getPackGames(context) + index, time_score);
       editor.apply();
   }

   public static void setHeartScore(Context context, int index, int heart_score) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("HEART_SCORE" + getPackGames(context) + index, heart_score);
       editor.apply();
   }

   public static void setWandScore(Context context, int index, int wand_score) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("WAND_SCORE" + getPackGames(context) + index, wand_score);
       editor.apply();
   }

   public static void setIconPref(Context context, int index, int icon_pref) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("ICON_PREF" + getPackGames(context) + index, icon_pref);
       editor.apply();
   }

   public static void setStarUnlocked(Context context, int index, boolean unlock_star) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putBoolean("UNLOCK_STAR" + getPackGames(context) + index, unlock_star);
       editor.apply();
   }

   public static void setUnlockPackScore(Context context, String pack, int unlock_score) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("UNLOCK_PACK_SCORE" + pack, unlock_score);
       editor.apply();
   }

   public static void setStarPackScore(Context context, String pack, int star_score) {
       SharedPreferences prefer = context.getSharedPreferences("FIND_DIFFERENCES_GAMES", Context.MODE_PRIVATE);
       SharedPreferences.Editor editor = prefer.edit();
       editor.putInt("STAR_PACK_SCORE" + pack, star_score);
       editor.apply();
   }

   public static int getGameCount(Context context){
       // Lists the pack's folder in the external files directory and counts each pair of entries
       // as one, then adds one, so 10 entries give 10/2+1 = 6. requireNonNull throws
       // NullPointerException if the directory is unavailable or cannot be listed.
       return ((Objects.requireNonNull(Objects.requireNonNull(context.getExternalFilesDir("games/" + getPackGames(context))).list()).length)/2)+1;
   }

   public static int getAssetGameCount(Context context){
       int gameCount;
       try {
           // Applies the same pair-plus-one count to the assets folder. An IOException gives 0
           // instead.
           gameCount=((Objects.requireNonNull(context.getAssets().list("games/" + getPackGames(context))).length)/2)+1;
       } catch (IOException e) {
           gameCount=0;
       }
       return gameCount;
   }

   public static int countGamesIn(Context context, String folderStr){
       int size = 0;
       try {
           // The external folder is read only when the asset listing throws. An asset listing that
           // succeeds, even an empty one, is used as is.
           size = Objects.requireNonNull(context.getAssets().list("games/" + folderStr)).length;
       } catch (IOException e) {
           File packFolder = context.getExternalFilesDir("games/" + folderStr);
           size = Objects.requireNonNull(Objects.requireNonNull(packFolder).list()).length;
       }
       // Halves without the +1 that getGameCount adds, so 10 entries give 5 here but 6 there. An
       // odd count rounds down.
       return size >> 1;
   }

   public static String[] listAssetGames(Context context){
       String[] list;
       try {
           list = context.getAssets().list("games");
       } catch (IOException e1) {
           // The single placeholder entry means getPackGames, which reads element [0], still gets
           // a value when listing fails.
           list = new String[]{"File NULL"};
       }
       return list;
   }

    public static String[] listExternalGames(Context context){
        String[] list= new String[]{};
        File packFolder = context.getExternalFilesDir("games");
        // Unavailable external storage or an unlistable folder yields an empty array rather than
        // null.
        if(packFolder!=null && packFolder.list()!=null) {
            list = packFolder.list();
        }
        return list;
    }
}
