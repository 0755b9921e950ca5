/*
 * Draws a horizontal slider with a track, a filled segment, a draggable thumb and an optional
 * value bubble, and keeps a progress value no higher than 100. thumbPositionRatio sets the point
 * along the track where progress is zero; progress can go down to -100 on the other side when that
 * point lies inside the track. onMeasure lays out the track, setProgress and drag moves convert
 * between progress and the thumb's pixel position, and doDraw paints from those shared fields.
 * dispatchTouchEvent and onTouchEvent test the same hit box around the thumb to decide whether a
 * press starts a drag and whether the parent may take over the gesture.
 */
package com.sysalor.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysalor.common.R;
import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.DimenUtil;

import org.jetbrains.annotations.NotNull;

import androidx.core.content.ContextCompat;

/**
 * 滑动控制器GreatSeekBar
 */
public final class GreatSeekBar extends View {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DRAG = 1;
    public static final Companion Companion = new Companion();
    /**
     * Written by setProgress together with progressValue; drag moves update only progressValue,
     * which getProgress and the drawn text read.
     */
    public float progress;

    /**
     * Vertical gap in pixels between the text bubble row and the thumb row; onMeasure and doDraw
     * use it only when showText is set.
     */
    public int textDistance = 20;

    /**
     * Horizontal centre of the thumb in view pixels; setProgress and onMeasure recompute it, and a
     * drag moves it directly.
     */
    public float thumbPosition = AppUtil.INSTANCE.isRtl() ? 100F : 0F;

    public void setThumbRatio(float thumbRatio) {
        // In RTL a ratio of 0 becomes 1, so the origin stays at the starting (right) end; progress
        // is then reset to 0, which puts the thumb on the origin.
        this.thumbPositionRatio = (isRtl() && (thumbRatio == 0)) ? 1F : thumbRatio;
        setProgress(0F);
    }

    /**
     * 拇指位置比例
     */
    public float thumbPositionRatio = AppUtil.INSTANCE.isRtl() ? 1F : 0F;

    private boolean isRtl() {
        return AppUtil.INSTANCE.isRtl();
    }

    private boolean noneRatio() {
        // True when the origin is at either end of the track, in which case getMin reports no
        // negative side.
        return (thumbPositionRatio == 0F) || (thumbPositionRatio == 1F);
    }

    private float getCenter() {
        // Pixel x of the zero point: ratio 0.5, track width 400 and track start 20 give 0.5*400+20
        // = 220.
        return thumbPositionRatio * defaultBackWidth + defaultBackStartPosition.x;
    }

    /**
     *
     * @param thumbPositionRatio 拇指位置比例。<br>
     * @param progress 进度。<br>
     */
    public void setProgress(float thumbPositionRatio, float progress) {
        // Same RTL mapping as setThumbRatio, applied before the given progress.
        this.thumbPositionRatio = (isRtl() && (thumbPositionRatio == 0)) ? 1F : thumbPositionRatio;
        setProgress(progress);
    }

