/*
 * Picks the home view state for the VIP info area inside a lifecycle coroutine, after first
 * reading the free plan info.
 */
package com.sysalor.insunny.ui.fragment.home

import androidx.lifecycle.lifecycleScope
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.insunny.App
import kotlinx.coroutines.launch

fun HomeFragment.switchVipInfoContent() {
    lifecycleScope.launch {
        val freePlanBean = freePlanViewModel.getFreePlanInfo()
        // No plan info, no drafts and not vip: show the offline state
        if (freePlanBean == null && (projectDraftAdapter?.data.isNullOrEmpty()) && !App.instance.isVip) {
            setViewState(stateNoNet)
            return@launch
        }
        when {
            // The network check comes before the VIP check, so a VIP user with no network still
            // sees stateNoNet. An online free user gets stateFreePlan even when the plan info is
            // null, as long as drafts exist.
            !NetWorkUtil.isNetWorkAvailable(App.instance) -> setViewState(stateNoNet)
            App.instance.isVip -> setViewState(stateVip)
            else -> setViewState(stateFreePlan)
        }
    }
}
