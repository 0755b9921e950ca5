/*
 * Stand-in for the GL engine (com.brarazo.gles): it keeps what the app hands it and does no GPU
 * rendering. Not rebuilt.
 */
package com.brarazo.gles.color

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper

/**
 * The main colour of an image, for tone suggestions.
 */
class ColorExtractor {

    /**
     * Hands the callback the image's main colour: the most frequent one, colours quantised to 4
     * bits a channel, fully transparent pixels skipped (black when there is none). It is worked
     * out on a thread of its own, and arrives later on the main thread.
     */
    fun extract(bitmap: Bitmap, callback: (Int) -> Unit) = Thread {
        val small = Bitmap.createScaledBitmap(bitmap, 64.coerceAtMost(bitmap.width), 64.coerceAtMost(bitmap.height), false)
        val counts = HashMap<Int, Int>()
        val pixels = IntArray(small.width * small.height)
        small.getPixels(pixels, 0, small.width, 0, 0, small.width, small.height)
        pixels.filter { Color.alpha(it) > 0 }.forEach {
            val key = Color.rgb(Color.red(it) and 0xF0, Color.green(it) and 0xF0, Color.blue(it) and 0xF0)
            counts[key] = (counts[key] ?: 0) + 1
        }
        val color = counts.maxByOrNull { it.value }?.key ?: Color.BLACK
        Handler(Looper.getMainLooper()).post { callback(color) }
    }.start()
}
