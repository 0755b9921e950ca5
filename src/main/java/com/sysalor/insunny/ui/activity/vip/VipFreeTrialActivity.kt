/*
 * Shows the free-trial subscription screen. On creation it fills the window, fetches the vip
 * strategy and the sku detail for its try_free_vip_id, and stores that detail in the view model.
 * It also redraws the trial info and start text whenever the skuDetails flow emits a non-null
 * value. Tapping cl_start buys the current sku as a "subs" purchase through BaseVipActivity.pay,
 * and a success closes the screen after 500 ms. A looping shine animation over the pay button
 * starts 500 ms after creation and follows the activity lifecycle through flashAnimator.
 */
package com.sysalor.insunny.ui.activity.vip

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.sysalor.common.extensions.setVisible
import androidx.core.content.ContextCompat
import com.sysalor.insunny.R
import com.sysalor.insunny.pay.google.GooglePayManager
import kotlinx.android.synthetic.main.activity_vip_free_trial.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class VipFreeTrialActivity : BaseVipActivity() {

    /**
     * Set by startFlashAnimation and nulled in onDestroy, so it is still null during the first 500
     * ms after creation.
     */
    var flashAnimator: ObjectAnimator? = null

    /**
     * Failure and cancel leave the screen open with no feedback.
     */
    override fun onPayFailed() {

    }

    override fun onPayCancelled() {

    }

    override fun onPaySuccess() {
        // Waits 500 ms, then onBackPressed sets RESULT_OK and plays the pop_exit transition.
        launch {
            delay(500)
            onBackPressed()
        }
    }

    override fun getAnalysisId(): Int =
        2131886654

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.pop_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_free_trial)
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        window.setLayout(-1, -1)

        // Registers the billing manager to receive this activity's lifecycle events.
        lifecycle.addObserver(GooglePayManager.getInstance())

        launch {
            delay(500)
            startFlashAnimation(this@VipFreeTrialActivity)
        }

        launch {
            val mySubscriptionsFlow = viewModel.skuDetails
            // If skuDetails is null, nothing is collected; null emissions are skipped, so the
            // views keep their last text.
            mySubscriptionsFlow?.collect {
                if (it != null) {
                    val texts = viewModel.getSubscriptionTexts(it)
                    tv_free_trial_info.text = texts.first
                    // The info line is shown only when the sku detail reports hasPath.
                    tv_free_trial_info.visibility = if (it.hasPath()) View.VISIBLE else View.GONE
                    tv_start_desc.text = texts.second
                    tv_start_desc?.let { startDesc -> startDesc.setVisible(true) }
                }
            }
        }

        launch {
            val strategyEntity = viewModel.getVipStrategy()
            // The fetched detail is stored in mutableSkuDetails as returned, including when it is
            // null.
            viewModel.querySkuDetail(strategyEntity.try_free_vip_id)
                .let { skuDetail ->
                    viewModel.mutableSkuDetails.value = skuDetail
                }
        }
        iv_close.setOnClickListener {
            onBackPressed()
        }
        cl_start.setOnClickListener {
            launch {
                // A tap before the sku detail has loaded does nothing, because skuDetails or its
                // value is still null.
                viewModel.skuDetails?.value?.let { skuDetails ->
                    pay(skuDetails.sku, "subs")
                }
            }
        }
        val source = getString(R.string.free)
        val sourceDes = getString(R.string.z104, source)
        val spannableString = SpannableStringBuilder(sourceDes)
        // Locates the free string inside the formatted z104 text to highlight it. If free is 4
        // characters long and found at index 6, the spans cover 6 to 10. If it is not found,
        // startIndex is -1, endIndex is 3, and the spans cover characters 0 to 3 instead.
        val startIndex = sourceDes.indexOf(source)
        val endIndex = startIndex + source.length

        val colorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow_FFCF06))
        // The second argument makes the size 20 dp rather than raw pixels.
        val sizeSpan = AbsoluteSizeSpan(20, true)
        spannableString.setSpan(
            colorSpan,
            if (startIndex < 0) 0 else startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            sizeSpan,
            if (startIndex < 0) 0 else startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // When the word was found, this swaps it for the same text. When it was not, the first
        // characters are overwritten by it.
        spannableString.replace(if (startIndex < 0) 0 else startIndex, endIndex, getString(R.string.free))
        tv_desc.text = spannableString
    }

    override fun onDestroy() {
        super.onDestroy()
        flashAnimator?.cancel()
        flashAnimator = null
    }

    override fun onPause() {
        super.onPause()
        flashAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        // isRunning stays true while the animator is paused, so the flash resumes after onPause.
        // It is false before the animator has been created.
        if (flashAnimator?.isRunning == true) {  //如果正在播放
            flashAnimator?.resume()
        }
    }

    companion object {
        @JvmStatic
        fun startFlashAnimation(activity: VipFreeTrialActivity) {
            //属性动画
            val start = activity.iv_pay_btn_flash.translationX
            // Slides iv_pay_btn_flash from its current translationX to the sum of the x1080 and
            // x270 dimensions. Each pass takes 1500 ms and restarts from the start value until the
            // animator is cancelled.
            val screenWidth = activity.resources.getDimension(R.dimen.x1080)
            val flashWidth = activity.resources.getDimension(R.dimen.x270)
            val objectAnimator = ObjectAnimator.ofFloat(
                activity.iv_pay_btn_flash,
                "translationX",
                start,
                screenWidth + flashWidth
            )
            objectAnimator.duration = 1500
            objectAnimator.interpolator = FastOutSlowInInterpolator()
            objectAnimator.repeatMode = ObjectAnimator.RESTART
            objectAnimator.repeatCount = ObjectAnimator.INFINITE
            // Stored before starting so that onPause, onResume and onDestroy can reach it.
            activity.flashAnimator = objectAnimator
            objectAnimator.start()
        }

    }
}
