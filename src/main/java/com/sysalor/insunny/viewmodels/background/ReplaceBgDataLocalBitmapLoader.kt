/*
 * Suspending helper that asks the shared ReplaceBgLocalRepository singleton for a background
 * entry's bitmap pair and returns it as is.
 */
package com.sysalor.insunny.viewmodels.background

import android.graphics.Bitmap
import com.sysalor.insunny.bean.background.BgBean
import com.sysalor.insunny.repositorys.background.ReplaceBgLocalRepository

suspend fun getLocalBitmap(bgBean: BgBean): Pair<Bitmap, Bitmap?>? {
    val replaceBgLocalRepository = ReplaceBgLocalRepository.getInstance()
    return replaceBgLocalRepository.loadBgBitmaps(bgBean)
}
