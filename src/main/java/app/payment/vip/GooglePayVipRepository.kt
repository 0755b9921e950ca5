/*
 * Declares the purchase store: suspend calls write, clear, query and check VIP state, and
 * observeVipInfo streams the stored info as LiveData.
 */
package app.payment.vip

import android.content.Context

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean

/**
 * The purchase and account-hold store, found through ServiceLoader (GooglePayAccountHoldServiceImpl).
 */
interface GooglePayVipRepository {
    suspend fun clearAll()

    suspend fun insertVip(googlePayVipInfoBean: GooglePayVipInfoBean)

    suspend fun insertAll(list: List<GooglePayVipInfoBean>)

    /**
     * It returns nothing, so any outcome can only be read afterwards through isVip or
     * observeVipInfo.
     */
    suspend fun queryPurchases()

    suspend fun isVip(): Boolean

    fun observeVipInfo(): LiveData<GooglePayVipInfoBean>

    fun showPayDialog(context: Context, fragmentManager: FragmentManager, googlePayVipInfoBean: GooglePayVipInfoBean)

    fun startPurchase(context: Context, googlePayVipInfoBean: GooglePayVipInfoBean)
}
