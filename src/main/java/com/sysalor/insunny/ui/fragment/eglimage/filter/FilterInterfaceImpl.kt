/*
 * Connects sticker and filter callbacks to a GLImageFragment: the filter type and path are only
 * stored in its params, while lookup-table and intensity changes run on its filter dispatcher and
 * then ask the GL view, if present, to redraw.
 */
package com.sysalor.insunny.ui.fragment.eglimage.filter

import android.graphics.Bitmap
import app.effect.callback.StickerCallback
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import kotlinx.coroutines.launch

class FilterInterfaceImpl(val glf: GLImageFragment) : StickerCallback {
    override fun setFilterPath(type: Int, path: String) {
        glf.params.filterParams.type = type
        glf.params.filterParams.path = path
    }

    override fun setLookupBitmap(bitmap: Bitmap) {
        with(glf) {
            launch(filterDispatcher) {
                lookupFilter.setLookupTable(bitmap)
                glImageView?.requestRender()
            }
        }
    }

    override fun setStickerScale(value: Float) {
        // Strength is stored at once, so params hold the new value before the queued intensity
        // update runs.
        glf.params.filterParams.strength = value
        with(glf) {
            launch(filterDispatcher) {
                lookupFilter.setIntensity(value)
                glImageView?.requestRender()
            }
        }
    }
}
