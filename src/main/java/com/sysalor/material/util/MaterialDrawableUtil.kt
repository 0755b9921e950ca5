package com.sysalor.material.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

object MaterialDrawableUtil {
    /** A tinted copy of the drawable; the original keeps its colours. */
    @JvmStatic
    fun tintDrawable(context: Context, drawable: Drawable, color: Int): Drawable {
        val wrapped = DrawableCompat.wrap(drawable.constantState?.newDrawable(context.resources) ?: drawable).mutate()
        DrawableCompat.setTint(wrapped, color)
        return wrapped
    }
}
