/*
 * Replaces smooth scrolling with a LinearSmoothScroller whose speed depends on screen density and
 * whose timing treats any positive distance above 3000 px as 3000 px, so long jumps finish in
 * bounded time. The scroller asks this manager for the direction toward the target. The target
 * position is set before the scroller is started.
 */
package com.sysalor.insunny.manager.layoutmanager;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollDurationLinearLayoutManager extends LinearLayoutManager {

    public ScrollDurationLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            /**控制RecyclerView的滑动速度*/
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回：滑动1px需要多少毫秒
                return 100f / displayMetrics.densityDpi;
            }

            /**重写 LinearSmoothScroller 的 calculateTimeForScrolling(int dx) 方法，
             * 滑动距离最多按 3000px 计算，限制最长滑动时间
             */
            @Override
            public int calculateTimeForScrolling(int dx) {

                // For example, at 480 dpi the speed is 100/480 ≈ 0.208 ms per px, so any positive
                // distance over 3000 px takes the time of 3000 px, about 625 ms.
                if (dx > 3000) {
                    dx = 3000;
                }
                //返回：滑动过这长的距离需要多少毫秒？
                return super.calculateTimeForScrolling(dx);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating lets the scroller get the direction from this manager's own
                // orientation and layout.
                return ScrollDurationLinearLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }
        };
        scroller.setTargetPosition(position);
        /*调用RecyclerView.LayoutManager的startSmoothScroll()方法来启动Scroller*/
        startSmoothScroll(scroller);
    }
}
