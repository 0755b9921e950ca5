/*
 * Function object that forwards an extracted tone colour to the filter callback through a nullable
 * controller.
 */
package com.sysalor.insunny.ui.fragment.eglimage.background

import android.util.Log

class ToneColorListener(var param: BackgroundController?) : (Int) -> Unit {
    override fun invoke(color: Int) {
        Log.i("setToneColor", "ccccc")
        param?.presenter?.filterCallback?.setFilterIndex(color)
    }
}
