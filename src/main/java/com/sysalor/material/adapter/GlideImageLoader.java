package com.sysalor.material.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.sysalor.ad.adbase.ImageLoader;

import g.e.a.b;
import g.e.a.e;

public final class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, final Object path, final ImageView imageView) {
        // A missing context or view skips loading silently. A null path is still passed on.
        if (context == null || imageView == null) {
            return;
        }
        e builder = b.e(context).k();
        // set the model on the request and mark it as set before loading into the view
        builder.K = path;
        builder.N = true;
        builder.x(imageView);
    }
}
