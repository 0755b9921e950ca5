/*
 * Cuts a subject out of a bitmap on the device. A segmentation call produces a mask, and mergeMask
 * turns it into a new ARGB_8888 bitmap with the source's colours. Callers go through the shared
 * lazy instance and call localCutout, which returns null instead of throwing on any failure.
 */
package com.sysalor.cutout

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log

class CutoutRepository {

    companion object {
        const val TAG = "AiService"

        @JvmStatic
        val instance: CutoutRepository by lazy {
            CutoutRepository()
        }
    }

    // Uses the red channel of the mask as the alpha of the source pixels
    private fun mergeMask(sourceBitmap: Bitmap, maskBitmap: Bitmap): Bitmap {
        val newColors =
            IntArray(sourceBitmap.getWidth() * sourceBitmap.getHeight())
        val resultMaskColors =
            IntArray(maskBitmap.getWidth() * maskBitmap.getHeight())
        sourceBitmap.getPixels(
            newColors,
            0,
            sourceBitmap.getWidth(),
            0,
            0,
            sourceBitmap.getWidth(),
            sourceBitmap.getHeight()
        )
        maskBitmap.getPixels(
            resultMaskColors,
            0,
            maskBitmap.getWidth(),
            0,
            0,
            maskBitmap.getWidth(),
            maskBitmap.getHeight()
        )
        // The loop follows the mask's pixel count, so a mask with fewer pixels leaves the
        // remaining source pixels with their own alpha.
        for (i in resultMaskColors.indices) {
            newColors[i] = Color.argb(
                Color.red(resultMaskColors[i]),
                Color.red(newColors[i]),
                Color.green(newColors[i]),
                Color.blue(newColors[i])
            )
        }
        return Bitmap.createBitmap(
            newColors,
            sourceBitmap.getWidth(),
            sourceBitmap.getHeight(),
            Bitmap.Config.ARGB_8888
        )
    }

    fun localCutout(bitmap: Bitmap): Bitmap? {
        return try {
            Log.d(TAG, "使用本地抠图")

            // The !! turns a null mask into an exception, which the catch below maps to a null
            // result.
            val maskBitmap: Bitmap = Segment.INSTANCE.segment(bitmap)!!
            Log.d(TAG, "使用本地抠图 结束")
            mergeMask(bitmap, maskBitmap)
        } catch (throwable: Throwable) {
            null
        }
    }
}
