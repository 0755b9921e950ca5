/*
 * Displays a bitmap fitted and centered inside the view, with a user zoom and pan layered on top,
 * and shows the unedited copy taken at construction while longPress holds true. updateLayout
 * derives baseScale and offsetX/offsetY from canvasWidth/canvasHeight and the view size.
 * getAllScale and getAllTranX/Y combine those with scale and translation, and drawImage,
 * toTouchX/toX and setScale all map points through that same transform. Touch events go to the
 * detector bound for currentFun, otherwise to defaultTouchDetector. Changes call refresh, which
 * redraws from any thread, and ON_DESTROY recycles both bitmaps.
 */
package com.brarazo.gles.view.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.brarazo.gles.gesture.ITouchDetector;
import com.brarazo.gles.gesture.TouchDetector;
import com.brarazo.gles.util.DimenUtil;
import com.brarazo.gles.view.preview.gesture.OnTouchGestureListener;

import java.util.HashMap;


public final class ImagePreview extends View implements LifecycleObserver {
    /**
     * User zoom multiplied onto baseScale; setScale keeps it within minScale to maxScale.
     */
    public float scale = 1.0f;
    /**
     * User pan in view pixels, added to offsetX/offsetY by getAllTranX/getAllTranY.
     */
    public float translationX;
    public float translationY;
    /**
     * Centering offsets set by updateLayout so that the fitted image sits in the middle of the
     * view.
     */
    public float offsetX;
    public float offsetY;
    public Bitmap bitmap;
    /**
     * Fit scale from updateLayout that makes canvasWidth by canvasHeight fill the view along its
     * limiting side.
     */
    public float baseScale = 1f;
    /**
     * Size, in bitmap pixels, of the image being fitted; drawImage sets it from whichever bitmap
     * it is about to draw.
     */
    public float canvasWidth;
    public float canvasHeight;
    /**
     * Size in view pixels of the fitted image at scale 1.
     */
    public float centerWidth;
    public float centerHeight;

    /**
     * Mutable copy made by the bitmap constructor and drawn while longPress is true; setBitmap and
     * updateBitmap leave it unchanged.
     */
    public Bitmap sourceBitmap;
    public Fun currentFun = Fun.DEFAULT;


    /**
     * Per-mode detectors used by onTouchEvent; a mode with no entry falls back to
     * defaultTouchDetector.
     */
    public final HashMap<Fun, ITouchDetector> touchDetectors = new HashMap<>();


    public final float minScale = 0.2f;
    public final float maxScale = 10.0f;

    public float wheelStrokeWidth;


    public Paint wheelPaint;
    public Paint fillPaint = new Paint();


    public TouchDetector defaultTouchDetector;


