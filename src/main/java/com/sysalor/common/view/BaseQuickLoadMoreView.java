/*
 * Supplies a load-more footer for the quick adapter library. The constructor stores an orientation
 * index, getRootView inflates the matching layout from LOAD_MORE_LAYOUT_ID, and each state getter
 * looks up a child by id in the holder built around that inflated root.
 */
package com.sysalor.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseQuickLoadMoreView extends BaseLoadMoreView {

    /**
     * 垂直方向
     */
    public static final int LOAD_MORE_VERTICAL = 0;
    /**
     * 水平方向
     */
    public static final int LOAD_MORE_HORIZONTAL = 1;

    /**
     * Indexed by orientation: LOAD_MORE_VERTICAL (0) picks the first layout and
     * LOAD_MORE_HORIZONTAL (1) the second. Any other value makes getRootView throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] LOAD_MORE_LAYOUT_ID = new int[] {
            R.layout.layout_load_more_vertical,//垂直
            R.layout.layout_load_more_horizontal//水平
    };

    /**
     * The annotation has no members and only SOURCE retention, so it marks the parameter but the
     * compiler does not limit which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOAD_MORE_ORIENTATION{
    }

    public int orientation;

    public BaseQuickLoadMoreView(@LOAD_MORE_ORIENTATION int orientation) {
        this.orientation = orientation;
    }

    @Override
    public View getRootView(ViewGroup parent) {
        // Inflates with attachToRoot false, so the view is not added to parent; parent supplies
        // the context and the layout params.
        return LayoutInflater.from(parent.getContext())
                .inflate(LOAD_MORE_LAYOUT_ID[orientation], parent, false);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.findView(R.id.fl_fail_layout_load_more);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.findView(R.id.fl_end_layout_load_more);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.findView(R.id.fl_complete_layout_load_more);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.findView(R.id.fl_end_layout_load_more);
    }
}
