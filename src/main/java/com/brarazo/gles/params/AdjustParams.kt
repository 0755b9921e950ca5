/*
 * Holds one edit's adjustment values: scalar sliders, per-channel HSL offsets in HslParams and
 * per-channel tone curves in CurveParams. Each of the three classes has field-by-field equals and
 * hashCode, plus a set method that copies another instance's values into this one.
 * AdjustParams.set copies its scalars and then delegates to the nested set methods, so the nested
 * objects keep their identity. The HslParams and CurveParams setters also record the channel
 * passed in. CurveParams writes its point arrays to Java serialization by hand and reads them back
 * in the same fixed order.
 */
package com.brarazo.gles.params

import android.graphics.PointF
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamField
import java.io.Serializable

/**
 * Defaults are not all zero: contrast, saturation and structure start at 1, warmth at 5000 and
 * vignette at 0.75, so a fresh instance equals only instances holding those same values.
 */
class AdjustParams : Serializable {
    var auto = 0f // 自动优化 -1.0 - 1.0 预设的滤镜强度值 中心 0,右正 左负     即-1 到 1边正负变化 对应是效果
    var exposure = 0f         // 曝光 -1.0 - 1.0 预设的滤镜强度值 中心 0,右正 左负
    var brightness = 0f       // 明亮-0.5-0.5
    var contrast = 1.0f       // 对比度-1-2.5
    var highlight = 0f        // 高光-1-1
    var shadow = 0f           // 阴影-1-1
    var warmth = 5000f        // 色温-4000-6000
    var tint = 0f             // 色调-0.5-0.5
    var hue = 0f
    var vibrance = 0f         // 智能饱和度-0.5-0.5
    var saturation = 1f       // 饱和度0-2,
    var vignette = 0.75f      // 晕影的幅度，范围0.0 —— 1.0 预设的滤镜强度值 中心 0.75  左正 右负  即 0 到1 边左右反转
    var fade = 0f             // 褪色度0-1.0
    var sharpen = 0f          // 锐化-2-2
    var grain = 0f            // 颗粒
    var structure = 1f        // 细节(结构?)-0-2
    var depth = 0f            // 背景虚化

    /**
     * Both nested objects are created with the instance, and set copies into them instead of
     * reassigning them, so an outside reference to either one sees later copies.
     */
    var hslParams = HslParams()         // hsl 设置 实际修改指定通道的hsl值
    var curveParams = CurveParams()     // 颜色曲线 通道多个值

    /**
     * Keeps hue, saturation and luminance offsets for channels 1 to 8 in separate fields, all
     * starting at 0.
     */
    class HslParams : Serializable {
        // 目前为了处理简单，这里每次只会处理一个通道，
        // 所以这里此值记录当前处理的通道
        var channel = 1
        var hueAdjust1 = 0f
        var satAdjust1 = 0f
        var lumAdjust1 = 0f
        var hueAdjust2 = 0f
        var satAdjust2 = 0f
        var lumAdjust2 = 0f
        var hueAdjust3 = 0f
        var satAdjust3 = 0f
        var lumAdjust3 = 0f
        var hueAdjust4 = 0f
        var satAdjust4 = 0f
        var lumAdjust4 = 0f
        var hueAdjust5 = 0f
        var satAdjust5 = 0f
        var lumAdjust5 = 0f
        var hueAdjust6 = 0f
        var satAdjust6 = 0f
        var lumAdjust6 = 0f
        var hueAdjust7 = 0f
        var satAdjust7 = 0f
        var lumAdjust7 = 0f
        var hueAdjust8 = 0f
        var satAdjust8 = 0f
        var lumAdjust8 = 0f
        // Records channel even when it is outside 1..8, and in that case no adjust field changes.
        // Example: setHue(3, 0.2f) sets channel to 3 and hueAdjust3 to 0.2, while setHue(9, 0.2f)
        // only sets channel to 9.
        fun setHue(channel: Int, h: Float) {
            this.channel = channel
            when (channel) {
                1 -> hueAdjust1 = h
                2 -> hueAdjust2 = h
                3 -> hueAdjust3 = h
                4 -> hueAdjust4 = h
                5 -> hueAdjust5 = h
                6 -> hueAdjust6 = h
                7 -> hueAdjust7 = h
                8 -> hueAdjust8 = h
            }
        }

