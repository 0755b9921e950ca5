/*
 * Holds a serializable setting made of a type code and an asset path, compared and hashed by both
 * fields. set overwrites both fields from another instance.
 */
package com.brarazo.gles.params

import java.io.Serializable

class FrameParams : Serializable {
    var type = 0
    var path = ORI_FRAME

    override fun equals(other: Any?): Boolean {
        if (this.javaClass != other?.javaClass) {
            return false
        }

        other as FrameParams
        if (path != other.path) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + type
        return result
    }

    /**
     * Both fields are copied by assignment. Because String is immutable, the two instances cannot
     * affect each other through the shared path.
     */
    fun set(atmosphereParams: FrameParams) {
        type = atmosphereParams.type
        path = atmosphereParams.path
    }

    companion object {
        private const val ORI_FRAME = "origin/ori_frame.png"
    }
}
