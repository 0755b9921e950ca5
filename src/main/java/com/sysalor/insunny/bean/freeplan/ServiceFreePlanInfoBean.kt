/*
 * Plain serializable record of plan counters, status and timestamps, holding no logic.
 */
package com.sysalor.insunny.bean.freeplan

import java.io.Serializable

data class ServiceFreePlanInfoBean(
        var currentTime: Long,//当前时间
        var excitationNumber: Int,//剩余免费洗脱次数
        var imgNumber: Int,
        var startTime: Long,//开始时间
        var status: String
) : Serializable
