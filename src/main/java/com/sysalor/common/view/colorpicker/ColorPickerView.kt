/*
 * Draws a color picker made of a saturation/brightness square above a horizontal hue bar, and
 * turns touches on either area into an opaque color that it reports through two optional
 * callbacks. onMeasure lays out both areas from the measured size. onDraw paints them from the
 * shared hueValue, satValue and valValue fields. onTouchEvent, setColor and updateColor change
 * those fields and then call refresh to redraw. While a finger is down, a ValueAnimator drives
 * animatorValue from 0 to 100 so that a preview bubble grows above the finger; on lift it runs
 * back to 0, and clearMoving hides the bubble 300 ms later. Every rect starts empty, so positions
 * only mean something after layout.
 */
package com.sysalor.common.view.colorpicker

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.sysalor.common.util.DimenUtil

/**
 * Common Color Picker  ColorPickerView
 */
class ColorPickerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : View(context, attrs, defStyle) {
    //saturation and value
    private var satValue = 0f
    /**
     * satValue runs 0 to 1 from left to right across the square. valValue runs 0 to 1 from top to
     * bottom, so brightness is always used as 1 - valValue: the top row is full brightness and the
     * bottom row is black.
     */
    private var valValue = 0f

    //hue
    private var hueValue = 0f
    /**
     * X pixel of the hue tracker's centre. It is kept in step with hueValue by pointToHue,
     * hueToPoint and onMeasure.
     */
    private var hueTrackerLocation = 0f

    //measured size
    private var sizeWidth = 0f
    private var sizeHeight = 0f

    //hue bar and tracker size
    private val hueHeight = 25f
    /**
     * Bar and tracker sizes are raw pixels, while the bubble radii come from DimenUtil.dp2px.
     */
    private val hueTrackerWidth = 10f
    private val hueTrackerHeight = 60f

    /**
     * Animation progress from 0 to 100. It is used as a fraction to scale both the bubble's lift
     * and its radius.
     */
    private var animatorValue = 0
    /**
     * Pixels that a fully grown bubble rises above the touch point; the square's bubble adds 30
     * more.
     */
    private val touchOffset = 120f
    /**
     * Created on the first draw from the hue bar's bounds at that moment, then reused.
     */
    private var hueShader: Shader? = null
    private var valShader: Shader? = null
    /**
     * Rebuilt on every draw, because its end color follows the current hue.
     */
    private var satShader: Shader? = null

    //saturation/value area
    private val satValRect = RectF()

    private val satValTrackerPaint = Paint()
    private val satValIndicatorPaint = Paint()
    private val satValPaint = Paint()

    /**
     * Hue bar bounds. The left edge maps to hue 360 and the right edge to hue 0.
     */
    private val hueRect = RectF()

    /**
     * Top and bottom are set in onMeasure; drawHueIndicator only moves left and right.
     */
    private val hueTrackerRect = RectF()
    private val huePaint = Paint()
    private val hueTrackerPaint = Paint()
    private val hueIndicatorPaint = Paint()
    /**
     * Translucent ring drawn around the hue bubble in the same color.
     */
    private val hueCirclePaint = Paint()

    /**
     * Index i holds hue 360 - i, so the gradient runs from hue 360 at the left to hue 0 at the
     * right, matching pointToHue.
     */
    private var hueArray = intArrayOf() //hue array

    /**
     * These stay true for 300 ms after lift so the shrinking bubble keeps being drawn.
     */
    private var isMovingHuePointer = false
    private var isMovingSatValPointer = false
    private var isAnimator = false
    /**
     * Posted after ACTION_UP or ACTION_CANCEL with the same 300 ms delay as the shrink animation,
     * so the bubble reaches size 0 before it is hidden.
     */
    private val clearMoving = Runnable {
        isMovingHuePointer = false
        isMovingSatValPointer = false
    }

