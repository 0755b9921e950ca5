package app.bitmap;

import android.graphics.Bitmap;

/**
 * Static fields start null; any code in the process can read or replace them.
 */
public final class BitmapStore {
    public static Bitmap bitmapA;
    public static Bitmap bitmapB;
    public static Bitmap bitmapC;
    public static Bitmap bitmapD;
}
