/*
 * Runs a GalleryImportTask for a picked Uri in the fragment's view lifecycle scope.
 */
package com.sysalor.insunny.ui.fragment.home

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class GalleryLaunchCallback<O>(
    private val fragment: HomeFragment
): ActivityResultCallback<O> {
    override fun onActivityResult(uri: O) {
        (uri as Uri?)?.let {
            fragment.viewLifecycleOwner.lifecycleScope.launch(
                block = { GalleryImportTask(fragment, it).run() }
            )
        }
    }
}