    /**
     *
     * @param progress 进度。<br>
     */
    public void setProgress(float progress) {
        // Only the ratio that puts the origin at the starting end (0, or 1 in RTL) clamps to
        // [0, 100]. Any other ratio allows values down to -100.
        float p = (thumbPositionRatio != (isRtl() ? 1F : 0F))
                ? Math.max(Math.min(progress, getMax()), -100F)
                : Math.max(Math.min(progress, getMax()), 0f);
        // Both fields are set so that the public field and getProgress agree after a programmatic
        // change.
        this.progress = p;
        this.progressValue = p;

        OnSeekBarChangeListener listener = onSeekBarChangeListener;
        if (listener != null) {
            // Fires on every call with the truncated value and fromUser false, even when the value
            // is unchanged.
            listener.onProgressChanged(this, (int) p, false);
        }

        float c = getCenter();
        // Positive progress spans the part of the track past the origin, (1 - ratio) of its width;
        // negative progress spans the part before it, ratio of the width. LTR example with width
        // 400, ratio 0.5 and centre 220: progress 50 gives 220 + 0.5*400/100*50 = 320, and
        // progress -50 gives 220 + 400*0.5/100*(-50) = 120.
        if (progressValue > 0F) {
            if (!isRtl()) {
                thumbPosition = c + (1 - thumbPositionRatio) * this.defaultBackWidth / 100F * this.progress;
            } else {
                // RTL subtracts, so positive progress moves the thumb left. Example: ratio 1,
                // width 400, start 20 gives centre 420, and progress 50 gives 420 - 400*1/100*50 =
                // 220.
                thumbPosition = c - this.defaultBackWidth * thumbPositionRatio / 100F * this.progress;
            }
        } else {
            if (!isRtl()) {
                thumbPosition = c + this.defaultBackWidth * thumbPositionRatio / 100F * this.progress;
            } else {
                thumbPosition = c - (1 - thumbPositionRatio) * this.defaultBackWidth / 100F * this.progress;
            }
        }

        refresh();
    }

    public float progressValue;
    /**
     * 得到最大进度值。
     * @return 最大进度值。<br>
     */

    public float getMax() {
        // Fixed upper bound used by every clamp in this class.
        return 100F;
    }

    /**
     * 得到最小进度值。
     * @return 最小进度值。<br>
     */
    public float getMin() {
        // Negative progress is allowed only when the origin lies strictly inside the track.
        if (noneRatio()) {
            return 0F;
        } else {
            return -100F;
        }
    }

    /**
     * 得到进度。
     * @return 进度。<br>
     */
    public float getProgress() {
        return this.progressValue;
    }

    public boolean isEnable = true;

    /**
     * 得到拖动。
     * @return 拖动
     */

    public boolean getTouching() {
        return this.touching;
    }

    /**
     * 设置拖动。
     * @param touching 拖动
     */
    public void setTouching(boolean touching) {
        this.touching = touching;
    }

    /**
     * 是否正在拖动。
     */
    public boolean touching;
    /**
     * 滚动接口。
     */
    public OnSeekBarChangeListener onSeekBarChangeListener;

    /**
     * 设置使能够。
     * @param isEnable 使能够
     */
    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    /**
     * 是否使能够。
     * @return 是否使能够
     */
    public boolean isEnable() {
        return this.isEnable;
    }

    /**
     * 显示文本。
     */
    public boolean showText;
    /**
     * 默认背景宽度。
     */
    public float defaultBackWidth;
    /**
     * 默认背景高度。
     */
    public float defaultBackHeight;
    /**
     * 拇指宽度。
     */
    public float thumbWidth;
    /**
     * 拇指高度。
     */
    public float thumbHeight;
    /**
     * 文本宽度。
     */
    public float textWidth;
    /**
     * 文本高度。
     */
    public float textHeight;

    /**
     * 默认背景开始位置。
     */
    @NonNull
    public PointF defaultBackStartPosition = new PointF();

    /**
     *文本字段。
     */
    public void setText(@NonNull String text) {
        this.text = text;
    }

    /**
     *文本字段。
     *@return 当前进度的文本
     */
    @NonNull
    public String getText() {
        // Built from the current progress, truncated toward zero: 37.9 gives "37", -12.6 gives
        // "-12".
        return String.valueOf((int) progressValue);
    }

    /**
     * 设置拇指。
     * @param resId 滑动背景的资源id
     * @param offsetX 拇指的资源id。<br>
     */
    public void setThumbNormal(@DrawableRes int resId, @DrawableRes int offsetX) {
        // Replaces the filled-segment drawable and the thumb drawable; offsetX is passed to
        // getDrawable as the thumb's resource.
        this.slideBack = ContextCompat.getDrawable(getContext(), resId);
        this.thumb = ContextCompat.getDrawable(getContext(), offsetX);
        this.refresh();
    }

