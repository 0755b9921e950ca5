/*
 * Shared base for the subscription screens. It logs a page-start event on create and a page-close
 * event on destroy. startPay logs a click and hands this fragment to GooglePayManager as the
 * ItemCallback, so the purchase result comes back through onItemSelected. onItemSelected turns
 * that result code into one of three abstract hooks. The view model is shared at activity scope.
 */
package com.sysalor.insunny.ui.fragment.vip

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import app.model.resource.callback.ItemCallback
import com.android.billingclient.api.BillingClient
import com.sysalor.common.analytics.analysis
import com.sysalor.insunny.App
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.ui.base.BaseFragment
import com.sysalor.insunny.viewmodels.vip.SubscriptionVipViewModel
import com.brarazo.gles.R
import kotlinx.coroutines.launch

abstract class BaseVipFragment : BaseFragment(), ItemCallback {
    /**
     * Scoped to the hosting activity, so every fragment in that activity gets the same instance.
     */
    val viewModel: SubscriptionVipViewModel by activityViewModels()

    /**
     * 统计事件中使用的vip页面类型
     */
    @get:StringRes
    abstract val analyticsType: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.analysis(R.string.anal_vip, analyticsType, R.string.anal_page_start)
    }

    override fun onDestroy() {
        // If App.instance.vip is already true when the fragment is destroyed, no close event is
        // logged.
        if (!App.instance.vip) {
            context?.analysis(R.string.anal_vip, analyticsType, R.string.anal_page_close)
        }
        super.onDestroy()
    }

    /**
     * 支付成功
     */
    abstract fun onPaySuccess()

    /**
     * 用户取消支付
     */
    abstract fun onPayCancelled()

    /**
     * 支付失败
     */
    abstract fun onPayFailed()

    override fun onItemSelected(
        position: Int,
        skuId: String?,
        @BillingClient.SkuType billingType: String?,
    ) {
        // The position acts as a result code. 0 logs a subscription success and then calls
        // onPaySuccess, 1 means cancelled, and -1 or any other value means failed. skuId and
        // billingType are ignored here.
        when (position) {
            -1 -> {
                onPayFailed()
            }
            0 -> {
                context?.analysis(R.string.anal_vip, analyticsType, R.string.anal_sub_success)
                onPaySuccess()
            }
            1 -> {
                onPayCancelled()
            }
            else -> {
                onPayFailed()
            }
        }
    }

    override fun onStop() {
        // Runs on every stop and before super, not only when the fragment is destroyed.
        GooglePayManager.getInstance().clear()
        super.onStop()
    }

    fun startPay(skuId: String, @BillingClient.SkuType skuType: String) {
        context?.analysis(R.string.anal_vip, analyticsType, 2131886685, R.string.anal_click)
        // Passing this@BaseVipFragment as the callback routes the purchase result to
        // onItemSelected.
        launch {
            GooglePayManager.getInstance().pay(requireActivity(), skuId, skuType, this@BaseVipFragment)
        }
    }
}
