/*
 * Interactive tone-curve editor view that keeps one control-point list per channel (red, green,
 * blue and a composite), all stored in view pixels. The selected channel's list is copied into
 * pointList for editing and drawing. onSizeChanged fixes the frame and seeds each channel with a
 * diagonal, so setPoints only works after the first layout. Touch events go to a TouchDetector,
 * drawLines renders a smoothed cubic path through pointList, and updateCurve converts the points
 * back to 0–1 with y pointing up for onCurveUpdateListener. switchChannel saves the edited list
 * into the old channel's store before loading the new one.
 */
package com.brarazo.gles.view.curve

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brarazo.gles.gesture.TouchDetector
import com.brarazo.gles.util.DimenUtil
import com.brarazo.gles.view.curve.gesture.OnTouchGestureListener
import kotlin.math.abs

class CurveView : View {

    companion object {
        const val TAG = "CurveView"

        //红色通道
        const val RED = 1

        //绿色通道
        const val GREEN = 2

        //蓝色通道
        const val BLUE = 3

        //自定义复合通道
        const val LUMINANCE = 0

        /**
         * 最多点的个数
         */
        const val MAX_SIZE = 8

        const val TOUCH_BEGIN = 1
        const val TOUCH_ING = 2
        const val TOUCH_END = 3

        /**
         * This is the fraction of the neighbouring-point vector used for each Bezier control-point
         * offset. A value of 0 would give straight segments, and larger values give rounder
         * curves.
         */
        const val LINE_SMOOTHNESS = 0.16f
    }
    /**
     * 更新后的点
     */
    @set:JvmName("onCurveUpdateListener")
    var onCurveUpdateListener: ((Int, Array<PointF>) -> Unit)? = null
    @set:JvmName("onTouchUpdateListener")
    var onTouchUpdateListener: ((Int) -> Unit)? = null

    fun setOnCurveUpdateListener(listener: (Int, Array<PointF>) -> Unit) { onCurveUpdateListener = listener }
    fun setOnTouchUpdateListener(listener: (Int) -> Unit) { onTouchUpdateListener = listener }

    /**
     * 手势
     */
    private lateinit var defaultTouchDetector: TouchDetector

    /**
     * 半径
     */
    var radius = 5f

    /**
     * Per-channel point stores in view pixels. They are written only on channel switch, reset,
     * setPoints and first layout, so live edits exist only in pointList until then.
     */
    private val mRedPoints = ArrayList<PointF>()
    private val mGreenPoints = ArrayList<PointF>()
    private val mBluePoints = ArrayList<PointF>()
    private val mCompPoints = ArrayList<PointF>()
    /**
     * Working copy for the active channel, read by drawLines, selectOrInsert and updateCurve.
     * selectOrInsert re-sorts it by x whenever it inserts.
     */
    val pointList = ArrayList<PointF>()

    /**
     * 曲线区域
     */
    val frameRect = RectF()
    private var viewWidth = 0f
    private var viewHeight = 0f

    private var mPath = Path()

    private val mPointPaint = Paint()
    private val mPathPaint = Paint()
    private val mRectPaint = Paint()

    //是否初始化了
    private var isInited = false

    /**
     * Defaults to 0, which is LUMINANCE.
     */
    var currentChannel = 0

    var touching = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // radius is both the handle circle size and the frame inset, so it must be set before
        // onSizeChanged runs.
        radius = DimenUtil.dp2px(this.context, 6f)
        defaultTouchDetector = TouchDetector(this.context, OnTouchGestureListener(this))

        mPointPaint.color = Color.WHITE
        mPointPaint.strokeWidth = DimenUtil.dp2px(this.context, 1.5f)
        mPointPaint.style = Paint.Style.FILL

        mPathPaint.color = Color.WHITE
        mPathPaint.strokeWidth = DimenUtil.dp2px(this.context, 2f)
        mPathPaint.style = Paint.Style.STROKE

