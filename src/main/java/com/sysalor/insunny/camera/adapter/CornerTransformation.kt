package com.sysalor.insunny.camera.adapter

import com.sysalor.common.bean.CornerType
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Glide transformation that rounds the corners an item's CornerType names, so an icon matches the
 * corner background drawn behind it; NONE leaves the corners square.
 */
fun cornerTransformation(radius: Float, cornerType: CornerType?): RoundedCornersTransformation =
    if (cornerType == null || cornerType.name == "NONE") {
        RoundedCornersTransformation(0, 0)
    } else {
        RoundedCornersTransformation(radius.toInt(), 0, RoundedCornersTransformation.CornerType.valueOf(cornerType.name))
    }
