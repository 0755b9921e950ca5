/*
 * Tests whether a path passes near a point by turning the path into a Region and scanning the
 * rectangles that make up that region.
 */
package com.brarazo.gles.view.curve.util;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;

public final class PathUtilKt {

    /**
     * 判断路径是否经过点：x 落在区域矩形内，且 y 与矩形中心相差不超过 50
     */
    public static final boolean contain(Path path, float centerX, float centerY) {

        Intrinsics.checkNotNullParameter(path, "$this$contain");

        RectF rectF = new RectF();

        path.computeBounds(rectF, true);

        Region region = new Region();
        // Region.setPath needs a clip region, and the path's own bounds, cast to int, serve as
        // that clip.
        region.setPath(path, new Region((int) (rectF.left), (int) (rectF.top), (int) (rectF.right), (int) (rectF.bottom)));

        RegionIterator iterator = new RegionIterator(region);
        Rect r = new Rect();
        boolean isContained = false;
        // The first rectangle that spans centerX and whose vertical middle is within 50 of centerY
        // ends the scan; an empty region yields no rectangles and returns false.
        while (iterator.next(r)) {
            if (r.left <= centerX && r.right >= centerX && Math.abs(r.centerY() - centerY) <= 50) {
                isContained = true;
                break;
            }
        }
        return isContained;
    }


}
