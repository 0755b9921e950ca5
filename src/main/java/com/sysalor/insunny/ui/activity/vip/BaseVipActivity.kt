/*
 * Provides the shared base for subscription screens: it logs page open, page close, purchase click
 * and purchase success under the id each subclass returns from getAnalysisId. It starts purchases
 * through GooglePayManager and routes the billing result back through onItemSelected to the
 * subclass's onPaySuccess, onPayCancelled or onPayFailed hooks. The view model is created lazily
 * on first access of viewModel. GooglePayManager's clear is called on every onStop.
 */
package com.sysalor.insunny.ui.activity.vip

import android.os.Bundle
import androidx.activity.viewModels
import com.sysalor.common.analytics.analysis
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.ui.base.BaseActivity
import com.sysalor.insunny.viewmodels.vip.SubscriptionVipViewModel
import app.activity.launcher.VipActivityResultHelper
import app.model.resource.callback.ItemCallback
import kotlinx.coroutines.launch

abstract class BaseVipActivity : BaseActivity(), ItemCallback {

    val freeTrialLauncher = VipActivityResultHelper(this, VipFreeTrialActivity::class.java)

    val viewModelLazy = viewModels<SubscriptionVipViewModel>()
    val viewModel: SubscriptionVipViewModel
        get() = viewModelLazy.value

    /**
     * ItemCallback
     */
    override fun onItemSelected(state: Int, msg: String?, data: String?) {
        // Maps the billing state code: 0 is a success and is logged before onPaySuccess, and 1 is
        // a cancel. Both -1 and any other value, such as 2, go to onPayFailed. msg and data are
        // ignored.
        when (state) {
            0 -> {
                analysis(R.string.anal_vip, getAnalysisId(), R.string.anal_sub_success)
                onPaySuccess()
            }
            1 -> {
                onPayCancelled()
            }
            -1 -> {
                onPayFailed()
            }
            else -> {
                onPayFailed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analysis(R.string.anal_vip, getAnalysisId(), R.string.anal_page_start)
    }

    /**
     * 获取vip页面ID用来统计
     */
    abstract fun getAnalysisId(): Int

    override fun onDestroy() {
        // The close event is logged only while isVip is false at destroy time, so closing while
        // isVip is true logs nothing.
        if (!App.instance.isVip) {
            analysis(R.string.anal_vip, getAnalysisId(), R.string.anal_page_close)
        }
        super.onDestroy()
    }

    abstract fun onPaySuccess()

    abstract fun onPayFailed()

    abstract fun onPayCancelled()

    fun pay(skuId: String, skuType: String) {
        analysis(R.string.anal_vip, getAnalysisId(), R.string.anal_vip_sub, R.string.anal_click)
        // launch is called with the activity as receiver, so the click event above is logged even
        // if the purchase never starts.
        launch {
            val billingManager = GooglePayManager.getInstance()
            // This activity is both the purchase host and the ItemCallback, so the result comes
            // back through onItemSelected.
            billingManager.pay(this@BaseVipActivity, skuId, skuType, this@BaseVipActivity)
        }
    }

    override fun onBackPressed() {
        // Reports RESULT_OK on back press whatever the purchase outcome, so the result code alone
        // does not tell the caller whether the user subscribed.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onStop() {
        // Runs before super.onStop on every stop, including when another screen covers this one.
        GooglePayManager.getInstance().clear()
        super.onStop()
    }
}
