/*
 * Draws a horizontal or vertical colour bar from a LinearGradient and lets the user drag an
 * indicator along it to pick a colour. onLayout computes the padded bounds, the bar rectangle and
 * its end inset, rebuilds the gradient and allocates the bitmap. onDraw paints the gradient into
 * that bitmap when flagged and scales it into rect, then draws the indicator. Touches move curX or
 * curY, and the picked colour is read back from the bitmap pixel under the indicator and reported
 * to the listener with a 0..maxValue progress. curX, curY, colors and the bitmap go through
 * SavedState.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sysalor.common.R;

import timber.log.Timber;

/**
 * 颜色选择View
 */
public class ColorPickerSeekBar extends View {

    /**
     * Minimum measured sizes in pixels. onMeasure raises the long axis to at least 420 and the
     * short axis to at least 70, whichever the orientation.
     */
    public static final int defaultSizeLong = 420;
    public static final int defaultSizeShort = 70;
    /**
     * Upper end of the progress range used by onTouchEvent and setProgress; 100 unless the
     * maxValue attribute sets it.
     */
    public int maxValue;

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public interface OnColorPickerChangeListener {

        /**
         * @param pickerCustom
         * @param selectedColor
         *            选中的颜色
         */
        void onColorChanged(ColorPickerSeekBar pickerCustom, int selectedColor, int progress);

        void onStartTrackingTouch(ColorPickerSeekBar pickerCustom, int progress);

        void onStopTrackingTouch(ColorPickerSeekBar pickerCustom, int progress);
    }

    // layout params
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mLeft;
    /**
     * Inset from each end of the long axis, set by calculBounds; both the bar and the touchable
     * range stop this far inside the padding.
     */
    public int mRadius;

    /**
     * Rebuilt by setColors and painted into bitmapForColor by createColorTableBitmap.
     */
    public LinearGradient linearGradient;

    // 横向或纵向
    public Orientation orientation;


    // 发生改变的时候回调
    public OnColorPickerChangeListener colorPickerChangeListener;


    // 当前选中颜色
    public int currentColor;

    /**
     * Fills the circular indicator. setIndicatorColor sets it to the picked colour, while the
     * bar-shaped indicator resets it to white.
     */
    public final Paint paintForIndicator;
    /**
     * 28 at rest and 35 while a press that started inside the bar lasts.
     */
    public float mIndicatorRadius = 28f;


    // 标记改变,确定是否需要重新画
    public boolean needReDrawColorTable = true;

    // 标记重新画滑块
    public boolean needReDrawIndicator = true;

    // 控件的矩形
    public final Rect rect = new Rect();

    public final Rect rectForIndicator = new Rect();

    public int[] colors = null;

    /**
     * 1x1 placeholder so the field is non-null until onLayout replaces it with a bitmap the size
     * of rect.
     */
    public Bitmap bitmapForColor = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    /**
     * Indicator centre in view coordinates; both are Integer.MAX_VALUE until onLayout places it.
     */
    public int curX;

    public int curY;

    public final Paint paint;

    public int mIndicatorColor;
    /**
     * White stroked ring with a drop shadow, drawn over the filled circle.
     */
    public Paint mSatValTrackerCirclePaint;
    public boolean mIndicatorEnable;
    public boolean mIndicatorIsCircle;

    public ColorPickerSeekBar(Context context) {
        super(context);

        // Software layer so the shadow layer on the ring paint is rendered; hardware-accelerated
        // drawing ignores it for shapes on older API levels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint();
        paint.setAntiAlias(true);

        paintForIndicator = new Paint();
        paintForIndicator.setAntiAlias(true);
        paintForIndicator.setColor(Color.WHITE);

        mSatValTrackerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSatValTrackerCirclePaint.setColor(Color.WHITE);
        mSatValTrackerCirclePaint.setShadowLayer(3f, 2f, 2f, 0x50000000);
        mSatValTrackerCirclePaint.setDither(true);
        mSatValTrackerCirclePaint.setStrokeWidth(2f);
        mSatValTrackerCirclePaint.setStyle(Paint.Style.STROKE);
        mSatValTrackerCirclePaint.setFilterBitmap(true);

        // Sentinel that tells onLayout to put the indicator at its starting point.
        curX = curY = Integer.MAX_VALUE;

        // Same values as the attribute defaults used by the three-argument constructor.
        mIndicatorColor = Color.WHITE;
        orientation = Orientation.HORIZONTAL;
        mIndicatorEnable = true;
        maxValue = 100;
        mIndicatorIsCircle = true;

    }

