/*
 * Static bitmap helpers that the segmenters use to pad a scaled image to a fixed square and to cut
 * that padding off the mask again. Loading this class also runs the static initializer of
 * StorageBase.
 */
package app.segment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BitmapUtils extends StorageBase {

    /**
     * Returns the given region as a new bitmap; Android rejects a region that reaches outside the
     * source.
     */
    public static Bitmap crop(Bitmap source, int x, int y, int width, int height) {
        return Bitmap.createBitmap(source, x, y, width, height);
    }

    /**
     * Centers the source on a new maxSize-wide, minSize-high ARGB canvas filled with
     * backgroundColor.
     */
    public static Bitmap padWithColor(Bitmap source, int maxSize, int minSize, int backgroundColor) {
        int w, h;

        // Null input or a non-positive size returns the source unchanged, as does a source larger
        // than the target in either direction.
        if (source == null || maxSize <= 0 || minSize <= 0) return source;

        w = source.getWidth();
        h = source.getHeight();

        if (maxSize < w || minSize < h) return source;

        Bitmap result = Bitmap.createBitmap(maxSize, minSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawColor(backgroundColor);
        // Offsets split the spare space evenly, e.g. a 401-wide source on a 513-wide canvas starts
        // at x = 56.
        canvas.drawBitmap(
                source,
                (int) Math.round((double) (maxSize - w) / 2),
                (int) Math.round((double) (minSize - h) / 2),
                paint);

        return result;
    }

}
