// Stand-in for the AppsFlyer SDK (com.appsflyer, attribution and OneLink; not served here, not rebuilt):
// the OneLink request; only its listener is named by the app.
package com.appsflyer;

public class CreateOneLinkHttpTask {
    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
