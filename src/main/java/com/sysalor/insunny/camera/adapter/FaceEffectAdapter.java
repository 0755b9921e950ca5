/*
 * Binds FaceEffect items to rows of an icon, a name and a marker view, and lets callers find the
 * selected item. convert tints icon and name with one of two color state lists picked by
 * useHighlightColor, copies each item's selection onto both views, and shows the marker only when
 * the item's level is off its neutral value. getSelected walks the adapter's current data in list
 * order, so it sees whatever isSelected flags callers have set on the items.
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
import com.sysalor.insunny.camera.bean.FaceEffect;

import java.util.Iterator;
import java.util.List;

public final class FaceEffectAdapter extends BaseQuickAdapter<FaceEffect, BaseViewHolder> {
    /**
     * Read afresh on every bind, so a change only reaches rows that are bound again, such as after
     * the list is refreshed.
     */
    public boolean useHighlightColor;

    public FaceEffectAdapter(int layoutResId, List<FaceEffect> list) {
        super(layoutResId, list);
    }

    /**
     * Returns the first item whose flag is set, or null when none is or the list is empty; nothing
     * here stops several items from being selected at once.
     */
    public final FaceEffect getSelected() {
        Iterator<FaceEffect> it = getData().iterator();
        while (it.hasNext()) {
            FaceEffect next = it.next();
            if (next.isSelected()) {
                return next;
            }
        }
        return null;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FaceEffect faceEffect) {
        FaceEffect effect = faceEffect;
        AppCompatImageView appCompatImageView = (AppCompatImageView) baseViewHolder.getView(R.id.aivIcon);
        AppCompatTextView appCompatTextView = (AppCompatTextView) baseViewHolder.getView(R.id.atvName);
        View view = baseViewHolder.getView(R.id.vRedState);
        appCompatTextView.setText(effect.getNameId());
        appCompatImageView.setImageResource(effect.getIconNormal());
        // Each branch applies one list to both the icon tint and the text color, so icon and name
        // follow the same colors for each view state.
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
        boolean showState = false;
        // These effects are neutral at 0.5; the others are neutral at 0
        switch (effect.getEffect()) {
            case FACE_CHIN:
            case FACE_FORHEAD:
            case FACE_MOUSE:
            case FACE_EYE_SPACE:
            case FACE_EYE_ROTATE:
            case FACE_LONG_NOSE:
            case FACE_PHILTRUM:
                // The tolerance absorbs float rounding: a level of 0.5 keeps the marker hidden,
                // while 0.3 gives |0.3 - 0.5| = 0.2, not under 0.001, so it shows.
                if (!(Math.abs(effect.getLevel() - 0.5f) < 0.001f)) {
                    showState = true;
                }
                break;
            default:
                // A level of 0 or below leaves the marker hidden, so a negative level counts as
                // neutral here too.
                if (effect.getLevel() > 0.0f) {
                    showState = true;
                    break;
                }
                break;
        }
        // 0 and 8 are View.VISIBLE and View.GONE; GONE also removes the marker's space from the
        // layout.
        view.setVisibility(showState ? 0 : 8);
    }
}
