/*
 * Opens outside pages with ACTION_VIEW intents: an app's store listing through a market link, or
 * any web address.
 */
package com.sysalor.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 页面跳转工具类
 */
public class GotoUtil {

  /**
   * Opens the app's store page; when nothing can open it, shows the given message.
   */
  public static void gotoGooglePlay(Context context, String packageName, int noActivityFoundResId) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    // NEW_TASK lets the start work from a context that is not an activity, such as the
    // application.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(context, context.getString(noActivityFoundResId), Toast.LENGTH_SHORT).show();
    }
  }

  public static void openWebPage(Context context, String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      // When no app can open the link, nothing happens and the user gets no feedback.
      context.startActivity(intent);
    } catch (ActivityNotFoundException ignored) {
    }
  }
}
