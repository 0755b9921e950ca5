/*
 * Forwards purchase records to a GooglePayVipRepository loaded once when the object initializes;
 * each method uses a safe call, so if loading yields null every call does nothing and the status
 * check returns false.
 */
package com.sysalor.insunny.service.vip.wrap

import app.payment.vip.GooglePayVipRepository
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.material.service.AutoServiceUtil

object GooglePayAccountHoldWrap {
    var accountHoldService: GooglePayVipRepository? =
        AutoServiceUtil.load(GooglePayVipRepository::class.java)
        private set

    suspend fun enjoyPurchaseReport(bean:GooglePayVipInfoBean){
        accountHoldService?.insertVip(bean)
    }

    suspend fun isAccountHoldStatus(): Boolean {
        return accountHoldService?.isVip() ?: false
    }

    suspend fun updateHasShowAccountHoldTips() {
        accountHoldService?.queryPurchases()
    }

    suspend fun verifyLocalDatabasePurchaseAccountHold() {
        // Removes every stored record through clearAll rather than checking any of them.
        accountHoldService?.clearAll()
    }

    suspend fun verifyPurchaseAccountHoldStatus(list: MutableList<GooglePayVipInfoBean>){
        accountHoldService?.insertAll(list)
    }
}
