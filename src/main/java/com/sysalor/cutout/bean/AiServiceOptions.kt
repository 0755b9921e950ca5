package com.sysalor.cutout.bean

import android.graphics.Bitmap
import java.io.Serializable

/**
 * AI服务配置选项
 * @param isVip 是否VIP，默认 false
 * @param startServiceAnal 启动服务消息统计
 * @param successGetResultAnal 成功获取结果消息统计
 * @param endServiceAnal 服务结束事件统计
 * @param timeout 服务请求超时时间，单位：ms，默认：60s
 * @param bitmapCompress 压缩格式，默认值[Bitmap.CompressFormat.JPEG]
 */
data class AiServiceOptions(
    var isVip: Boolean = false,
    var startServiceAnal: String = "",
    var successGetResultAnal: String = "",
    var endServiceAnal: String = "",
    var timeout: Long = 60 * 1000,
    var bitmapCompress: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
): Serializable
