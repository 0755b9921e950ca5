/*
 * Wraps the segmenter at index 0 of SegmenterFactory. The init overloads prepare it with a
 * context, and one of them also sets an assets path; segment then turns a bitmap into the cut-out
 * result. Every method catches any Throwable and only logs it, so a caller learns of a failure
 * only through a null result from segment.
 */
package com.sysalor.cutout;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import app.segment.SegmenterFactory;

/**
 * 抠图工具类
 */
public final class Segment {

    public static final Segment INSTANCE = new Segment();

    /**
     * 初始化图像分割模型数据 从assets文件读取
     */
    public final void initSegmentModel(String assetsPath, Context context) {
        Intrinsics.checkNotNullParameter(assetsPath, "assetsPath");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // init runs before setAssetsPath, and both calls go to the same index-0 segmenter.
            SegmenterFactory.getSegmenter(0).init(context);
            SegmenterFactory.getSegmenter(0).setAssetsPath(assetsPath);
        } catch (Throwable throwable) {
            Log.e("CutoutImage", "e = " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * 初始化图像分割模型数据 从assets文件读取
     */
    public final void initSegmentModel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            SegmenterFactory.getSegmenter(0).init(context);
        } catch (Throwable throwable) {
            Log.e("CutoutImage", "e = " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    public final Bitmap segment(Bitmap curBitmap) {
        Intrinsics.checkNotNullParameter(curBitmap, "curBitmap");
        // Stays null and is returned as null when the segmenter throws.
        Bitmap result = null;
        try {
            result = SegmenterFactory.getSegmenter(0).segment(curBitmap);
        } catch (Throwable throwable) {
            Log.e("CutoutImage", "e = " + throwable.getMessage());
        }
        return result;
    }


}
