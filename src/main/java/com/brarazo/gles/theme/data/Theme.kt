/*
 * Theme is a template: its resource type and path, its canvas size, its background colour, image,
 * blur and filter, an optional list of Puzzle regions, and a mask image with its RectF. equals and
 * hashCode cover all eleven fields. Java serialization writes the declared fields by default and
 * appends maskRect as four floats, matching the approach in Puzzle.
 */
package com.brarazo.gles.theme.data

import android.graphics.RectF
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamField
import java.io.Serializable

/**
 * puzzles defaults to null rather than an empty list, and equals treats those two as different.
 */
class Theme(
    var resType: Int = 0,
    var path: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var bgColor: String = "",
    var bgImage: String = "",
    var bgBlur: String = "0",
    var bgFilter: String = "",
    var puzzles: List<Puzzle>? = null,
    var maskImage: String = "",
    var maskRect: RectF = RectF(),
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Theme::class.java != other?.javaClass) {
            return false
        }
        other as Theme
        if (resType != other.resType) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (width != other.width) {
            return false
        }
        if (height != other.height) {
            return false
        }
        if (bgColor != other.bgColor) {
            return false
        }
        if (bgImage != other.bgImage) {
            return false
        }
        if (bgBlur != other.bgBlur) {
            return false
        }
        if (bgFilter != other.bgFilter) {
            return false
        }
        // List equality compares element by element in order through Puzzle.equals, so the same
        // puzzles in a different order differ.
        if (puzzles != other.puzzles) {
            return false
        }
        if (maskImage != other.maskImage) {
            return false
        }
        if (maskRect != other.maskRect) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The Int fields enter the hash directly. For example, resType 2 starts the result at 2,
        // and the next step gives 62 plus the path's hash.
        var result = resType
        result = 31 * result + path.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + bgColor.hashCode()
        result = 31 * result + bgImage.hashCode()
        result = 31 * result + bgBlur.hashCode()
        result = 31 * result + bgFilter.hashCode()
        result = 31 * result + (puzzles?.hashCode() ?: 0)
        result = 31 * result + maskImage.hashCode()
        result = 31 * result + maskRect.hashCode()
        return result
    }

    // RectF is not Serializable, so Java serialization writes maskRect here as four floats. Gson,
    // which saves drafts, still sees the field.
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeFloat(maskRect.left)
        out.writeFloat(maskRect.top)
        out.writeFloat(maskRect.right)
        out.writeFloat(maskRect.bottom)
    }

    /**
     * Kotlin evaluates the four readFloat calls left to right, so they restore left, top, right,
     * bottom in the order writeObject wrote them.
     */
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        maskRect = RectF(input.readFloat(), input.readFloat(), input.readFloat(), input.readFloat())
    }

    companion object {
        /**
         * maskRect is left out of this list, so defaultWriteObject skips it. puzzles is written as
         * an object, so each Puzzle inside goes through its own writeObject.
         */
        private val serialPersistentFields = arrayOf(
            ObjectStreamField("resType", Int::class.javaPrimitiveType),
            ObjectStreamField("path", String::class.java),
            ObjectStreamField("width", Int::class.javaPrimitiveType),
            ObjectStreamField("height", Int::class.javaPrimitiveType),
            ObjectStreamField("bgColor", String::class.java),
            ObjectStreamField("bgImage", String::class.java),
            ObjectStreamField("bgBlur", String::class.java),
            ObjectStreamField("bgFilter", String::class.java),
            ObjectStreamField("puzzles", List::class.java),
            ObjectStreamField("maskImage", String::class.java),
        )
    }
}
