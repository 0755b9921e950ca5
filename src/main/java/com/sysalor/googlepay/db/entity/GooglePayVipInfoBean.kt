package com.sysalor.googlepay.db.entity

/**
 * One purchase as the table `GooglePayVipInfoBean` keeps it (keyed by product id); notificationType 5 is account hold.
 */
class GooglePayVipInfoBean {
    var productId: String = ""
    var productType: Int = 0
    var orderId: String = ""
    var purchaseTime: Long = 0L
    var purchaseToken: String = ""
    var vipStatus: Int = 0
    var hasShowAccountHoldTips: Boolean = false
    var notificationType: Int = 0

    override fun toString(): String =
        "GooglePayVipInfoBean(productId=$productId, productType=$productType, orderId=$orderId, purchaseTime=$purchaseTime, " +
            "vipStatus=$vipStatus, hasShowAccountHoldTips=$hasShowAccountHoldTips, notificationType=$notificationType)"
}
