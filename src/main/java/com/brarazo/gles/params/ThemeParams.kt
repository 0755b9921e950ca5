/*
 * ThemeParams holds the optional Theme chosen for an edit, and compares and copies it as a single
 * value.
 */
package com.brarazo.gles.params

import com.brarazo.gles.theme.data.Theme
import java.io.Serializable

class ThemeParams : Serializable {

    var theme: Theme? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (ThemeParams::class.java != other?.javaClass) {
            return false
        }
        other as ThemeParams
        if (theme != other.theme) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null theme hashes to 0 through Kotlin's nullable hashCode extension.
        return theme.hashCode()
    }

    fun set(themeParams: ThemeParams) {
        // Only the reference is copied, so both ThemeParams then share one Theme, and changing its
        // vars through one shows through the other.
        theme = themeParams.theme
    }

}
