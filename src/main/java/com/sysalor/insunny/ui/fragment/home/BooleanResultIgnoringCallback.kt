/*
 * A no-op callback for boolean activity results such as permission grants.
 */
package com.sysalor.insunny.ui.fragment.home

import androidx.activity.result.ActivityResultCallback

object BooleanResultIgnoringCallback: ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) = Unit
}
