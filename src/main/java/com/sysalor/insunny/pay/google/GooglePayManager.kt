/*
 * Wraps the Play Billing client in one app-wide instance that loads product details, launches
 * purchases, lists owned purchases and decides VIP status. Callers run startConnection first.
 * After that, pay stores their callback and product id, fetches the product's details and opens
 * the billing screen. The result arrives later in purchasesUpdatedListener, which turns the
 * response into a numeric code for that callback. A bought subscription switches the app and ad
 * managers to VIP mode, then acknowledges and reports the purchase in a coroutine. The product and
 * purchase queries go through queryGoogleSkuDetails or queryMyPurchases and run their billing
 * calls on the IO dispatcher.
 */
package com.sysalor.insunny.pay.google

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.appsflyer.AppsFlyerLib
import com.sysalor.common.util.ListUtil
import com.sysalor.googlepay.api.ProductType
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import com.sysalor.insunny.App
import com.sysalor.insunny.bean.vip.PurchasesBean
import com.sysalor.insunny.service.vip.wrap.GooglePayAccountHoldWrap
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ad.AdManager
import app.ad.cache.AdManager as CacheAdManager
import app.model.resource.ResourceItem
import app.model.resource.callback.ItemCallback
import timber.log.Timber
import java.lang.ref.WeakReference

class GooglePayManager : LifecycleObserver {

    companion object {
        /**
         * Renames the Java getter of this property so it does not clash with getInstance below,
         * which Java callers use; lazy builds the single instance once and is synchronized by
         * default.
         */
        @get:JvmName("instanceValue")
        val instance: GooglePayManager by lazy {
            GooglePayManager()
        }

        fun getInstance() = instance
    }

    /**
     * Set by pay and cleared by clear; the listener reads it only when a result arrives, so a
     * result delivered after clear reaches no callback.
     */
    var purchaseCallback: ItemCallback? = null

