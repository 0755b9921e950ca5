/*
 * Runs a subscription promotion screen. It fills two welcome texts with the app name and runs an
 * auto-scrolling image loop. One second after the view is built it starts two endless animations.
 * One coroutine reads the price texts from the view model's skuDetails flow, and another queries
 * the SKU for the strategy's first_open_app_pay_id and stores it in mutableSkuDetails. onPause and
 * onResume pause and restart the scrolling and animations, and onDestroy cancels the animators and
 * clears the shared pay manager.
 */
package com.sysalor.insunny.ui.fragment.vip.propaganda

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.view.View
import com.sysalor.common.extensions.setVisible
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.loop.ImageLoopAdapter
import com.sysalor.common.view.loopreyclerview.AutoPollRecyclerView
import com.sysalor.insunny.R
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.ui.activity.vip.VipPropagandaActivity
import com.sysalor.insunny.ui.fragment.vip.BaseVipFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import unnamed.VipPropagandaClickHandler

class VipPropagandaSubFragment : BaseVipFragment() {

    /**
     * Kept in fields so onPause, onResume and onDestroy can reach the animators; each stays null
     * until the delayed coroutine creates it and is set back to null in onDestroy.
     */
    private var rightIconAnimator: ObjectAnimator? = null
    private var payBtnFlashAnimator: ObjectAnimator? = null
    private val adapter = ImageLoopAdapter()

    override fun getLayoutId() = 2131558523

    override fun lazyInit() {}

    override fun initView(view: View) {

        findView<AppCompatTextView>(R.id.tv_welcome)
            .setText(getString(R.string.z103, getString(R.string.app_name)))

        findView<AppCompatTextView>(R.id.tv_2).setText(
            getString(R.string.z102, getString(R.string.app_name))
        )

        findView<AutoPollRecyclerView>(R.id.recycler_view).apply {

            adapter = this@VipPropagandaSubFragment.adapter
            layoutManager = LinearLayoutManager(this@VipPropagandaSubFragment.context)

            addItemDecoration(ItemSpacingDecoration())
            // start in the middle so the loop can scroll in both directions
            scrollToPosition(Int.MAX_VALUE / 2)
        }

        // After the one-second delay, both start methods look up views through requireView, so
        // they need the fragment view to still exist at that point.
        launch {
            delay(1000)

            startRightIconAnimation()
            startPayBtnFlashAnimation()
        }

        launch {
            // If skuDetails is null, nothing is collected, and null emissions are skipped by the
            // let.
            viewModel.skuDetails?.collect {
                it?.let {  skuDetails ->

                    val pair = viewModel.getSubscriptionTexts(skuDetails)
                    // The free-trial label is shown only when hasPath() is true; the first text of
                    // the pair goes to it and the second to the start description.
                    findView<AppCompatTextView>(R.id.tv_free_trial)?.let { freeTrialView ->
                        freeTrialView.setVisible(skuDetails.hasPath())
                    }
                    findView<AppCompatTextView>(R.id.tv_free_trial)?.text = pair.first
                    findView<AppCompatTextView>(R.id.tv_start_desc)?.text = pair.second
                }

            }
        }

        launch {
            // Writes the query result into mutableSkuDetails.
            viewModel.mutableSkuDetails.value =  viewModel.querySkuDetail(viewModel.getVipStrategy().first_open_app_pay_id)
        }

        // The close icon and the start area share one handler class and are told apart by the
        // codes 0 and 1.
        findView<AppCompatImageView>(R.id.iv_close).setOnClickListener(VipPropagandaClickHandler(0, this@VipPropagandaSubFragment))

        findView<ConstraintLayout>(R.id.cl_start).setOnClickListener(VipPropagandaClickHandler(1, this@VipPropagandaSubFragment))
    }

    /**
     * requireView throws when the fragment has no view, and a wrong T fails with a cast error at
     * the call site.
     */
    private fun <T : View> findView(id: Int): T = requireView().findViewById(id)

    private fun startRightIconAnimation() {

        val startDx = findView<AppCompatImageView>(R.id.iv_right_icon).translationX
        val offsetDx = resources.getDimension(R.dimen.x33)
        // The icon swings from its current offset to that offset plus x33 and back; with a start
        // of 0 and x33 at 33 px, it moves between 0 and 33 px, taking 350 ms each way.
        val endDx = startDx + offsetDx

        rightIconAnimator = ObjectAnimator.ofFloat(findView<AppCompatImageView>(R.id.iv_right_icon), "translationX", startDx, endDx).apply {
            duration = 350
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    private fun startPayBtnFlashAnimation() {

        val startDx = findView<AppCompatImageView>(R.id.iv_pay_btn_flash).translationX
        val imageWidth = resources.getDimension(R.dimen.x1080)
        val offsetDx = resources.getDimension(R.dimen.x270)
        // The end point ignores startDx; with a start of 0, x1080 at 1080 px and x270 at 270 px,
        // the flash sweeps to 1350 px in 1500 ms and then jumps back to 0.
        val endDx = imageWidth + offsetDx

        payBtnFlashAnimator = ObjectAnimator.ofFloat(findView<AppCompatImageView>(R.id.iv_pay_btn_flash), "translationX", startDx, endDx).apply {
            duration = 1500
            interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
        payBtnFlashAnimator?.start()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the shared GooglePayManager instance before the animators are released.
        GooglePayManager.getInstance().clear()
        rightIconAnimator?.cancel()
        rightIconAnimator = null

        payBtnFlashAnimator?.cancel()
        payBtnFlashAnimator = null
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            // A bottom offset of -1 pulls each following item up by one pixel, so neighbouring
            // images overlap slightly.
            outRect.bottom = -1
        }
    }

    override fun onPaySuccess() {
        (activity as? VipPropagandaActivity)?.let {

            it.showUserInfo()
        }
    }

    override fun onPayFailed() {
        (activity as? VipPropagandaActivity)?.let {

        }
    }

    override fun onPayCancelled() {

        (activity as? VipPropagandaActivity)?.let {

        }

    }

    override val analyticsType: Int
        get() = 2131886700

    override fun onPause() {
        super.onPause()

        // Auto-scrolling stops while the fragment is paused and starts again in onResume.
        findView<AutoPollRecyclerView>(R.id.recycler_view).stop()

        rightIconAnimator?.let {

            it.pause()
        }

        payBtnFlashAnimator?.let {

            it.pause()
        }
    }

    override fun onResume() {
        super.onResume()

        findView<AutoPollRecyclerView>(R.id.recycler_view).start()

        rightIconAnimator?.let {

            // An animator is resumed only when isRunning is true.
            if (it.isRunning) {

                it.resume()
            }
        }

        payBtnFlashAnimator?.let {

            if (it.isRunning) {

                it.resume()
            }
        }
    }
}
