/*
 * Holds one AI service outcome as an error code, an optional message and an optional content path.
 */
package com.sysalor.cutout.bean

import java.io.Serializable

/**
 * AI服务结果数据
 */
data class AiServiceResultBean(
    // 错误码
    var errorCode: Int,
    // 错误信息
    var errorMessage: String = "",
    // 服务返回的内容，例如图片路径
    var contentPath: String = ""
): Serializable {

    /**
     * Each call returns a new instance, so changing one result's mutable fields never affects
     * another.
     */
    companion object {
        // 失败结果，错误码 410
        fun Fail(): AiServiceResultBean {
            return AiServiceResultBean(410, "", "")
        }
    }
}
