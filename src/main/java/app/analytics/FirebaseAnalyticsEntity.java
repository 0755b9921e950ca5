/*
 * Forwards analytics events to Firebase Analytics, writing each one to the debug log under a fixed
 * Timber tag first. The one-string form sends just the event name with an empty bundle. The map
 * form copies every entry into the bundle as a string parameter. Page start and end do nothing.
 */
package app.analytics;

import timber.log.Timber;

import android.content.Context;
import android.os.Bundle;

import com.sysalor.common.analytics.AnalyticsEntity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public final class FirebaseAnalyticsEntity implements AnalyticsEntity {
    @Override
    public void analysis(Context context, String str) {
        Context context2 = context;
        String str2 = str;
        Timber.tag("埋点统计").d(str2);
        FirebaseAnalytics.getInstance(context2).logEvent(str2, new Bundle());
    }

    @Override
    public void onPageEnd(Context context, String str) {
    }

    @Override
    public void onPageStart(Context context, String str) {
    }

    @Override
    public void analysis(Context context, String str, String str2, Map<String, String> map) {
        Timber.tag("埋点统计").d("-------------->");
        Timber.tag("埋点统计").d(str);
        Timber.tag("埋点统计").d("属性:");
        Bundle bundle = new Bundle();
        // Each key is looked up again for both the bundle and the log line; an empty map still
        // sends the event, with no parameters.
        for (String next : map.keySet()) {
            bundle.putString(next, map.get(next));
            Timber.tag("埋点统计").d(new StringBuilder().append(next).append(" : ").append(map.get(next)).toString());
        }
        FirebaseAnalytics.getInstance(context).logEvent(str, bundle);
    }
}
