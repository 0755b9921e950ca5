/*
 * Fetches the user's current purchases and turns each one into a GooglePayVipInfoBean. It then
 * passes the whole list to the account-hold verification. When there are no purchases, it checks
 * the purchases stored in the local database instead. The method suspends, so it must be called
 * from a coroutine.
 */
package com.sysalor.insunny.pay.google

import com.android.billingclient.api.BillingClient
import com.sysalor.googlepay.api.ProductType
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.insunny.service.vip.wrap.GooglePayAccountHoldWrap
import timber.log.Timber

class InSunnyPay {

    suspend fun queryMyPurchases() {
        val myPurchases = GooglePayManager.getInstance().queryMyPurchases()
        // A null result and an empty result both take the local-database path and return early.
        if (myPurchases.isNullOrEmpty()) {
            GooglePayAccountHoldWrap.verifyLocalDatabasePurchaseAccountHold()
            return
        }
        Timber.tag("验证VIP").d("谷歌已购买的商品不为空，开始验证vip信息")
        val googlePayVipInfoList = mutableListOf<GooglePayVipInfoBean>()
        myPurchases.forEach {
            val info = GooglePayVipInfoBean()
            info.orderId = it.orderId
            info.productId = it.productId
            // Subscription purchases map to SUB_APP, and every other type maps to IN_APP.
            info.productType = if (it.productType == BillingClient.SkuType.SUBS) ProductType.SUB_APP.productType else ProductType.IN_APP.productType
            info.purchaseTime = it.purchaseTime
            info.purchaseToken = it.purchaseToken
            googlePayVipInfoList.add(info)
        }
        GooglePayAccountHoldWrap.verifyPurchaseAccountHoldStatus(googlePayVipInfoList)
    }

}
