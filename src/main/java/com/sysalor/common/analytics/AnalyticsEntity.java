package com.sysalor.common.analytics;

import android.content.Context;

import java.util.Map;

/**
 * An analytics backend (e.g. Firebase) that the app registers with {@link AnalyticsKt#setAnalyticsEntity}.
 */
public interface AnalyticsEntity {

  void analysis(Context context, String event);

  void analysis(Context context, String event, String label, Map<String, String> params);

  void onPageStart(Context context, String page);

  void onPageEnd(Context context, String page);
}
