/*
 * Singleton no-argument callback whose invoke does nothing at all.
 */
package com.sysalor.insunny.util

object KtExpansionKtRequestPermission2 : () -> Unit {

    override fun invoke() {}
}
