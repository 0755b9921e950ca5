/*
 * Builds a WebView from a context made from an empty Configuration when the API level is below 23
 * (M). From M on, the caller's context is passed through unchanged.
 */
package com.sysalor.insunny.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixWebView extends WebView {



    public FixWebView(Context context, AttributeSet attrs) {
        super( Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? context.createConfigurationContext(new Configuration()) : context,  attrs);
    }
}
