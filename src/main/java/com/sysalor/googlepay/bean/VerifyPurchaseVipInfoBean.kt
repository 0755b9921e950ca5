package com.sysalor.googlepay.bean

import com.sysalor.googlepay.api.ProductType
import java.io.Serializable

/**
 * Defaults describe a failed check (RET_CODE_FAIL, VIP_STATUS_ERROR), so an instance missing those
 * values never reads as success.
 */
data class VerifyPurchaseVipInfoBean(
    val expires_date: String = "",    //会员的过期时间
    val failStatus: Int = -1,     //失败状态
    val notification_type: Int = 0, //通知类型
    val product_id: String = "",  //产品ID
    val product_type: Int = ProductType.SUB_APP.productType,     //商品类型
    val retCode: Int = RET_CODE_FAIL,
    val retMsg: String = "",
    val serverDate: String = "",       //服务器时间
    val serverTime: Long = 0L,     //服务器时间
    val vip_status: Int = VIP_STATUS_ERROR,    //顾客vip的状态  1:可用   2:不可用  0:失败

) : Serializable {
    companion object {
        const val RET_CODE_FAIL = 0 //function failed.接口访问失败
        const val RET_CODE_SUCCESS = 1 // Function execution succeeded

        /**
         * Values of vip_status; 0 is also the default when none is set.
         */
        const val VIP_STATUS_INVALID = 2 // Unavailable
        const val VIP_STATUS_AVAILABLE = 1 // Available
        const val VIP_STATUS_ERROR = 0 // Failed
    }
}