        // Same pattern as setHue for the sat fields, so all three setters share channel and each
        // call overwrites it.
        fun setSat(channel: Int, s: Float) {
            this.channel = channel
            when (channel) {
                1 -> satAdjust1 = s
                2 -> satAdjust2 = s
                3 -> satAdjust3 = s
                4 -> satAdjust4 = s
                5 -> satAdjust5 = s
                6 -> satAdjust6 = s
                7 -> satAdjust7 = s
                8 -> satAdjust8 = s
            }
        }

        fun setLum(channel: Int, l: Float) {
            this.channel = channel
            when (channel) {
                1 -> lumAdjust1 = l
                2 -> lumAdjust2 = l
                3 -> lumAdjust3 = l
                4 -> lumAdjust4 = l
                5 -> lumAdjust5 = l
                6 -> lumAdjust6 = l
                7 -> lumAdjust7 = l
                8 -> lumAdjust8 = l
            }
        }

        // Requires the exact HslParams class, so null or a subclass instance is unequal; compares
        // channel first, then all 24 offsets with float equality.
        override fun equals(other: Any?): Boolean {
            if (other?.javaClass != HslParams::class.java) {
                return false
            }
            val entity = other as HslParams
            if (channel != entity.channel) return false
            if (hueAdjust1 != entity.hueAdjust1) return false
            if (hueAdjust2 != entity.hueAdjust2) return false
            if (hueAdjust3 != entity.hueAdjust3) return false
            if (hueAdjust4 != entity.hueAdjust4) return false
            if (hueAdjust5 != entity.hueAdjust5) return false
            if (hueAdjust6 != entity.hueAdjust6) return false
            if (hueAdjust7 != entity.hueAdjust7) return false
            if (hueAdjust8 != entity.hueAdjust8) return false
            if (satAdjust1 != entity.satAdjust1) return false
            if (satAdjust2 != entity.satAdjust2) return false
            if (satAdjust3 != entity.satAdjust3) return false
            if (satAdjust4 != entity.satAdjust4) return false
            if (satAdjust5 != entity.satAdjust5) return false
            if (satAdjust6 != entity.satAdjust6) return false
            if (satAdjust7 != entity.satAdjust7) return false
            if (satAdjust8 != entity.satAdjust8) return false
            if (lumAdjust1 != entity.lumAdjust1) return false
            if (lumAdjust2 != entity.lumAdjust2) return false
            if (lumAdjust3 != entity.lumAdjust3) return false
            if (lumAdjust4 != entity.lumAdjust4) return false
            if (lumAdjust5 != entity.lumAdjust5) return false
            if (lumAdjust6 != entity.lumAdjust6) return false
            if (lumAdjust7 != entity.lumAdjust7) return false
            if (lumAdjust8 != entity.lumAdjust8) return false
            return true
        }

        // Folds channel and the 24 offsets into one int with the usual multiply-by-31 step, in
        // hue, sat, lum order; int overflow simply wraps.
        override fun hashCode(): Int {
            var result = channel
            result = 31 * result + hueAdjust1.hashCode()
            result = 31 * result + hueAdjust2.hashCode()
            result = 31 * result + hueAdjust3.hashCode()
            result = 31 * result + hueAdjust4.hashCode()
            result = 31 * result + hueAdjust5.hashCode()
            result = 31 * result + hueAdjust6.hashCode()
            result = 31 * result + hueAdjust7.hashCode()
            result = 31 * result + hueAdjust8.hashCode()
            result = 31 * result + satAdjust1.hashCode()
            result = 31 * result + satAdjust2.hashCode()
            result = 31 * result + satAdjust3.hashCode()
            result = 31 * result + satAdjust4.hashCode()
            result = 31 * result + satAdjust5.hashCode()
            result = 31 * result + satAdjust6.hashCode()
            result = 31 * result + satAdjust7.hashCode()
            result = 31 * result + satAdjust8.hashCode()
            result = 31 * result + lumAdjust1.hashCode()
            result = 31 * result + lumAdjust2.hashCode()
            result = 31 * result + lumAdjust3.hashCode()
            result = 31 * result + lumAdjust4.hashCode()
            result = 31 * result + lumAdjust5.hashCode()
            result = 31 * result + lumAdjust6.hashCode()
            result = 31 * result + lumAdjust7.hashCode()
            return 31 * result + lumAdjust8.hashCode()
        }

