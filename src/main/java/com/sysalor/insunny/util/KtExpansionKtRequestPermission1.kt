/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package com.sysalor.insunny.util

object KtExpansionKtRequestPermission1 : () -> Unit {

    override fun invoke() {
    }
}
