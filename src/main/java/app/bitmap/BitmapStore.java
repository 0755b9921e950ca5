package app.bitmap;

import android.graphics.Bitmap;

/**
 * Static fields start null; any code in the process can read or replace them.
 */
public final class BitmapStore {
    /** The source photo (callers also name it sourceBitmap, originBitmap, bitmap, iconBitmap). */
    public static Bitmap bitmapA;
    /** The cut-out foreground the editor received (also currentBitmap, overlayBitmap). */
    public static Bitmap bitmapB;
    /** The cropped image the editor works on (also croppedBitmap, editBitmap). */
    public static Bitmap bitmapC;
    /** The rendered result for the preview (also resultBitmap). */
    public static Bitmap bitmapD;
}
