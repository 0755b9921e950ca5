/*
 * Holds serializable filter settings: a type code, an asset path and a strength that starts at
 * 1.0. Equality and hashing are value-based over those three fields, and set copies all three from
 * another instance in place.
 */
package com.brarazo.gles.params

import java.io.Serializable

class FilterParams : Serializable {
    var type = 0
    var path = ORI_FILTER
    var strength = 1.0f

    override fun equals(other: Any?): Boolean {
        // A null other or one of another class returns false. There is no identity shortcut.
        if (this.javaClass != other?.javaClass) {
            return false
        }

        other as FilterParams
        if (path != other.path) return false
        if (type != other.type) return false
        if (strength != other.strength) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + type
        result = 31 * result + strength.hashCode()
        return result
    }

    fun set(filterParams: FilterParams) {
        type = filterParams.type
        path = filterParams.path
        strength = filterParams.strength
    }

    companion object {
        private const val ORI_FILTER = "origin/ori_filter.png"
    }
}
