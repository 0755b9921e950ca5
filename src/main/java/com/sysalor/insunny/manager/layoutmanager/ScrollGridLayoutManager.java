/*
 * A grid layout manager whose vertical scrolling can be switched on and off at runtime through a
 * public flag.
 */
package com.sysalor.insunny.manager.layoutmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public final class ScrollGridLayoutManager extends GridLayoutManager {
    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr,defStyleRes);
    }

    /**
     * Starts as true. canScrollVertically returns it directly, so setting it to false stops
     * vertical scrolling.
     */
    public boolean verticalScrollEnabled = true;

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }
}
