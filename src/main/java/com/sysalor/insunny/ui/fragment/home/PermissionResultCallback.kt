/*
 * Refreshes the fragment's VIP info after a permission result, whatever it was, for kinds 0 and 1;
 * any other kind throws.
 */
package com.sysalor.insunny.ui.fragment.home

import androidx.activity.result.ActivityResultCallback

class PermissionResultCallback<O>(
    private val kind: Int,
    private val fragment: HomeFragment
): ActivityResultCallback<O> {
    override fun onActivityResult(isGranted: O) = when (kind) {
        0 -> fragment.switchVipInfoContent()
        1 -> fragment.switchVipInfoContent()
        else -> throw NullPointerException()
    }
}
