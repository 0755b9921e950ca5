// Stand-in for the AppsFlyer SDK (com.appsflyer, attribution and OneLink; not served here, not rebuilt):
// the SDK's entry: it keeps a device id and the customer id; events complete without leaving the device;
// attribution answers organic, or, on a test's call, as an install from an invite link.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String customerUserId;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** The install's id: made once, as time-random, and kept in the app's preferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = sp.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        conversionListener = listener;
        return this;
    }

    /**
     * Attribution completes at once: no ad network stands behind this install, so it is organic; the
     * first start of the install is its first launch.
     */
    public void start(Context context) {
        SharedPreferences sp = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        boolean first = !sp.getBoolean("launched", false);
        sp.edit().putBoolean("launched", true).apply();
        if (conversionListener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("is_first_launch", first);
            conversionListener.onConversionDataSuccess(data);
        }
    }

    /**
     * A test's call: this install came through the given OneLink (a friend's invite), so attribution answers
     * again, non-organic, with the link's parameters (af_referrer_customer_id names the inviter).
     */
    public void installedFrom(String link) {
        Uri uri = Uri.parse(link);
        Map<String, Object> data = new HashMap<>();
        data.put("af_status", "Non-organic");
        for (String name : uri.getQueryParameterNames()) data.put(name, uri.getQueryParameter(name));
        if (conversionListener != null) conversionListener.onConversionDataSuccess(data);
    }
}
