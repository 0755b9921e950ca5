/*
 * A no-op callback for activity results, for launchers whose result needs no handling.
 */
package com.sysalor.insunny.ui.fragment.home

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

object ActivityResultIgnoringCallback: ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) = Unit
}
