/*
 * Logs each successful AppsFlyer OneLink response body at debug level; error responses are not
 * handled.
 */
package app.dialog.listener;

import android.util.Log;

import com.appsflyer.CreateOneLinkHttpTask;

public final class OneLinkResponseLogger implements CreateOneLinkHttpTask.ResponseListener {
    @Override
    public void onResponse(String str) {
        Log.d("jdoe", "p0 = " + str);
    }

    @Override
    public void onResponseError(String str) {
    }
}
