/*
 * Compound item that inflates an icon view and a text view into itself and shows one of them. Each
 * constructor reads text, icon resource, text colour and text size from its attributes into
 * fields. init then inflates the layout, and initView chooses the visible child from showIcon and
 * the icon id; showIcon repeats that choice later.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.R;

public final class ExportItemView extends LinearLayout {
    public AppCompatImageView imageView;
    public AppCompatTextView textView;

    public String text;

    public Integer iconResId;
    public boolean showIcon  = true;
    public Integer textColor;
    public Integer textSize;

    public ExportItemView(Context context) {
        super(context);
        // A null context makes init leave every attribute field null.
        init(context == null ? null : context.obtainStyledAttributes(0, R.styleable.ExportItemView));
    }

    public ExportItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context == null ? null : context.obtainStyledAttributes(attrs, R.styleable.ExportItemView, 0, 0));
    }

    public ExportItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context == null ? null : context.obtainStyledAttributes(attrs, R.styleable.ExportItemView, defStyleAttr, 0));
    }

    private void init(TypedArray typedArray){
        text = typedArray == null ? null : typedArray.getString(R.styleable.ExportItemView_android_text);
        iconResId = typedArray == null ? null : typedArray.getResourceId(R.styleable.ExportItemView_android_src, 0);
        // Defaults: opaque white text, a 20 px size, and icon id 0 when no src is given.
        textColor = typedArray == null ? null : typedArray.getColor(R.styleable.ExportItemView_android_textColor, 0xFFFFFFFF);
        textSize = typedArray == null ? null : typedArray.getDimensionPixelSize(R.styleable.ExportItemView_android_textSize, 20);
        if (typedArray != null) {
            typedArray.recycle();
        }

        // Attaches to this view, so the returned view is this and the lookups search the inflated
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_export, this, true);
        imageView = view.findViewById(R.id.iv_export);
        textView = view.findViewById(R.id.tv_export);

        initView();
    }

    private void initView(){
        // The icon is used only while showIcon is true and the id is not 0. Since getResourceId
        // defaults to 0, an item without src shows its text even when showIcon is true.
        if (showIcon && (iconResId == null || iconResId != 0)){
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (iconResId != null) {
                imageView.setImageResource(iconResId);
            }
        }else {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);

            if (textColor != null) {
                textView.setTextColor(textColor);
            }
            if (textSize != null) {
                // textSize is already in pixels from getDimensionPixelSize, so it is applied with
                // COMPLEX_UNIT_PX rather than scaled again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public final void showIcon(boolean showIcon){
        this.showIcon = showIcon;
        initView();
    }

    public final AppCompatImageView getImageView() {
        return imageView;
    }

    public final AppCompatTextView getTextView() {
        return textView;
    }

    /**
     * Only swaps the reference; the new view is not added to the layout, and later showIcon calls
     * act on it.
     */
    public final void setImageView(AppCompatImageView appCompatImageView) {
        imageView = appCompatImageView;
    }

    public final void setTextView(AppCompatTextView appCompatTextView) {
        textView = appCompatTextView;
    }
}
