/*
 * Shows the main VIP subscription screen. A RecyclerView lists subscription products loaded from
 * SubscriptionVipRepository, and the product flagged as selected is published to the view model's
 * mutableSkuDetails. A collector on viewModel.skuDetails keeps the product text current. Tapping
 * cl_pay starts a subscription purchase for whichever sku that flow holds. A looping flash
 * animation sweeps across the pay button; it pauses and resumes with the fragment and is cancelled
 * on destroy.
 */
package com.sysalor.insunny.ui.fragment.vip.main

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.vip.adapter.SubscriptionItemClickListener
import app.ui.vip.adapter.SubscriptionItemDecoration
import com.android.billingclient.api.BillingClient
import com.sysalor.insunny.R
import com.sysalor.insunny.adapter.vip.VipMainSubAdapter
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.repositorys.vip.SubscriptionVipRepository
import com.sysalor.insunny.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.insunny.ui.fragment.vip.BaseVipFragment
import kotlinx.android.synthetic.main.fragment_vip_main_subscription.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class VipMainSubscriptionFragment : BaseVipFragment(), View.OnClickListener {
    @JvmField
    var adapter: VipMainSubAdapter? = null
    private var animator: ObjectAnimator? = null

    override fun getLayoutId() = R.layout.fragment_vip_main_subscription

    override val analyticsType: Int get() = R.string.anal_subscribe_insunny

    override fun initView(rootView: View) {
        adapter = VipMainSubAdapter(viewModel, null)
        rv_vip.layoutManager = LinearLayoutManager(context)
        rv_vip.adapter = adapter
        rv_vip.addItemDecoration(SubscriptionItemDecoration(this))
        adapter?.setOnItemClickListener(SubscriptionItemClickListener(this))

        launch {
            val skuDetailsList = SubscriptionVipRepository.getInstance().getMainSubscriptionVipProductListsKt()
            adapter?.setList(skuDetailsList)
            // Only items with select set contribute, and the first of them wins. If none is
            // selected, the value becomes null, so the product text stays unchanged and a pay tap
            // does nothing.
            val toTypedArray = skuDetailsList.filter { it.select }.map { it.magiCutSkuDetail }.toTypedArray()
            viewModel.mutableSkuDetails.value = toTypedArray.firstOrNull()
        }

        cl_pay.setOnClickListener(this)

        launch {
            viewModel.skuDetails.collect {
                it?.let {
                    // Shows only the second element of the pair that getSubscriptionTexts returns.
                    tv_product_info.text = viewModel.getSubscriptionTexts(it).second
                }
            }
        }
        launch {
            // The flash starts half a second after initView runs, inside its own coroutine.
            delay(500)
            startPayButtonFlash()
        }
    }

    /**
     * 光效动画
     */
    private fun startPayButtonFlash() {
        val startX = iv_pay_btn_flash.translationX
        // The image moves from its current translationX to the sum of two dimension resources.
        // Each 1500 ms pass then restarts from startX, with no end.
        val endX = resources.getDimension(R.dimen.x1080) + resources.getDimension(R.dimen.x270)
        animator = ObjectAnimator.ofFloat(iv_pay_btn_flash, "translationX", startX, endX).apply {
            duration = 1500
            interpolator = FastOutSlowInInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        animator?.start()
    }

    override fun onPaySuccess() {
        (activity as? VipMainSubscriptionActivity)?.showUserInfoFragment()
    }

    override fun onPayCancelled() {
        (activity as? VipMainSubscriptionActivity)?.run {
        }
    }

    override fun onPayFailed() {
        (activity as? VipMainSubscriptionActivity)?.run {
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_pay -> {
                // 点击购买，进入支付流程
                launch {
                    // Purchases whatever sku is current at tap time as a SUBS product; a null
                    // value skips the purchase.
                    viewModel.skuDetails.value?.let { startPay(it.sku, BillingClient.SkuType.SUBS) }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GooglePayManager.getInstance().clear()
        animator?.cancel()
        animator = null
    }

    override fun onPause() {
        super.onPause()
        // Holds the flash in place while the fragment is not visible, rather than letting it keep
        // running.
        animator?.pause()
    }

    override fun onResume() {
        super.onResume()
        animator?.let {
            // Before the delayed start, animator is still null, so resuming is skipped.
            if (it.isRunning) {
                it.resume()
            }
        }
    }

    override fun lazyInit() {
    }
}
