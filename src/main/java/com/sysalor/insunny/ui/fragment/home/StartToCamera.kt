/*
 * Opens the camera from the home screen inside the fragment's lifecycle coroutine. VIP users go
 * straight in, while others need free plan info from the view model. Missing info shows a toast,
 * and a plan whose availableStatus is false opens the VIP promotion.
 */
package com.sysalor.insunny.ui.fragment.home

import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.ToastUtil
import com.sysalor.insunny.App
import com.brarazo.gles.R
import kotlinx.coroutines.launch

fun HomeFragment.startToCamera() {
    lifecycleScope.launch {
        if (App.instance.isVip) {
            startCamera()
        } else {
            // Free users need an available free plan to use the camera
            val freePlanBean = freePlanViewModel.getFreePlanInfo()
            if (freePlanBean == null) {
                ToastUtil.shortTop(requireContext(), R.string.a122)
            } else {
                if (freePlanBean.availableStatus()) {
                    startCamera()
                } else {
                    vipPromotionLauncher.launch("")
                }
            }
        }
    }
}
