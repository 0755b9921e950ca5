/*
 * Carries a Gson-parsed server reply with status fields and a string payload.
 */
package com.sysalor.insunny.bean.face

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills content from the JSON key content or data.
 */
data class ServiceCutoutImageBean(
        val code: Int,
        val currentTime: Long,
        @SerializedName(value = "content", alternate = ["data"])
        val content: String,
        val message: String,
        val success: Boolean
) : Serializable