    /**
     * Called on down, move and lift, and by setColor, with an opaque color.
     */
    var onColorChangedListener: ((color: Int) -> Unit)? = null
    /**
     * Receives ACTION_DOWN, ACTION_MOVE or ACTION_UP. ACTION_CANCEL and setColor are both reported
     * as ACTION_UP.
     */
    var onActionColorChangedListener: ((action: Int, color: Int) -> Unit)? = null

    init {
        // All drawing, including the ComposeShader in drawSatValRect, goes through a software
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        init()
    }

    /* hue color rainbow */
    private fun buildHueColorArray(): IntArray {
        // Builds 361 fully saturated, full-brightness colors for hue 360 down to 0, one per
        // degree.
        var hue = 360
        val array = IntArray(hue + 1)
        var i = 0
        while (hue >= 0) {
            array[i] = Color.HSVToColor(floatArrayOf(hue.toFloat(), 1f, 1f))
            hue--
            i++
        }
        return array
    }

    /* is move hue */
    private fun detectInHueRect(x: Float, y: Float): Boolean {
        // The bar is only 25 px tall, so the hit area extends 40 px beyond it on every side. It is
        // checked before the square, so touches where the two overlap go to the hue bar.
        val expandLength = 40
        return x >= hueRect.left - expandLength && x <= hueRect.right + expandLength
                && y >= hueRect.top - expandLength && y <= hueRect.bottom + expandLength
    }

    /**
     * Moves the tracker to hueTrackerLocation and keeps the vertical extent set in onMeasure.
     */
    private fun drawHueIndicator(canvas: Canvas) {
        //hue Indicator
        hueTrackerRect[hueTrackerLocation - hueTrackerWidth / 2f, hueTrackerRect.top, hueTrackerLocation + hueTrackerWidth / 2f] =
                hueTrackerRect.bottom

        canvas.drawRect(hueTrackerRect, hueTrackerPaint)

        if (isMovingHuePointer) {
            val pointF = PointF(hueTrackerLocation, hueTrackerRect.top)
            val color = Color.HSVToColor(floatArrayOf(hueValue, 1f, 1f))

            hueIndicatorPaint.color = color
            hueCirclePaint.color = color
            // Setting color also resets alpha, so the ring's alpha must be lowered after it.
            hueCirclePaint.alpha = 80

            // At animatorValue 50 the bubble sits 60 px above the tracker top, with half its full
            // radius.
            canvas.drawCircle(
                    pointF.x,
                    pointF.y - animatorValue.toFloat() / 100f * touchOffset,
                    animatorValue.toFloat() / 100f * DimenUtil.dp2px(context, 20).toFloat(),
                    hueIndicatorPaint
            )
            canvas.drawCircle(
                    pointF.x,
                    pointF.y - animatorValue.toFloat() / 100f * touchOffset,
                    animatorValue.toFloat() / 100f * DimenUtil.dp2px(context, 21).toFloat(),
                    hueCirclePaint)
        }
    }

    private fun drawHueRect(canvas: Canvas) {
        // draw hue rect
        if (hueShader == null) {
            // Uses hueArray's colors spread evenly, since no positions are given.
            hueShader = LinearGradient(
                    hueRect.left, 0f, hueRect.right, 0f,
                    hueArray, null, Shader.TileMode.CLAMP
            )
        }

        huePaint.shader = hueShader
        canvas.drawRect(hueRect, huePaint)
    }

