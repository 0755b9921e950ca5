/*
 * No-op default callback that updateImageLayoutCrop fires after the layout update.
 */
package com.sysalor.insunny.viewmodels.eglimage

object UpdateImageLayoutEmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
