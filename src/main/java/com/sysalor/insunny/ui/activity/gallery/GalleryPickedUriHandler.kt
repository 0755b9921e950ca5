/*
 * Receives the Uri of a picked image. It marks the gallery activity as picked and logs a select
 * event. It then returns the Uri as RESULT_OK data and finishes that activity.
 */
package com.sysalor.insunny.ui.activity.gallery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.gallery.listener.GalleryTabsConsumer
import com.sysalor.common.analytics.analysis
import com.sysalor.insunny.R

class GalleryPickedUriHandler(private val tabsConsumer: GalleryTabsConsumer): (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        // Set before finish so the activity's onDestroy skips the page-close event.
        tabsConsumer.galleryActivity.hasPicked = true
        tabsConsumer.galleryActivity.analysis(2131886655, R.string.anal_main, R.string.anal_select_picture)
        val intent = Intent()
        intent.data = uri
        tabsConsumer.galleryActivity.setResult(Activity.RESULT_OK, intent)
        tabsConsumer.galleryActivity.finish()
    }
}
