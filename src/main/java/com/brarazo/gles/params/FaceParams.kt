/*
 * Bundles serializable settings: an index, a named filter with its level, a long series of float
 * levels, two four-component hair colors with an index and a strength, and a sticker path. equals
 * and hashCode go through every field in the same order and compare the two color arrays by
 * content. Two instances built separately from the same values are therefore equal and share a
 * hash. set copies every field from another instance. Because the color setters copy arrays, the
 * target never shares color storage with the source.
 */
package com.brarazo.gles.params

import java.io.Serializable

class FaceParams : Serializable {
    /**
     * Most float levels start at 0. eyeSpace, eyeRotate, chin, forehead, longNose, mouth and
     * philtrum start at 0.5, so a fresh instance is not equal to one whose levels were all set to
     * 0.
     */
    var magicIndex = 0
    var filterName = "origin"
    var filterLevel = 0f
    var blurLevel = 0f
    var colorLevel = 0f
    var redLevel = 0f
    var sharpenLevel = 0f
    var eyeBright = 0f
    var toothWhiten = 0f
    var removePouch = 0f
    var removeNasolabialFolds = 0f
    var thinning = 0f
    var v = 0f
    var narrow = 0f
    var small = 0f
    var bones = 0f
    var lowerJaw = 0f
    var eyeEnlarge = 0f
    var eyeCircle = 0f
    var eyeSpace = 0.5f
    var eyeRotate = 0.5f
    var chin = 0.5f
    var forehead = 0.5f
    var nose = 0f
    var longNose = 0.5f
    var mouth = 0.5f
    var philtrum = 0.5f
    var smile = 0f

    // Setters store a copy of the first four components
    var hairColor1 = FloatArray(4)
        set(value) {
            // The new array is built before field is assigned. A source shorter than four elements
            // throws ArrayIndexOutOfBoundsException and leaves the old value in place, and a
            // five-element source is stored as its first four.
            field = FloatArray(4) { value[it] }
        }
    var hairColor2 = FloatArray(4)
        set(value) {
            // The copy rule is the same as for hairColor1. Later changes to the caller's array do
            // not reach this object. The getter returns the stored array itself, though, so
            // writing into that result changes this instance and its hash.
            field = FloatArray(4) { value[it] }
        }
    var hairIndex = -1
    var hairStrength = 0f
    var stickerPath = ""

