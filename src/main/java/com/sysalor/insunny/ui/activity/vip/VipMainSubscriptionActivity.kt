/*
 * Shows either a subscription offer or the VIP user info in a single container, choosing by the
 * App's VIP flag at creation. A successful payment and a granted free trial both switch the
 * container to user info. Back presses run in a coroutine. VIP users, or users the view model
 * declines a trial, leave with RESULT_OK and a slide-out. Otherwise the trial count is recorded
 * first, and the trial launcher's answer picks between user info and leaving.
 */
package com.sysalor.insunny.ui.activity.vip

import android.os.Bundle
import androidx.fragment.app.commit
import com.jaeger.library.StatusBarUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.vip.VipUserInfoFragment
import com.sysalor.insunny.ui.fragment.vip.main.VipMainSubscriptionFragment
import kotlinx.coroutines.launch

class VipMainSubscriptionActivity : BaseVipActivity() {

    override fun getAnalysisId(): Int = R.string.anal_subscribe_abnew_b

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip_main_subscription)

        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        if (App.instance().isVip) {
            showUserInfoFragment()
        } else {
            // Uses replace rather than add, so only one fragment sits in fl_container.
            supportFragmentManager.commit {
                setCustomAnimations(2130771982, R.anim.translate_bottom_out)
                replace(com.sysalor.insunny.R.id.fl_container, VipMainSubscriptionFragment())
            }
        }
    }

    fun showUserInfoFragment() {
        supportFragmentManager.commit {
            setCustomAnimations(2130771982, R.anim.translate_bottom_out)
            replace(com.sysalor.insunny.R.id.fl_container, VipUserInfoFragment())
        }
    }

    private fun onSubscriptionPassed() {
        showUserInfoFragment()
    }

    /**
     * A failed or cancelled payment keeps the offer fragment on screen.
     */
    override fun onPayFailed() = Unit
    override fun onPayCancelled() = Unit
    override fun onPaySuccess() {
        showUserInfoFragment()
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        // Calls the base back handling directly, so finishing does not re-enter the free-trial
        // logic of the override below.
        super.onBackPressed()
        // Runs after the back call so the bottom slide-out replaces the default exit transition.
        overridePendingTransition(0, R.anim.translate_bottom_out)
    }

    override fun onBackPressed() {
        launch {
            if (App.instance().isVip) {
                finishWithResult()
                return@launch
            }
            if (!viewModel.showFreeTrial()) {
                finishWithResult()
                return@launch
            }
            // Recorded before the prompt opens, so a dismissed prompt still counts as shown.
            viewModel.recordFreeTrialCount()
            freeTrialLauncher.launch("") { granted ->
                if (granted) {
                    onSubscriptionPassed()
                } else {
                    finishWithResult()
                }
            }
        }
    }
}
