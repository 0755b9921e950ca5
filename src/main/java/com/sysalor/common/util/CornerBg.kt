package com.sysalor.common.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.sysalor.common.bean.CornerType

/**
 * The corner type of the item at index in a row of items: the first is rounded on the left, the
 * last on the right, a lone item all round and the others not at all.
 */
fun getCornerType(index: Int, list: List<*>): CornerType = when {
    list.size <= 1 -> CornerType.ALL
    index == 0 -> CornerType.LEFT
    index == list.size - 1 -> CornerType.RIGHT
    else -> CornerType.NONE
}

/**
 * Corner radii (x, y for top-left, top-right, bottom-right, bottom-left) of a corner type.
 */
fun cornerRadii(cornerType: CornerType, radius: Float): FloatArray {
    val r = radius
    return when (cornerType) {
        CornerType.NONE -> FloatArray(8)
        CornerType.ALL -> FloatArray(8) { r }
        CornerType.LEFT -> floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
        CornerType.TOP -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        CornerType.RIGHT -> floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)
    }
}

/**
 * Sets a solid background of the colour with the corners of the type rounded by radius px.
 */
fun View.cornerBg(color: Int, cornerType: CornerType, radius: Float) {
    background = GradientDrawable().apply {
        setColor(color)
        cornerRadii = cornerRadii(cornerType, radius)
    }
}

fun View.bg(color: Int, cornerType: CornerType, radius: Float) = cornerBg(color, cornerType, radius)
