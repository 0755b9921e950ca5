/*
 * Suspending helper that hands bitmap loading for a background entry to the view model's
 * replaceBgData source and returns its pair unchanged.
 */
package com.sysalor.insunny.viewmodels.background

import android.graphics.Bitmap
import com.sysalor.insunny.bean.background.BgBean

suspend fun getReplaceBgBitmap(
    viewModel: app.ui.viewmodel.replacebg.ReplaceBgViewModel,
    bgBean: BgBean
): Pair<Bitmap, Bitmap?>? {
    val replaceBgData = viewModel.replaceBgData
    val pair = replaceBgData.loadBitmapPair(bgBean)
    return pair
}
