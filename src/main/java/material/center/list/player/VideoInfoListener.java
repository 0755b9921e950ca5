/*
 * Logs the info code of each MediaPlayer info event under a fixed tag; INSTANCE is a single shared
 * listener.
 */
package material.center.list.player;

import android.media.MediaPlayer;

import com.sysalor.material.util.MaterialLogKt;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public static final VideoInfoListener INSTANCE = new VideoInfoListener();

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        MaterialLogKt.log("视频", String.valueOf(what));

        // Returning true reports the event as handled to MediaPlayer.
        return true;
    }
}
