@file:JvmName("AnalyticsKt")

package com.sysalor.common.analytics

import android.content.Context

/**
 * The analytics backend every analysis call goes to; set by the app at start. Without one, events are dropped.
 */
var analyticsEntity: AnalyticsEntity? = null

/**
 * Sends one event by name.
 */
fun analysis(context: Context, event: String) {
    analyticsEntity?.analysis(context, event)
}

@JvmName("analysisEvent")
fun Context.analysis(event: String) = analysis(this, event)

/**
 * The event name of string resources: their texts joined by "_", e.g. (home, add, click) gives "home_add_click".
 */
fun eventName(context: Context, ids: IntArray): String = ids.joinToString("_") { context.getString(it) }

/**
 * Sends one event whose name is made of the given string resources.
 */
@JvmName("analysisIds")
fun analysis(context: Context, vararg ids: Int) = analysis(context, eventName(context, ids))

fun Context.analysis(vararg ids: Int) = analysis(this, eventName(this, ids))

@JvmName("analysisIdArray")
fun Context.analysis(ids: IntArray) = analysis(this, eventName(this, ids))

/**
 * Sends one event with one value (e.g. a rating's name and the stars chosen).
 */
@JvmName("analysisEventValue")
fun Context.analysis(event: String, value: String) {
    analyticsEntity?.analysis(this, event, value, mapOf(event to value))
}
