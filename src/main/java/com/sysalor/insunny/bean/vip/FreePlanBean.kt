/*
 * Serializable holder of a free count, a week flag and a mutable ready flag.
 */
package com.sysalor.insunny.bean.vip

import java.io.Serializable

data class FreePlanBean(
    val free_count: Int,
    val is_week: Boolean,
    var isReady: Boolean = false
) : Serializable