    /**
     * Carries the indicator position, the colour bitmap, the colour stops and an optional
     * indicator bitmap across a save and restore of view state.
     */
    public static class SavedState extends BaseSavedState {

        public int selX, selY;

        public Bitmap color;
        public Bitmap indicator = null;
        public int[] colors;

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        /**
         * Must read in the same order writeToParcel writes. The indicator bitmap is read only
         * after a non-zero flag.
         */
        public SavedState(Parcel source) {
            super(source);
            selX = source.readInt();
            selY = source.readInt();
            color = source.readParcelable(Bitmap.class.getClassLoader());
            colors = source.createIntArray();
            if (source.readInt() != 0) {
                indicator = source.readParcelable(Bitmap.class.getClassLoader());
            }
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Fields are written in this order, and a reader must consume them in the same order.
         * A flag for indicator is written, followed by its entry only when it is non-null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selX);
            dest.writeInt(selY);
            dest.writeParcelable(color, flags);
            dest.writeIntArray(colors);

            dest.writeInt(indicator != null ? 1 : 0);
            if (indicator != null) {
                dest.writeParcelable(indicator, flags);
            }
        }
    }

    /**
     * 保存当前状态
     */
    @Override
    public Parcelable onSaveInstanceState() {
        // Stores references to the live bitmap and colour array. indicator stays null, so the flag
        // written is 0.
        Parcelable p = super.onSaveInstanceState();
        SavedState ss = new SavedState(p);

        ss.selX = curX;
        ss.selY = curY;
        ss.color = bitmapForColor;
        ss.colors = colors;

        return ss;
    }

    /**
     * 加载之前的状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // A state of any other class goes straight to the superclass, and no field here changes.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState s = (SavedState) state;
        super.onRestoreInstanceState(s.getSuperState());

        // Unless the saved curY was still the sentinel, a later onLayout keeps this position
        // instead of resetting it.
        curX = s.selX;
        curY = s.selY;
        this.colors = s.colors;
        bitmapForColor = s.color;

        if (mIndicatorEnable) {
            needReDrawIndicator = true;
        }
        // Makes the next onDraw repaint the gradient before drawing the bitmap.
        needReDrawColorTable = true;
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        paint = new Paint();
        paint.setAntiAlias(true);

        paintForIndicator = new Paint();
        paintForIndicator.setAntiAlias(true);
        paintForIndicator.setColor(Color.WHITE);

        mSatValTrackerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSatValTrackerCirclePaint.setColor(Color.WHITE);
        mSatValTrackerCirclePaint.setShadowLayer(3f, 2f, 2f, 0x50000000);
        mSatValTrackerCirclePaint.setDither(true);
        mSatValTrackerCirclePaint.setStrokeWidth(2f);
        mSatValTrackerCirclePaint.setStyle(Paint.Style.STROKE);
        mSatValTrackerCirclePaint.setFilterBitmap(true);

        curX = curY = Integer.MAX_VALUE;

        Resources.Theme theme = context.getTheme();
        // Reads attributes with defStyle as the default style; the TypedArray is recycled once all
        // five values are copied out.
        TypedArray array = theme.obtainStyledAttributes(attrs, R.styleable.ColorPickerSeekBar, defStyle, 0);

        mIndicatorColor = array.getColor(R.styleable.ColorPickerSeekBar_indicatorColor, Color.WHITE);
        // 0 gives HORIZONTAL, and any other integer gives VERTICAL.
        orientation = array.getInteger(R.styleable.ColorPickerSeekBar_orientation, 0) == 0 ? Orientation.HORIZONTAL :Orientation.VERTICAL;
        mIndicatorEnable = array.getBoolean(R.styleable.ColorPickerSeekBar_indicatorEnable, true);
        maxValue = array.getInteger(R.styleable.ColorPickerSeekBar_maxValue, 100);
        mIndicatorIsCircle = array.getBoolean(R.styleable.ColorPickerSeekBar_indicatorIsCircle, true);

        array.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size
            width = widthSize;
        } else {
            // Non-exact modes ignore widthSize, so an AT_MOST spec does not cap the width.
            width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        }

        // Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size
            height = heightSize;
        } else {
            height = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
        }

        // Even an EXACTLY size is raised to the default minimum. Example: horizontal,
        // wrap_content, no padding or minimum gives 420 by 70; vertical gives 70 by 420.
        width = Math.max(width, orientation == Orientation.HORIZONTAL ? defaultSizeLong : defaultSizeShort);
        height = Math.max(height, orientation == Orientation.HORIZONTAL ? defaultSizeShort : defaultSizeLong);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Content box inside the padding, in view coordinates; calculBounds and the touch bounds
        // are derived from it.
        mTop = getPaddingTop();
        mLeft = getPaddingLeft();
        mBottom = getMeasuredHeight() - getPaddingBottom();
        mRight = getMeasuredWidth() - getPaddingRight();

        // True only for the MAX_VALUE sentinel, which resets the indicator to paddingLeft + 14,
        // vertically centred.
        if (curY == Integer.MAX_VALUE) {
            curX = (int) (mIndicatorRadius / 2) + getPaddingLeft();
            curY = getHeight() / 2;
        }
        // Bounds come first because setColors builds the gradient from rect and createBitmap sizes
        // the bitmap from it. setColors runs again even for existing colours so the gradient
        // matches the new rect.
        calculBounds();
        if (colors == null) {
            setColors(createDefaultColorTable());
        } else {
            setColors(colors);
        }
        createBitmap();

        if (mIndicatorEnable) {
            needReDrawIndicator = true;
        }
    }

    /**
     * Sets mRadius and rect. sizeRef is the shorter content side, or one sixth of the long side
     * when the view is not longer along its orientation. Example: horizontal, 420 by 70 content:
     * sizeRef 70, mRadius (70/9)*7/2 = 24, dif (7*3)/2 = 10, so rect spans x 24..396 and y 25..45
     * around a centre of 35.
     */
    private void calculBounds() {
        int sizeRef = Math.min((mRight - mLeft), (mBottom - mTop));

        if (orientation == Orientation.HORIZONTAL) {

            if (mRight - mLeft <= mBottom - mTop) {
                sizeRef = (mRight - mLeft) / 6;
            }
        } else {
            if (mRight - mLeft >= mBottom - mTop) {
                sizeRef = (mBottom - mTop) / 6;
            }
        }

        mRadius = (sizeRef / 9) * 7 / 2;

        int x0, x1, y0, y1;

        int dif = ((sizeRef / 9) * 3) / 2;
        if (orientation == Orientation.HORIZONTAL) {
            x0 = mLeft + mRadius;
            x1 = mRight - mRadius;
            y0 = (int) ((getHeight() / 2) - dif);
            y1 = (int) ((getHeight() / 2) + dif);
        } else {
            y0 = mTop + mRadius;
            y1 = mBottom - mRadius;
            x0 = (int) ((getWidth() / 2) - dif);
            x1 = (int) ((getWidth() / 2) + dif);
        }
        rect.set(x0, y0, x1, y1);
    }

    /**
     * Frees the previous bitmap before allocating one of rect's size. rect must have positive
     * width and height here, or Bitmap.createBitmap throws.
     */
    private void createBitmap() {
        int h = rect.height();
        int w = rect.width();

        if (bitmapForColor != null && !bitmapForColor.isRecycled()) {
            bitmapForColor.recycle();
            bitmapForColor = null;
        }
        bitmapForColor = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Paints black and then the gradient over the whole bitmap, then clears needReDrawColorTable.
     * The shader is removed afterwards because onDraw also uses paint to draw the bitmap.
     */
    private void createColorTableBitmap() {
        Canvas canvas = new Canvas(bitmapForColor);
        RectF rectf = new RectF(0, 0, bitmapForColor.getWidth(), bitmapForColor.getHeight());
        int pos = orientation == Orientation.HORIZONTAL ? bitmapForColor.getHeight() / 2 : bitmapForColor.getWidth() / 2;

        paint.setColor(Color.BLACK);
        canvas.drawRect(rectf, paint);
        paint.setShader(linearGradient);
        canvas.drawRect(rectf, paint);
        paint.setShader(null);

        needReDrawColorTable = false;
    }

    /**
     * Checks only the long axis: a point is inside when it is strictly more than mRadius from both
     * padded ends, wherever it lies across the bar. Example: mLeft 0, mRight 420, mRadius 24
     * accepts x 25..395.
     */
    private boolean inBoundOfColorTable(int x, int y) {

        if (orientation == Orientation.HORIZONTAL) {
            if (x <= mLeft + mRadius || x >= mRight - mRadius) {
                return false;
            }
        } else {
            if (y <= mTop + mRadius || y >= mBottom - mRadius) {
                return false;
            }
        }
        return true;
    }

    /**
     * Splits and reassembles the channels, so the result equals the input pixel.
     */
    private int pixelToColor(int pixel) {
        int r = Color.red(pixel);
        int g = Color.green(pixel);
        int b = Color.blue(pixel);

        return Color.argb(Color.alpha(pixel), r, g, b);
    }

    /**
     * Maps the indicator to bitmap coordinates. The cross axis uses the middle of the bar; the
     * long axis uses the offset from rect, with positions outside rect clamped toward its ends.
     * Stores the pixel as currentColor and recolours the indicator, which also invalidates.
     */
    private int calcuColor() {

        int x, y;
        if (orientation == Orientation.HORIZONTAL) {
            y = (rect.bottom - rect.top) / 2;
            if (curX < rect.left) {
                x = 1;
            } else if (curX > rect.right) {
                x = bitmapForColor.getWidth() - 1;
            } else {
                x = curX - rect.left;
            }
        } else {
            x = (rect.right - rect.left) / 2;
            if (curY < rect.top) {
                y = 1;
            } else if (curY > rect.bottom) {
                y = bitmapForColor.getHeight() - 1;
            } else {
                y = curY - rect.top;
            }
        }

        Timber.d("color x : %s", new Object[]{x});
        Timber.d("color y : %s", new Object[]{y});

        currentColor = pixelToColor(bitmapForColor.getPixel(x, y));
        setIndicatorColor(currentColor);
        return currentColor;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The gradient is painted into the bitmap only when setColors, setOrientation or a restore
        // has flagged it; the bitmap is scaled into rect on every frame.
        if (needReDrawColorTable) {
            createColorTableBitmap();
        }
        canvas.drawBitmap(bitmapForColor, null, rect, paint);

        if (!mIndicatorEnable) {
            return;
        }

        // Circle mode draws the fill and then the shadowed ring at the same centre and radius.
        if (mIndicatorIsCircle) {
            canvas.drawCircle(curX, curY, mIndicatorRadius, paintForIndicator);
            canvas.drawCircle(curX, curY, mIndicatorRadius, mSatValTrackerCirclePaint);
        } else {
            // Bar mode overwrites the fill paint with white, so the picked colour is gone from
            // paintForIndicator until setIndicatorColor runs again. The bar is 24 px wide and
            // twice the radius tall.
            paintForIndicator.setColor(Color.WHITE);
            rectForIndicator.set(curX - 12, (int)(curY - mIndicatorRadius), curX + 12, (int)(curY + mIndicatorRadius));
            canvas.drawRect(rectForIndicator, paintForIndicator);
        }

    }

    /**
     * Seven stops from red through yellow, green, cyan, blue and magenta back to red, so both ends
     * of the bar show the same colour.
     */
    public int[] createDefaultColorTable() {
        return new int[]{
                Color.rgb(255, 0, 0),
                Color.rgb(255, 255, 0),
                Color.rgb(0, 255, 0),
                Color.rgb(0, 255, 255),
                Color.rgb(0, 0, 255),
                Color.rgb(255, 0, 255),
                Color.rgb(255, 0, 0)
        };
    }

    public void showDefaultColorTable() {
        setColors(createDefaultColorTable());
    }

    /**
     * 手动设置颜色渐变
     *
     * @param colors
     */
    public void setColors(int... colors) {
        // Needs at least two colours, since LinearGradient rejects fewer. The gradient runs from
        // rect's start to its end along the long axis, with evenly spaced stops and clamped ends.
        // Called before layout, it uses the still-empty rect, and onLayout rebuilds it.
        linearGradient = null;
        this.colors = colors;
        if (orientation == Orientation.HORIZONTAL) {
            linearGradient = new LinearGradient(rect.left, rect.top, rect.right, rect.top, colors, null, Shader.TileMode.CLAMP);
        } else {
            linearGradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, null, Shader.TileMode.CLAMP);
        }
        needReDrawColorTable = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        // Progress comes from the long-axis coordinate over the full view length, then is clamped
        // to 0..maxValue. Example: maxValue 100, width 420, x 210 gives 50.
        int progress = orientation == Orientation.HORIZONTAL ? (int) (maxValue * x * 1.0f / getWidth()) : (int) (maxValue * y * 1.0f / getHeight());
        progress = Math.max(0, Math.min(progress, maxValue));

        // Touches in the end margins leave the indicator where it is. DOWN reports a start and UP
        // a stop; every such event reports the last colour.
        if (!inBoundOfColorTable(x, y)) {
            mIndicatorRadius = 28f;
            if (colorPickerChangeListener != null) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    colorPickerChangeListener.onStartTrackingTouch(this, progress);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    colorPickerChangeListener.onStopTrackingTouch(this, progress);
                }
                colorPickerChangeListener.onColorChanged(this, currentColor, progress);
            }
            invalidate();
            return true;
        }

        // The indicator follows the touch on the long axis and stays centred on the other, so curX
        // and curY can differ from the raw touch point.
        if (orientation == Orientation.HORIZONTAL) {
            curX = x;
            curY = getHeight() / 2;
        } else {
            curX = getWidth() / 2;
            curY = y;
        }

        calcuColor();
        // DOWN enlarges the indicator and UP restores it. Every path calls onColorChanged after
        // any start or stop callback.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mIndicatorRadius = 35f;
            if (colorPickerChangeListener != null) {
                colorPickerChangeListener.onStartTrackingTouch(this, progress);
                colorPickerChangeListener.onColorChanged(this, currentColor, progress);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mIndicatorRadius = 28f;
            if (colorPickerChangeListener != null) {
                colorPickerChangeListener.onStopTrackingTouch(this, progress);
                colorPickerChangeListener.onColorChanged(this, currentColor, progress);
            }
        } else {
            if (colorPickerChangeListener != null) {
                colorPickerChangeListener.onColorChanged(this, currentColor, progress);
            }
        }
        invalidate();

        // Consuming every event keeps MOVE and UP events arriving after DOWN.
        return true;
    }

    /**
     * Recomputes from the bitmap instead of returning currentColor. As a side effect it recolours
     * the indicator and invalidates.
     */
    public int getColor() {
        return calcuColor();
    }

    /**
     * 图标的水平位置
     */
    public int getCurX() {
        return curX;
    }

    /**
     * 图标的垂直位置
     */
    public int getCurY() {
        return curY;
    }

    /**
     * 图标的颜色
     *
     * @param color
     */
    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        paintForIndicator.setColor(color);
        needReDrawIndicator = true;
        invalidate();
    }

    /**
     * 当前图标的颜色
     */
    public int getIndicatorColor() {
        return mIndicatorColor;
    }

    /**
     * Ignored when the point fails inBoundOfColorTable. currentColor and the listener are not
     * updated.
     */
    public void setPosition(int x, int y) {
        if (inBoundOfColorTable(x, y)) {
            curX = x;
            curY = y;
            if (mIndicatorEnable)
                needReDrawIndicator = true;
            invalidate();
        }
    }

    public void setOnColorPickerChangeListener(OnColorPickerChangeListener listener) {
        colorPickerChangeListener = listener;
    }

    /**
     * requestLayout leads to a new measure and layout, where the bounds, the gradient and the
     * bitmap are rebuilt for the new axis.
     */
    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        needReDrawIndicator = true;
        needReDrawColorTable = true;
        requestLayout();
    }

    /**
     * Example: maxValue 100, width 420, progress 50 gives curX = 210, kept within rect. curY, currentColor and the
     * listener are left unchanged.
     */
    public void setProgress(int progress){
        float tempcurX = progress * 1.0f / maxValue; //获取progress占总值的百分比
        curX = Math.max(rect.left, Math.min((int) (getWidth() * tempcurX), rect.right)); //改变指定位置
        invalidate();//重绘
    }
}
