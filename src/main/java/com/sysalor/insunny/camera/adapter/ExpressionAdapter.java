/*
 * Shows a list of drawable resource ids as images, one per row, by setting each Integer item as
 * the image of the row's image view.
 */
package com.sysalor.insunny.camera.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.insunny.R;

import androidx.appcompat.widget.AppCompatImageView;

public final class ExpressionAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    protected ExpressionAdapter() {
        super(R.layout.item_expression, null);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer num) {
        // Unboxing here means a null item throws before the view is touched.
        int intValue = num.intValue();
        ((AppCompatImageView) baseViewHolder.getView(2131362262)).setImageResource(intValue);
    }
}
