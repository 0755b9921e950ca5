package com.sysalor.ad.adbase;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows an ad's image (a url, file or bitmap) in an ImageView; the app hands in a Glide one.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
