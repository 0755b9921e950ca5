package com.sysalor.material.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sysalor.ad.adbase.ImageLoader;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public final class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, final Object path, final ImageView imageView) {
        // A missing context or view skips loading silently. A null path is still passed on.
        if (context == null || imageView == null) {
            return;
        }
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        // set the model on the request and mark it as set before loading into the view
        builder.load(path)
        .into(imageView);
    }
}
