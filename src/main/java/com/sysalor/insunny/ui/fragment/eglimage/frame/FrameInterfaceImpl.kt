/*
 * Forwards texture callbacks to the image fragment: a source bitmap is set on its frame filter
 * inside an IO coroutine, and a texture choice is stored in its frame parameters.
 */
package com.sysalor.insunny.ui.fragment.eglimage.frame

import android.graphics.Bitmap
import app.effect.callback.TextureCallback
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FrameInterfaceImpl(private val glf: GLImageFragment) : TextureCallback {

    override fun setSourceBitmap(bitmap: Bitmap) {
        glf.launch(Dispatchers.IO) {
            glf.frameFilter.setBitmap(bitmap)
            // Runs after setBitmap in the same coroutine, so the redraw uses the new bitmap.
            glf.glImageView?.requestRender()
        }
    }

    override fun setTexturePathAt(index: Int, path: String) {
        glf.params.frameParams.apply {
            type = index
            this.path = path
        }
    }
}
