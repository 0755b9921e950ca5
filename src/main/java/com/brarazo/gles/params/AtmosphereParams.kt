/*
 * Holds a serializable group of five settings: a type code, an asset path, and alpha, hue and
 * portrait factors that start at 1.0, 0 and 1.0. equals and hashCode read the same five fields, so
 * equal instances hash alike and can be used as map keys or to check for changes. set overwrites
 * every field from another instance in place, so callers can keep one reference and update its
 * contents.
 */
package com.brarazo.gles.params

import java.io.Serializable

class AtmosphereParams : Serializable {
    var type = 0
    var path = ORI_ATMOSPHERE
    var alpha = 1.0f
    var hue = 0f
    var portrait = 1.0f

    override fun equals(other: Any?): Boolean {
        // There is no identity shortcut, so comparing an instance with itself still checks each
        // field. A null other gives false because its javaClass is null.
        if (this.javaClass != other?.javaClass) {
            return false
        }

        other as AtmosphereParams
        if (path != other.path) return false
        if (type != other.type) return false
        if (alpha != other.alpha) return false
        if (hue != other.hue) return false
        if (portrait != other.portrait) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + type
        result = 31 * result + alpha.hashCode()
        result = 31 * result + hue.hashCode()
        result = 31 * result + portrait.hashCode()
        return result
    }

    fun set(atmosphereParams: AtmosphereParams) {
        type = atmosphereParams.type
        path = atmosphereParams.path
        alpha = atmosphereParams.alpha
        hue = atmosphereParams.hue
        portrait = atmosphereParams.portrait
    }

    companion object {
        /**
         * This is the default path for every new instance. Because it is private, callers can only
         * get it by reading path from a fresh object.
         */
        private const val ORI_ATMOSPHERE = "origin/ori_atmosphere.png"
    }
}
