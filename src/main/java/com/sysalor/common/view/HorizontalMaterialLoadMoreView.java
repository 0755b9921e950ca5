/*
 * Provides the load-more footer for a BaseRecyclerViewAdapterHelper adapter, using a horizontal
 * layout. getRootView inflates that layout and applies the four paddings fixed at construction.
 * The other overrides look up the loading, failure and end child views by id in the holder, and
 * the base class switches between them. The load-complete state reuses the end view.
 */
package com.sysalor.common.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.R;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * Material design的水平加载 更多 加载视图。
 *
 */
public final class HorizontalMaterialLoadMoreView extends BaseLoadMoreView {
    /**
     * 左内边距。
     */
    public final int leftPadding;
    /**
     * 顶部内边距。
     */
    public final int topPadding;
    /**
     * 右内边距。
     */
    public final int rightPadding;
    /**
     * 底边距。
     */
    public final int bottomPadding;

    /**
     * 获取左内边距。
     */
    public final int getLeftPadding() {
        return this.leftPadding;
    }

    /**
     * 获得顶部填充。
     *
     */
    public final int getTopPadding() {
        return this.topPadding;
    }

    /**
     * 获取右填充。
     */
    public final int getRightPadding() {
        return this.rightPadding;
    }

    /**
     * 获取底部内边距。
     */
    public final int getBottomPadding() {
        return this.bottomPadding;
    }

    /**
     * 获取根视图。
     */
    @NotNull
    @Override
    public View getRootView(@NotNull ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params; the adapter adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_common_material_load_more_horizontal, parent, false);
        // Padding is applied on every inflation, because the values are final and set once in the
        // constructor.
        view.setPadding(this.leftPadding, this.topPadding, this.rightPadding, this.bottomPadding);
        return view;
    }

    /**
     * 获取加载中视图。
     */
    @NotNull
    @Override
    public View getLoadingView(@NotNull BaseViewHolder holder) {
        View view = holder.getView(R.id.fl_loading_layout_load_more);
        return view;
    }

    /**
     * 获取加载失败视图。
     */
    @NotNull
    @Override
    public View getLoadFailView(@NotNull BaseViewHolder holder) {
        View view = holder.getView(R.id.fl_fail_layout_load_more);
        return view;
    }

    /**
     * 获取结束视图。
     *
     */
    @NotNull
    @Override
    public View getLoadEndView(@NotNull BaseViewHolder holder) {
        View view = holder.getView(R.id.fl_end_layout_load_more);
        return view;
    }

    /**
     * 得到加载完成的视图。
     *
     */
    @NotNull
    @Override
    public View getLoadComplete(@NotNull BaseViewHolder holder) {
        // Returns the same view as getLoadEndView, so the load-complete and no-more-data states
        // look the same.
        View view = holder.getView(R.id.fl_end_layout_load_more);
        return view;
    }

    /**
     * 构造函数。
     *
     */
    public HorizontalMaterialLoadMoreView(final int leftPadding, final int topPadding, final int rightPadding, final int bottomPadding) {
        super();
        this.leftPadding = leftPadding;
        this.topPadding = topPadding;
        this.rightPadding = rightPadding;
        this.bottomPadding = bottomPadding;
    }

    /**
     * Footer with no padding on any side.
     */
    public HorizontalMaterialLoadMoreView() {
        this(0, 0, 0, 0);
    }
}
