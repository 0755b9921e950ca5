package com.sysalor.material.util

import android.content.Intent

object MaterialIntentUtil {
    /** Lets the user pick a font file; the chosen uri comes back in the result data. */
    @JvmStatic
    val openSelectFontIntent: Intent
        get() = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
}
