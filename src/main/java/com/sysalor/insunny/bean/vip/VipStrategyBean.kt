/*
 * Holds the purchase strategy: product IDs for the guide screens, first launch and trials, plus
 * guide and trial switches, each with a default. payItemList turns the three payment item IDs into
 * ordered pairs of product ID and slot key.
 */
package com.sysalor.insunny.bean.vip

import java.io.Serializable

/**
 * 会员策略
 */
data class VipStrategyBean(
    // 引导VIP弹窗
    val Guide_VIP: String = "",
    // 第一次启动app购买项
    val first_open_app_pay_id: String = "insunny_week",
    // 第一次Guide_first_VIP购买项
    val first_payment_item: String = "insunny_week",

    val second_payment_item: String = "insunny_month_free",

    var third_payment_item: String = "insunny_year_free",
    // 首次订阅打开３天试用期　开关
    val try_free_for_3_days: Boolean = false,
    // 试用期订阅ID
    val try_free_for_3_days_id: String = "insunny_month_free",
    // 商店VIP入口的免费试用选项
    val try_free_vip_id: String = "insunny_month_free",
    // 第一次启动app新手引导，　false:不弹出　true:弹出
    val Guide_first_VIP: Boolean = true
) : Serializable {
    /**
     * Slot keys used in payItemList; each key's text matches the name of its payment item field.
     */
    companion object {
        const val GUIDE_VIP_FIRST_ITEM: String = "first_payment_item"
        const val GUIDE_VIP_SECOND_ITEM: String = "second_payment_item"
        const val GUIDE_VIP_THIRD_ITEM: String = "third_payment_item"
    }

    /**
     * Built anew on each read and skips empty IDs: the defaults give three pairs in first, second,
     * third order, while an empty second item leaves two.
     */
    val payItemList: List<Pair<String, String>>
        get() {
            return ArrayList<Pair<String, String>>().apply {
                if (first_payment_item.isNotEmpty())
                    add(Pair(first_payment_item, GUIDE_VIP_FIRST_ITEM))
                if (second_payment_item.isNotEmpty())
                    add(Pair(second_payment_item, GUIDE_VIP_SECOND_ITEM))
                if (third_payment_item.isNotEmpty())
                    add(Pair(third_payment_item, GUIDE_VIP_THIRD_ITEM))
            }
        }
}
