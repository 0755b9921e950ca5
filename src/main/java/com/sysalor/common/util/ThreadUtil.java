/*
 * Posts tasks to the main thread's looper after a delay, through one shared Handler.
 */
package com.sysalor.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程相关的工具类
 */
public class ThreadUtil {

  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public static void runOnMainThread(Runnable runnable, long delayMillis) {
    MAIN.postDelayed(runnable, delayMillis);
  }
}
