package com.sysalor.insunny.ui.fragment.home

import android.net.Uri
import app.export.task.PreviewCopier
import com.sysalor.insunny.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Copies the image picked from the gallery and refreshes the free plan state
 */
class GalleryImportTask(private val fragment: HomeFragment, private val uri: Uri) {

    /**
     * The copy finishes before loadData runs, and the count is incremented before availableCount
     * is read, so the check below already counts this import.
     */
    suspend fun run() {
        // Switch to IO for copy operation
        withContext(Dispatchers.IO) {
            PreviewCopier.copyPreviewImage(
                App.getInstance(),
                uri
            )
        }
        
        // Reload data after the copy is complete
        fragment.loadData()
        
        // Update the free plan usage on the default dispatcher
        withContext(Dispatchers.Default) {
            fragment.freePlanViewModel.incrementFreePlanUseCount()
        }
        
        // These operations don't need thread switching
        val freePlanInfo = fragment.freePlanViewModel.getFreePlanInfo()
        if (freePlanInfo != null) {
            val availableCount = freePlanInfo.availableCount()
            // The promotion opens only when no uses remain, exactly one activity is counted and
            // the user is not VIP.
            if (availableCount == 0) {
                //Jump to subscription page
                if (App.getInstance().activityCount == 1 && !App.getInstance().isVip) {// Active page
                    fragment.vipPromotionLauncher.launch("")
                }
            }
        }
    }
}
