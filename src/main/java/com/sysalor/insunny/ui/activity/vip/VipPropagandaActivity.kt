/*
 * Hosts a VIP screen whose content area fl_content holds one of two fragments. VIP users get the
 * user-info fragment, and everyone else gets the promotional one. A successful payment swaps in
 * user info while the screen stays open, and failed or cancelled payments change nothing. Back
 * presses run in a coroutine. Each path that leaves the screen goes through finishWithSuccess.
 */
package com.sysalor.insunny.ui.activity.vip

import android.app.Activity
import android.os.Bundle
import com.sysalor.insunny.App
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.fragment.vip.VipUserInfoFragment
import com.sysalor.insunny.ui.fragment.vip.propaganda.VipPropagandaSubFragment
import kotlinx.coroutines.launch

class VipPropagandaActivity : BaseVipActivity() {

    override fun getAnalysisId(): Int = 2131886700

    override fun onPayFailed() {
    }

    /**
     * Replaces whatever fragment is shown, so the buyer sees their info instead of the promotion.
     */
    override fun onPaySuccess() {
        showUserInfo()
    }

    override fun onPayCancelled() {
    }

    // Non-VIP users may be offered the free trial once before the screen closes.
    override fun onBackPressed() {
        launch {
            if (App.instance.vip) {
                finishWithSuccess()
            } else {
                if (viewModel.showFreeTrial()) {
                    // The count is recorded before the trial screen opens, so it counts even if
                    // the user declines.
                    viewModel.recordFreeTrialCount()
                    // A true result keeps the screen open on user info, and false leaves it.
                    freeTrialLauncher.launch("") {
                        if (it) {
                            showUserInfo()
                        } else {
                            finishWithSuccess()
                        }
                    }
                } else {
                    finishWithSuccess()
                }
            }
        }
    }

    /**
     * Every exit path here reports RESULT_OK to the caller, whether or not anything was bought.
     */
    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        superOnBackPressed()
    }

    /**
     * Calls the base back handling directly, because calling onBackPressed() would re-enter this
     * class's override and its free-trial check.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    fun showUserInfo() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(2130771982, 2130771983)
        fragmentTransaction.replace(R.id.fl_content, VipUserInfoFragment())
        fragmentTransaction.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558446)

        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, null)

        if (App.instance.vip) {
            showUserInfo()
        } else {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(2130771982, 2130771983)
            fragmentTransaction.replace(R.id.fl_content, VipPropagandaSubFragment())
            fragmentTransaction.commit()
        }
    }
}
