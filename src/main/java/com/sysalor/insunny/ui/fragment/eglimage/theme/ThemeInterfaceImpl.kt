/*
 * Applies a chosen theme to the GL image fragment. The theme is stored in the fragment's
 * parameters, and the theme filter is updated on the IO dispatcher. Then, on the main thread, the
 * image view's aspect ratio is reset from either the crop rectangle or the theme's own size.
 */
package com.sysalor.insunny.ui.fragment.eglimage.theme

import android.util.Log
import app.effect.callback.ThemeCallback
import com.sysalor.insunny.ui.fragment.eglimage.GLImageFragment
import com.brarazo.gles.theme.data.Theme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ThemeInterfaceImpl(val glf: GLImageFragment) : ThemeCallback {
    override fun setTheme(theme: Theme?) {
        val themeParams = glf.params.themeParams
        themeParams.theme = theme
        // The filter update runs off the main thread, and view changes must happen back on Main,
        // hence the withContext switch.
        glf.launch(Dispatchers.IO) {
            glf.themeFilter.setTheme(theme)
            withContext(Dispatchers.Main) {
                val cropParams = glf.cropParams
                // Reads themeParams.theme again rather than the argument, so a later setTheme call
                // that has already stored its value decides which branch runs.
                if (themeParams.theme == null) {
                    // With no theme, the ratio follows the crop: a 1080x720 crop gives 1.5.
                    val w = cropParams.cropRect.width().toFloat()
                    val h = cropParams.cropRect.height().toFloat()
                    Log.e("wwwlll0", "w: $w   h:  $h")
                    glf.glImageView?.setAspectRatio(w / h)
                } else {
                    // A null width or height falls back to 0f. A 1080x1920 theme gives 0.5625.
                    val w = themeParams.theme?.width?.toFloat() ?: 0f
                    val h = themeParams.theme?.height?.toFloat() ?: 0f
                    glf.glImageView?.setAspectRatio(w / h)
                    Log.e("wwwlll1", "w: $w   h:  $h")
                }
            }
        }
    }
}
