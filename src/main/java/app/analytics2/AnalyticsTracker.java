/*
 * Contract for an analytics backend: init with a Context, event reports with an optional keyed
 * string map, event counts, and page start and end reports.
 */
package app.analytics2;

import android.content.Context;

import java.util.Map;

public interface AnalyticsTracker {

    void init(Context context);

    void analysis(Context context, String eventId);

    void analysis(Context context, String eventId, String key, Map<String, String> value);

    void recordCount(String eventId, int count);

    void onPageEnd(Context context, String pageName);

    void onPageStart(Context context, String pageName);
}