    private fun drawSatValIndicator(canvas: Canvas) {
        val p = satValToPoint(satValue, valValue)

        // Reset on every draw, because the bubble branch below widens the stroke to 8.
        satValTrackerPaint.strokeWidth = 4f
        satValTrackerPaint.alpha = 80

        // Ring with a fixed 25 px radius marking the selected spot, drawn even when no finger is
        // down.
        canvas.drawCircle(
                p.x,
                p.y,
                25f,
                satValTrackerPaint
        )

        if (isMovingSatValPointer) {
            // Fills the bubble with the selected color, using brightness 1 - valValue.
            val color = Color.HSVToColor(floatArrayOf(hueValue, satValue, 1 - valValue))
            satValIndicatorPaint.color = color
            canvas.drawCircle(
                    p.x,
                    p.y - animatorValue.toFloat() / 100f * (touchOffset + 30f),
                    animatorValue.toFloat() / 100f * DimenUtil.dp2px(context, 21).toFloat(),
                    satValIndicatorPaint
            )
            satValTrackerPaint.strokeWidth = 8f
            satValTrackerPaint.alpha = 80

            canvas.drawCircle(
                    p.x,
                    p.y - animatorValue.toFloat() / 100f * (touchOffset + 30f),
                    animatorValue.toFloat() / 100f * DimenUtil.dp2px(context, 21).toFloat(),
                    satValTrackerPaint
            )
        }
    }

