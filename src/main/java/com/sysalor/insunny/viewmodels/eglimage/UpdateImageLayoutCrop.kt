/*
 * Suspending variant of the crop: it crops on Dispatchers.Default, then on the caller's context
 * stores the result in bitmapC, passes it to the view's updateImageLayout and sets the aspect
 * ratio before the callback.
 */
package com.sysalor.insunny.viewmodels.eglimage

import android.graphics.Bitmap
import app.bitmap.BitmapStore
import com.brarazo.gles.GLImageView
import com.brarazo.gles.params.CropParams
import com.brarazo.pfix.PFixLib
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateImageLayoutCrop(
    cropParams: CropParams,
    glImageView: GLImageView?,
    callBack: () -> Unit = UpdateImageLayoutEmptyCallback
) {
    val bitmap = withContext(Dispatchers.Default) {
        var croppedBitmap: Bitmap? = null
        try {
            croppedBitmap = if (cropParams.isSource) {
                PFixLib.cropBitmap(
                    BitmapStore.bitmapA,
                    cropParams.cropRect
                )
            } else {
                PFixLib.cropBitmap(
                    BitmapStore.bitmapB,
                    cropParams.cropRect
                )
            }
        } catch (e: Throwable) {
        }
        return@withContext croppedBitmap
    }

    // A crop that threw yields null here, which clears bitmapC and skips everything below.
    BitmapStore.bitmapC = bitmap
    if (BitmapStore.bitmapC != null) {
        glImageView?.updateImageLayout(BitmapStore.bitmapC)
        // Float division of width by height, e.g. 800x600 gives 1.333, where integer division
        // would give 1.
        glImageView?.setAspectRatio(bitmap!!.width / bitmap.height.toFloat())
        callBack()
    }
}
