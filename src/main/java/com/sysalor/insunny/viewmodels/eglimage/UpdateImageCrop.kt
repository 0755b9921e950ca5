/*
 * Crops bitmapA when isSource is set, else bitmapB, by the crop rectangle, stores the result in
 * bitmapC, then updates the GL view and fires the callback, all on the calling thread.
 */
package com.sysalor.insunny.viewmodels.eglimage

import android.graphics.Bitmap
import app.bitmap.BitmapStore
import com.brarazo.gles.GLImageView
import com.brarazo.gles.params.CropParams
import com.brarazo.pfix.PFixLib

fun cropAndUpdateImage(
    cropParams: CropParams,
    glImageView: GLImageView?,
    callBack: () -> Unit = UpdateImageEmptyCallback
) {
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

    // Any Throwable from the crop leaves null here, which clears bitmapC and skips the view update
    // and callback.
    BitmapStore.bitmapC = croppedBitmap
    if (BitmapStore.bitmapC != null) {
        glImageView?.updateImage(BitmapStore.bitmapC)
        callBack()
    }
}
