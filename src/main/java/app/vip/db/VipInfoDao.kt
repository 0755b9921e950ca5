package app.vip.db

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean

/**
 * The VIP purchases stored on this device; VipInfoDaoImpl runs each query.
 */
interface VipInfoDao {
    suspend fun getAll(): List<GooglePayVipInfoBean>

    suspend fun query(productId: String?): GooglePayVipInfoBean?

    /** The most recent purchase, or null when none is stored. */
    suspend fun queryAccountHoldStatus(): GooglePayVipInfoBean?

    suspend fun insert(bean: GooglePayVipInfoBean)

    suspend fun save(bean: GooglePayVipInfoBean)
}
