/*
 * Holds the FreePlanInfoBean record: read once by the suspending get, or watched through
 * getLiveData.
 */
package app.db.dao

import androidx.lifecycle.LiveData

import com.sysalor.insunny.db.bean.FreePlanInfoBean

interface FreePlanDao {
    suspend fun get(): FreePlanInfoBean?

    fun getLiveData(): LiveData<FreePlanInfoBean>

    suspend fun insert(freePlanInfoBean: FreePlanInfoBean)

    fun deleteAll()
}
