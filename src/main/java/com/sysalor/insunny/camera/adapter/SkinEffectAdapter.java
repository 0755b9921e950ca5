/*
 * Binds SkinEffect items to rows of a tinted icon, a name and a marker view, and lets callers find
 * the selected item. Tint and text color come from one of two color state lists chosen by
 * useHighlightColor, selection is copied onto icon and name, and the marker shows whenever the
 * level is above zero.
 */
package com.sysalor.insunny.camera.adapter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.insunny.R;
import com.sysalor.insunny.camera.bean.SkinEffect;

import java.util.Iterator;
import java.util.List;

public final class SkinEffectAdapter extends BaseQuickAdapter<SkinEffect, BaseViewHolder> {
    /**
     * Chooses which of the two color lists convert applies, read at each bind.
     */
    public boolean useHighlightColor;

    public SkinEffectAdapter(int layoutResId, List<SkinEffect> list) {
        super(layoutResId, list);
    }

    /**
     * First selected item in list order, or null when none is selected.
     */
    public final SkinEffect getSelected() {
        Iterator<SkinEffect> it = getData().iterator();
        while (it.hasNext()) {
            SkinEffect next = it.next();
            if (next.isSelected()) {
                return next;
            }
        }
        return null;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SkinEffect skinEffect) {
        SkinEffect effect = skinEffect;
        AppCompatImageView appCompatImageView = (AppCompatImageView) baseViewHolder.getView(R.id.aivIcon);
        AppCompatTextView appCompatTextView = (AppCompatTextView) baseViewHolder.getView(R.id.atvName);
        View view = baseViewHolder.getView(R.id.vRedState);
        appCompatTextView.setText(effect.getNameId());
        if (this.useHighlightColor) {
            ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), 2131099751);
            appCompatImageView.setImageTintList(colorStateList);
            appCompatTextView.setTextColor(colorStateList);
        } else {
            ColorStateList colorStateList = ContextCompat.getColorStateList(getContext(), 2131099750);
            appCompatImageView.setImageTintList(colorStateList);
            appCompatTextView.setTextColor(colorStateList);
        }
        appCompatTextView.setSelected(effect.isSelected());
        appCompatImageView.setSelected(effect.isSelected());
        appCompatImageView.setImageResource(effect.getIconNormal());
        // Every skin effect is judged against 0: a level of 0.3 shows the marker, while 0 or a
        // negative level hides it.
        view.setVisibility(effect.getLevel() > 0.0f ? 0 : 8);
    }
}
