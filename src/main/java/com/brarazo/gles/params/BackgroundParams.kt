/*
 * Carries serializable background settings compared by value: an asset path, a type code, blur and
 * feather radii, a tone color with its mix, brightness, translation and a source flag. equals and
 * hashCode cover the same nine fields. set copies all nine from another instance, so a holder can
 * update one object without replacing the reference.
 */
package com.brarazo.gles.params

import java.io.Serializable

class BackgroundParams : Serializable {

    /**
     * A new instance starts with path "-1", type -1, isSource true and every float and int at 0.
     * Nothing in this class checks or interprets these values.
     */
    var path = "-1"
    var type = -1
    var blurRadius = 0f
    var featherRadius = 0f
    var toneColor = 0
    var toneMix = 0f
    var brightness = 0f
    var translate = 0f
    /**
     * Renaming the generated setter to isSource(Boolean) frees the JVM signature
     * setSource(boolean). That signature would otherwise clash with the explicit setSource below,
     * and the class would not compile.
     */
    @set:JvmName("isSource")
    var isSource = true

    fun setSource(source: Boolean) { isSource = source }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + type
        result = 31 * result + blurRadius.hashCode()
        result = 31 * result + featherRadius.hashCode()
        result = 31 * result + toneColor
        result = 31 * result + toneMix.hashCode()
        result = 31 * result + brightness.hashCode()
        result = 31 * result + translate.hashCode()
        result = 31 * result + isSource.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        // The identity shortcut returns true before any field is read. A null other fails the
        // class check that follows.
        if (this === other) return true
        if (this.javaClass != other?.javaClass) {
            return false
        }

        other as BackgroundParams
        if (path != other.path) return false
        if (type != other.type) return false
        if (blurRadius != other.blurRadius) return false
        if (featherRadius != other.featherRadius) return false
        if (toneColor != other.toneColor) return false
        if (toneMix != other.toneMix) return false
        if (brightness != other.brightness) return false
        if (translate != other.translate) return false
        if (isSource != other.isSource) return false
        return true
    }

    fun set(backgroundParams: BackgroundParams) {
        isSource = backgroundParams.isSource
        type = backgroundParams.type
        path = backgroundParams.path
        blurRadius = backgroundParams.blurRadius
        featherRadius = backgroundParams.featherRadius
        toneColor = backgroundParams.toneColor
        toneMix = backgroundParams.toneMix
        brightness = backgroundParams.brightness
        translate = backgroundParams.translate
    }
}
