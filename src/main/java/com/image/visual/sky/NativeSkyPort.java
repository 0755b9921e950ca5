package com.image.visual.sky;

import android.graphics.Bitmap;

/**
 * Stand-in for the native image library (imageLibrary): its pixel work is written in Java here;
 * the matting is a plain stand-in, not a rebuilt ML matting.
 */
public class NativeSkyPort {

    /**
     * Writes the negative of srcBitmap's colours into dstBitmap (same size), keeping alpha.
     */
    public static boolean nativeNegation(Bitmap srcBitmap, Bitmap dstBitmap) {
        int w = Math.min(srcBitmap.getWidth(), dstBitmap.getWidth());
        int h = Math.min(srcBitmap.getHeight(), dstBitmap.getHeight());
        int[] pixels = new int[w * h];
        srcBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (pixels[i] & 0xFF000000) | (~pixels[i] & 0x00FFFFFF);
        }
        dstBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return true;
    }

    /**
     * Plain stand-in for the matting: outBitmap gets srcBitmap's colours where the mask dstBitmap
     * (same size) is opaque, and is transparent where the mask is.
     */
    public static boolean nativeMatting(Bitmap srcBitmap, Bitmap dstBitmap, Bitmap outBitmap) {
        int w = Math.min(Math.min(srcBitmap.getWidth(), dstBitmap.getWidth()), outBitmap.getWidth());
        int h = Math.min(Math.min(srcBitmap.getHeight(), dstBitmap.getHeight()), outBitmap.getHeight());
        int[] src = new int[w * h];
        int[] mask = new int[w * h];
        srcBitmap.getPixels(src, 0, w, 0, 0, w, h);
        dstBitmap.getPixels(mask, 0, w, 0, 0, w, h);
        for (int i = 0; i < src.length; i++) {
            int alpha = ((mask[i] >>> 24) * (src[i] >>> 24)) / 255;
            src[i] = (alpha << 24) | (src[i] & 0x00FFFFFF);
        }
        outBitmap.setPixels(src, 0, w, 0, 0, w, h);
        return true;
    }

    /**
     * Output is sized from srcBitmap and returned whether or not nativeMatting reports success.
     */
    public static Bitmap matte(Bitmap srcBitmap, Bitmap dstBitmap) {
        Bitmap outBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        nativeMatting(srcBitmap, dstBitmap, outBitmap);
        return outBitmap;
    }
}
