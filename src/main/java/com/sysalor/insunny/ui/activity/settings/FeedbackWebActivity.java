/*
 * Hosts a feedback chat page in a web view and lets that page upload files. onCreate builds the
 * page URL from the stored user id, device model, language and common request parameters, wires a
 * JavaScript bridge, chrome client and web view client, then loads it. When the page asks for a
 * file, the chrome client keeps the page's callback and opens a system picker with request code 0;
 * onActivityResult hands the picked URI back, rotating an image first if its EXIF data says it is
 * turned. The reload button reloads the same URL, and onDestroy tells the page to go offline
 * before destroying the view.
 */
package com.sysalor.insunny.ui.activity.settings;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.feedback.listener.FeedbackWebViewClient;
import app.util.BackJsInterface;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.AppUtil;
import com.sysalor.common.util.BitmapUtil;
import com.sysalor.common.util.ExifInterfaceUtil;
import com.sysalor.common.util.FileUtil;
import com.sysalor.common.util.SPUtil;
import com.sysalor.insunny.R;
import com.sysalor.insunny.api.InSunnyApi;
import com.sysalor.insunny.ui.base.BaseActivity;
import com.sysalor.insunny.view.FixWebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FeedbackWebActivity extends BaseActivity implements View.OnClickListener {
    public FixWebView webView;
    /**
     * Single-URI callback; onActivityResult only uses it when the array callback is null.
     */
    public ValueCallback<Uri> uploadCallback;
    /**
     * Set by onShowFileChooser and set back to null once answered, so a non-null value means the
     * page is still waiting for a picker result.
     */
    public ValueCallback<Uri[]> uploadCallbackArray;
    public AppCompatTextView titleView;
    public AppCompatButton reloadButton;
    public ConstraintLayout noNetLayout;

    /**
     * Built once in onCreate and reused by the reload button, so a reload sends the same query
     * parameters.
     */
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558433);

        AnalyticsKt.analysis(this, "Fe_in");

        titleView = findViewById(R.id.tv_title);
        reloadButton = findViewById(R.id.btn_reload);
        noNetLayout = findViewById(com.brarazo.gles.R.id.cl_no_net);
        webView = findViewById(R.id.webView);
        reloadButton.setOnClickListener(this);

        WebSettings settings = webView.getSettings();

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

        StringBuilder cat = new StringBuilder();
        // The base address can be replaced through the insunny.server system property. Example:
        // with the default base, user id "42" and common params {a=1}, the result is the base
        // followed by "appChatApi/mobileIm?user=42&uname=<model>&language=<code>&ver=1&a=1". The
        // common params come from a HashMap, so their order in the query is not fixed.
        cat.append(System.getProperty("insunny.server", "http://chat.feedback.example/")).append("appChatApi/mobileIm?");
        // With no stored id the default is "", and the query then carries "user=" with an empty
        // value.
        String userId = (String) SPUtil.getSP("SP_USER_ID", "");
        cat.append("user=").append(userId);
        cat.append("&uname=").append(AppUtil.INSTANCE.getOSModel());
        cat.append("&language=").append(AppUtil.INSTANCE.getSetLanguageCode(this));
        cat.append("&ver=1");
        Map<String, String> params = new HashMap<>();
        params.putAll(InSunnyApi.INSTANCE.buildCommonParams());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            cat.append("&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        timber.log.Timber.tag("FeedbackWebActivity").d(cat.toString());
        url = cat.toString();
        // The bridge is registered before loadUrl, so the page's scripts can reach the "android"
        // object from the first load.
        BackJsInterface backJsInterface = new BackJsInterface(this);
        webView.addJavascriptInterface(backJsInterface, "android"); // 设置JS 执行android
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new FeedbackWebViewClient(this));
        webView.loadUrl(url);
    }

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Kept so onActivityResultAboveL can answer the page later; returning true tells
            // WebView that the app will call onReceiveValue itself.
            uploadCallbackArray = filePathCallback;

            String type = null;
            if (fileChooserParams.getAcceptTypes() != null && !TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                type = fileChooserParams.getAcceptTypes()[0];
            } else {
                type = "*/*";
            }

            selectImage(type);
            return true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // A result that arrives with no pending callback is ignored.
            if (uploadCallback == null && uploadCallbackArray == null) {
                return;
            }
            // A cancelled pick or a result with no data yields null.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback wins when both are set; it gets the raw intent and works out its
            // own result, including rotation.
            if (uploadCallbackArray != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {

        Uri[] results = null;
        if (requestCode == 0) {
            if (uploadCallbackArray == null) {
                return;
            }

            // On cancel or missing data, results stays null and the page receives null, which ends
            // its pending upload.
            if (resultCode == RESULT_OK && data != null) {

                String dataString = data.getDataString();

                ClipData clipData = data.getClipData();

                // With several picks every ClipData URI is collected, but a non-null data string
                // below replaces this array with a single URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {

                    int angle = 0;
                    Uri uri = Uri.parse(dataString);
                    // The EXIF rotation in degrees decides whether the picked file can be passed
                    // on unchanged.
                    angle = ExifInterfaceUtil.getDegree(this, uri);

                    if (angle == 0) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else {
                        // The image is decoded within 1800 by 1800 bounds and then rotated by the
                        // EXIF angle; with an angle of 90, a 1200x1600 bitmap comes out as
                        // 1600x1200, smoothed by the filter flag.
                        Bitmap bitmap = BitmapUtil.decodeUri(this, uri, 1800, 1800);

                        Matrix m = new Matrix();
                        m.postRotate(angle);
                        System.out.println("angle2=" + angle);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), m, true);

                        // The rotated copy goes under the app's private files directory in "temp",
                        // named with the current time in milliseconds so each upload gets a new
                        // file.
                        File dir = new File(this.getFilesDir().getAbsolutePath() + File.separator + "temp/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        String outputFile = BitmapUtil.saveBitmap(bitmap, dir.getAbsolutePath() + File.separator
                                + System.currentTimeMillis() + "_uploadImage.png");
                        // If saving produced no file, results keeps its earlier value (null or the
                        // ClipData URIs), so the page still gets an answer.
                        if (FileUtil.isFileExist(outputFile)) {

                            results = new Uri[]{Uri.fromFile(new File(outputFile))};
                        }
                    }
                }
            }


            AnalyticsKt.analysis(this, "Fe_photosend");
            // WebView expects one answer per file request; clearing the field afterwards lets the
            // next request start fresh.
            uploadCallbackArray.onReceiveValue(results);
            uploadCallbackArray = null;
        }

    }

    private void selectImage(String acceptType) {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);

        getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
        getAlbum.setType(acceptType);

        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(Intent.createChooser(getAlbum, "Image Chooser"), 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            //重新加载
            webView.loadUrl(url);
            // Hides the no-network screen right after the reload starts.
            noNetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Runs the page's offOnline function before the view is destroyed; setting the field
            // to null keeps a repeated onDestroy from touching a destroyed view.
            webView.loadUrl("javascript:offOnline()");
            webView.destroy();
            webView = null;
        }
    }

}
