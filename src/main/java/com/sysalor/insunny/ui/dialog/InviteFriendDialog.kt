/*
 * A bottom-anchored, dismissible dialog that offers a free trial for inviting friends, showing the
 * same invite count in its text and button. When the view is built, it wires the close, invite and
 * free buttons, loads a product from the view model in a coroutine, and requests an AppsFlyer
 * invite link whose response goes to OneLinkResponseLogger. paySuccess reports RESULT_OK to the
 * host activity and closes the dialog.
 */
package com.sysalor.insunny.ui.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import app.dialog.listener.OneLinkResponseLogger
import app.model.resource.ResourceItem
import unnamed.InviteFriendDialogClickListener
import com.appsflyer.share.ShareInviteHelper
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.insunny.R
import com.sysalor.insunny.ui.base.BaseVipDialog
import com.sysalor.insunny.viewmodels.vip.SubscriptionVipViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InviteFriendDialog : BaseVipDialog() {

    private val viewModel: SubscriptionVipViewModel by viewModels()

    /**
     * Stays null until querySkuDetail returns, and stays null if that lookup finds nothing.
     */
    @JvmField
    var product: ResourceItem? = null

    override fun getLayoutId() = R.layout.dialog_invite_friend
    override fun initView(view: View) {
        // The same count is fed into both format strings, so the text and the button always agree.
        val freeInviteCount = 3
        requireView().findViewById<AppCompatTextView>(R.id.tv_free_info).text =
            getString(R.string.a233, freeInviteCount)
        requireView().findViewById<AppCompatButton>(R.id.btn_free).text =
            getString(R.string.remove_brush_vip_1, freeInviteCount)

        requireView().findViewById<NoCrashImageView>(R.id.iv_close).setOnClickListener {
            this@InviteFriendDialog.dismiss()
        }
        requireView().findViewById<AppCompatButton>(R.id.btn_invite).setOnClickListener {

            launch {
                loading()
                dismissLoading()
            }

        }

        requireView().findViewById<AppCompatButton>(R.id.btn_free).setOnClickListener {
            // The click is handed off with the code 2 and this dialog.
            InviteFriendDialogClickListener(2, this).onClick(it)
        }

        initVipInfo()

        // A new link is requested every time the view is built, and this class keeps no reference
        // to it.
        val link = ShareInviteHelper.generateInviteUrl(requireContext())
        link.setChannel("Gmail")
        link.addParameter("af_cost_value", "2.5")
        link.addParameter("af_cost_currency", "USD")

        link.generateLink(requireContext(), OneLinkResponseLogger())
    }

    private fun initVipInfo() {
        launch {
            val vipStrategy = viewModel.getVipStrategy()
            //默认id
            val proid = vipStrategy.try_free_vip_id
            // If no product is found, tv_invite_product_info keeps its text from the layout.
            product = viewModel.querySkuDetail(proid)

            if (product != null) {
                // product is a mutable property, so the null check above gives no smart cast and
                // `!!` is needed.
                val pair = viewModel.getSubscriptionTexts(product!!)
                requireView().findViewById<AppCompatTextView>(R.id.tv_invite_product_info).text =
                    pair.second
            }

        }
    }

    /**
     * 支付成功
     */
    fun paySuccess() {
        launch {
            delay(200)
            // The result is set on the host activity, so whatever started that activity gets
            // RESULT_OK when it finishes.
            requireActivity().setResult(Activity.RESULT_OK)
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)

        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Changing params alone does not update the window; it must be assigned back.
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

}
