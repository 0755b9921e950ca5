/*
 * Counts how often the share screen is entered each day, keeping the count in shared preferences,
 * and uses that count to decide whether the rate and share dialogs should appear. recordShowEntry
 * must run on each entry. It adds one to "show_count" while "last_show_time" is today; on a new
 * day it stamps the date and resets the count to 1. Both should-show checks read these same keys.
 * showRemoveAdSubVip instead reads today's record from a database repository.
 */
package com.sysalor.insunny.util

import timber.log.Timber
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.insunny.db.repository.AppDataInfoRepository
import java.util.Date

object AppUseDataConfig {

    fun getShowCount(): Int {
        return SPUtil.getSP("show_count", 0)
    }

    fun getLastShowTime(): String {
        return SPUtil.getSP("last_show_time", "") ?: ""
    }

    fun shouldShowRateDialog(): Boolean {
        val isFiveStars: Boolean = SPUtil.getSP("five_stars", false)
        // Once "five_stars" is set, the rate dialog is never offered again, whatever the count.
        if (isFiveStars) return false
        val lastTime = getLastShowTime()
        val showCount = getShowCount()

        val datesEquals = DateUtil.isToday(lastTime)
        // A stored date other than today always shows. Within today it shows on counts 1, 3, 5 and
        // 10, then on every fifth count above 10. So 7 gives false and 15 gives true.
        if (!datesEquals || showCount == 1 || showCount == 3 || showCount == 5 || showCount == 10) {
            return true
        }
        return showCount > 10 && showCount % 5 == 0
    }

    fun shouldShowShareDialog(): Boolean {
        val lastTime = getLastShowTime()
        val showCount = getShowCount()

        val datesEquals = DateUtil.isToday(lastTime)
        if (!datesEquals || showCount == 1 || showCount == 3 || showCount == 5 || showCount == 10) {
            return true
        }
        return showCount > 10 && showCount % 5 == 0
    }

    fun saveShowCount(count: Int) {
        SPUtil.setSP("show_count", count)
        Timber.tag("App使用数据").d("更新进入分享界面次数：$count")
    }

    suspend fun showRemoveAdSubVip(): Boolean {
        val appDataInfoRepository = AppDataInfoRepository.getInstance()
        val appDataInfoBean = appDataInfoRepository.getTodayData()
        // Without a record for today the result is false; a count of exactly 20 still gives true.
        return appDataInfoBean != null && appDataInfoBean.showInterstitialCount <= 20
    }

    fun recordShowEntry() {
        val lastTime = getLastShowTime()
        val showCount = getShowCount()
        val datesEquals = DateUtil.isToday(lastTime)
        if (datesEquals) {
            saveShowCount(showCount + 1)
        } else {
            val date = Date()
            SPUtil.setSP("last_show_time", DateUtil.dateFormat(date))
            Timber.tag("App使用数据").d(
                "更新进入分享界面时间：" + DateUtil.dateFormat(date)
            )
            saveShowCount(1)
        }
    }
}
