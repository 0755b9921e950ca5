/*
 * Serializable data holder for four values: integer bl and strings des, name and type.
 */
package com.sysalor.insunny.bean

import java.io.Serializable

data class DetailBean(val bl: Int, val des: String, val name: String, val type: String) : Serializable