        // Overwrites every field, channel included, from the source; passing this instance itself
        // leaves its values unchanged.
        fun set(hslParams: HslParams) {
            channel = hslParams.channel
            hueAdjust1 = hslParams.hueAdjust1
            hueAdjust2 = hslParams.hueAdjust2
            hueAdjust3 = hslParams.hueAdjust3
            hueAdjust4 = hslParams.hueAdjust4
            hueAdjust5 = hslParams.hueAdjust5
            hueAdjust6 = hslParams.hueAdjust6
            hueAdjust7 = hslParams.hueAdjust7
            hueAdjust8 = hslParams.hueAdjust8
            satAdjust1 = hslParams.satAdjust1
            satAdjust2 = hslParams.satAdjust2
            satAdjust3 = hslParams.satAdjust3
            satAdjust4 = hslParams.satAdjust4
            satAdjust5 = hslParams.satAdjust5
            satAdjust6 = hslParams.satAdjust6
            satAdjust7 = hslParams.satAdjust7
            satAdjust8 = hslParams.satAdjust8
            lumAdjust1 = hslParams.lumAdjust1
            lumAdjust2 = hslParams.lumAdjust2
            lumAdjust3 = hslParams.lumAdjust3
            lumAdjust4 = hslParams.lumAdjust4
            lumAdjust5 = hslParams.lumAdjust5
            lumAdjust6 = hslParams.lumAdjust6
            lumAdjust7 = hslParams.lumAdjust7
            lumAdjust8 = hslParams.lumAdjust8
        }
    }

    /**
     * Stores control points for four curves, each defaulting to the two points (0,0) and (1,1).
     */
    class CurveParams : Serializable {
        // 0 = composite, 1 = red, 2 = green, 3 = blue
        var channel = 0
        /**
         * The setter stores a copy of the array, so later swapping elements in the caller's array
         * does not reach here; the PointF objects inside are still shared, so changing a point's x
         * or y does.
         */
        var redPoints = arrayOf(PointF(0.0f, 0.0f), PointF(1.0f, 1.0f))             // red
            set(value) {
                field = value.copyOf()
            }
        var greenPoints = arrayOf(PointF(0.0f, 0.0f), PointF(1.0f, 1.0f))           // green
            set(value) {
                field = value.copyOf()
            }
        var bluePoints = arrayOf(PointF(0.0f, 0.0f), PointF(1.0f, 1.0f))            // blue
            set(value) {
                field = value.copyOf()
            }
        var compositePoints = arrayOf(PointF(0.0f, 0.0f), PointF(1.0f, 1.0f))       // composite
            set(value) {
                field = value.copyOf()
            }

        // PointF is not Serializable, so Java serialization writes channel by default and the point
        // arrays here as coordinate pairs. Gson, which saves drafts, still sees every field.
        private fun writeObject(out: ObjectOutputStream) {
            out.defaultWriteObject()
            // The order red, green, blue, composite is fixed and must match readObject, since the
            // stream carries no names for these arrays.
            for (points in arrayOf(redPoints, greenPoints, bluePoints, compositePoints)) {
                // Each array goes out as its size, then x and y for each point; the default
                // two-point curve writes 2 followed by 0, 0, 1, 1.
                out.writeInt(points.size)
                for (p in points) {
                    out.writeFloat(p.x)
                    out.writeFloat(p.y)
                }
            }
        }

        private fun readObject(input: ObjectInputStream) {
            // defaultReadObject has to come first so the stream position lines up with the data
            // that writeObject put after defaultWriteObject.
            input.defaultReadObject()
            // Assigning through the setters copies each newly built array once more.
            redPoints = readPoints(input)
            greenPoints = readPoints(input)
            bluePoints = readPoints(input)
            compositePoints = readPoints(input)
        }

        /**
         * Reads the count, then builds that many points, each taking two floats in x then y order
         * as Array's initializer runs index by index.
         */
        private fun readPoints(input: ObjectInputStream): Array<PointF> =
            Array(input.readInt()) { PointF(input.readFloat(), input.readFloat()) }