    /**
     * 设置拇指使能够。
     * @param resId 滑动背景的资源id。
     * @param offsetX 拇指的资源id。
     */
    public void setThumbEnabled(@DrawableRes int resId, @DrawableRes int offsetX) {
        this.slideBack = ContextCompat.getDrawable(getContext(), resId);
        this.thumb = ContextCompat.getDrawable(getContext(), offsetX);
        this.refresh();
    }

    /**
     * 是自动测量。
     */

    public boolean autoMeasure = true;
    /**
     * 文本画笔。
     */
    public final Paint textPaint = new Paint();
    /**
     *文本字段。
     */
    @NonNull
    private String text = "0";

    /**
     * 拇指Drawable
     */
    @Nullable
    public Drawable thumb;
    /**
     * 默认背景Drawable
     */
    @Nullable
    public Drawable defaultBack;
    /**
     * 滑动过的背景。
     */
    @Nullable
    public Drawable slideBack;
    /**
     * 文本背景。
     */
    @Nullable
    public Drawable textBack;

    /**
     * 构造函数
     * @param context 上下文
     */
    public GreatSeekBar(@NotNull Context context) {
        this(context, null, 0);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性设置
     */
    public GreatSeekBar(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs 属性设置
     * @param defStyleAttr 默认style
     */
    @SuppressLint({"CustomViewStyleable", "Recycle"})
    public GreatSeekBar(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray tra = null;
        try {
            // Attributes missing from XML take the defaults given here; getDimension returns its
            // default unchanged, so those numbers are pixels.
            tra = context.obtainStyledAttributes(attrs, R.styleable.GreatSeekBar);
            this.autoMeasure = tra.getBoolean(R.styleable.GreatSeekBar_great_auto_measure, true);
            this.textPaint.setColor(tra.getColor(R.styleable.GreatSeekBar_great_text_color, Color.BLACK));
            this.textPaint.setTextSize(tra.getDimension(R.styleable.GreatSeekBar_great_text_size, 30));
            this.thumbPositionRatio = tra.getFloat(R.styleable.GreatSeekBar_great_thumb_position_ratio, AppUtil.INSTANCE.isRtl() ? 1F : 0F);
            // Same RTL mapping as the setters: a ratio of 0 from XML becomes 1.
            if (AppUtil.INSTANCE.isRtl() && thumbPositionRatio == 0F){
                thumbPositionRatio = 1F;
            }
            this.showText = tra.getBoolean(R.styleable.GreatSeekBar_great_show_text, false);

            this.defaultBackWidth = tra.getDimension(R.styleable.GreatSeekBar_great_default_back_width, 450);
            this.defaultBackHeight = tra.getDimension(R.styleable.GreatSeekBar_great_default_back_height, 15);

            this.thumbWidth = tra.getDimension(R.styleable.GreatSeekBar_great_thumb_width, 60);
            this.thumbHeight = tra.getDimension(R.styleable.GreatSeekBar_great_thumb_height, 60);

            this.textWidth = tra.getDimension(R.styleable.GreatSeekBar_great_text_width, 60);
            this.textHeight = tra.getDimension(R.styleable.GreatSeekBar_great_text_height, 35);

            this.thumb = ContextCompat.getDrawable(context, tra.getResourceId(R.styleable.GreatSeekBar_great_thumb, R.drawable.common_shape_rect_skbar_thumb));
            this.defaultBack = ContextCompat.getDrawable(context, tra.getResourceId(R.styleable.GreatSeekBar_great_default_back, R.drawable.common_shape_rect_skbar_default_back));
            // The filled segment has no default drawable; when the attribute is absent slideBack
            // stays null and doDraw skips the fill.
            int slideBackResId = tra.getResourceId(R.styleable.GreatSeekBar_great_slide_back, 0);
            if (slideBackResId != 0) {
                this.slideBack = ContextCompat.getDrawable(context, slideBackResId);
            }
            this.textBack = ContextCompat.getDrawable(context, tra.getResourceId(R.styleable.GreatSeekBar_great_text_back, R.drawable.common_shape_rect_skbar_text_back));
        } catch (Exception ignored) {
        } finally {
            // Recycling in finally returns the TypedArray even if reading threw part-way; fields
            // not yet read then keep their initial values.
            if (tra != null) {
                tra.recycle();
            }
        }
    }

    /**
     * 用于覆盖测量方法
     * @param widthMeasureSpec 测量规范宽度
     * @param heightMeasureSpec 测量规范高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width granted by the parent is kept, while the height is replaced below.
        int width = this.getMeasuredWidth();
        // calc real width and height
        if (this.autoMeasure) {
            // The track leaves room for the wider of thumb and bubble. Example: width 500, thumb
            // 60, padding 20 on each side gives 500 - 60 - 40 = 400.
            this.defaultBackWidth = width - (this.showText ? Math.max(this.textWidth, this.thumbWidth) : this.thumbWidth);

            this.defaultBackWidth -= (this.getPaddingStart() + this.getPaddingEnd());
        }

        // Content height is the thumb row plus, when showText is set, the bubble row and the gap
        // above it, with vertical padding added.
        float height = this.showText ? this.textHeight + this.textDistance + this.thumbHeight + this.getPaddingTop() + this.getPaddingBottom() : this.thumbHeight + this.getPaddingTop() + this.getPaddingBottom();

        // The track is centred in the space between the start and end padding.
        float defaultBackStartX = (width - this.getPaddingStart() - this.getPaddingEnd() - this.defaultBackWidth) / 2F + this.getPaddingStart();
        // Centres the track on the thumb row: thumb height 60 and track height 15 put the track
        // top 22.5 px below the top of that row.
        float defaultBackStartY = this.showText ? (this.thumbHeight - this.defaultBackHeight) / 2F + this.textHeight + this.textDistance + this.getPaddingTop() : (this.thumbHeight - this.defaultBackHeight) / 2F + this.getPaddingTop();

        this.defaultBackStartPosition.set(defaultBackStartX, defaultBackStartY);
        // calc progress
        float progress = noneRatio() ? (Math.max(Math.min(this.getProgress(), this.getMax()), -100F)) : (Math.max(Math.min(this.getProgress(), this.getMax()), 0f));
        float c = getCenter();

        if (progress > 0) {
            if (isRtl()) {
                thumbPosition = c - thumbPositionRatio * this.defaultBackWidth * this.defaultBackWidth / 100F * progress;
            } else {
                thumbPosition = c + (1 - thumbPositionRatio) * this.defaultBackWidth / 100F * progress;
            }
        } else {
            if (isRtl()) {
                thumbPosition = c + this.defaultBackWidth * thumbPositionRatio / 100F * progress;
            } else {
                thumbPosition = c - this.defaultBackWidth * thumbPositionRatio / 100F * progress;
            }

        }

        // Re-derives the thumb position from the newly measured track and notifies the listener
        // with fromUser false.
        setProgress(this.progressValue);
        // The measured width is kept and the height is cast down to whole pixels.
        this.setMeasuredDimension(width, (int) height);
    }

    /**
     * 刷新。
     */
    private void refresh() {
        // invalidate may only run on the UI thread; from any other thread, postInvalidate queues
        // the redraw instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }
    }


    /**
     * 开始x。
     */
    public float startX;
    /**
     * 开始y。
     */

    public float startY;
    /**
     * 按下时的x。
     */
    public float sx;
    /**
     * 按下时的y。
     */
    public float sy;
    /**
     * 当前状态。
     */
    public int currentState;

    /**
     * Not read or written by any method in this class.
     */
    public boolean mIsDragging;

    /**
     * 触摸事件触发相关操作
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false while disabled leaves the gesture unclaimed, so the view gets no further
        // events for it.
        if (!this.isEnable) {
            return false;
        } else {
            // The action codes are MotionEvent constants: 0 ACTION_DOWN, 1 ACTION_UP, 2
            // ACTION_MOVE, 3 ACTION_CANCEL.
            switch (event.getAction()) {
                case 0:
                    // Hit margin of 25 dp converted to pixels; calcState and dispatchTouchEvent
                    // use the same value.
                    int offsetRange = DimenUtil.dp2px(this.getContext(), 25);
                    this.startX = event.getX();
                    this.startY = event.getY();
                    this.currentState = this.calcState(offsetRange);
                    if (this.currentState == STATE_DRAG) {
                        this.touching = true;
                        OnSeekBarChangeListener listener = this.onSeekBarChangeListener;
                        if (listener != null) {
                            listener.onStartTrackingTouch(this);
                        }
                    }
                    // Redraws so that the value bubble appears as soon as a drag starts.
                    this.refresh();
                    break;
                case 1:
                // Up and cancel both end any drag; the listener's stop callback fires even if the
                // press never started one.
                case 3: {
                    this.touching = false;
                    this.currentState = 0;
                    OnSeekBarChangeListener listener = this.onSeekBarChangeListener;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                    this.refresh();
                    break;
                }
                case 2:
                    // A move after a press outside the hit box returns false and leaves the value
                    // unchanged.
                    if (this.currentState == 0) {
                        this.touching = false;
                        return false;
                    } else {
                        float c = getCenter();
                        float deltaX = event.getX() - this.startX;
                        // Each move adds only the change since the previous event, because startX
                        // is reset after every step.
                        float pre = this.thumbPosition + deltaX;
                        // A step that would take the thumb past either end of the track is clipped
                        // to that end.
                        if (pre > this.defaultBackWidth + defaultBackStartPosition.x || pre < defaultBackStartPosition.x - 0.5F) {
                            // Example with track start 20 and width 400: thumb at 410 and a step
                            // of 30 give pre 440, so the step is cut to 420 - 410 = 10.
                            deltaX = Math.max(defaultBackStartPosition.x, Math.min(pre, this.defaultBackWidth + defaultBackStartPosition.x)) - this.thumbPosition;
                        }
                        this.thumbPosition += deltaX;
                        this.startX = event.getX();
                        this.startY = event.getY();
                        float cur = this.progressValue;
                        // Both positions are truncated to whole pixels before subtracting.
                        int distance = (int) this.thumbPosition - (int) c;
                        // The offset is scaled by the length of the side it falls on: centre 220,
                        // thumb 320, width 400 and ratio 0.5 give 100/(400*0.5)*100 = 50.
                        this.progressValue = (distance > 0 ? (distance / (this.defaultBackWidth * (1 - thumbPositionRatio))) * 100.0F : (distance < 0 ? (distance / (this.defaultBackWidth * thumbPositionRatio)) * 100.0F : 0F));
                        // With ratio 0 the negative side has zero width, so the division gives
                        // negative infinity; that is reset to 0.
                        if (distance < 0 && Float.isInfinite(this.progressValue)){
                            this.progressValue = 0F;
                        }


                        this.touching = true;
                        // Moving 0.5 away from zero makes the later (int) cast round to the
                        // nearest value: 49.6 becomes 50.1 and truncates to 50.
                        if (this.progressValue > 0){
                            this.progressValue += 0.5F;
                        }
                        if (this.progressValue < 0){
                            this.progressValue -= 0.5F;
                        }

                        // In RTL both ratio cases flip the sign, because moving left increases
                        // progress.
                        if (AppUtil.INSTANCE.isRtl()) {
                            if (noneRatio()) {
                                this.progressValue = - this.progressValue;
                            } else {
                                this.progressValue = - this.progressValue;
                            }
                        }

                        // Clamps to [0, 100] when the origin is at an end, otherwise to [-100,
                        // 100].
                        this.progressValue = noneRatio() ? (Math.max(Math.min(this.getMax(), this.progressValue), 0f)): ((Math.max(Math.min(this.getMax(), this.progressValue), this.getMin())));
                        // The listener fires with fromUser true only when the integer part
                        // changes, so sub-pixel moves do not repeat the same value.
                        if ((int) this.progressValue != (int) cur) {
                            timber.log.Timber.tag("进度").d(String.valueOf(this.progressValue));
                            OnSeekBarChangeListener listener = this.onSeekBarChangeListener;
                            if (listener != null) {
                                listener.onProgressChanged(this, (int) this.progressValue, true);
                            }
                        }

                        this.refresh();
                    }
            }
            // Claiming the event keeps the later events of this gesture coming to the view.
            return true;
        }
    }

    /**
     * 分发触摸事件
     * @param ev 动作事件。
     * @return boolean
     */
    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        if (ev != null) {
            switch (ev.getAction()) {
                case 0:
                     this.sx = ev.getX();
                     this.sy = ev.getY();
                     int offsetRange = DimenUtil.dp2px(this.getContext(), 25);
                     // Same hit box as calcState, tested on the down position; inside it, the
                     // parent is asked not to intercept before onTouchEvent runs.
                     if (this.sy > this.defaultBackStartPosition.y - (float) offsetRange && this.sy < this.defaultBackStartPosition.y + this.defaultBackHeight + (float) offsetRange && Math.abs(this.sx - this.thumbPosition) < (float) (offsetRange * 2)) {
                          this.getParent().requestDisallowInterceptTouchEvent(true);
                       } else {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                     }
                     break;
                case 1:
                    // Releasing the lock on up lets the parent handle the next gesture normally.
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case 2:
                    // Moves block parent interception only while the thumb is being dragged.
                    this.getParent().requestDisallowInterceptTouchEvent(this.currentState == STATE_DRAG);
                    break;
                case 3:
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }

        // super routes the event on to onTouchEvent.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 重写此方法以绘制视图的内容
     * @param canvas 用来绘制的画布
     */
    @Override
    public void onDraw(@Nullable Canvas canvas) {
        // Any exception from drawing is caught and printed, so it does not leave onDraw.
        try {
            if (canvas != null) {
                this.doDraw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 执行draw
     * @param canvas 画布
     */
    private void doDraw(Canvas canvas) {
        // Draws into an offscreen layer covering the whole canvas; restoreToCount at the end
        // merges it back.
        int layerId = canvas.saveLayer((RectF)null, (Paint)null);
        //画基础背景
        Drawable defaultBack = this.defaultBack;
        if (defaultBack != null) {
            int left = (int) defaultBackStartPosition.x;
            int top = (int) defaultBackStartPosition.y;
            defaultBack.setBounds(left, top, (int) (left + defaultBackWidth), (int) (top + defaultBackHeight));
            defaultBack.draw(canvas);
        }

        //画进度文本
        Drawable slideBack;
        // The value bubble shows only while a drag is active and showText is set.
        if (STATE_DRAG == this.currentState && this.showText) {
            Drawable textBack = this.textBack;
            if (textBack != null) {
                // The bubble is centred over the thumb and starts at the top of the view.
                int textLeft = (int) (this.thumbPosition - this.textWidth / 2.0F);
                int textBottom = (int) (0 + this.textHeight);
                textBack.setBounds(textLeft, 0, (int) (this.textWidth + textLeft), textBottom);
                textBack.draw(canvas);
                String text = String.valueOf((int) this.progressValue);
                float textWidth = this.textPaint.measureText(text);
                Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();

                float textHeight = fontMetrics.bottom - fontMetrics.top;
                // Centres the text in the bubble box. Since fontMetrics.top is negative, the
                // baseline is half the box height, minus half the font height, minus top. Example:
                // box 35, font height 20, top -16 gives 17.5 - 10 + 16 = 23.5.
                canvas.drawText(text, (this.textWidth - textWidth) / 2.0F + textLeft, (textBottom - 0) / 2.0F - textHeight / 2.0F - fontMetrics.top, this.textPaint);
            }
        }

        //画滑动过的背景
        if ((slideBack = this.slideBack) != null) {
            float c = getCenter();
            // Thumb left of the origin: the fill runs from the thumb to the origin.
            if ((this.thumbPosition - c) < 0){
                if (AppUtil.INSTANCE.isRtl() && noneRatio()) {
                    // In RTL with the origin at an end, the fill runs from the thumb to the right
                    // end of the track.
                    slideBack.setBounds((int) this.thumbPosition, (int) this.defaultBackStartPosition.y, (int) defaultBackWidth + (int) this.defaultBackStartPosition.x, (int) ((int) this.defaultBackStartPosition.y + defaultBackHeight));
                    slideBack.draw(canvas);
                } else {
                    slideBack.setBounds((int) this.thumbPosition, (int) this.defaultBackStartPosition.y, (int) c, (int) ((int) this.defaultBackStartPosition.y + defaultBackHeight));
                    slideBack.draw(canvas);
                }
            } else {
                if (AppUtil.INSTANCE.isRtl() && noneRatio()) {
                    slideBack.setBounds((int) this.thumbPosition, (int) this.defaultBackStartPosition.y, (int) defaultBackWidth + (int) this.defaultBackStartPosition.x, (int) ((int) this.defaultBackStartPosition.y + defaultBackHeight));
                    slideBack.draw(canvas);
                } else {
                    // Thumb at or right of the origin: the fill runs from the origin to the thumb.
                    slideBack.setBounds((int) c, (int) this.defaultBackStartPosition.y, (int) this.thumbPosition, (int) ((int) this.defaultBackStartPosition.y + defaultBackHeight));
                    slideBack.draw(canvas);
                }
            }
        }

        //画滑块
        Drawable thumb;
        // The thumb is drawn last so it sits above the track and the fill; when showText is set,
        // it is placed below the bubble row and gap.
        if ((thumb = this.thumb) != null) {
            int thumbLeft = (int) (this.thumbPosition - this.thumbWidth / 2.0F);
            int thumbTop = this.showText ? (int) (this.textHeight + this.textDistance) : 0;
            thumb.setBounds(thumbLeft, thumbTop, (int) (thumbLeft + this.thumbWidth), (int) (thumbTop + this.thumbHeight));
            thumb.draw(canvas);
        }

        canvas.restoreToCount(layerId);
    }

    /**
     * 关掉滑杆
     */
    public final void disableThumb() {
        // While false, onTouchEvent ignores touches; setProgress still moves the thumb.
        this.isEnable = false;
    }

    /**
     * 启用滑块
     */
    public final void enableThumb() {
        this.isEnable = true;
    }

    /**
     * 计算状态
     * @param offsetRange 触摸判定的范围
     * @return 状态
     */
    private int calcState(int offsetRange) {
        // Hit box: vertically from 25 dp above the track top to 25 dp below its bottom, and
        // horizontally within 50 dp of the thumb centre (offsetRange and twice offsetRange).
        return this.startY > this.defaultBackStartPosition.y - (float) offsetRange && this.startY < this.defaultBackStartPosition.y + this.defaultBackHeight + (float) offsetRange && Math.abs(this.startX - this.thumbPosition) < (float) (offsetRange * 2) ? STATE_DRAG : STATE_NORMAL;
    }


    /**
     * 设置滚动监听
     * @param listener 事件监听
     */
    public final void setOnSeekBarChangeListener(@NonNull OnSeekBarChangeListener listener) {
        this.onSeekBarChangeListener = listener;
    }

    /**
     * 根据资源id设置默认背景
     * @param resId 资源id
     */
    public final void setDefaultBack(@DrawableRes int resId) {
        this.defaultBack = ContextCompat.getDrawable(this.getContext(), resId);
        refresh();
    }

    /**
     * 根据{@link Drawable}设置默认背景
     * @param drawable 背景
     */
    public final void setDefaultBack(@NotNull Drawable drawable) {
        this.defaultBack = drawable;
        this.refresh();
    }

    /**
     * fromUser is false for setProgress calls and true for drag moves; start fires on a down
     * inside the hit box, and stop fires on every up or cancel.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(GreatSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(GreatSeekBar seekBar);

        void onStopTrackingTouch(GreatSeekBar seekBar);
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
