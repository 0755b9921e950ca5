/*
 * Params groups eight parameter sets (face, adjust, background, filter, atmosphere, frame, theme
 * and crop) into one serializable value. Each group object is created once per Params and never
 * replaced, so copying always writes into the existing groups through their set methods instead of
 * swapping references. Both the copy constructor and set copy group by group. equals walks the
 * groups in a fixed order, stops at the first one that differs, and logs each match before theme
 * and crop.
 */
package com.brarazo.gles.params

import android.util.Log
import java.io.Serializable

/**
 * A null source leaves every group at its defaults; a non-null source is copied through the
 * groups' set methods.
 */
class Params(params: Params? = null) : Serializable {

    val faceParams = FaceParams()

    val adjustParams = AdjustParams()

    val backgroundParams = BackgroundParams()

    val filterParams = FilterParams()

    val atmosphereParams = AtmosphereParams()

    val frameParams = FrameParams()

    val themeParams = ThemeParams()

    val cropParams = CropParams()

    /**
     * This runs after the property initializers above, so every group already exists when set is
     * called on it.
     */
    init {
        params?.faceParams?.let { faceParams.set(it) }
        params?.adjustParams?.let { adjustParams.set(it) }
        params?.backgroundParams?.let { backgroundParams.set(it) }
        params?.filterParams?.let { filterParams.set(it) }
        params?.atmosphereParams?.let { atmosphereParams.set(it) }
        params?.frameParams?.let { frameParams.set(it) }
        params?.themeParams?.let { themeParams.set(it) }
        params?.cropParams?.let { cropParams.set(it) }
    }

    /**
     * The exact-class check means a subclass instance never equals a Params. The log lines fire
     * only for groups that matched, so the last one logged shows how far the comparison got.
     */
    override fun equals(other: Any?): Boolean {
        if (Params::class.java != other?.javaClass) {
            return false
        }
        other as Params
        if (faceParams != other.faceParams) {
            return false
        }
        Log.e("params>>>>>", "face ==")
        if (adjustParams != other.adjustParams) {
            return false
        }
        Log.e("params>>>>>", "adjust ==")
        if (backgroundParams != other.backgroundParams) {
            return false
        }
        Log.e("params>>>>>", "background ==")
        if (filterParams != other.filterParams) {
            return false
        }
        Log.e("params>>>>>", "filter ==")
        if (atmosphereParams != other.atmosphereParams) {
            return false
        }
        Log.e("params>>>>>", "atmosphere ==")
        if (frameParams != other.frameParams) {
            return false
        }
        Log.e("params>>>>>", "frame ==")
        if (themeParams != other.themeParams) {
            return false
        }
        if (cropParams != other.cropParams) {
            return false
        }
        return true
    }

    /**
     * The groups are combined in a different order than in equals, with crop before theme. That is
     * harmless, since equal Params still produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = faceParams.hashCode()
        result = 31 * result + adjustParams.hashCode()
        result = 31 * result + backgroundParams.hashCode()
        result = 31 * result + filterParams.hashCode()
        result = 31 * result + atmosphereParams.hashCode()
        result = 31 * result + frameParams.hashCode()
        result = 31 * result + cropParams.hashCode()
        result = 31 * result + themeParams.hashCode()
        return result
    }

    /**
     * This copies into the existing groups, so any reference already held to one of this
     * instance's groups sees the new values.
     */
    fun set(params: Params) {
        faceParams.set(params.faceParams)
        adjustParams.set(params.adjustParams)
        backgroundParams.set(params.backgroundParams)
        filterParams.set(params.filterParams)
        atmosphereParams.set(params.atmosphereParams)
        frameParams.set(params.frameParams)
        themeParams.set(params.themeParams)
        cropParams.set(params.cropParams)
    }
}
