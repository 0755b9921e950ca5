/*
 * Opens the gallery from the home screen inside the fragment's lifecycle coroutine, using the same
 * free plan gate as the camera. VIP users launch directly, missing plan info shows a toast, and an
 * unavailable plan opens the VIP promotion.
 */
package com.sysalor.insunny.ui.fragment.home

import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.ToastUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.gallery.GalleryOptions
import com.brarazo.gles.R
import kotlinx.coroutines.launch

fun HomeFragment.startToGallery() {
    lifecycleScope.launch {
        if (App.instance.isVip) {
            // GalleryOptions(true) is passed on both launch paths, so VIP and free-plan users open
            // the same gallery setup.
            galleryLauncher.launch(GalleryOptions(true))
        } else {
            // Free users need an available free plan to open the gallery
            val freePlanBean = freePlanViewModel.getFreePlanInfo()
            if (freePlanBean == null) {
                ToastUtil.shortTop(requireContext(), R.string.a122)
            } else {
                if (freePlanBean.availableStatus()) {
                    galleryLauncher.launch(GalleryOptions(true))
                } else {
                    vipPromotionLauncher.launch("")
                }
            }
        }
    }
}
