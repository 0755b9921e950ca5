/*
 * Stores RemoteBean entries that getValue reads back one per key; only getValue suspends.
 */
package app.db.dao

import app.db.bean.RemoteBean

interface RemoteDao {
    fun clear()

    suspend fun getValue(remoteKey: String): String?

    fun insertAll(list: List<RemoteBean>)
}
