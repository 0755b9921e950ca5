/*
 * Binds HairEffect items to rows of a round picture and a name, and lets callers find the selected
 * item. convert colors the name with one of two color state lists chosen by useHighlightColor,
 * loads the icon through Glide cropped to the center with rounded corners, and frames the selected
 * item with padding and a background. Unlike the face and skin adapters, the icon is shown
 * untinted and only the name's selected state is set.
 */
package com.sysalor.insunny.camera.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.insunny.camera.bean.HairEffect;
import com.brarazo.gles.R;

import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public final class HairEffectAdapter extends BaseQuickAdapter<HairEffect, BaseViewHolder> {
    public boolean useHighlightColor;

    public HairEffectAdapter(int layoutResId, List<HairEffect> list) {
        super(layoutResId, list);
    }

    /**
     * Returns the first item flagged selected in list order, or null when none is.
     */
    public final HairEffect getSelected() {
        Iterator<HairEffect> it = getData().iterator();
        while (it.hasNext()) {
            HairEffect next = it.next();
            if (next.isSelected()) {
                return next;
            }
        }
        return null;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, HairEffect hairEffect) {
        HairEffect effect = hairEffect;
        AppCompatImageView appCompatImageView = (AppCompatImageView) baseViewHolder.getView(com.sysalor.insunny.R.id.aivIcon);
        AppCompatTextView appCompatTextView = (AppCompatTextView) baseViewHolder.getView(com.sysalor.insunny.R.id.atvName);
        if (this.useHighlightColor) {
            appCompatTextView.setTextColor(ContextCompat.getColorStateList(getContext(), 2131099751));
        } else {
            appCompatTextView.setTextColor(ContextCompat.getColorStateList(getContext(), 2131099750));
        }
        appCompatTextView.setText(effect.getNameId());
        appCompatTextView.setSelected(effect.isSelected());
        // Clearing the tint lets the loaded picture show in its own colors.
        appCompatImageView.setImageTintList(null);
        // CenterCrop runs before the corner transform, so the corners are cut from the already
        // cropped image; radius 100 with margin 0 rounds all four corners.
        Glide.with(getContext()).load(effect.getIconNormal()).transform(new CenterCrop(), new RoundedCornersTransformation(100, 0, RoundedCornersTransformation.CornerType.ALL)).into(appCompatImageView);
        // The selected branch returns early, and the path below resets padding and background,
        // which a recycled view would otherwise carry over from a selected item.
        if (effect.isSelected()) {
            // Padding insets the image by this size on every side so the background drawable shows
            // around it as a frame.
            int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.x3);
            appCompatImageView.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
            appCompatImageView.setBackgroundResource(2131231444);
            return;
        }
        appCompatImageView.setPadding(0, 0, 0, 0);
        // Resource 0 removes the background.
        appCompatImageView.setBackgroundResource(0);
    }
}
