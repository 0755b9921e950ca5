/*
 * Suspending lookup that always returns null, whatever material is stored.
 */
package com.sysalor.insunny.viewmodels.background

import com.sysalor.common.bean.MaterialLoadSealed

suspend fun materialIsExists(): MaterialLoadSealed? {
    return null
}
