// Stand-in for the phone's camera device (the capture and recording API the in-app camera's host reads frames and
// clips from; no camera API is in the tree). Not rebuilt: it gives plain frames and writes a plain clip.
package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CameraDevice {
    /** The frames' width in pixels; the height follows the ratio asked for. */
    private static final int WIDTH = 720;

    private File clip;
    private float clipRatio;

    /** A frame of the scene at width / height = ratio: a plain grey picture. */
    public Bitmap frame(float ratio) {
        Bitmap frame = Bitmap.createBitmap(WIDTH, Math.max(1, Math.round(WIDTH / ratio)), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }

    /** Starts recording frames of that ratio into the file. */
    public void startRecording(File file, float ratio) {
        clip = file;
        clipRatio = ratio;
    }

    /**
     * Ends the recording after timeMs and returns its clip: one frame for each second begun, as JPEG stills one
     * after another (a plain motion-JPEG stream).
     */
    public File stopRecording(long timeMs) throws IOException {
        File file = clip;
        clip = null;
        Bitmap frame = frame(clipRatio);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (long t = 0; t == 0 || t < timeMs; t += 1000) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        return file;
    }
}
