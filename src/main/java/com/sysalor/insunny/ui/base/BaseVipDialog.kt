/*
 * Base for paid-membership dialogs that logs page analytics, starts a Google Play purchase with
 * itself as the result callback, and clears the shared payment manager when its view goes away.
 */
package com.sysalor.insunny.ui.base

import android.os.Bundle
import app.model.resource.callback.ItemCallback
import com.sysalor.common.analytics.analysis
import com.sysalor.insunny.App
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.ui.dialog.InviteFriendDialog
import com.brarazo.gles.R
import kotlinx.coroutines.launch

abstract class BaseVipDialog : BaseDialogFragment(), ItemCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.analysis(intArrayOf(R.string.anal_vip, R.string.anal_vip_vip_detail_page, R.string.anal_page_start))
    }

    /**
     * The dialog is passed as the ItemCallback, so the purchase outcome comes back through
     * onItemSelected.
     */
    fun pay(skuId: String, skuType: String) {
        launch {
            GooglePayManager.getInstance()
                .pay(
                    requireActivity(),
                    skuId,
                    skuType,
                    this@BaseVipDialog
                )
        }
    }

    override fun onItemSelected(itemId: Int, purchaseType: String?, purchaseId: String?) {
        // Only itemId 0 is handled; the cast means the concrete dialog must be an
        // InviteFriendDialog, or a ClassCastException is thrown.
        if (itemId == 0) {
            context?.analysis(intArrayOf(R.string.anal_vip, R.string.anal_vip_vip_detail_page, R.string.anal_sub_success))
            (this as InviteFriendDialog).paySuccess()
        }
    }

    override fun onDestroyView() {
        GooglePayManager.getInstance().clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The close event is logged only for users who are not VIP at destroy time.
        if (!App.getInstance().isVip) {
            context?.analysis(intArrayOf(R.string.anal_vip, R.string.anal_vip_vip_detail_page, R.string.anal_page_close))
        }
        super.onDestroy()
    }
}