        companion object {
            /**
             * Lists channel as the only field for default serialization, so defaultWriteObject and
             * defaultReadObject skip the PointF arrays.
             */
            private val serialPersistentFields = arrayOf(ObjectStreamField("channel", Int::class.javaPrimitiveType))
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Compares runtime classes, so null or a subclass gives false, the same as in
            // HslParams.
            if (other?.javaClass != javaClass) return false

            other as CurveParams

            if (channel != other.channel) return false
            // contentEquals checks array length and then each element with PointF.equals, so two
            // curves holding the same points in a different order are unequal.
            if (!redPoints.contentEquals(other.redPoints)) return false
            if (!greenPoints.contentEquals(other.greenPoints)) return false
            if (!bluePoints.contentEquals(other.bluePoints)) return false
            if (!compositePoints.contentEquals(other.compositePoints)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = channel
            // contentHashCode hashes elements in order, in line with the order-sensitive
            // contentEquals above.
            result = 31 * result + redPoints.contentHashCode()
            result = 31 * result + greenPoints.contentHashCode()
            result = 31 * result + bluePoints.contentHashCode()
            result = 31 * result + compositePoints.contentHashCode()
            return result
        }

        /**
         * Goes through the copying setters; a channel outside 0..3 only updates channel and leaves
         * all four curves alone. Example: setPoints(2, pts) sets channel to 2 and greenPoints to a
         * copy of pts.
         */
        fun setPoints(channel: Int, points: Array<PointF>) {
            this.channel = channel
            when (channel) {
                0 -> compositePoints = points
                1 -> redPoints = points
                2 -> greenPoints = points
                3 -> bluePoints = points
            }
        }

        /**
         * Each assignment runs the copying setter, so this instance gets new arrays but the same
         * PointF objects as curveParams.
         */
        fun set(curveParams: CurveParams) {
            channel = curveParams.channel
            compositePoints = curveParams.compositePoints // composite
            redPoints = curveParams.redPoints            // red
            greenPoints = curveParams.greenPoints        // green
            bluePoints = curveParams.bluePoints          // blue
        }
    }

    override fun equals(other: Any?): Boolean {
        // Uses is, so unlike the nested classes a subclass instance can compare equal.
        if (other !is AdjustParams) return false
        if (auto != other.auto) return false
        // The nested comparisons use the equals overrides above, so they compare content rather
        // than identity.
        if (curveParams != other.curveParams) return false
        if (hslParams != other.hslParams) return false
        if (exposure != other.exposure) return false
        if (brightness != other.brightness) return false
        if (contrast != other.contrast) return false
        if (highlight != other.highlight) return false
        if (shadow != other.shadow) return false
        if (warmth != other.warmth) return false
        if (tint != other.tint) return false
        if (hue != other.hue) return false
        if (vibrance != other.vibrance) return false
        if (saturation != other.saturation) return false
        if (vignette != other.vignette) return false
        if (fade != other.fade) return false
        if (sharpen != other.sharpen) return false
        if (grain != other.grain) return false
        if (structure != other.structure) return false
        return depth == other.depth
    }

    override fun hashCode(): Int {
        // The hash order differs from the field declaration order but includes every field that
        // equals checks.
        var result = auto.hashCode()
        result = 31 * result + curveParams.hashCode()
        result = 31 * result + hslParams.hashCode()
        result = 31 * result + exposure.hashCode()
        result = 31 * result + brightness.hashCode()
        result = 31 * result + contrast.hashCode()
        result = 31 * result + highlight.hashCode()
        result = 31 * result + shadow.hashCode()
        result = 31 * result + warmth.hashCode()
        result = 31 * result + tint.hashCode()
        result = 31 * result + hue.hashCode()
        result = 31 * result + vibrance.hashCode()
        result = 31 * result + saturation.hashCode()
        result = 31 * result + vignette.hashCode()
        result = 31 * result + fade.hashCode()
        result = 31 * result + sharpen.hashCode()
        result = 31 * result + grain.hashCode()
        result = 31 * result + structure.hashCode()
        result = 31 * result + depth.hashCode()
        return result
    }

    /**
     * Copies the scalars first, then copies into the existing nested objects; a source that shares
     * those nested objects with this one is simply copied onto itself.
     */
    fun set(adjustParams: AdjustParams) {
        auto = adjustParams.auto
        exposure = adjustParams.exposure
        brightness = adjustParams.brightness
        contrast = adjustParams.contrast
        highlight = adjustParams.highlight
        shadow = adjustParams.shadow
        warmth = adjustParams.warmth
        tint = adjustParams.tint
        hue = adjustParams.hue
        vibrance = adjustParams.vibrance
        saturation = adjustParams.saturation
        vignette = adjustParams.vignette
        fade = adjustParams.fade
        sharpen = adjustParams.sharpen
        grain = adjustParams.grain
        structure = adjustParams.structure
        depth = adjustParams.depth
        hslParams.set(adjustParams.hslParams)
        curveParams.set(adjustParams.curveParams)
    }
}
