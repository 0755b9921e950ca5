/*
 * Serializable pair of an image resource ID and an Int title, both mutable.
 */
package com.sysalor.insunny.bean.vip

import java.io.Serializable

data class VipFunctionBean(var imageResId: Int, var title: Int) : Serializable
