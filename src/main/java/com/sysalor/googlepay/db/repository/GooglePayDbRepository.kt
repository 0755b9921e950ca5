/*
 * Keeps purchase records in one database and offers suspend reads and writes, plus a live view of
 * the account-hold row. Writes go through insertProductInfo, which reconciles the tip-shown flag
 * with the stored row before inserting.
 */
package com.sysalor.googlepay.db.repository

import androidx.lifecycle.LiveData
import app.vip.state.AppSingleton
import app.vip.db.VipInfoDao
import com.sysalor.googlepay.db.GooglePayLibDatabase
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean
import kotlinx.coroutines.runBlocking

class GooglePayDbRepository {

    companion object {
        /**
         * Built once, on the first getInstance call, so AppSingleton's context must be ready by
         * then.
         */
        private val sharedInstance by lazy { GooglePayDbRepository() }

        fun getInstance(): GooglePayDbRepository {
            return sharedInstance
        }
    }

    private val dao: VipInfoDao
    private val database: GooglePayLibDatabase

    init {
        database = GooglePayLibDatabase.getInstance(AppSingleton.instance.context)
        dao = database.vipInfoDao
    }

    /**
     * The purchase whose account-hold state the app shows, refreshed whenever the table changes.
     * Refreshes run one at a time (the transaction executor): each blocks a query thread until its
     * read, which runs on another query thread, is done.
     */
    fun getAccountHoldInfos(): LiveData<GooglePayVipInfoBean> =
        database.invalidationTracker.createLiveData(arrayOf("GooglePayVipInfoBean"), true) {
            runBlocking { dao.queryAccountHoldStatus() }
        }

    suspend fun saveVipInfo(bean: GooglePayVipInfoBean) {
        dao.save(bean)
    }

    suspend fun getAllVipInfo(): List<GooglePayVipInfoBean> {
        return dao.getAll()
    }

    /**
     * 插入商品信息
     */
    suspend fun insertProductInfo(bean: GooglePayVipInfoBean) {
        // The flag is taken from the stored row with the same productId, then cleared unless the
        // new row is account hold. For example, a stored flag of true with new type 4 gives false,
        // and with type 5 stays true. With no stored row, the bean's own flag is kept.
        val oldVipInfo = dao.query(bean.productId)
        oldVipInfo?.let {
            if (it.hasShowAccountHoldTips) {
                bean.hasShowAccountHoldTips = true
            }

            // notification type 5: account hold
            if (bean.notificationType != 5 &&
                bean.hasShowAccountHoldTips
            ) {
                bean.hasShowAccountHoldTips = false
            }
        }

        dao.insert(bean)
    }

    suspend fun isAccountHoldStatus(): Boolean {
        val accountHold = dao.queryAccountHoldStatus()

        // Having no account-hold row gives false.
        return accountHold?.let {
            it.notificationType == 5
        } ?: false
    }

    suspend fun updateHasShowAccountHoldTips() {
        getAllVipInfo()
            .takeIf { it.isNotEmpty() }
            ?.forEach {
                // Going through insertProductInfo clears the flag again on rows whose type isn't
                // 5, so only account-hold rows keep it set.
                it.hasShowAccountHoldTips = true
                insertProductInfo(it)
            }
    }

    suspend fun isVip(): Boolean {
        getAllVipInfo().let {
            // True if any row has vipStatus 1; an empty table gives false.
            var isVip = false
            for (vipBean in it) {
                if (vipBean.vipStatus == 1) {
                    isVip = true
                }
            }
            return isVip
        }
    }

}
