package app.music;

import android.media.MediaPlayer;

// -----------------------------
// Освобождение плеера после окончания воспроизведения
// -----------------------------
public final class ReleaseOnCompletion implements MediaPlayer.OnCompletionListener {
    // После окончания воспроизведения плеер освобождается
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Once released, this MediaPlayer cannot be prepared or started again.
        mp.release();
    }
}