    private fun drawSatValRect(canvas: Canvas) {
        if (valShader == null) {
            // Vertical gradient from opaque white at the top to opaque black at the bottom.
            valShader = LinearGradient(
                    satValRect.left,
                    satValRect.top,
                    satValRect.left,
                    satValRect.bottom,
                    -0x1,
                    -0x1000000,
                    Shader.TileMode.CLAMP
            )
        }
        val c = Color.HSVToColor(floatArrayOf(hueValue, 1f, 1f))

        // Horizontal gradient from white to the pure hue. Multiplied with the vertical one, the
        // top-right corner gives the pure hue and the bottom row gives black.
        satShader = LinearGradient(
                satValRect.left,
                satValRect.top,
                satValRect.right,
                satValRect.top,
                -0x1,
                c,
                Shader.TileMode.CLAMP
        )

        val shader = ComposeShader(
                valShader!!,
                satShader!!,
                PorterDuff.Mode.MULTIPLY)
        satValPaint.shader = shader
        canvas.drawRect(satValRect, satValPaint)
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            // Areas are drawn before their indicators so that the tracker, ring and bubbles appear
            // on top.
            drawSatValRect(canvas)
            drawSatValIndicator(canvas)
            drawHueRect(canvas)
            drawHueIndicator(canvas)
        }
    }


    /**
     * For a 1000 x 1200 view, the square spans 50,60 to 950,960 (0.9 × width on each side), and
     * the hue bar spans 70,1080 to 930,1105.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //size
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        //saturation/value area bounds
        satValRect[sizeWidth * 0.05f, sizeHeight * 0.05f, sizeWidth * 0.95f] =
                sizeWidth * 0.9f + sizeHeight * 0.05f

        //hue
        hueRect[sizeWidth * 0.07f, sizeHeight * 0.9f, sizeWidth * 0.93f] =
                sizeHeight * 0.9f + hueHeight

        // Kept at the current hue, which setColor or updateColor may have set before this layout.
        hueTrackerLocation = hueToPoint(360f - hueValue)
        // The tracker is 60 px tall, centred on the 25 px bar, so it overhangs by 17.5 px above
        // and below.
        hueTrackerRect[hueTrackerLocation - hueTrackerWidth / 2, hueRect.top - (hueTrackerHeight - hueHeight) / 2f,
                hueTrackerLocation + hueTrackerWidth / 2] = (hueTrackerHeight - hueHeight) / 2f + hueRect.bottom
    }

    /**
     * Handles touches on the hue bar and the saturation/value area
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = event?.let{
        // Stops parents such as scroll containers from taking the gesture. The request is released
        // below whenever the touch is not ours.
        parent.requestDisallowInterceptTouchEvent(true)
        var x = event.x
        var y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A clear still pending from the last lift would stop this drag.
                removeCallbacks(clearMoving)
                // A hue touch changes only the hue; saturation and brightness keep their values.
                if (detectInHueRect(x, y)) {
                    hueValue = pointToHue(event.x)
                    isMovingHuePointer = true
                } else if (satValRect.contains(x, y)) {
                    isMovingSatValPointer = true
                    // No clamping is needed here, because contains already limited x and y to the
                    // square. For example, x = 500 in 50..950 gives saturation 0.5.
                    satValue = (x - satValRect.left) / (satValRect.right - satValRect.left)
                    valValue = (y - satValRect.top) / (satValRect.bottom - satValRect.top)
                } else {
                    // Returning false on down means this view receives no further events from this
                    // gesture.
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }

                // Grows the bubble from size 0 to full size over 300 ms.
                startAnimator(0, 100)

                val color = Color.HSVToColor(floatArrayOf(hueValue, satValue, 1 - valValue))
                onColorChangedListener?.invoke(color)
                onActionColorChangedListener?.invoke(MotionEvent.ACTION_DOWN, color)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isMovingHuePointer) {
                    hueValue = pointToHue(event.x)
                } else if (isMovingSatValPointer) {
                    // A drag may leave the square; clamping keeps saturation and valValue within
                    // 0..1, so the selection sticks to the nearest edge.
                    if (x < satValRect.left) {
                        x = satValRect.left
                    }
                    if (x > satValRect.right) {
                        x = satValRect.right
                    }
                    if (y < satValRect.top) {
                        y = satValRect.top
                    }
                    if (y > satValRect.bottom) {
                        y = satValRect.bottom
                    }

                    // With y clamped to the top of the square, valValue is 0 and brightness is 1.
                    satValue = (x - satValRect.left) / (satValRect.right - satValRect.left)
                    valValue = (y - satValRect.top) / (satValRect.bottom - satValRect.top)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                    return false
                }

                val color = Color.HSVToColor(floatArrayOf(hueValue, satValue, 1 - valValue))
                onColorChangedListener?.invoke(color)
                onActionColorChangedListener?.invoke(MotionEvent.ACTION_MOVE, color)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Shrinks the bubble. The flags are cleared only later by clearMoving, so the
                // shrink remains visible.
                startAnimator(100, 0)
                postDelayed(clearMoving, 300)

                val color = Color.HSVToColor(floatArrayOf(hueValue, satValue, 1 - valValue))
                onColorChangedListener?.invoke(color)
                // ACTION_CANCEL is reported here as ACTION_UP too.
                onActionColorChangedListener?.invoke(MotionEvent.ACTION_UP, color)
            }
        }
        refresh()
        // Returning true keeps this view as the receiver of the rest of the gesture; a null event
        // is also answered with true.
        true
    } ?: true

    private fun refresh() {
        // invalidate must run on the main thread, so other threads use postInvalidate instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    private fun startAnimator(start: Int, end: Int) {
        // A new animator starts each time. Its updates store the progress and redraw.
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = 300
        animator.addUpdateListener {
            animatorValue = it.animatedValue as Int
            // isAnimator is true until the final value end is reached.
            isAnimator = animatorValue != end
            refresh()
        }
        animator.start()
    }

    /**
     * x to hue
     */
    private fun pointToHue(x: Float): Float {
        // Touches at or beyond the ends clamp the tracker to the bar edge. The left end gives 360
        // and the right end gives 0.
        var hue = 0f

        if (x <= hueRect.left) {
            hueTrackerLocation = hueRect.left
        }

        if (x >= hueRect.right) {
            hueTrackerLocation = hueRect.right
            hue = 360f
        }

        if (x > hueRect.left && x < hueRect.right) {
            // For a bar from 100 to 460, x = 190 gives 90 here and returns 270; hueToPoint(360 -
            // 270) maps that back to 190.
            hue = (x - hueRect.left) / hueRect.width() * 360f
            hueTrackerLocation = x
        }

        return 360f - hue
    }

    /**
     * hue to x
     */
    private fun hueToPoint(hue: Float) =
            hue * hueRect.width() / 360f + hueRect.left

    /**
     * sat to point
     */
    private fun satValToPoint(sat: Float, value: Float): PointF {
        val width = satValRect.width()
        val height = satValRect.height()

        val point = PointF()
        // Saturation maps to x; valValue maps to y, downward from the top of the square.
        point.x = sat * width + satValRect.left
        point.y = value * height + satValRect.top
        return point
    }

    /**
     * set color
     */
    fun setColor(color: Int) {
        // Color.colorToHSV drops alpha, and HSVToColor builds an opaque color, so an input's
        // transparency is not kept.
        val hsv = FloatArray(3)

        Color.colorToHSV(color, hsv)

        hueValue = hsv[0]
        satValue = hsv[1]
        // Black gives HSV value 0, so valValue is 1 and the ring lands on the bottom edge of the
        // square.
        valValue = 1f - hsv[2]

        hueTrackerLocation = hueToPoint(360f - hueValue)
        // Gives the ring the chosen color at full alpha; drawSatValIndicator lowers the alpha to
        // 80 on each draw.
        satValTrackerPaint.color = Color.HSVToColor(floatArrayOf(hueValue, satValue, 1f - valValue))

        // Unlike updateColor, setColor notifies both listeners, with the action reported as
        // ACTION_UP.
        onColorChangedListener?.invoke(Color.HSVToColor(floatArrayOf(hueValue, satValue, 1f - valValue)))
        onActionColorChangedListener?.invoke(MotionEvent.ACTION_UP, Color.HSVToColor(floatArrayOf(hueValue, satValue, 1f - valValue)))

        refresh()
    }

    /**
     * Applies the same state as setColor but calls neither listener.
     */
    fun updateColor(color: Int) {
        val hsv = FloatArray(3)

        Color.colorToHSV(color, hsv)

        hueValue = hsv[0]
        satValue = hsv[1]
        valValue = 1f - hsv[2]

        hueTrackerLocation = hueToPoint(360f - hueValue)
        satValTrackerPaint.color = Color.HSVToColor(floatArrayOf(hueValue, satValue, 1f - valValue))

        refresh()
    }

    private fun init() {
        satValPaint.isAntiAlias = true
        satValPaint.isDither = true
        satValPaint.isFilterBitmap = true

        satValTrackerPaint.isAntiAlias = true
        satValTrackerPaint.isDither = true
        satValTrackerPaint.isFilterBitmap = true
        satValTrackerPaint.style = Paint.Style.STROKE
        satValTrackerPaint.strokeWidth = 4F
        satValTrackerPaint.alpha = 50
        satValTrackerPaint.color = Color.GRAY

        satValIndicatorPaint.isAntiAlias = true
        satValIndicatorPaint.isDither = true
        satValIndicatorPaint.isFilterBitmap = true
        satValIndicatorPaint.style = Paint.Style.FILL

        huePaint.isAntiAlias = true
        huePaint.isDither = true
        huePaint.isFilterBitmap = true

        hueTrackerPaint.isAntiAlias = true
        hueTrackerPaint.isDither = true
        hueTrackerPaint.isFilterBitmap = true
        hueTrackerPaint.style = Paint.Style.FILL
        hueTrackerPaint.color = Color.WHITE

        hueCirclePaint.isAntiAlias = true
        hueCirclePaint.isDither = true
        hueCirclePaint.style = Paint.Style.STROKE
        hueCirclePaint.strokeWidth = 8f
        // This alpha is replaced on every hue bubble draw, where the color and then an alpha of 80
        // are set.
        hueCirclePaint.alpha = 128

        hueIndicatorPaint.isAntiAlias = true
        hueIndicatorPaint.isDither = true
        hueIndicatorPaint.isFilterBitmap = true
        hueIndicatorPaint.style = Paint.Style.FILL

        // Filled once here and reused by drawHueRect for the hue gradient.
        hueArray = buildHueColorArray()
    }
}
