/*
 * No-op default callback that cropAndUpdateImage fires after a successful update.
 */
package com.sysalor.insunny.viewmodels.eglimage

object UpdateImageEmptyCallback : () -> Unit {
    override fun invoke() {
    }
}
