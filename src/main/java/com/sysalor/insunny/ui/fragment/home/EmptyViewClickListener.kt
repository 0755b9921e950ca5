/*
 * Handles a click on the home screen's empty view by logging an analytics event, then asking for
 * camera and storage permission through the fragment. After both requests, the first add opens the
 * camera and later adds open the gallery. The other callback logs the event and opens the gallery.
 */
package com.sysalor.insunny.ui.fragment.home

import android.Manifest
import android.view.View
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.SPUtil
import com.brarazo.gles.R

class EmptyViewClickListener(
    private val fragment: HomeFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickUtil.isFastDoubleClick(v.id, 300)) return
        fragment.context?.analysis(R.string.anal_home, R.string.anal_add, R.string.anal_click)
        fragment.requestPermission(Manifest.permission.CAMERA, {
                fragment.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                // The flag defaults to true and is cleared once read as true, so it is true only
                // on the first add.
                let { SPUtil.getSP("sp_first_click_add_photos", true) }.apply {
                    if (this) SPUtil.setSP("sp_first_click_add_photos", false)
                }.let { isFirstAdd ->
                    if (isFirstAdd) fragment.startToCamera()
                    else fragment.startToGallery()
                }
            })
        }, {
            fragment.context?.analysis(R.string.anal_home, R.string.anal_add, R.string.anal_click)
            fragment.startToGallery()
        })
    }
}