        mRectPaint.color = Color.GRAY
        mRectPaint.strokeWidth = DimenUtil.dp2px(this.context, 1.5f)
        mRectPaint.style = Paint.Style.STROKE
        // The frame and diagonal are drawn at half opacity.
        mRectPaint.alpha = 128
    }

    /**
     * Maps normalized points (0–1, y up) into frameRect pixels with y down. For example, frame
     * (18,18,282,182) maps (0.5,0.25) to (150,141). Before the first layout frameRect is empty, so
     * every point lands at (0,0).
     */
    private fun toViewPoints(points: Array<PointF>): ArrayList<PointF> {
        val newPoints = ArrayList<PointF>()
        points.forEach { point ->
            val newPoint = PointF(
                frameRect.width() * point.x + frameRect.left,
                frameRect.height() - (frameRect.height() * point.y) + frameRect.top
            )
            newPoints.add(newPoint)
        }
        return newPoints
    }

    private fun drawLines(canvas: Canvas) {
        // 画边框
        canvas.drawRect(frameRect, mRectPaint)
        // The diagonal from bottom-left to top-right marks the identity curve.
        canvas.drawLine(frameRect.left, frameRect.bottom, frameRect.right, frameRect.top, mRectPaint)
        //画线
        mPath.reset()
        val length = pointList.size
        val p1 = PointF(Float.NaN, Float.NaN)
        val p2 = PointF(Float.NaN, Float.NaN)
        val p3 = PointF(Float.NaN, Float.NaN)
        var index = 0
        // Sliding window: on entry p1 is the current point, p2 the previous one and p3 the one
        // before that. The NaN checks fire only on the first pass, where all three start as the
        // first point.
        pointList.forEach { p ->
            //取点
            if (p1.x.isNaN()) {
                p1.x = p.x
                p1.y = p.y
            }
            if (p2.x.isNaN()) {
                if (index > 0) {
                    p2.x = pointList[index - 1].x
                    p2.y = pointList[index - 1].y
                } else {
                    p2.x = p1.x
                    p2.y = p1.y
                }
            }
            if (p3.x.isNaN()) {
                if (index > 1) {
                    p3.x = pointList[index - 2].x
                    p3.y = pointList[index - 2].y
                } else {
                    p3.x = p2.x
                    p3.y = p2.y
                }
            }
            // p4 is the next point, or the current one again at the end, which flattens the last
            // segment's end tangent.
            val p4 = if (index < length - 1) {
                PointF(pointList[index + 1].x, pointList[index + 1].y)
            } else {
                PointF(p1.x, p1.y)
            }

            // 画线
            if (index == 0) {
                mPath.moveTo(p1.x, p1.y)
            } else {
                // 注意：Y轴是按下正的
                val dx = (p4.x - p2.x) * LINE_SMOOTHNESS
                val dy = (p4.y - p2.y) * LINE_SMOOTHNESS
                // Catmull-Rom style controls, each offset scaled by LINE_SMOOTHNESS. c1 leaves the
                // previous point along (current - prevprev), and c2 approaches the current point
                // along (next - prev). Example with (0,100),(50,50),(100,0): the second pass gives
                // c1 (8,92) and c2 (34,66), ending at (50,50).
                var c1x = p2.x + (p1.x - p3.x) * LINE_SMOOTHNESS
                var c1y = p2.y + (p1.y - p3.y) * LINE_SMOOTHNESS
                // Clamping control y into the frame keeps the segment inside it vertically,
                // because a cubic stays within the hull of its endpoints and controls. x is not
                // clamped.
                c1y = if (c1y < frameRect.top) frameRect.top else c1y
                c1y = if (c1y > frameRect.bottom) frameRect.bottom else c1y
                var c2x = p1.x - dx
                var c2y = p1.y - dy
                c2y = if (c2y < frameRect.top) frameRect.top else c2y
                c2y = if (c2y > frameRect.bottom) frameRect.bottom else c2y
                mPath.cubicTo(c1x, c1y, c2x, c2y, p1.x, p1.y)
            }

            // Shift the window so the next pass sees p1 as the next point.
            p3.x = p2.x
            p3.y = p2.y
            p2.x = p1.x
            p2.y = p1.y
            p1.x = p4.x
            p1.y = p4.y
            index++
        }
        // Handles are drawn after the path so they sit on top.
        canvas.drawPath(mPath, mPathPaint)

        //画定位点
        pointList.forEach { point ->
            canvas.drawCircle(point.x, point.y, radius, mPointPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas ?: return
        // Any drawing exception is printed and swallowed. A bad point list then leaves a partly
        // drawn frame instead of crashing.
        try{
            drawLines(canvas)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Runs only on the first size change. Later resizes keep the original frameRect and
        // points, which are in absolute pixels.
        if (!isInited) {
            viewWidth = width.toFloat()
            viewHeight = height.toFloat()

            // Example: a 300x200 view with radius 18 gets frame (18,18,282,182).
            frameRect.set(radius, radius, viewWidth - radius, viewHeight - radius)

            val left = frameRect.left
            val bottom = frameRect.bottom
            val right = frameRect.right
            val top = frameRect.top

            mRedPoints.clear()
            // Bottom-left to top-right is the identity curve, which updateCurve maps to (0,0) and
            // (1,1).
            mRedPoints.add(PointF(left, bottom))
            mRedPoints.add(PointF(right, top))

            mGreenPoints.clear()
            mGreenPoints.add(PointF(left, bottom))
            mGreenPoints.add(PointF(right, top))

            mBluePoints.clear()
            mBluePoints.add(PointF(left, bottom))
            mBluePoints.add(PointF(right, top))

            mCompPoints.clear()
            mCompPoints.add(PointF(left, bottom))
            mCompPoints.add(PointF(right, top))

            pointList.clear()
            // No callback fires here; listeners first hear of points on the next updateCurve.
            when (currentChannel) {
                RED -> pointList.addAll(mRedPoints)
                GREEN -> pointList.addAll(mGreenPoints)
                BLUE -> pointList.addAll(mBluePoints)
                LUMINANCE -> pointList.addAll(mCompPoints)
            }

            isInited = true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false
        // Every event is delegated, and the detector's result decides whether this view keeps
        // receiving the gesture.
        return defaultTouchDetector.onTouchEvent(event)
    }

    fun refresh() {
        // invalidate must run on the main thread; postInvalidate queues the redraw from any other
        // thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * 重置曲线
     */
    fun resetCurve() {
        // Before the first layout frameRect is empty and resetting would place points at zero, so
        // the call is ignored.
        if (!isInited) return
        val left = frameRect.left
        val bottom = frameRect.bottom
        val right = frameRect.right
        val top = frameRect.top

        pointList.clear()
        when (currentChannel) {
            RED -> {
                mRedPoints.clear()
                mRedPoints.add(PointF(left, bottom))
                mRedPoints.add(PointF(right, top))
                pointList.addAll(mRedPoints)
            }
            GREEN -> {
                mGreenPoints.clear()
                mGreenPoints.add(PointF(left, bottom))
                mGreenPoints.add(PointF(right, top))
                pointList.addAll(mGreenPoints)
            }
            BLUE -> {
                mBluePoints.clear()
                mBluePoints.add(PointF(left, bottom))
                mBluePoints.add(PointF(right, top))
                pointList.addAll(mBluePoints)
            }
            LUMINANCE -> {
                mCompPoints.clear()
                mCompPoints.add(PointF(left, bottom))
                mCompPoints.add(PointF(right, top))
                pointList.addAll(mCompPoints)
            }
        }
        // Re-entering the same channel saves pointList back, reapplies colors, fires updateCurve
        // and redraws.
        switchChannel(currentChannel)
    }

    /**
     * 取点或插入点
     * @return 选中或插入点的下标；点数已达 MAX_SIZE 时为 -1
     */
    fun selectOrInsert(p: PointF): Int {
        var index = -1
        var isSelect = false
        // The hit test is a square of side 4*radius around each point. return@forEachIndexed only
        // ends the current lambda call, so scanning continues and the last matching point wins.
        pointList.forEachIndexed { i, point ->
            if (abs(p.x - point.x) <= 2 * radius && abs(p.y - point.y) <= 2 * radius) {
                isSelect = true
                index = i
                return@forEachIndexed
            }
        }

        if (!isSelect) {
            // Returns -1 when nothing was hit and the list is already full.
            if (pointList.size >= MAX_SIZE) return -1
            pointList.add(p)
            if (pointList.size > 1) {
                // Sorting keeps x order so drawLines connects points left to right; sortWith is
                // stable.
                pointList.sortWith { o1, o2 ->
                    o1.x.compareTo(o2.x)
                }
            }
            index = pointList.indexOf(p)
            // A point landing left of the first point or right of the last one is dropped. At the
            // end, the returned index becomes the existing last point; at the start, it becomes
            // -1.
            if (index == pointList.lastIndex || index == 0) {
                pointList.remove(p)
                index -= 1
            } else {
                val preP = pointList[index - 1]
                val nextP = pointList[index + 1]
                // A point within 2*radius in x of a neighbour selects that neighbour instead.
                // Removing p and decrementing gives the previous point; removing without a change
                // leaves index on the next point after the shift. Example: with points at x=18 and
                // 282 and radius 18, a miss at x=40 returns 0, while x=100 is kept at index 1.
                if (p.x - preP.x <= 2 * radius) {
                    pointList.remove(p)
                    index--
                } else if (nextP.x - p.x <= 2 * radius) {
                    pointList.remove(p)
                }
            }
        }
        return index
    }

    fun setPoints(
        redPoints: Array<PointF>,
        greenPoints: Array<PointF>,
        bluePoints: Array<PointF>,
        compositePoints: Array<PointF>
    ) {
        // Expects normalized points and must be called after the first layout. Otherwise
        // onSizeChanged replaces them with diagonals, and the conversion uses an empty frame.
        // MAX_SIZE is not enforced here.
        mRedPoints.clear()
        mRedPoints.addAll(toViewPoints(redPoints))
        mGreenPoints.clear()
        mGreenPoints.addAll(toViewPoints(greenPoints))
        mBluePoints.clear()
        mBluePoints.addAll(toViewPoints(bluePoints))
        mCompPoints.clear()
        mCompPoints.addAll(toViewPoints(compositePoints))

        // Unlike switchChannel, this discards unsaved edits in pointList and does not call
        // updateCurve.
        pointList.clear()
        when (currentChannel) {
            RED -> pointList.addAll(mRedPoints)
            GREEN -> pointList.addAll(mGreenPoints)
            BLUE -> pointList.addAll(mBluePoints)
            LUMINANCE -> pointList.addAll(mCompPoints)
        }
        refresh()
    }

    /**
     * 切换通道
     */
    fun switchChannel(channel: Int) {
        // The old channel must be saved first, or edits made in pointList since the last switch
        // would be lost.
        when (currentChannel) {
            RED -> {
                mRedPoints.clear()
                mRedPoints.addAll(pointList); }
            GREEN -> {
                mGreenPoints.clear()
                mGreenPoints.addAll(pointList)
            }
            BLUE -> {
                mBluePoints.clear()
                mBluePoints.addAll(pointList)
            }
            LUMINANCE -> {
                mCompPoints.clear()
                mCompPoints.addAll(pointList)
            }
        }

        // An unknown channel leaves pointList and currentChannel untouched but still fires
        // updateCurve.
        when (channel) {
            RED -> {
                pointList.clear()
                pointList.addAll(mRedPoints)
                currentChannel = RED
                mPathPaint.color = Color.RED
                mPointPaint.color = Color.RED
            }
            GREEN -> {
                pointList.clear()
                pointList.addAll(mGreenPoints)
                currentChannel = GREEN
                mPathPaint.color = Color.GREEN
                mPointPaint.color = Color.GREEN
            }
            BLUE -> {
                pointList.clear()
                pointList.addAll(mBluePoints)
                currentChannel = BLUE
                mPathPaint.color = Color.BLUE
                mPointPaint.color = Color.BLUE
            }
            LUMINANCE -> {
                pointList.clear()
                pointList.addAll(mCompPoints)
                currentChannel = LUMINANCE
                mPathPaint.color = Color.WHITE
                mPointPaint.color = Color.WHITE
            }
        }
        updateCurve()
        refresh()
    }

    /**
     * 曲线点更新，触发回调
     */
    fun updateCurve() {
        // This is the inverse of toViewPoints: (150,141) in frame (18,18,282,182) becomes
        // (0.5,0.25). With an empty frame, the float divisions give NaN or infinite values rather
        // than throwing.
        outData.clear()
        pointList.forEach { point ->
            outData.add(
                PointF(
                    (point.x - frameRect.left) / frameRect.width(),
                    (frameRect.height() - (point.y - frameRect.top)) / frameRect.height()
                )
            )
        }
        // Listeners get a fresh array of new PointF objects on each call, so they may keep it.
        onCurveUpdateListener?.invoke(currentChannel, outData.toTypedArray())
    }

    /**
     * This buffer is reused between updates. It is declared after updateCurve but initialized at
     * construction, before any call.
     */
    private val outData = ArrayList<PointF>()
}
