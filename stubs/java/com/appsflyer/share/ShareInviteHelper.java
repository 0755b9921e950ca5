// Stand-in for the AppsFlyer SDK (com.appsflyer, attribution and OneLink; not served here, not rebuilt):
// the invite helper: it starts a link generator for the app.
package com.appsflyer.share;

import android.content.Context;

public class ShareInviteHelper {
    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(context.getPackageName());
    }
}
