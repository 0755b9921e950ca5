/*
 * Draws a value label that follows the seek bar thumb, on a background drawable above or below the
 * track, and fades it in and out. init reads the attributes, sizes the label box from the width of
 * "100" and reserves padding for it. onDraw recomputes the text and the thumb position on every
 * frame. Labels start fully transparent and only appear once textAnim raises textAlpha. With
 * autoShowText, MyListener shows the progress as text, fades it in on touch and fades it out after
 * release.
 */
package com.sysalor.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.sysalor.common.R;
import com.sysalor.common.util.AppUtil;

import timber.log.Timber;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class TextSeekBar extends AppCompatSeekBar {

    public static final int ORIENTATION_TOP = 1;
    public static final int ORIENTATION_BOTTOM = 2;

    public Paint mPaint;
    public Drawable drawable;
    public float mTextWidth;//文字的总宽度
    public float mTextSize;//字体的大小
    public float mTextBaseLineY;//文字的基线
    public float textBgHeight;

    public int mTextOrientation;//文字显示在背景图里面，还是显示在下面
    public int mTextColor;//字体颜色
    public String mText;
    public int textBottomPadding;
    public float drawableWidth;
    public int textAlpha = 0;
    public ValueAnimator animator;
    public boolean autoShowText = false;
    /**
     * Fades the label out over 500 ms. It is posted with a delay after release and removed when a
     * new drag starts.
     */
    public Runnable hideText = () -> textAnim(false, 500);

    public TextSeekBar(Context context) {
        this(context, null);
    }

    public TextSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context.obtainStyledAttributes(attrs, R.styleable.TextSeekBar, 0, 0));
    }

    public TextSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context.obtainStyledAttributes(attrs, R.styleable.TextSeekBar, defStyleAttr, 0));
    }

    private void init(TypedArray typedArray) {
        mTextColor = typedArray.getColor(R.styleable.TextSeekBar_textColor, Color.WHITE);
        mTextSize = typedArray.getDimension(R.styleable.TextSeekBar_textSize, 15);
        drawable = typedArray.getDrawable(R.styleable.TextSeekBar_textBackground);
        mTextOrientation = typedArray.getInt(R.styleable.TextSeekBar_textOrientation, ORIENTATION_TOP);
        textBgHeight = typedArray.getDimension(R.styleable.TextSeekBar_textBgHeight, 50);
        textBottomPadding = (int) typedArray.getDimension(R.styleable.TextSeekBar_textPadding, 0);
        autoShowText = typedArray.getBoolean(R.styleable.TextSeekBar_autoShowText, false);
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        // The width of "100" is half the label box: the background drawn in onDraw spans twice
        // this width, centred on thumbX + drawableWidth.
        drawableWidth = mPaint.measureText("100");

        getTextLocation();
        // Without a padding attribute, the space reserved above the track equals the background
        // height rounded up, so 50.3 px gives 51.
        if (textBottomPadding == 0) {
            textBottomPadding = (int) Math.ceil(textBgHeight);
        }
        // Top labels get the box width as left padding and textBottomPadding on top and right.
        // Bottom labels split the width between left and right and reserve the background height
        // plus 5 px below.
        if (mTextOrientation == ORIENTATION_TOP) {
            setPadding((int) Math.ceil(drawableWidth), textBottomPadding, textBottomPadding, 0);
        } else {
            setPadding((int) Math.ceil(drawableWidth) / 2, 0, (int) Math.ceil(drawableWidth) / 2, ((int) Math.ceil(textBgHeight) + 5));
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getTextLocation();
        Drawable progressDrawable = getProgressDrawable();
        Rect bounds = progressDrawable.getBounds();
        // The thumb position is the progress fraction of the progress drawable's width. Progress
        // 25 of 100 on a 400 px track gives 100, which right-to-left layouts mirror to 300.
        float thumbX = bounds.width() * getProgress() * 1.0f / this.getMax();

        if(AppUtil.INSTANCE.isRtl()){
            thumbX = bounds.width() - thumbX;
        }


        Timber.d("rtl: bgX:%s", thumbX);

        float textX = thumbX + drawableWidth - (mTextWidth / 2);

        float backGroundY = 0f;
        if (mTextOrientation == ORIENTATION_BOTTOM) {
            backGroundY = 10 + textBgHeight;
        }

        float mTextBaseLineYTempY = backGroundY + mTextBaseLineY;
        // Adds 8% of the background height to the centred baseline, so a 50 px background moves
        // the text down 4 px.
        float textY = ((float) (mTextBaseLineYTempY + ((textBgHeight * 0.16) / 2)));

        int startX = (int) thumbX;
        int endX = startX + (int) drawableWidth * 2;
        if (drawable != null) {
            drawableRect.set(startX + 10,(int) backGroundY ,endX - 10,(int) backGroundY + 10 + (int) textBgHeight);
            drawable.setBounds(drawableRect);
            drawable.draw(canvas);
            drawable.setAlpha(textAlpha);
        }
        mPaint.setAlpha(textAlpha);
        canvas.drawText(mText, textX, textY, mPaint);
    }

    public Rect drawableRect = new Rect();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Redraws on every touch event so the label follows the thumb while dragging.
        invalidate();
        return super.onTouchEvent(event);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    private void getTextLocation() {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // An empty or null customText falls back to the numeric progress.
        mText = android.text.TextUtils.isEmpty(customText) ? String.valueOf(getProgress()) : customText;
        mTextWidth = mPaint.measureText(mText);
        // This baseline centres the font vertically within the background height. For example,
        // height 50, ascent -12 and descent 4 give 25 + 8 - 4 = 29.
        mTextBaseLineY = (textBgHeight / 2) + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }

    public void setText(String string) {
        // Does not invalidate. The new text appears on the next draw, when onDraw reads it through
        // getTextLocation.
        this.customText = string;
    }

    public String customText;

    public void textAnim(boolean showXI) {
        textAnim(showXI, 800);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        // A null l removes the listener, and the label no longer follows the progress.
        super.setOnSeekBarChangeListener(l == null ? null : new MyListener(l));
    }

    public void textAnim(boolean showXI, int duration) {
        int[] alphaXI = new int[]{0, 255};
        int[] alphaII = new int[]{255, 0};
        // Cancelling a running fade first keeps two animators from writing textAlpha in turn.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(showXI ? alphaXI : alphaII);
        animator.setInterpolator(new LinearOutSlowInInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            textAlpha = (int) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.start();
    }

    public class MyListener implements OnSeekBarChangeListener {

        public SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;

        public MyListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
            this.onSeekBarChangeListener = onSeekBarChangeListener;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Each callback goes to the caller's listener first. The label text is replaced with
            // the progress only when autoShowText is set.
            onSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser);
            if (autoShowText) {
                setText(progress + "");
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            onSeekBarChangeListener.onStartTrackingTouch(seekBar);
            if (autoShowText) {
                // A fade-out still pending from the last release would hide the label mid-drag.
                removeCallbacks(hideText);
                textAnim(true, 500);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            onSeekBarChangeListener.onStopTrackingTouch(seekBar);
            if (autoShowText) {
                // The label stays fully visible for 500 ms after release, then hideText fades it
                // out over another 500 ms.
                postDelayed(hideText, 500);
            }
        }
    }
}
