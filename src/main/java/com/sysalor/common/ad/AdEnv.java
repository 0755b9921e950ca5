package com.sysalor.common.ad;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity ads are shown over (the main screen while it lives).
 */
public class AdEnv {

  private static WeakReference<Activity> activityRef;

  public static void create(Activity activity) {
    activityRef = new WeakReference<>(activity);
  }

  public static void destroy() {
    activityRef = null;
  }

  /**
   * The registered activity, or null when none lives.
   */
  public static Activity getActivity() {
    return activityRef == null ? null : activityRef.get();
  }
}
