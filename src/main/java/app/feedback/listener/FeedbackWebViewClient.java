/*
 * Shows the feedback activity's no-network layout and sets its title to the request-error text
 * when the web view reports a load error for the main page.
 */
package app.feedback.listener;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysalor.insunny.ui.activity.settings.FeedbackWebActivity;
import com.brarazo.gles.R;

public class FeedbackWebViewClient extends WebViewClient {
    public final FeedbackWebActivity activity;

    public FeedbackWebViewClient(FeedbackWebActivity feedbackWebActivity) {
        this.activity = feedbackWebActivity;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Errors from subresources such as images or scripts are ignored; only a failed main-frame
        // load brings up the error view.
        if (!webResourceRequest.isForMainFrame()) {
            return;
        }
        this.activity.noNetLayout.setVisibility(View.VISIBLE);
        this.activity.titleView.setText(R.string.request_exception);
    }
}