    override fun equals(other: Any?): Boolean {
        // This identity shortcut skips the long field-by-field walk when an instance is compared
        // with itself.
        if (this === other) {
            return true
        }
        if (this.javaClass != other?.javaClass) {
            return false
        }

        other as FaceParams
        if (magicIndex != other.magicIndex) return false
        if (filterName != other.filterName) return false
        if (filterLevel != other.filterLevel) return false
        if (blurLevel != other.blurLevel) return false
        if (colorLevel != other.colorLevel) return false
        if (redLevel != other.redLevel) return false
        if (sharpenLevel != other.sharpenLevel) return false
        if (eyeBright != other.eyeBright) return false
        if (toothWhiten != other.toothWhiten) return false
        if (removePouch != other.removePouch) return false
        if (removeNasolabialFolds != other.removeNasolabialFolds) return false
        if (thinning != other.thinning) return false
        if (v != other.v) return false
        if (narrow != other.narrow) return false
        if (small != other.small) return false
        if (bones != other.bones) return false
        if (lowerJaw != other.lowerJaw) return false
        if (eyeEnlarge != other.eyeEnlarge) return false
        if (eyeCircle != other.eyeCircle) return false
        if (eyeSpace != other.eyeSpace) return false
        if (eyeRotate != other.eyeRotate) return false
        if (chin != other.chin) return false
        if (forehead != other.forehead) return false
        if (nose != other.nose) return false
        if (longNose != other.longNose) return false
        if (mouth != other.mouth) return false
        if (philtrum != other.philtrum) return false
        if (smile != other.smile) return false
        // contentEquals compares element by element. Default array equality compares references,
        // so it would never match here, because the setters always store fresh copies.
        if (!hairColor1.contentEquals(other.hairColor1)) return false
        if (!hairColor2.contentEquals(other.hairColor2)) return false
        if (hairStrength != other.hairStrength) return false
        if (hairIndex != other.hairIndex) return false
        if (stickerPath != other.stickerPath) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from magicIndex and folds in each field with a multiply-by-31 step, in
        // the same field order as equals. For example, magicIndex 1 and a filterName hash of h
        // give 31 + h after the second step. Int overflow simply wraps.
        var result = magicIndex
        result = 31 * result + filterName.hashCode()
        result = 31 * result + filterLevel.hashCode()
        result = 31 * result + blurLevel.hashCode()
        result = 31 * result + colorLevel.hashCode()
        result = 31 * result + redLevel.hashCode()
        result = 31 * result + sharpenLevel.hashCode()
        result = 31 * result + eyeBright.hashCode()
        result = 31 * result + toothWhiten.hashCode()
        result = 31 * result + removePouch.hashCode()
        result = 31 * result + removeNasolabialFolds.hashCode()
        result = 31 * result + thinning.hashCode()
        result = 31 * result + v.hashCode()
        result = 31 * result + narrow.hashCode()
        result = 31 * result + small.hashCode()
        result = 31 * result + bones.hashCode()
        result = 31 * result + lowerJaw.hashCode()
        result = 31 * result + eyeEnlarge.hashCode()
        result = 31 * result + eyeCircle.hashCode()
        result = 31 * result + eyeSpace.hashCode()
        result = 31 * result + eyeRotate.hashCode()
        result = 31 * result + chin.hashCode()
        result = 31 * result + forehead.hashCode()
        result = 31 * result + nose.hashCode()
        result = 31 * result + longNose.hashCode()
        result = 31 * result + mouth.hashCode()
        result = 31 * result + philtrum.hashCode()
        result = 31 * result + smile.hashCode()
        // contentHashCode pairs with the contentEquals used in equals. Equal color arrays then
        // contribute equal hashes, which keeps equal instances hashing alike.
        result = 31 * result + hairColor1.contentHashCode()
        result = 31 * result + hairColor2.contentHashCode()
        result = 31 * result + hairStrength.hashCode()
        result = 31 * result + hairIndex
        result = 31 * result + stickerPath.hashCode()
        return result
    }

    fun set(faceParams: FaceParams) {
        magicIndex = faceParams.magicIndex
        // hairIndex is copied ahead of its declaration order. This has no effect, because each
        // assignment is independent of the others.
        hairIndex = faceParams.hairIndex
        filterName = faceParams.filterName
        filterLevel = faceParams.filterLevel
        blurLevel = faceParams.blurLevel
        colorLevel = faceParams.colorLevel
        redLevel = faceParams.redLevel
        sharpenLevel = faceParams.sharpenLevel
        eyeBright = faceParams.eyeBright
        toothWhiten = faceParams.toothWhiten
        removePouch = faceParams.removePouch
        removeNasolabialFolds = faceParams.removeNasolabialFolds
        thinning = faceParams.thinning
        v = faceParams.v
        narrow = faceParams.narrow
        small = faceParams.small
        bones = faceParams.bones
        lowerJaw = faceParams.lowerJaw
        eyeEnlarge = faceParams.eyeEnlarge
        eyeCircle = faceParams.eyeCircle
        eyeSpace = faceParams.eyeSpace
        eyeRotate = faceParams.eyeRotate
        chin = faceParams.chin
        forehead = faceParams.forehead
        nose = faceParams.nose
        longNose = faceParams.longNose
        mouth = faceParams.mouth
        philtrum = faceParams.philtrum
        smile = faceParams.smile
        // These assignments go through the custom setters, so the source's arrays are copied
        // rather than shared. Editing one instance's color array afterwards leaves the other
        // unchanged.
        hairColor1 = faceParams.hairColor1
        hairColor2 = faceParams.hairColor2
        hairStrength = faceParams.hairStrength
        stickerPath = faceParams.stickerPath
    }
}
