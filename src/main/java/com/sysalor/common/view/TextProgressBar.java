/*
 * Draws a label centred over a standard progress bar, optionally with a bitmap icon just left of
 * the text. The constructors pass styled attributes to init, which fills the fields and configures
 * textPaint. Each onDraw measures the text, places the text and icon around the view centre, and
 * picks the text colour from the current progress. The setters change one field and invalidate, so
 * their effect appears on the next draw.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sysalor.common.R;

import androidx.core.content.ContextCompat;

public final class TextProgressBar extends ProgressBar {

    public String text = "";

    public Bitmap icon;

    public Integer textColor = -1;

    public Integer textSecondColor = textColor;

    public Integer textSize = 20;

    public int iconSize = 40;

    public Paint textPaint = new Paint();

    public Rect textRect = new Rect();

    public Rect iconRect = new Rect();

    public int iconPadding = 10;

    public boolean showIcon;

    public TextProgressBar(Context context) {
        super(context);
        TypedArray typedArray = null;
        if(context != null){
            typedArray = context.obtainStyledAttributes(0, R.styleable.TextProgressBar);
        }
        init(typedArray);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = null;
        if(context != null){
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar, 0, 0);
        }
        init(typedArray);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = null;
        if(context != null){
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextProgressBar, defStyle, 0);
        }
        init(typedArray);
    }

    /**
     * Every attribute read must stay above the recycle call. With a null array the text keeps its
     * initial value, while the colour and size fields are set to null.
     */
    private void init(TypedArray array){
        String text = null;
        Integer src = null;

        if (array != null) {
            text = array.getString(R.styleable.TextProgressBar_android_text);
        }
        if(text != null) this.text = text;

        if (array != null) {
            src = array.getResourceId(R.styleable.TextProgressBar_icon, 0);
        }


        if (array != null) {
            textColor = array.getColor(R.styleable.TextProgressBar_android_textColor, -1);
        } else {
            textColor = null;
        }

        if (array != null) {
            textSecondColor = array.getColor(R.styleable.TextProgressBar_textSecondColor, ContextCompat.getColor(getContext(), R.color.common_colorAccent));
        } else {
            textSecondColor = null;
        }
        if (array != null) {
            textSize = array.getDimensionPixelSize(R.styleable.TextProgressBar_android_textSize, 20);
        } else {
            textSize = null;
        }
        if (array != null) {
            iconSize = array.getDimensionPixelSize(R.styleable.TextProgressBar_iconSize, 20);
        }

        if (array != null) {
            iconPadding = array.getDimensionPixelSize(R.styleable.TextProgressBar_iconTextPadding, 10);
        }
        if (array != null) {
            showIcon = array.getBoolean(R.styleable.TextProgressBar_showIcon, false);
        }
        if (array != null) {
            array.recycle();
        }

        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        if(src != null){
            icon = BitmapFactory.decodeResource(getResources(), src);
        }
    }

    // Uses the primary text colour past half progress, the secondary one below it
    private void setPaintColor(){
        int currentProgress = getProgress();
        int maxProgress = getMax();

        // This is float division, so 30 of 100 gives 0.3 and selects the secondary colour. Exactly
        // 50 of 100 also stays secondary, because the test is strictly greater. With max 0 and
        // progress 0 the ratio is NaN, which fails the test and so selects the secondary colour.
        float percent = (float)currentProgress / (float)maxProgress;

        if(percent > 0.5f){
            textPaint.setColor(textColor != null ? textColor : Color.WHITE);
        }else{
            textPaint.setColor(textSecondColor != null ? textSecondColor : Color.WHITE);
        }
    }

    @Override
    public void onDraw(Canvas canvas1){
        super.onDraw(canvas1);
        // When the icon is enabled but no bitmap is set, nothing is drawn over the bar, not even
        // the text.
        if(showIcon){
            if(icon != null){
                // Text bounds are measured from the baseline origin, so subtracting their centre
                // from the view centre centres the glyphs. Their vertical centre is usually
                // negative, which moves the baseline below the middle.
                textPaint.getTextBounds(text, 0, text.length(), textRect);
                // The text shifts right by half the icon size, using integer division, to make
                // room for the icon. For example, width 200, a bounds centre of 30 and iconSize 40
                // give x = 100 - 30 + 20 = 90.
                float centerX = getWidth() / 2f - textRect.centerX()+iconSize/2;
                float centerY = getHeight() / 2f - textRect.centerY();
                if(canvas1 != null){
                    setPaintColor();
                    canvas1.drawText(text, centerX, centerY, textPaint);
                }

                // The icon ends iconPadding left of the text's x and is about iconSize tall around
                // the vertical centre. In the example above, padding 10 makes it span x 40 to 80.
                int left = (int)(centerX - iconSize - iconPadding);
                int top = (int)(getHeight() / 2f -iconSize/2);
                int right = (int)(centerX - iconPadding);
                int bottom = (int)(getHeight() / 2f +iconSize/2);
                iconRect.set(left, top, right, bottom);
                if(canvas1 != null){
                    setPaintColor();
                    canvas1.drawBitmap(icon, null, iconRect, null);
                }
            }
        }else{
            textPaint.getTextBounds(text, 0, text.length(), textRect);
            float centerX = getWidth() / 2f - textRect.centerX();
            float centerY = getHeight() / 2f - textRect.centerY();
            if(canvas1 != null) {
                setPaintColor();
                canvas1.drawText(text, centerX, centerY, textPaint);
            }
        }
    }

    /**
     * This takes effect on the next draw, because setPaintColor reads textColor only then. It is
     * used only above half progress.
     */
    public final void setTextColor(int color){
        textColor = color;
        this.invalidate();
    }
    public final void setText(String text){
        this.text = text;
        this.invalidate();
    }

    public final void setIconSize(int size){
        iconSize = size;
        this.invalidate();
    }

    public final void setIcon(int src){
        icon = BitmapFactory.decodeResource(getResources(), src);
        this.invalidate();
    }

    public final void showIcon(boolean showIcon){
        this.showIcon = showIcon;
        this.invalidate();
    }
}
