/*
 * An edit text that reports a back-key release to a BackListener before the input method sees it,
 * while still letting the key go on to its normal handling.
 */
package com.sysalor.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 监听返回键的输入框。
 *
 */
public final class KeyEditText extends AppCompatEditText {
    /**
     * 监听。
     */
    public KeyEditText.BackListener listener;

    public final void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    public KeyEditText(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KeyEditText(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyEditText(@NotNull Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, @NotNull KeyEvent event) {
        // keyCode 4 is KEYCODE_BACK and action 1 is ACTION_UP, so the callback fires once per
        // press, on release, and only when a listener is set.
        if (keyCode == 4 && event.getAction() == 1 && this.listener != null) {
            BackListener listener = this.listener;
            listener.back((TextView)this);
        }

        // Returning false leaves the event unconsumed, so the input method can still close or the
        // key can reach the window.
        return false;
    }

    /**
     * 返回侦听器接口。
     *
     */
    public interface BackListener {
        void back(@NotNull TextView textView);
    }
}
