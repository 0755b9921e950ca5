/*
 * Models a cutout service JSON response read by Gson, taking the payload string from either the
 * key content or the key data.
 */
package com.sysalor.cutout.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CutoutBean(
    val code: Int,
    val currentTime: Long,
    @SerializedName(value = "content", alternate = ["data"])
    val content: String,
    val message: String,
    val success: Boolean
): Serializable
