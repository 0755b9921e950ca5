/*
 * Shows a bottom-anchored subscription promotion. A coroutine queries the SKU for the strategy's
 * trial id and stores it in the view model. A collector renders texts from each non-null SKU
 * value. The pay button subscribes with whichever SKU the view model holds at tap time. The title
 * is filled from free plan info. A looping icon nudge starts after a short delay, pauses and
 * resumes with the lifecycle, and is cancelled on destroy, which also clears the pay manager. A
 * successful payment returns RESULT_OK and goes back.
 */
package com.sysalor.insunny.ui.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.android.billingclient.api.BillingClient
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.insunny.pay.google.GooglePayManager
import app.vip.listener.VipPromotionBackListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class VipPromotionActivity : BaseVipActivity() {
    
    private var iconAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vip_promotion)

        // Full width but content height, combined with bottom gravity, makes the window sit as a
        // panel at the screen's bottom.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        findViewById<NoCrashImageView>(R.id.iv_close).setOnClickListener(
            VipPromotionBackListener(this)
        )

        findViewById<AppCompatTextView>(R.id.btn_pay).setOnClickListener {
            launch {
                // A tap before any SKU details are present does nothing.
                viewModel.skuDetails.value?.let { pay(it.sku, BillingClient.SkuType.SUBS) }
            }
        }
        
        launch {
            viewModel.skuDetails.collect { skuDetails ->
                skuDetails?.let {
                    // The pair's second text always fills the product info, while the first is
                    // shown only when hasPath is true.
                    val subscriptionTexts = viewModel.getSubscriptionTexts(it)

                    findViewById<AppCompatTextView>(R.id.tv_product_info).text =
                        subscriptionTexts.second

                    if (it.hasPath()) {
                        findViewById<RadioButton>(R.id.tv_vip_desc_2).visibility = View.VISIBLE
                        findViewById<RadioButton>(R.id.tv_vip_desc_2).text =
                            subscriptionTexts.first
                    } else {
                        // GONE rather than INVISIBLE, so the layout closes the gap left by the
                        // option.
                        findViewById<RadioButton>(R.id.tv_vip_desc_2).visibility = View.GONE
                    }
                }
            }
        }

        launch {
            val vipStrategy = viewModel.getVipStrategy()
            val skuDetails = viewModel.querySkuDetail(vipStrategy.try_free_vip_id)
            viewModel.mutableSkuDetails.value = skuDetails
        }
        
        // 延迟500ms启动动画
        launch {
            delay(500)
            startIconAnimation()
        }
        
        // 根据FreePlanInfoData更新标题
        launch {
            val freePlanInfoData = FreePlanInfoRepository.getInstance().getFreePlanInfoData()
            // With no free plan data, the title keeps its layout text.
            freePlanInfoData?.let { freePlanInfo ->
                val title = if (freePlanInfo.isWeek) {
                    // 根据剩余免费次数动态设置标题
                    getString(com.brarazo.gles.R.string.a124, freePlanInfo.availableCount())
                } else {
                    // Non-week plans use a different string, but both are formatted with the same
                    // available count.
                    getString(com.brarazo.gles.R.string.a102, freePlanInfo.availableCount())
                }
                findViewById<AppCompatTextView>(R.id.tv_title).text = title
            }
        }
    }

    override fun getAnalysisId() = R.string.anal_subscribe_promotion

    override fun onPayFailed() = Unit

    override fun onPayCancelled() = Unit

    override fun onPaySuccess() {
        setResult(RESULT_OK)
        // RESULT_OK is set before leaving so the caller sees it when this screen closes.
        onBackPressed()
    }

    private fun startIconAnimation() {
        val initialX = findViewById<ImageView>(R.id.iv_right_icon).translationX
        val targetX = resources.getDimension(com.brarazo.gles.R.dimen.x33)
        // For example, a start of 0 and a dimension of 20px make the icon slide from 0 to 20px.
        val finalX = initialX + targetX

        iconAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_right_icon), "translationX", initialX, finalX
        ).apply {
            duration = 350 // 动画时长为350毫秒
            // Reverse mode with infinite repeats makes each 350 ms leg alternate direction, so one
            // full out-and-back takes 700 ms.
            repeatMode = ValueAnimator.REVERSE // 动画会反向执行
            repeatCount = ObjectAnimator.INFINITE // 动画会无限重复
            start() // 启动动画
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        GooglePayManager.getInstance().clear()
        // Cancelling stops the infinite loop so it does not keep driving the view after destroy.
        iconAnimator?.cancel()
        iconAnimator = null
    }

    override fun onPause() {
        super.onPause()
        iconAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // If onResume runs before the delayed start, the animator is still null and the check
        // skips it.
        if (iconAnimator?.isRunning == true) {
            iconAnimator?.resume()
        }
    }
}
