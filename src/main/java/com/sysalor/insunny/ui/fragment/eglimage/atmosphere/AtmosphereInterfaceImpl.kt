/*
 * Applies atmosphere edits arriving through MakeupCallback to a GLImageFragment. Each value setter
 * first stores the value in glf.params.atmosphereParams on the calling thread. It then launches on
 * glf.filterDispatcher to pass the value to backgroundFilter and request a render.
 */
package com.sysalor.insunny.ui.fragment.eglimage.atmosphere

import android.graphics.Bitmap
import app.effect.callback.MakeupCallback
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import kotlinx.coroutines.launch

class AtmosphereInterfaceImpl(
    private val glf: GLImageFragment,
) : MakeupCallback {

    /**
     * Only records type and path. No filter update or render is started here.
     */
    override fun setTexturePath(type: Int, path: String) {
        glf.params.atmosphereParams.run {
            this.type = type
            this.path = path
        }
    }

    override fun setMaskBitmap(bitmap: Bitmap) {
        // The bitmap is not stored in params; it is only handed to the filter.
        glf.launch(glf.filterDispatcher) {
            glf.backgroundFilter.setAtmosphere(bitmap)
            glf.glImageView?.requestRender()
        }
    }

    override fun setEyeShadow(value: Float) {
        glf.params.atmosphereParams.portrait = value
        glf.launch(glf.filterDispatcher) {
            glf.backgroundFilter.setPortraitMix(value)
            glf.glImageView?.requestRender()
        }
    }

    override fun setCheekAlpha(value: Float) {
        glf.params.atmosphereParams.alpha = value
        glf.launch(glf.filterDispatcher) {
            glf.backgroundFilter.setAtmosphereAlpha(value)
            glf.glImageView?.requestRender()
        }
    }

    override fun setLipAlpha(value: Float) {
        // setLipAlpha drives hue, just as setEyeShadow drives portrait and setCheekAlpha drives
        // alpha.
        glf.params.atmosphereParams.hue = value
        glf.launch(glf.filterDispatcher) {
            glf.backgroundFilter.setAtmosphereHue(value)
            glf.glImageView?.requestRender()
        }
    }

}
