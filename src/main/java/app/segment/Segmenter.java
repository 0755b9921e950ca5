/*
 * Common contract of the segmenters: set an optional model path, call init, then segment bitmaps.
 */
package app.segment;

import android.content.Context;
import android.graphics.Bitmap;

public interface Segmenter {

    Bitmap segment(Bitmap source);
    Segmenter setAssetsPath(String modelPath);
    boolean init(Context context);

}
