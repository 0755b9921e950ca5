/*
 * Shows a web page under a title bar: start packs the URL and title into the launching intent, and
 * onCreate reads them back, configures the web view and loads the page. Views are looked up
 * through a per-id cache, so repeated lookups such as the two for the web view call findViewById
 * once.
 */
package com.sysalor.insunny.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import app.ads.ui.FestivalWebBackClickListener;

import com.sysalor.common.view.NoCrashImageView;
import com.sysalor.insunny.view.FixWebView;

import java.util.HashMap;

public final class FestivalWebActivity extends AppCompatActivity {


    /**
     * Callers use this instead of building the intent themselves, so the "URL" and "TITLE" keys
     * always match what onCreate reads back.
     */
    public static final void start(Context context, String str, String str2) {
        Intent intent = new Intent(context, FestivalWebActivity.class);
        intent.putExtra("URL", str);
        intent.putExtra("TITLE", str2);
        context.startActivity(intent);
    }

    public HashMap _$_findViewCache;

    /**
     * Memoizes findViewById by id, creating the map on first use. A null result is stored as well,
     * but because get then returns null again, the lookup is simply retried on the next call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558434);
        TextView textView = (AppCompatTextView) _$_findCachedViewById(com.sysalor.insunny.R.id.tv_title);
        textView.setText(getIntent().getStringExtra("TITLE"));
        // Settings are applied before loadUrl below, so the first page load already runs with
        // JavaScript and DOM storage on and file access off.
        WebSettings settings = ((FixWebView) _$_findCachedViewById(com.sysalor.insunny.R.id.webView)).getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(false);
        FixWebView fixWebView = (FixWebView) _$_findCachedViewById(com.sysalor.insunny.R.id.webView);
        String stringExtra = getIntent().getStringExtra("URL");
        // A missing extra becomes the empty string, so loadUrl is never handed null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        fixWebView.loadUrl(stringExtra);
        ((NoCrashImageView) _$_findCachedViewById(com.sysalor.insunny.R.id.iv_back)).setOnClickListener(new FestivalWebBackClickListener(this));
    }
}
