/*
 * Keeps one static background-music player, its saved position and a playing flag, all shared by
 * every caller.
 */
package app.music;

import android.content.Context;
import android.media.MediaPlayer;

import app.storage.GameStorage;

public class MusicPlayer {

    public static MediaPlayer player;
    public static int position;
    public static boolean playing;

    // Ставит фоновую музыку на паузу и запоминает позицию
    public static void pauseMusic(Context context) {
        // Acts only if background sound is on, the flag is set and the player is playing. player
        // must not be null whenever playing is true.
        if (GameStorage.isSoundBackground(context)) {
            if (playing) {
                if (player.isPlaying()) {
                    player.pause();
                    position = player.getCurrentPosition();
                    playing = false;
                }
            }
        }
    }
}
