/*
 * WebView whose constructors all pass their context through getFixedContext before reaching the
 * superclass. Below API 23 that call substitutes a context created from an empty Configuration;
 * otherwise the given context is used unchanged.
 */
package com.sysalor.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixWebView extends WebView {
    public FixWebView(Context context) {
        super(getFixedContext(context));
    }

    public FixWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    /**
     * The four-argument WebView constructor exists only from API 21.
     */
    @TargetApi(21)
    public FixWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 低于 API 23 时使用基于空配置创建的 Context
     */
    public static Context getFixedContext(Context context) {

        // A new Configuration is built on every call below API 23; from API 23 on, the caller's
        // context is returned as is.
        if (Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        } else {
            return context;
        }
    }
}
