/*
 * Reports whether the device has an active network that is connected, not merely connecting, by
 * asking the connectivity service.
 */
package com.sysalor.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关的工具类
 */
public class NetWorkUtil {

  public static boolean isNetWorkAvailable(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Without the service no network can be confirmed, so the answer is false.
    if (manager == null) {
      return false;
    }
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}
