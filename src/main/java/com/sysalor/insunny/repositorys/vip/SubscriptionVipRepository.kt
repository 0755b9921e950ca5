/*
 * Builds the VIP screen's subscription items. The remote config's pay items name the SKUs and
 * their order, and the billing details for those SKUs are sorted back into that order. Items whose
 * configured value equals Guide_VIP are marked selected, and otherwise the first item is selected.
 */
package com.sysalor.insunny.repositorys.vip

import com.android.billingclient.api.BillingClient.SkuType
import com.sysalor.common.util.StringUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.vip.VipSubItemBean
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.brarazo.gles.R
import app.model.resource.ResourceItem

class SubscriptionVipRepository {
    companion object {
        @get:JvmName("instanceValue")
        val instance by lazy { SubscriptionVipRepository() }

        fun getInstance() = instance
    }

    suspend fun getMainSubscriptionVipProductListsKt(): List<VipSubItemBean> {
        val config = RemoteConfig.instance.getVipStrategyConfig()
        val payItemList = config.payItemList
        if (payItemList.isNullOrEmpty()) {
            return ArrayList()
        }

        val guideVip = config.Guide_VIP
        val subsDetailList = GooglePayManager.getInstance()
            .queryMagiCutSkuDetails(
                SkuType.SUBS,
                payItemList.map { it.first }
            )

        // A null or empty billing result also gives an empty list, which keeps it[0] below in
        // range.
        if (subsDetailList.isNullOrEmpty()) {
            return ArrayList()
        }
        // If a SKU appears more than once, later entries overwrite earlier ones, so it takes its
        // last position.
        val indexList = payItemList.withIndex().associate {
            it.value.first to it.index
        } // 存储过滤器的主要优势在于提升了查找效率。当在一个 List 中使用 indexOf 函数时，其时间复杂度为 O(n)，因为它需要遍历整个列表来查找目标元素。
        // 而在一个 Map 中使用 [] 操作符来检索键对应的值时，其时间复杂度为 O(1)，因为 Map 使用哈希表实现，能够直接定位到目标键的位置。
        val sortSkuList = subsDetailList
            .sortedWith(SkuIndexComparator(indexList)).toMutableList()

        // 没有选中项时默认选中第一个
        return sortSkuList.map { skuDetails ->
            val isSelect = payItemList.find {
                it.first == skuDetails.sku
            }?.second.equals(guideVip)

            VipSubItemBean(
                isSelect,
                magiCutSkuDetail = skuDetails,
            )
        }.toMutableList().let {
            if (it.none { e -> e.select }) {
                it[0].select = true
            }
            it
        }
    }

    class SkuIndexComparator(private val indexList: Map<String, Int>) : Comparator<ResourceItem> {
        override fun compare(o1: ResourceItem, o2: ResourceItem): Int {
            // A SKU missing from the config gives null, and compareValues puts null before any
            // index, so unlisted SKUs sort first. sortedWith keeps ties in their billing order.
            val indexOfA = indexList[o1.sku]
            val indexOfB = indexList[o2.sku]

            return compareValues(indexOfA, indexOfB)
        }
    }

    fun getFreeTrialText(skuDetail: ResourceItem): String {
        // For example, if parseDuration returns 7, the free_trial string receives "7 " followed by
        // the localized days text.
        val parseDuration = StringUtil.parseDuration(skuDetail.subFreeTrialPeriod)
        val freeTrialDays = "$parseDuration ${App.getApp().getString(R.string.days)}"
        return App.getApp().getString(R.string.free_trial, freeTrialDays)
    }
}
