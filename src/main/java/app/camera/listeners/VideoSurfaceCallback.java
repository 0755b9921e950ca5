/*
 * Surface callback for the video preview. Creation and destruction only check the holder. Each
 * surfaceChanged call attaches the surface to the activity's MediaPlayer and asks the activity to
 * prepare playback of the stored path. Android calls surfaceChanged at least once after the
 * surface is created, so playback setup happens there.
 */
package app.camera.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.sysalor.insunny.camera.ui.activity.CameraVideoPreviewActivity;

import org.jetbrains.annotations.NotNull;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final CameraVideoPreviewActivity activity;
    public final String path;

    @Override
    public void surfaceCreated(@NotNull SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
    }

    @Override
    public void surfaceDestroyed(@NotNull SurfaceHolder surfaceHolder) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
    }

    public VideoSurfaceCallback(CameraVideoPreviewActivity cameraVideoPreviewActivity, String str) {
        this.activity = cameraVideoPreviewActivity;
        this.path = str;
    }

    @Override
    public void surfaceChanged(@NotNull SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(surfaceHolder, "holder");
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        // With no player yet, the display is not attached, but preparePlayer still runs with the
        // path.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // This runs on every surfaceChanged call, so a size or format change prepares the same
        // path again.
        this.activity.preparePlayer(this.path);
    }
}