    /**
     * Launched jobs run on the main thread; the SupervisorJob keeps one failing job, such as a
     * purchase report, from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Declared before billingClient because property initializers run top to bottom and the
     * builder below needs this listener.
     */
    private val purchasesUpdatedListener = object : PurchasesUpdatedListener {

        // Each response code maps to one callback code. The reported sku is currentSkuId, except
        // when a purchase is delivered; then it is the first sku of the first purchase.
        override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
            Timber.tag("谷歌支付").d(
                "支付回调:" + "code:" + billingResult.responseCode + ", message:" + billingResult.debugMessage
            )

            // 回调结果: 0 成功, 1 取消, 2 服务不可用, -1 失败
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                    purchaseCallback?.onItemSelected(
                        2,
                        billingResult.debugMessage,
                        currentSkuId
                    )
                }
                BillingClient.BillingResponseCode.OK -> {
                    // An OK result that carries no purchases is reported as a cancel, code 1.
                    if (purchases.isNullOrEmpty()) {
                        purchaseCallback?.onItemSelected(
                            1,
                            billingResult.debugMessage,
                            currentSkuId
                        )
                    } else {
                        purchases.forEach {
                            Timber.tag("谷歌支付").d("购买成功:skuId:" + it.skus[0] + ",订单id:" + it.orderId)
                        }
                        // Only the first purchase is granted, acknowledged and reported; any
                        // others are only logged above.
                        val purchase = purchases[0]
                        Timber.tag("谷歌支付").i("Purchases: 商品是否已确认购买：%s", purchase.isAcknowledged)
                        // A purchase in any other state, such as pending, still reports code 0 but
                        // grants no VIP and is not acknowledged here.
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            // VIP is switched on locally before acknowledgement, so ads stop at
                            // once even if the acknowledge or the reports below fail.
                            App.instance.setVip(true)
                            CacheAdManager.setAdEnabled(false)
                            val adManager = AdManager.getInstance()
                            adManager.config.setVip(true)
                            adManager.adController.clearCache()

                            // launch returns at once, so the success callback below fires before
                            // this work finishes; inside, acknowledgement, the statistics event
                            // and the account report run in that order.
                            scope.launch {
                                acknowledgePurchase(purchase)

                                // 打点
                                val appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(App.instance)
                                EnjoyStaInternal.getInstance().eventReportPurchase(
                                    purchase.orderId,
                                    purchase.skus[0],
                                    purchase.purchaseTime,
                                    purchase.purchaseToken,
                                    appsFlyerUID
                                )

                                // 上报支付信息
                                val googlePayVipInfoBean = GooglePayVipInfoBean()
                                // orderId can be null on a Purchase, so an empty string is stored
                                // instead.
                                googlePayVipInfoBean.orderId = purchase.orderId ?: ""
                                googlePayVipInfoBean.productId = purchase.skus[0]
                                googlePayVipInfoBean.purchaseTime = purchase.purchaseTime
                                googlePayVipInfoBean.purchaseToken = purchase.purchaseToken
                                // The entry is tagged as a subscription whatever product type was
                                // bought.
                                googlePayVipInfoBean.productType =
                                    ProductType.SUB_APP.productType

                                GooglePayAccountHoldWrap.enjoyPurchaseReport(googlePayVipInfoBean)

                                // Logs the original purchase result; acknowledgePurchase logs its
                                // own result separately.
                                Timber.tag("谷歌支付").i(
                                    "确认购买交易code :%s, msg: %s",
                                    billingResult.responseCode,
                                    billingResult.debugMessage
                                )
                            }
                            purchaseCallback?.onItemSelected(
                                0,
                                billingResult.debugMessage,
                                purchases[0].skus[0]
                            )
                        } else {
                            purchaseCallback?.onItemSelected(
                                0,
                                billingResult.debugMessage,
                                purchases[0].skus[0]
                            )
                        }
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    purchaseCallback?.onItemSelected(
                        1,
                        billingResult.debugMessage,
                        currentSkuId
                    )
                }
                else -> {
                    purchaseCallback?.onItemSelected(
                        -1,
                        billingResult.debugMessage,
                        currentSkuId
                    )
                }
            }
        }
    }

    /**
     * Pending purchases are enabled, so purchases in the PENDING state can reach the listener.
     */
    private var billingClient: BillingClient = BillingClient.newBuilder(App.instance)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Subscription ids that querySubAppSkuDetailsList asks about; inAppSkuIds starts empty and
     * feeds queryInAppSkuDetailsList.
     */
    private val subAppSkuIds = mutableListOf<String>()
    private val inAppSkuIds = mutableListOf<String>()

    /**
     * Product id of the flow most recently started by pay, used in callbacks whose result carries
     * no purchase.
     */
    private var currentSkuId = ""

    init {
        subAppSkuIds.add("insunny_week")
        subAppSkuIds.add("insunny_month_free")
        subAppSkuIds.add("insunny_year_free")
    }

    /**
     * 在ON_DESTROY之后自动调用
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun clear() {
        // Only the callback is dropped; the billing client and the scope are left as they are,
        // since the manager outlives any one lifecycle owner.
        Timber.tag("谷歌支付").d("LifeCycle On Destroy Clear Listener")
        purchaseCallback = null
    }

    /**
     * 确认消费
     */
    suspend fun consumePurchase(purchaseToken: String) {
        // Consuming a purchase token makes an in-app product purchasable again; subscriptions are
        // acknowledged instead.
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        val consumeResult = withContext(Dispatchers.IO) {
            billingClient.consumePurchase(consumeParams)
        }
    }

    /**
     * 确认订阅交易
     */
    suspend fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The call runs on the IO dispatcher, and its outcome is only logged; callers get no
        // result back.
        val result = withContext(Dispatchers.IO) {
            billingClient.acknowledgePurchase(acknowledgePurchaseParams)
        }
        Timber.tag("谷歌支付").d(
            "确认订阅交易:" + "responseCode:" + result.responseCode + ", message:" + result.debugMessage
        )
    }

    /**
     * 开启链接google校验服务
     */
    fun startConnection() {
        // The listener only logs setup and disconnects. isVip calls this again when the client is
        // still not ready after its wait.
        billingClient.startConnection(BillingStateListener())
    }

    /**
     * @param activity 上下文
     * @param skuId 商品id
     */
    suspend fun pay(activity: Activity, skuId: String, type: String, callback: ItemCallback?) {
        // Only a weak reference is held across the suspending query, so a finished activity can be
        // collected; in that case the flow is skipped.
        val weakReferenceActivity = WeakReference(activity)
        // The callback is stored before the query so that the listener can reach it once the
        // billing screen returns.
        purchaseCallback = callback
        // If the product is unknown or the query fails, skuDetails is null. Nothing is launched
        // then, and the callback is never invoked.
        val skuDetails = queryGoogleSkuDetail(type, skuId)
        currentSkuId = skuId
        skuDetails?.let {
            currentSkuId = skuId
            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(it)
                .build()

            // The initiation event is logged with no parameters before the billing screen opens,
            // whether or not the activity is still alive.
            AppsFlyerLib.getInstance().logEvent(
                App.instance,
                "initiate_payment",
                hashMapOf<String, Any>()
            )

            val googlePayManager = weakReferenceActivity.get()
            googlePayManager?.let { context ->
                billingClient.launchBillingFlow(context, flowParams)
            }
        }
    }

    /**
     * 查询商品信息
     */
    suspend fun queryGoogleSkuDetail(type: String, skuId: String): SkuDetails? {
        // Wraps one id in a list; with no match it returns null, otherwise the first details
        // entry.
        val skuList = listOf(skuId)
        val skuDetailsList = queryGoogleSkuDetails(type, skuList)
        if (ListUtil.isEmpty(skuDetailsList)) {
            return null
        }
        return skuDetailsList[0]
    }

    suspend fun queryGoogleSkuDetails(skuType: String, skuList: List<String>): List<SkuDetails> {
        val builder = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
        return withContext(Dispatchers.IO) {
            try {
                // A null list from the library and any thrown exception both become an empty list,
                // so callers cannot tell a failure from no match.
                billingClient.querySkuDetails(builder.build()).skuDetailsList ?: mutableListOf()
            } catch (e: Exception) {
                e.printStackTrace()
                mutableListOf()
            }
        }
    }

    /**
     * 查询当前用户是不是ViP
     */
    suspend fun isVip(): Boolean {
        // When ready, at least one returned subscription means subscribed; an account hold still
        // turns VIP off.
        return if (billingClient.isReady) {
            val purchaseHistoryResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)

            // 如果有订阅,说明是VIP
            val isSubscribed = if (!ListUtil.isEmpty(purchaseHistoryResult.purchasesList)) {
                purchaseHistoryResult.purchasesList?.let {
                    if (it.size > 0) {
                        val purchase = it[0]
                        Timber.tag("谷歌支付").d("订阅的商品id:%s", purchase.skus[0])
                        true
                    } else {
                        false
                    }
                } ?: false
            } else {
                false
            }

            // 过保留期
            val isAccountHoldStatus = GooglePayAccountHoldWrap.isAccountHoldStatus()
            return isSubscribed && !isAccountHoldStatus
        } else {
            // When not ready, polls every 50 ms for up to 2000 ms, about 40 checks. It then either
            // restarts the connection and answers false, or recurses into the ready path.
            val start = System.currentTimeMillis()
            var isReady = false
            // 最多等待2秒客户端就绪
            while (true) {
                if (System.currentTimeMillis() - start <= 2000 && !isReady) {
                    delay(50)
                    isReady = billingClient.isReady
                } else {
                    break
                }
            }
            if (!isReady) {
                startConnection()
                false
            } else {
                // Recurses only after isReady became true; if the client disconnects in between,
                // the recursive call waits again.
                isVip()
            }
        }
    }

    /**
     * 查询补充魔法裁剪商品详情
     */
    suspend fun queryMagiCutSkuDetails(skuType: String, skuList: List<String>): List<ResourceItem> {
        // Each details entry becomes a ResourceItem with id, price, title and description, and the
        // trial and billing periods are copied onto it. An empty query gives an empty list.
        return withContext(Dispatchers.IO) {
            val skuDetailsList = queryGoogleSkuDetails(skuType, skuList)
            if (skuDetailsList.isEmpty()) {
                return@withContext listOf<ResourceItem>()
            }
            val resultList = mutableListOf<ResourceItem>()
            for (skuDetails in skuDetailsList) {
                val item = ResourceItem(
                    skuDetails.sku,
                    skuDetails.price,
                    skuDetails.title,
                    skuDetails.description
                )
                item.apply {
                    skuDetails.priceCurrencyCode
                    skuDetails.priceAmountMicros
                    freeTrialPeriod = skuDetails.freeTrialPeriod
                    subscriptionPeriod = skuDetails.subscriptionPeriod
                    skuDetails.subscriptionPeriod
                    skuDetails.introductoryPrice
                    skuDetails.introductoryPriceAmountMicros
                }
                resultList.add(item)
            }
            resultList
        }
    }

    /**
     * 查询当前的订阅和购买的记录
     */
    suspend fun queryMyPurchases(): MutableList<PurchasesBean> {
        // Subscriptions are listed first, then in-app purchases. Each entry is tagged with its
        // SkuType string, which queryMySubPurchases and queryMyInAppPurchases filter on.
        return withContext(Dispatchers.IO) {
            val purchasesBeanList: MutableList<PurchasesBean> = mutableListOf()
            // 查询当前的订阅信息
            val purchaseHistoryResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
            if (!(purchaseHistoryResult.purchasesList.isNullOrEmpty())) {
                purchaseHistoryResult.purchasesList?.forEach { purchase ->
                    Timber.tag("谷歌支付").d("是否确认：%s", purchase.isAcknowledged)
                    // Unacknowledged subscriptions are acknowledged one after another while
                    // listing; in-app purchases are neither acknowledged nor consumed here.
                    if (!purchase.isAcknowledged) {
                        acknowledgePurchase(purchase)
                    }

                    // Only the first sku of each purchase is kept.
                    purchasesBeanList.add(
                        PurchasesBean(
                            purchase.skus[0],
                            purchase.purchaseTime,
                            BillingClient.SkuType.SUBS,
                            purchase.purchaseToken,
                            purchase.orderId
                        )
                    )
                }
            }
            // 获取购买的记录
            val purchaseHistoryResultInApp = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
            if (!(purchaseHistoryResultInApp.purchasesList.isNullOrEmpty())) {
                purchaseHistoryResultInApp.purchasesList?.forEach { purchase ->
                    purchasesBeanList.add(
                        PurchasesBean(
                            purchase.skus[0],
                            purchase.purchaseTime,
                            BillingClient.SkuType.INAPP,
                            purchase.purchaseToken,
                            purchase.orderId
                        )
                    )
                }
            }
            purchasesBeanList
        }
    }

    /**
     * 查询订阅类型的订阅记录
     */
    suspend fun queryMySubPurchases(): MutableList<PurchasesBean> {
        // Runs the full two-type query and keeps the SUBS entries; for example, 2 subscriptions
        // and 3 in-app purchases return 2 entries.
        val result = queryMyPurchases()
        val resultSubs = mutableListOf<PurchasesBean>()
        result.forEach {
            if (it.productType == BillingClient.SkuType.SUBS) {
                resultSubs.add(it)
            }
        }
        return resultSubs
    }

    /**
     * 查询内购类型的购买记录
     */
    suspend fun queryMyInAppPurchases(): MutableList<PurchasesBean> {
        // Same two-type query, keeping the INAPP entries, so the subscriptions found are still
        // acknowledged on the way.
        val result = queryMyPurchases()
        val resultSubs = mutableListOf<PurchasesBean>()
        result.forEach {
            if (it.productType == BillingClient.SkuType.INAPP) {
                resultSubs.add(it)
            }
        }
        return resultSubs
    }

    /**
     * 查询内购商品信息
     */
    suspend fun queryInAppSkuDetailsList(): List<ResourceItem> {
        return withContext(Dispatchers.IO) {
            // The in-app id list is passed as it stands; an empty list goes to the library
            // unchanged.
            queryMagiCutSkuDetails(BillingClient.SkuType.INAPP, inAppSkuIds)
        }
    }

    /**
     * 查询订阅商品信息
     */
    suspend fun querySubAppSkuDetailsList(): List<ResourceItem> {
        return withContext(Dispatchers.IO) {
            queryMagiCutSkuDetails(BillingClient.SkuType.SUBS, subAppSkuIds)
        }
    }

    /**
     * Single-id form of queryMagiCutSkuDetails; it returns the first item, or null when nothing
     * matched or the query failed.
     */
    suspend fun queryMagiCutSkuDetail(skuType: String, skuId: String): ResourceItem? {
        return withContext(Dispatchers.IO) {
            val skuDetailsList = queryMagiCutSkuDetails(skuType, listOf(skuId))
            if (skuDetailsList.isEmpty()) {
                null
            } else skuDetailsList[0]
        }
    }

    /**
     * Logs only and sets no state, so readiness must be read from billingClient.isReady, as isVip
     * does.
     */
    class BillingStateListener : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            Timber.tag("谷歌支付").d("谷歌支付响应码: %s", billingResult.responseCode)
            Timber.tag("谷歌支付").d("谷歌支付响应内容: %s", billingResult.debugMessage)
        }

        override fun onBillingServiceDisconnected() {
            Timber.tag("谷歌支付").d("谷歌链接断开")
        }
    }
}
