package com.sysalor.material.service

import androidx.fragment.app.Fragment

/**
 * Opens the app's VIP subscription from the material center; [vipCode] names the entry point and
 * the result comes back to [fragment] under [requestCode]. The app registers its implementation.
 */
interface MaterialSubscriptionVipService {
    fun startToVip(fragment: Fragment, vipCode: Int, requestCode: Int)
}
