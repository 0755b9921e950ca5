package com.sysalor.googlepay.db.repository

import com.sysalor.googlepay.api.GooglePayApi
import com.sysalor.googlepay.bean.VerifyPurchaseVipInfoBean
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean

/**
 * Asks the purchase server about each stored purchase and keeps its answer (VIP status and
 * notification type, 5 = account hold) in the local table.
 */
class GooglePayVerifyVipInfoRepository {

    companion object {
        val instance = lazy { GooglePayVerifyVipInfoRepository() }
    }

    suspend fun verifyVipInfo(list: List<GooglePayVipInfoBean>) {
        list.forEach { bean ->
            val result = GooglePayApi.verifyPurchaseVip(
                bean.orderId, bean.productId, bean.purchaseTime.toString(), bean.purchaseToken
            )
            // A failed request leaves the stored row as it was.
            if (result.retCode == VerifyPurchaseVipInfoBean.RET_CODE_SUCCESS) {
                bean.vipStatus = result.vip_status
                bean.notificationType = result.notification_type
                GooglePayDbRepository.getInstance().insertProductInfo(bean)
            }
        }
    }
}
