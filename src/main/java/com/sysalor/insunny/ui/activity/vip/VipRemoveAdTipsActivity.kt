/*
 * Promotes an ad-free subscription on a full-window, transparent-status-bar screen. A coroutine
 * collects the view model's skuDetails and fills the start button and its description. Another
 * coroutine queries the SKU for the strategy's try_free_vip_id and stores it in mutableSkuDetails.
 * Tapping cl_start buys the current SKU as a subscription, and on success the screen closes with
 * RESULT_OK. An arrow animation pauses and resumes with the lifecycle and is cancelled on destroy.
 */
package com.sysalor.insunny.ui.activity.vip

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import com.sysalor.common.extensions.setVisible
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.insunny.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.vip.listener.VipRemoveAdTipsBackListener

class VipRemoveAdTipsActivity : BaseVipActivity() {

    override fun getAnalysisId(): Int = R.string.anal_remove_ad

    override fun onPayFailed() {
    }

    override fun onPaySuccess() {
        // Waits 200 ms before closing, then backs out through onBackPressed so the exit animation
        // below is applied.
        launch {
            delay(200)
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
    }

    override fun onPayCancelled() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Replaces the default exit transition with no enter animation and a custom exit
        // animation.
        overridePendingTransition(0, 2130771983)
    }

    private var iconAnimator: ObjectAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558447)

        com.jaeger.library.StatusBarUtil.setTransparent(this)

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        lifecycleScopeCollectSkuDetails()
        val currentTranslationX = findViewById<AppCompatImageView>(R.id.iv_right_icon).translationX
        // The arrow moves from its current translationX to that value plus x10. For example,
        // starting at 0 with x10 as 10 px, it moves 0 → 10 → 0.
        val x10 = resources.getDimension(R.dimen.x10)

        // Nudges the arrow icon back and forth endlessly.
        iconAnimator = ObjectAnimator.ofFloat(
            findViewById<AppCompatImageView>(R.id.iv_right_icon),
            "translationX",
            currentTranslationX, + currentTranslationX + x10
        )
        // Each leg takes 350 ms, so a full back-and-forth cycle takes 700 ms.
        iconAnimator?.duration = 350
        iconAnimator?.repeatMode = ValueAnimator.REVERSE
        iconAnimator?.repeatCount = ValueAnimator.INFINITE
        iconAnimator?.start()

        launch {
            viewModel.mutableSkuDetails.value = viewModel.querySkuDetail(viewModel.getVipStrategy().try_free_vip_id)
        }

        findViewById<ConstraintLayout>(R.id.cl_start).setOnClickListener {
            launch {
                // If no SKU has loaded yet, the tap does nothing.
                viewModel.skuDetails?.value?.let {
                    pay(it.sku, "subs")
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener(VipRemoveAdTipsBackListener(this))
    }

    private fun lifecycleScopeCollectSkuDetails() {
        launch {
            viewModel.skuDetails.collect { skuDetails ->
                if (skuDetails != null) {
                    val subscriptionTexts = viewModel.getSubscriptionTexts(skuDetails)
                    // The button shows the first subscription text only when hasPath() is true,
                    // otherwise the generic get_it string. The description always gets the second
                    // text and is made visible.
                    if (skuDetails.hasPath()) {
                        findViewById<AppCompatTextView>(R.id.tv_start)?.text = subscriptionTexts.first
                    } else {
                        findViewById<AppCompatTextView>(R.id.tv_start)?.text = getString(R.string.get_it)
                    }
                    findViewById<AppCompatTextView>(R.id.tv_start_desc)?.text = subscriptionTexts.second

                    findViewById<AppCompatTextView>(R.id.tv_start_desc)?.apply {
                        this.setVisible(true)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        iconAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when the animator still reports running, so a cancelled animator is not
        // restarted.
        if(iconAnimator != null && iconAnimator?.isRunning == true) {
            iconAnimator?.resume()
        }
    }

    override fun onDestroy() {
        // Cancelling stops the infinite animation, and clearing the field drops the reference to
        // the animator, which targets a view of this screen.
        iconAnimator?.cancel()
        iconAnimator = null
        super.onDestroy()
    }
}
