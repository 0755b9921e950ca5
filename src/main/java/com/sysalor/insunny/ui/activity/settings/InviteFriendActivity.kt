/*
 * Shows a bottom-anchored panel offering a reward for inviting friends and a trial subscription.
 * On creation it requests an AppsFlyer invite link in the background, fills its texts from a
 * remote-config count, and loads the trial product's price through the inherited view model. The
 * invite button shares the cached link through a system chooser, or requests a link first if none
 * has arrived yet. A successful payment closes the screen with RESULT_OK. The inviteLink field
 * carries the state between the link callback and the share helper.
 */
package com.sysalor.insunny.ui.activity.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.model.resource.ResourceItem
import com.appsflyer.AppsFlyerLib
import com.appsflyer.CreateOneLinkHttpTask
import com.appsflyer.share.ShareInviteHelper
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.repositorys.remote.InSunnyRemoteConfig
import com.sysalor.insunny.ui.activity.vip.BaseVipActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.InviteFriendClickListener

class InviteFriendActivity : BaseVipActivity() {

    /**
     * Stays null until the product lookup in onCreate finishes, and stays null if that lookup
     * returns nothing.
     */
    @JvmField
    var inviteProduct: ResourceItem? = null

    /**
     * Holds the result of generateInviteLink. Null or empty means no link has arrived yet, which
     * the invite button checks.
     */
    private var inviteLink: String? = null

    override fun getAnalysisId(): Int {
        return R.string.a74
    }

    override fun onPaySuccess() {
        launch {
            delay(200L)
            // The result is set before onBackPressed, so the caller gets RESULT_OK when this
            // screen finishes.
            setResult(Activity.RESULT_OK)
            onBackPressed()
        }
    }

    override fun onPayCancelled() {

    }

    override fun onPayFailed() {

    }

    /**
     * `let` binds the activity itself as the context. The callback runs only for a non-null link,
     * and only after that link is cached. An error shows a toast and never calls the callback. The
     * referrer customer id comes from the stored user id, which defaults to an empty string.
     */
    fun generateInviteLink(callback: (_link: String) -> Unit) = let { context ->
        val parameters = ShareInviteHelper.generateInviteUrl(context)
        parameters.setChannel("Gmail")
        parameters.setReferrerCustomerId(SPUtil.getSP("SP_USER_ID", ""))
        parameters.setReferrerUID(AppsFlyerLib.getInstance().getAppsFlyerUID(context))
        parameters.generateLink(context, object : CreateOneLinkHttpTask.ResponseListener {
            override fun onResponse(link: String?) {
                Log.d("InviteFriend", "分享链接 $link")
                link?.run {
                    inviteLink = this
                    callback.invoke(this)
                }
            }

            override fun onResponseError(error: String?) {
                Log.e("InviteFriend", "generateLink error $error")
                // runOnUiThread puts the toast on the main thread, whichever thread delivers the
                // error.
                error?.let { runOnUiThread { ToastUtil.shortTop(context, it) } }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_friend)

        window.apply {
            // Full width with wrap-content height, gravity bottom, so the activity shows as a
            // panel along the bottom edge.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }

        // The empty callback starts the request early, only so that inviteLink is filled before
        // the user taps invite.
        generateInviteLink {

        }

        launch {
            // 20 is the fallback given to the remote-config lookup. That value is then formatted
            // into both texts.
            val benefitCount = InSunnyRemoteConfig.instance.getInt("Benefit_Count", 20)
            findViewById<AppCompatTextView>(R.id.tv_invite_friends).text = getString(R.string.a232, benefitCount)
            findViewById<AppCompatTextView>(R.id.tv_free_info).text = getString(R.string.a233, benefitCount)
            findViewById<AppCompatButton>(R.id.btn_free).text = getString(R.string.remove_brush_vip_1, 3)
        }

        findViewById<NoCrashImageView>(R.id.iv_close).setOnClickListener(InviteFriendClickListener(0,this))
        findViewById<AppCompatButton>(R.id.btn_invite).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (inviteLink.isNullOrEmpty()) {
                    // No link yet: request one and share it once it arrives
                    generateInviteLink {
                        shareInviteLink(this@InviteFriendActivity)
                    }
                    // The toast and the close run without waiting for the link, so the chooser
                    // opens later from the callback.
                    ToastUtil.shortTop(this@InviteFriendActivity, R.string.a235)
                    onBackPressed()
                } else {
                    shareInviteLink(this@InviteFriendActivity)
                    ToastUtil.shortTop(this@InviteFriendActivity, R.string.a235)
                    onBackPressed()
                }
            }
        })
        findViewById<AppCompatButton>(R.id.btn_free).setOnClickListener(InviteFriendClickListener(1,this))

        launch {
            // Takes the trial product id from the VIP strategy, then its price texts. Only the
            // second text is displayed.
            val strategy = viewModel.getVipStrategy()
            inviteProduct = viewModel.querySkuDetail(strategy.try_free_vip_id)
            inviteProduct?.run {
                val price = viewModel.getSubscriptionTexts(this)
                findViewById<AppCompatTextView>(R.id.tv_invite_product_info).text = price.second
            }
        }
    }

    companion object {
        fun shareInviteLink(activity: InviteFriendActivity) {
            activity.run {
                // inviteLink is appended as-is. Both callers reach this point only after the field
                // has been set.
                val sendText = getString(R.string.a251) + inviteLink
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.putExtra(Intent.EXTRA_TEXT, sendText)
                // NEW_TASK allows the chooser to start even when the activity is already
                // finishing.
                sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, ""))
            }
        }
    }
}
