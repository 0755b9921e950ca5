// Stand-in for the AppsFlyer SDK (com.appsflyer, attribution and OneLink; not served here, not rebuilt):
// the invite link generator: the link is built from the parameters the app passes.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class LinkGenerator {
    private final Map<String, String> params = new LinkedHashMap<>();

    LinkGenerator(String packageName) {
        params.put("pid", "af_app_invites");
        params.put("af_siteid", packageName);
    }

    public LinkGenerator setChannel(String channel) {
        params.put("af_channel", channel);
        return this;
    }

    public LinkGenerator setReferrerCustomerId(String id) {
        params.put("af_referrer_customer_id", id);
        return this;
    }

    public LinkGenerator setReferrerUID(String uid) {
        params.put("af_referrer_uid", uid);
        return this;
    }

    public LinkGenerator addParameter(String key, String value) {
        params.put(key, value);
        return this;
    }

    private String build() {
        Uri.Builder b = Uri.parse("https://app.onelink.me/invite").buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return b.build().toString();
    }

    /**
     * Answers the listener at once with a link built locally; the AppsFlyer SDK instead requests
     * the short link from its servers.
     */
    public void generateLink(Context context, CreateOneLinkHttpTask.ResponseListener listener) {
        listener.onResponse(build());
    }
}
