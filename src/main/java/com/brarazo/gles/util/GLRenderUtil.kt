/*
 * Applies a color-table lookup filter to a bitmap through an offscreen GLImage and returns the
 * rendered copy, falling back to the untouched source if any step throws.
 */
package com.brarazo.gles.util

import android.graphics.Bitmap
import com.brarazo.gles.GLImage
import com.brarazo.gles.GLLib
import com.brarazo.gles.filter.GLLookupFilter

object GLRenderUtil {

    @JvmStatic
    fun lookup(
        source: Bitmap, colorTable: Bitmap, intensity: Float = 0.3f
    ): Bitmap {
        // This stays the source unless save() completes.
        var bitmap: Bitmap = source
        try {
            val glImage = GLImage(GLLib.getContext())
            glImage.setImage(source)
            glImage.setFilter(GLLookupFilter().apply {
                setBitmap(colorTable)
                setIntensity(intensity)
            })
            bitmap = glImage.save()
        } catch (t: Throwable) {}
        return bitmap
    }

}
