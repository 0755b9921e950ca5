/*
 * Exposes back() to web page JavaScript. It logs the call and finishes the held Activity, which
 * closes that screen.
 */
package app.util;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class BackJsInterface {
    public Activity activity;
    public BackJsInterface(Activity activity) {
        this.activity = activity;
    }
    @JavascriptInterface
    public void back() {
        timber.log.Timber.d("back");
        activity.finish();
    }
}
