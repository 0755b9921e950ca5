/*
 * Shows the subscriber's membership details. It registers GooglePayManager as a lifecycle
 * observer, loads a rounded app icon, and then fetches purchase info from the shared view model in
 * a coroutine to fill in the title and renewal date. The payment hooks are empty, so payment
 * results only trigger the base class's analytics.
 */
package com.sysalor.insunny.ui.fragment.vip

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.sysalor.common.util.DateUtil
import com.sysalor.insunny.R as AppR
import com.sysalor.insunny.pay.google.GooglePayManager
import com.brarazo.gles.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.launch

class VipUserInfoFragment : BaseVipFragment() {

    override fun initView(view: View) {
        // 监听google支付生命周期
        lifecycle.addObserver(GooglePayManager.getInstance())
        // 设置图标
        Glide.with(this)
            .load(2131689472)
            .transform(RoundedCornersTransformation(resources.getDimension(R.dimen.x27).toInt(), 0))
            .into(requireView().findViewById<AppCompatImageView>(AppR.id.iv_icon))
        // Views are reached through view? because the coroutine may finish after the view is
        // destroyed. The title is set even when purchaseInfo is null.
        launch {
            val purchaseInfo = viewModel.getVipPurchaseInfo()
            // 设置title
            this@VipUserInfoFragment.view?.findViewById<AppCompatTextView>(AppR.id.tv_vip_title)?.setText(R.string.vip_lib_access_to_all_functions)
            // 设置时间
            if (purchaseInfo != null && purchaseInfo.endTime > 0) {
                this@VipUserInfoFragment.view?.findViewById<AppCompatTextView>(AppR.id.tv_time)?.text =
                    getString(R.string.renews_is) + DateUtil.formatDate(
                        purchaseInfo.endTime,
                        getString(2131888317)
                    )
            }
        }
    }

    override fun lazyInit() {
    }


    override fun getLayoutId(): Int = 2131558521

    /**
     * Returns the same value that startPay passes as its extra analytics argument.
     */
    override val analyticsType: Int
        get() = 2131886685


    override fun onPaySuccess() {
    }

    override fun onPayCancelled() {
    }

    override fun onPayFailed() {
    }
}
