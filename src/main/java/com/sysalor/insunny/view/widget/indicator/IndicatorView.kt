package com.sysalor.insunny.view.widget.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Page indicator: one dot per page in a row, the current page's dot filled white and the others
 * grey. The guide has four pages.
 */
class IndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var count = 4
        set(value) {
            field = value
            invalidate()
        }

    private var current = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCurrentIndex(index: Int) {
        current = index
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        val step = width.toFloat() / count
        val radius = minOf(step, height.toFloat()) / 4
        for (i in 0 until count) {
            paint.color = if (i == current) Color.WHITE else Color.GRAY
            canvas.drawCircle(step * i + step / 2, height / 2f, radius, paint)
        }
    }
}
