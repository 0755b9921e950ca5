/*
 * Blurs bitmaps with the RenderScript blur intrinsic. The image is first shrunk by scaleRatio and
 * blurred at that small size. The blurred result and the source's width and height are then passed
 * to BitmapUtil.scaleBitmap. The second overload blurs a foreground this way and paints it over a
 * background.
 */
package com.brarazo.gles.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.sysalor.common.util.BitmapUtil
import kotlin.math.roundToInt

class BlurUtil {
    companion object {
        @JvmStatic
        fun rsBlur(context: Context, bitmap: Bitmap, radius: Float, scaleRatio: Float = 0.4f): Bitmap {
            var outBitmap: Bitmap = bitmap
            // A radius at or below 1 returns the input object itself, not a copy.
            if (radius <= 1f) return outBitmap
            var renderScript: RenderScript? = null
            var blurScript: ScriptIntrinsicBlur? = null
            var tmpIn: Allocation? = null
            var tmpOut: Allocation? = null
            try {
                // Example: a 1000x800 source at the default 0.4 becomes 400x320. A ratio that
                // rounds a side to 0 makes createScaledBitmap throw, and the catch then returns
                // the source.
                val scaleWidth = (bitmap.width * scaleRatio).roundToInt()
                val scaleHeight = (bitmap.height * scaleRatio).roundToInt()
                val inBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false)
                // The output allocation needs its own bitmap with the same size and config as the
                // input.
                outBitmap = Bitmap.createBitmap(inBitmap)
                renderScript = RenderScript.create(context)
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                tmpIn = Allocation.createFromBitmap(renderScript, inBitmap)
                tmpOut = Allocation.createFromBitmap(renderScript, outBitmap)
                // ScriptIntrinsicBlur accepts only radii above 0 and up to 25, so a larger value
                // throws here and the unblurred source is returned.
                blurScript.setRadius(radius)
                blurScript.setInput(tmpIn)
                blurScript.forEach(tmpOut)
                tmpOut.copyTo(outBitmap)
                outBitmap = BitmapUtil.scaleBitmap(outBitmap, bitmap.width, bitmap.height)
            } catch (t: Throwable) {
                t.printStackTrace();
                return bitmap
            } finally {
                // Each handle is null-checked because the try may fail before that handle is
                // created. Allocations are freed before the script and context they belong to.
                tmpIn?.destroy()
                tmpOut?.destroy()
                blurScript?.destroy()
                renderScript?.destroy()
            }
            return outBitmap
        }

        @JvmStatic
        fun rsBlur(context: Context, bg: Bitmap, fg: Bitmap, radius: Float): Bitmap {
            // The foreground is blurred at a 0.1 scale, so a 1000x800 image is blurred as 100x80.
            val blurBitmap = rsBlur(context, fg, radius, 0.1f)
            // The result takes the background's size. The blurred foreground is drawn at the
            // top-left over it, so any part reaching past the background is cropped.
            val resultBitmap = Bitmap.createBitmap(bg.width, bg.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(resultBitmap)
            canvas.drawColor(Color.TRANSPARENT)
            canvas.drawBitmap(bg, 0f, 0f, null)
            canvas.drawBitmap(blurBitmap, 0f, 0f, null)
            return resultBitmap
        }
    }
}
