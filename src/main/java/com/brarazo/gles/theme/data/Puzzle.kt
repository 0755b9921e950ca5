/*
 * Puzzle describes one region of a theme: its mask, filter, background and colorful images, a blur
 * and blend mode kept as strings, and a RectF placement. Equality and hashing cover all seven
 * fields. Java serialization is customised so the string fields go through the default mechanism
 * and the rect is written by hand.
 */
package com.brarazo.gles.theme.data

import android.graphics.RectF
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamField
import java.io.Serializable

/**
 * blur and blendMode hold numbers as strings and default to "0", while the image paths default to
 * empty.
 */
class Puzzle(
    var maskImage: String = "",
    var blur: String = "0",
    var filterImage: String = "",
    var bgImage: String = "",
    var rect: RectF = RectF(),
    var colorfulImage: String = "",
    var blendMode: String = "0",
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Puzzle::class.java != other?.javaClass) {
            return false
        }
        other as Puzzle
        if (maskImage != other.maskImage) {
            return false
        }
        if (blur != other.blur) {
            return false
        }
        if (filterImage != other.filterImage) {
            return false
        }
        if (bgImage != other.bgImage) {
            return false
        }
        // RectF compares by its four coordinates, so two separate rects with equal bounds still
        // match.
        if (rect != other.rect) {
            return false
        }
        if (colorfulImage != other.colorfulImage) {
            return false
        }
        if (blendMode != other.blendMode) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = maskImage.hashCode()
        result = 31 * result + blur.hashCode()
        result = 31 * result + filterImage.hashCode()
        result = 31 * result + bgImage.hashCode()
        result = 31 * result + rect.hashCode()
        result = 31 * result + colorfulImage.hashCode()
        result = 31 * result + blendMode.hashCode()
        return result
    }

    // RectF is not Serializable, so Java serialization writes rect here as four floats. Gson,
    // which saves drafts, still sees the field.
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeFloat(rect.left)
        out.writeFloat(rect.top)
        out.writeFloat(rect.right)
        out.writeFloat(rect.bottom)
    }

    /**
     * This must read the fields in the same order writeObject wrote them. Kotlin evaluates the
     * arguments left to right, so the floats land as left, top, right, bottom.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        rect = RectF(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat())
    }

    companion object {
        /**
         * Only the six String fields are declared persistent, so defaultWriteObject skips rect and
         * leaves it to the hand-written floats that follow.
         */
        private val serialPersistentFields = arrayOf("maskImage", "blur", "filterImage", "bgImage", "colorfulImage", "blendMode")
            .map { ObjectStreamField(it, String::class.java) }.toTypedArray()
    }
}