    /**
     * The value is kept in this field rather than passed to View, so it pans the drawn image
     * through drawImage's canvas translation instead of moving the view.
     */
    @Override
    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        refresh();
    }

    @Override
    public float getTranslationX() {
        return translationX;
    }

    @Override
    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        refresh();
    }

    @Override
    public float getTranslationY() {
        return translationY;
    }

    public final float getScale() {
        return scale;
    }

    /**
     * drawImage reads a null value as false; setValue must be called on the main thread, as
     * LiveData requires.
     */
    public MutableLiveData<Boolean> longPress = new MutableLiveData<>();

    private final MutableLiveData<Boolean> getLongPress() {
        return longPress;
    }


    public final float getCanvasWidth() {
        return canvasWidth;
    }

    public final void setCanvasWidth(float canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public final float getCanvasHeight() {
        return canvasHeight;
    }

    public final void setCanvasHeight(float canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    public final void setLongPress(boolean toLongPress) {
        longPress.setValue(toLongPress);
    }

    public final float getCenterWidth() {
        return centerWidth;
    }

    public final float getCenterHeight() {
        return centerHeight;
    }


    public boolean hasSized;

    public ImagePreview(Context context) {
        this(context, (AttributeSet) null);
    }


    public ImagePreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImagePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is the only constructor that sets sourceBitmap, defaultTouchDetector and the paints;
     * the other constructors leave them null.
     */
    public ImagePreview(Context context, Bitmap bitmap) {
        this(context);

        this.bitmap = bitmap;

        // A mutable copy, so later edits to bitmap do not reach the original shown on long press.
        this.sourceBitmap = bitmap.copy(bitmap.getConfig(), true);

        this.canvasWidth = bitmap.getWidth();
        this.canvasHeight = bitmap.getHeight();


        this.defaultTouchDetector = new TouchDetector(context, new OnTouchGestureListener(this));
        defaultTouchDetector.setIsLongpressEnabled(true);


        DimenUtil.dp2px(getContext(), 45);
        wheelStrokeWidth = DimenUtil.dp2px(getContext(), 15);
        wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setDither(true);
        wheelPaint.setStrokeWidth(wheelStrokeWidth);
        wheelPaint.setFilterBitmap(true);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setShadowLayer(1, 0, 0, 0x50000000);
        circlePaint.setDither(true);
        circlePaint.setStrokeWidth(2f);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setFilterBitmap(true);


        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        cursorPaint.setColor(Color.BLACK);
        cursorPaint.setStrokeWidth(2f);
        cursorPaint.setTextSize(40f);

        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeJoin(Paint.Join.ROUND);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);
        axisPaint.setColor(Color.parseColor("#9900B5FF"));
        axisPaint.setStrokeWidth(2f);


    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void clear() {
        // Both bitmaps are recycled, so any draw after ON_DESTROY throws inside drawImage and
        // onDraw swallows it.
        sourceBitmap.recycle();
        bitmap.recycle();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!hasSized) {
            hasSized = true;
        }
        // Re-fits on every size change, because baseScale and the offsets depend on getWidth() and
        // getHeight().
        updateLayout();
    }


    @Override
    public void onDraw(Canvas canvas) {

        // Any exception while drawing is dropped, which leaves the frame unpainted rather than
        // ending the app.
        try {
            if (canvas != null) {
                drawImage(canvas);
            }
        } catch (Exception ignored) {
        }


    }


    public final PointF tempPoint = new PointF();
    public final RectF bound = new RectF();

    /**
     * 长按时绘制原图，否则绘制当前图片
     */
    public final void drawImage(Canvas canvas) {

        // save and restoreToCount confine the translate and scale to this call, so later drawing
        // on the same canvas is unaffected.
        int restoreId = canvas.save();

        if (longPress.getValue() == null ? false : longPress.getValue()) {

            // Layout is recomputed from the source size on each frame, so the original fits the
            // view even when its dimensions differ from bitmap; updateLayout still checks bitmap,
            // not sourceBitmap, before changing anything.
            canvasWidth = sourceBitmap.getWidth();
            canvasHeight = sourceBitmap.getHeight();

            updateLayout();

            // Translating and then scaling maps bitmap point p to allScale*p + allTran, the same
            // mapping as toTouchX/toTouchY.
            canvas.translate(getAllTranX(), getAllTranY());
            float s = getAllScale();
            canvas.scale(s, s);
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
        } else {
            canvasWidth = bitmap.getWidth();
            canvasHeight = bitmap.getHeight();
            updateLayout();

            canvas.translate(getAllTranX(), getAllTranY());
            float s = getAllScale();
            canvas.scale(s, s);
            canvas.drawBitmap(bitmap, 0, 0, null);
        }


        canvas.restoreToCount(restoreId);


    }


    /**
     * 图层到0坐标系的getBound，无旋转
     *
     * @return getBound
     */
    public final RectF getBound() {
        // centerWidth already includes baseScale, so width equals canvasWidth*getAllScale(), the
        // on-screen size of the image.
        float width = centerWidth * scale;
        float height = centerHeight * scale;
        tempPoint.x = toTouchX(0);
        tempPoint.y = toTouchY(0);

        // With angle 0, rotatePoint only copies the point, so the rectangle is axis-aligned at the
        // image's on-screen top-left corner.
        rotatePoint(tempPoint, 0,
                tempPoint.x, tempPoint.y,
                getWidth() / 2, getHeight() / 2);

        bound.set(tempPoint.x,
                tempPoint.y,
                tempPoint.x + width,
                tempPoint.y + height);

        return bound;
    }

    /**
     * 是否点在图层内
     *
     * @param x 点的x
     * @param y 点的y
     * @return 是否
     */
    public final boolean inDrawable(float x, float y) {
        // Coordinates are in bitmap pixels, as returned by toX/toY, not in view pixels; edges
        // count as inside, and a recycled bitmap contains nothing.
        if (bitmap.isRecycled()) return false;

        return !(x < 0 || y < 0 || x > bitmap.getWidth() || y > bitmap.getHeight());
    }


    /**
     * 笔 to 触摸
     *
     */
    public final float toTouchX(float touchX) {
        return ((getAllScale() * touchX) + getAllTranX());
    }

    public final float toTouchY(float touchY) {
        return ((getAllScale() * touchY) + getAllTranY());
    }


    /**
     * 触摸 to 笔
     *
     */
    public final float toX(float touchX) {
        // Inverse of toTouchX: for example, with allScale 0.5 and allTranX 0, a touchX of 200
        // gives 400.
        return (touchX - getAllTranX()) / getAllScale();
    }

    public final float toY(float touchY) {
        return (touchY - getAllTranY()) / getAllScale();
    }

    /**
     * scale坐标转成trans坐标
     */
    public final float toTransX(float touchX, float scaleX) {
        // Returns the translationX that puts bitmap x scaleX at view x touchX under the current
        // scale, since toTouchX equals allScale*x + offsetX + translationX.
        return (-scaleX * getAllScale() + touchX) - offsetX;
    }

    public final float toTransY(float touchY, float scaleY) {
        return (-scaleY * getAllScale() + touchY) - offsetY;
    }

    public final void onSingleTapConfirmed() {

        if (getOnSingleTapConfirmedListener() != null)
            this.getOnSingleTapConfirmedListener().invoke();

    }

    public Function0<Unit> onSingleTapConfirmedListener;


    public final Function0<Unit> getOnSingleTapConfirmedListener() {
        return this.onSingleTapConfirmedListener;
    }

    public final void setOnSingleTapConfirmedListener(Function0<Unit> listener) {
        this.onSingleTapConfirmedListener = listener;
    }

    public boolean scrolling;


    public final boolean getScrolling() {
        return this.scrolling;
    }


    public final void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }


    public final float getAllTranX() {
        return this.offsetX + this.translationX;
    }

    public final float getAllTranY() {
        return this.offsetY + this.translationY;
    }

    public final float getAllScale() {
        return this.baseScale * this.scale;
    }

    public float touchX;
    public float touchY;


    public final float getTouchX() {
        return this.touchX;
    }

    public final void setTouchX(float touchX) {
        this.touchX = touchX;
    }

    public final float getTouchY() {
        return this.touchY;
    }

    public final void setTouchY(float touchY) {
        this.touchY = touchY;
    }


    /**
     * Same reset of touchX/touchY that updateLayout performs at its end.
     */
    public final void center() {
        this.touchX = (float) this.getWidth() / 2.0F;
        this.touchY = (float) this.getHeight() / 2.0F;
    }

    /**
     * 按控件尺寸居中适配图片，计算基础缩放与偏移
     */
    public final void updateLayout() {

        // With no usable bitmap, baseScale, centerWidth/centerHeight and the offsets keep their
        // previous values.
        if (bitmap != null && !bitmap.isRecycled()) {
            float w = this.canvasWidth;
            float h = this.canvasHeight;

            // fitS and fitS1 are the image-to-view size ratios, and the larger one limits the fit.
            // Example: a 2000x1000 image in a 1000x1000 view gives fitS 2 and fitS1 1, so
            // baseScale is 0.5, centerWidth 1000, centerHeight 500, offsetX 0 and offsetY 250.
            float fitS = w * 1.0F / (float) this.getWidth();
            float fitS1 = 1.0F * h / (float) this.getHeight();
            if (fitS > fitS1) {
                this.baseScale = 1 / fitS;
                this.centerWidth = (float) this.getWidth();
                this.centerHeight = h * this.baseScale;
            } else {
                this.baseScale = 1 / fitS1;
                this.centerHeight = (float) this.getHeight();
                this.centerWidth = w * this.baseScale;
            }

            this.offsetX = ((float) this.getWidth() - this.centerWidth) / 2.0F;
            this.offsetY = ((float) this.getHeight() - this.centerHeight) / 2.0F;
        }


        // fillPaint is reset to a white anti-aliased fill on every layout pass.
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);


        this.touchX = (float) this.getWidth() / 2.0F;
        this.touchY = (float) this.getHeight() / 2.0F;
    }


    public final void setTranslation(float newTranslateX, float newTranslateY) {
        this.translationX = newTranslateX;
        this.translationY = newTranslateY;
        this.refresh();
    }


    /**
     * 设置缩放倍数
     *
     */
    public final void setScale(float newScale, float scaleX, float scaleY) {
        // Clamped, so 0.1 becomes 0.2 and 20 becomes 10.
        float scale = (newScale < minScale) ? minScale : (newScale > maxScale ? maxScale : newScale);

        // Screen position of bitmap point (scaleX, scaleY) before the scale changes; the new
        // translation is solved so that this point stays put. Example: with baseScale 0.5, scale
        // 1, offsetX 0, translationX 0 and scaleX 400, rotateX is 200; at scale 2, translationX =
        // -400 + 200 - 0 = -200, and toTouchX(400) is again 200.
        float rotateX = toTouchX(scaleX);
        float rotateY = toTouchY(scaleY);

        this.scale = scale;

        // Must run after this.scale is assigned, because toTransX reads the new getAllScale().
        float newRotateX = toTransX(rotateX, scaleX);
        float newRotateY = toTransY(rotateY, scaleY);

        this.translationX = newRotateX;
        this.translationY = newRotateY;
        refresh();
    }

    public final void refresh() {
        // invalidate is only for the UI thread; postInvalidate queues the redraw from other
        // threads.
        boolean isMainThread = Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper());
        if (isMainThread) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }

    }

    /**
     * 按当前功能分发触摸事件，未绑定时使用默认检测器
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            int pointerCount = event.getPointerCount();
            // Looked up by currentFun; a null result uses defaultTouchDetector, and if that is
            // also null the event is not consumed.
            ITouchDetector detector = touchDetectors.get(currentFun);


            final boolean result;
            if (detector != null) {
                result = detector.onTouchEvent(event);
            } else {
                result = defaultTouchDetector != null && defaultTouchDetector.onTouchEvent(event);
            }

            return result;
        }
        return false;
    }

    /**
     * Fun has a single constant, so binding a detector for DEFAULT replaces defaultTouchDetector
     * for all events; a later binding for the same Fun overwrites an earlier one.
     */
    public final void bindTouchDetector(Fun currentFun, ITouchDetector detector) {
        this.touchDetectors.put(currentFun, detector);

    }

    /**
     * 绕中心点旋转坐标
     *
     * @param coords    原始点 会改变值
     * @param angle     旋转角度
     * @param x         点x
     * @param y         点y
     * @param centerX   旋转中心点X
     * @param centerY   旋转中心点Y
     * @return 新的坐标点
     */
    public final PointF rotatePoint(PointF coords, float angle, float x, float y, float centerX, float centerY) {
        Intrinsics.checkNotNullParameter(coords, "coords");
        // Any multiple of 360, including 0 and -360, skips the trigonometry and returns (x, y)
        // unchanged.
        if (angle % 360 == 0.0f) {
            coords.x = x;
            coords.y = y;
        } else {
            x -= centerX;
            y -= centerY;
            // Converts degrees to radians; the point is rotated about (centerX, centerY). Example:
            // with angle 90, a point one unit right of the center becomes one unit below it (x' =
            // 1*0 - 0*1, y' = 0*0 + 1*1), which is clockwise on a y-down screen.
            float rotated = (float) (angle * Math.PI / 180);
            coords.x = (float) (x * Math.cos(rotated) - y * Math.sin(rotated) + centerX);
            coords.y = (float) (y * Math.cos(rotated) + x * Math.sin(rotated) + centerY);
        }

        return coords;
    }

    public enum Fun {
        DEFAULT
        ;
    }
    /**
     * Re-fits and redraws at once, but sourceBitmap keeps the copy made at construction.
     */
    public final void setBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;
        canvasWidth = bitmap.getWidth();
        canvasHeight = bitmap.getHeight();


        updateLayout();
        refresh();


    }
    /**
     * Skips updateLayout; drawImage recomputes canvasWidth/canvasHeight from the new bitmap on the
     * next frame.
     */
    public final void updateBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.bitmap = bitmap;


        refresh();
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
    public Paint circlePaint;
    public Paint cursorPaint;
    public Paint axisPaint;
    public HashMap viewCache;

    /**
     * Caches each id after its first findViewById; a null result is stored, but get then returns
     * null, so that id is looked up again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

}
