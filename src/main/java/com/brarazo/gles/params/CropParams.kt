package com.brarazo.gles.params

import android.graphics.Rect
import java.io.Serializable

/**
 * The crop applied to the edited image: its rectangle in source pixels (empty = no crop), and
 * whether it is taken from the source image rather than the current (cut-out) one.
 */
class CropParams : Serializable {
    @Transient
    var cropRect = Rect()
    var isSource = false

    override fun equals(other: Any?): Boolean {
        if (this.javaClass != other?.javaClass) {
            return false
        }
        other as CropParams
        return cropRect == other.cropRect && isSource == other.isSource
    }

    override fun hashCode(): Int = 31 * cropRect.hashCode() + isSource.hashCode()

    /**
     * Copies both fields, so afterwards the two instances are equal.
     */
    fun set(cropParams: CropParams) {
        cropRect.set(cropParams.cropRect)
        isSource = cropParams.isSource
    }
}
