/*
 * Builds the text and purchase state for a subscription VIP screen from ResourceItem SKU records,
 * where a non-empty path selects free-trial wording and thumbPath holds the billing period. SKU
 * and purchase lookups go through GooglePayManager, the VIP strategy comes from RemoteConfig, and
 * a per-day record in AppDataInfoRepository gates the free-trial offer. recordFreeTrialCount
 * raises that day's counter and showFreeTrial reads it, so the offer is hidden once the count
 * passes 2.
 */
package com.sysalor.insunny.viewmodels.vip

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.model.resource.ResourceItem
import com.android.billingclient.api.BillingClient
import com.sysalor.common.util.StringUtil
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.vip.PurchasesBean
import com.sysalor.insunny.bean.vip.VipStrategyBean
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import com.sysalor.insunny.pay.google.GooglePayManager
import com.sysalor.insunny.repositorys.firebase.RemoteConfig
import com.sysalor.insunny.repositorys.vip.SubscriptionVipRepository
import com.brarazo.gles.R
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SubscriptionVipViewModel : ViewModel() {

    /**
     * Starts as null; observers read it through skuDetails.
     */
    val mutableSkuDetails= MutableStateFlow<ResourceItem?>(null)
    var skuDetails: StateFlow<ResourceItem?> = mutableSkuDetails

    /**
     * Returns the trial line first and the payment line second; both branch on the same empty-path
     * check, so a SKU without a path pairs share_4 with a250.
     */
    fun getSubscriptionTexts(magiCutSkuDetail: ResourceItem): Pair<String, String> {
        val subscriptionVipRepository = SubscriptionVipRepository.getInstance()
        val textFreeTrial = if (TextUtils.isEmpty(magiCutSkuDetail.path)) {
            App.getApp().getString(R.string.share_4)
        } else {
            subscriptionVipRepository.getFreeTrialText(magiCutSkuDetail)
        }
        // A missing thumbPath is parsed as an empty string; only 7, 180 and 365 get their own
        // wording, so a parsed value such as 30 or 90 falls through to the month text.
        val subscriptionCycle =StringUtil.parseDuration(magiCutSkuDetail.thumbPath?:"")
        val strCycle = when(subscriptionCycle){
            7 ->{
                App.getApp().getString(R.string.week)
            }
            180->{
                App.getApp().getString(R.string.six_month)
            }
            365->{
                App.getApp().getString(R.string.year)
            }
            else->{
                App.getApp().getString(R.string.month)
            }
        }
        val textPay = if (TextUtils.isEmpty(magiCutSkuDetail.path)) {
            App.getApp().getString(R.string.a250, magiCutSkuDetail.title, strCycle)
        } else {
            App.getApp().getString(R.string.trial_ends_after, magiCutSkuDetail.title, strCycle)
        }
        return Pair(textFreeTrial, textPay)
    }

    fun getFreeTrialText(skuDetail: ResourceItem): String = SubscriptionVipRepository.getInstance().getFreeTrialText(skuDetail)

    fun getSubPeriodText(skuDetails: ResourceItem): String {
        SubscriptionVipRepository.getInstance()
        // Matches exact period codes only; an unlisted code such as "P2W" leaves the resource id
        // at 0 and the method returns an empty string.
        val subPeriodTextRes = when (skuDetails.thumbPath) {
            "P1W" -> R.string.a082
            "P1M" -> R.string.per_month
            "P3M" -> R.string.per_each_quarter
            "P6M" -> R.string.per_each_half_year
            "P1Y" -> R.string.per_year
            else -> 0
        }
        return if (subPeriodTextRes != 0) {
            App.getApp().getString(subPeriodTextRes)
        } else {
            ""
        }
    }

    /**
     * Always queries the subscription SKU type, whatever the product is.
     */
    suspend fun querySkuDetail(productId:String): ResourceItem? {
        SubscriptionVipRepository.getInstance()
        val googlePayManager = GooglePayManager.getInstance()
        return googlePayManager.queryMagiCutSkuDetail(BillingClient.SkuType.SUBS, productId)
    }

    /**
     * An empty PurchasesBean is returned when there are no purchases or any step throws, while
     * null is returned only when the first list entry is null.
     */
    suspend fun getVipPurchaseInfo(): PurchasesBean? {
        val googlePayManager = GooglePayManager.getInstance()
        val purchases:MutableList<PurchasesBean>? = googlePayManager.queryMyPurchases()
        if (purchases == null || purchases.isEmpty()) {
            return PurchasesBean()
        }
        try {
            // Only the first purchase is examined.
            val purchasesBean = purchases[0] ?: return null
            val productId = purchasesBean.productId
            val skuDetails = GooglePayManager.getInstance().queryMagiCutSkuDetail(purchasesBean.productType, productId)
            val subPeriod = skuDetails?.thumbPath
            val subscriptionCycle = StringUtil.parseDuration(subPeriod)
            val purchaseCalendar = Calendar.getInstance()
            purchaseCalendar.timeInMillis = purchasesBean.purchaseTime
            // The parsed period is added as days, so a purchase made on 1 March with a value of 30
            // gets an endTime of 31 March, with Calendar carrying over month ends.
            purchaseCalendar.add(Calendar.DAY_OF_MONTH, subscriptionCycle)
            purchasesBean.endTime = purchaseCalendar.timeInMillis
            return purchasesBean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return PurchasesBean()
    }

    suspend fun getVipStrategy(): VipStrategyBean {
        SubscriptionVipRepository.getInstance()
        return RemoteConfig.getInstance().getVipStrategyConfig()
    }

    /**
     * Runs on the IO dispatcher and does nothing when there is no record for today.
     */
    suspend fun recordFreeTrialCount() {
        withContext(Dispatchers.IO) {
            val appDataInfoRepository = AppDataInfoRepository.getInstance()
            val appDataInfo = appDataInfoRepository.getTodayData() ?: return@withContext
            appDataInfo.showFreeTrialCount += 1
            appDataInfoRepository.saveAppDataInfo(appDataInfo)
        }
    }

    suspend fun showFreeTrial(): Boolean {
        val appDataInfoRepository = AppDataInfoRepository.getInstance()
        // With no record for today the offer is shown.
        val appDataInfo = appDataInfoRepository.getTodayData() ?: return true
        // The counter must reach 3 to hide the offer, so three recordFreeTrialCount calls on the
        // same day switch this to false.
        if (appDataInfo.showFreeTrialCount > 2) { //The number of times you see the subscription for Free Trial exceeds 2
            return false
        }
        return true
    }
}
