package com.brarazo.gles.view.curve.gesture

import android.graphics.PointF
import android.view.MotionEvent
import com.brarazo.gles.gesture.TouchGestureDetector
import com.brarazo.gles.view.curve.CurveView

/**
 * Touches on the curve: a press picks the point under the finger (or inserts one there), a drag
 * moves it inside the curve area and between its neighbours, and the curve is updated as it moves.
 * The touch update listener hears TOUCH_BEGIN, TOUCH_ING and TOUCH_END.
 */
class OnTouchGestureListener(private val curveView: CurveView) : TouchGestureDetector.OnTouchGestureListener() {

    private var selectedIndex = -1

    override fun onDown(e: MotionEvent): Boolean {
        curveView.touching = true
        selectedIndex = curveView.selectOrInsert(PointF(e.x, e.y))
        curveView.updateCurve()
        curveView.refresh()
        curveView.onTouchUpdateListener?.invoke(CurveView.TOUCH_BEGIN)
        return true
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val points = curveView.pointList
        if (selectedIndex !in points.indices) return false
        val frame = curveView.frameRect
        val minX = if (selectedIndex > 0) points[selectedIndex - 1].x + 1 else frame.left
        val maxX = if (selectedIndex < points.lastIndex) points[selectedIndex + 1].x - 1 else frame.right
        points[selectedIndex].set(
            e2.x.coerceIn(minX, maxOf(minX, maxX)),
            e2.y.coerceIn(frame.top, frame.bottom)
        )
        curveView.updateCurve()
        curveView.refresh()
        curveView.onTouchUpdateListener?.invoke(CurveView.TOUCH_ING)
        return true
    }

    override fun onUpOrCancel(e: MotionEvent) {
        curveView.touching = false
        selectedIndex = -1
        curveView.refresh()
        curveView.onTouchUpdateListener?.invoke(CurveView.TOUCH_END)
    }
}
