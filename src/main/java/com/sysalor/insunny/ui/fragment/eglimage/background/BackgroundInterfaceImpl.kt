/*
 * Implements FilterCallback for background editing on a GLImageFragment. Most setters both record
 * the value in fragment.params.backgroundParams and push it into backgroundFilter, but
 * setDistortion and setLutPath only record params, while setFlip and setOverlayBitmap only act on
 * the filter. Blur is rebuilt from the filter's current background bitmap rather than set as a
 * number.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.graphics.Bitmap
import app.effect.callback.FilterCallback
import app.util.BlurHelper
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bridges background edits to the fragment. Each setter stores the value in the background params
 * on the calling thread, then applies it to backgroundFilter on the fragment's filterDispatcher, in
 * call order, and requests a redraw.
 */
class BackgroundInterfaceImpl(val fragment: GLImageFragment) : FilterCallback {
    override fun setToneMix(value: Float) {
        fragment.params.backgroundParams.toneMix = value
        // The filter field is written inside the coroutine, so it changes only when
        // filterDispatcher runs this block.
        fragment.launch(fragment.filterDispatcher) {
            fragment.backgroundFilter.toneMix = value
            fragment.glImageView?.requestRender()
        }
    }

    override fun setBlurRadius(value: Float) {
        fragment.params.backgroundParams.blurRadius = value
        // With no context, no blur is built, although blurRadius has already been stored in
        // params.
        fragment.context?.let {
            fragment.launch(fragment.filterDispatcher) {
                // Blurs whatever background the filter holds when this block runs, such as one set
                // earlier by setOverlayBitmap.
                val background = fragment.backgroundFilter.getBackground()
                val blurBitmap =
                    BlurHelper.blur(it, background, value, 0.3f)
                fragment.backgroundFilter.setBlurBG(blurBitmap)
                fragment.glImageView?.requestRender()
            }
        }
    }

    override fun setDistortion(value: Float) {
        // Only the params are updated here, so the filter and the view are left unchanged.
        fragment.params.backgroundParams.featherRadius = value
    }

    override fun setFilterIndex(color: Int) {
        fragment.params.backgroundParams.toneColor = color
        fragment.launch(fragment.filterDispatcher) {
            fragment.backgroundFilter.toneColor = color
            fragment.glImageView?.requestRender()
        }
    }

    override fun setBrightness(value: Float) {
        fragment.params.backgroundParams.brightness = value
        fragment.launch(fragment.filterDispatcher) {
            fragment.backgroundFilter.brightness = value
            fragment.glImageView?.requestRender()
        }
    }

    override fun setFlip(isSource: Boolean) {
        fragment.launch(fragment.filterDispatcher) {
            // The check runs on filterDispatcher, so asking for the side already in use leads to
            // no update and no redraw.
            if (fragment.cropParams.isSource() != isSource) {
                fragment.updateSource(isSource)
                fragment.backgroundFilter.setSource(isSource)
                fragment.glImageView?.requestRender()
            }
        }
    }

    override fun setOverlayBitmap(bitmap: Bitmap) {
        fragment.launch(fragment.filterDispatcher) {
            fragment.backgroundFilter.setBackground(bitmap)
            fragment.glImageView?.requestRender()
        }
    }

    override fun setLutPath(type: Int, path: String) {
        fragment.params.backgroundParams.apply {
            // The this. prefix targets the params fields, because the parameters have the same
            // names.
            this.type=type
            this.path=path
        }
    }

    override fun setTranslate(value: Float) {
        fragment.params.backgroundParams.translate = value
        fragment.launch(fragment.filterDispatcher) {
            // Translation goes through a filter method rather than a property assignment.
            fragment.backgroundFilter.translate(value)
            fragment.glImageView?.requestRender()
        }
    }

}
