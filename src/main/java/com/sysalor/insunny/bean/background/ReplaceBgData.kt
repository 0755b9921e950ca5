/*
 * Bundles a background bitmap, an optional foreground bitmap, and theme, VIP, fusion and ad-unlock
 * settings for one background replacement.
 */
package com.sysalor.insunny.bean.background

import android.graphics.Bitmap
import java.io.Serializable

data class ReplaceBgData(
    var bgBitmap: Bitmap,
    var fgBitmap: Bitmap?,
    var isVipMaterial: Boolean,
    var useFusion: Boolean,
    var themeId: String = "",
    var pic: String = "",
    val type: Int = 0,
    var adLockType: Int = 0 // 拉取解锁广告类型
) : Serializable
