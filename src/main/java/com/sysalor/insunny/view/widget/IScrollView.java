/*
 * A nested scroll view that passes each scroll position change to a listener and also reports when
 * scrolling has stopped. Every change removes the pending stop message and posts a new one 200 ms
 * later, so `onScrollStopped` fires only after 200 ms with no further movement. Detaching from the
 * window removes any pending message.
 */
package com.sysalor.insunny.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class IScrollView extends NestedScrollView {

    public OnScrollChangedListener scrollListener;

    public IScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @SuppressLint("HandlerLeak")
    public Handler scrollEndHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && scrollListener != null) {
                scrollListener.onScrollStopped();
            }

        }
    };

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        // The stop timer is armed only while a listener is set. Removing all messages first keeps
        // at most one stop message pending at a time.
        if (scrollListener != null) {
            scrollListener.onScrollChanged2(x, y, oldX, oldY);
            scrollEndHandler.removeCallbacksAndMessages(null);
            scrollEndHandler.sendEmptyMessageDelayed(1, SCROLL_TIME);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(int x, int y, int oldx, int oldy);

        void onScrollStopped();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollEndHandler.removeCallbacksAndMessages(null);
    }

    private static final int SCROLL_TIME = 200; // 滑动间隔
}
