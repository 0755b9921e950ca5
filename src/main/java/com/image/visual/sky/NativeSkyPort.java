package com.image.visual.sky;

import android.graphics.Bitmap;

public class NativeSkyPort {

    public native static boolean nativeNegation(Bitmap srcBitmap, Bitmap dstBitmap);
    public native static boolean nativeMatting(Bitmap srcBitmap, Bitmap dstBitmap, Bitmap outBitmap);

    /**
     * Output is sized from srcBitmap and returned whether or not nativeMatting reports success.
     */
    public static Bitmap matte(Bitmap srcBitmap, Bitmap dstBitmap) {
        Bitmap outBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        nativeMatting(srcBitmap, dstBitmap, outBitmap);
        return outBitmap;
    }

    static {
        try{ //例外處理
            System.loadLibrary("imageLibrary");
        } catch(Exception e){
        }
    }
}
