package app.core.editor.repository.color

import android.graphics.Color

/**
 * The colours of the eight HSL channels of the adjust panel, in channel order (channel n is entry
 * n - 1), going round the hue wheel.
 */
class SkinColor {
    val colors: List<Int> = listOf(
        Color.parseColor("#ff0000"),
        Color.parseColor("#ff8000"),
        Color.parseColor("#ffff00"),
        Color.parseColor("#00ff00"),
        Color.parseColor("#00ffff"),
        Color.parseColor("#0080ff"),
        Color.parseColor("#ff00ff"),
        Color.parseColor("#ff0080"),
    )

    companion object {
        val instance: SkinColor by lazy { SkinColor() }
    }
}
