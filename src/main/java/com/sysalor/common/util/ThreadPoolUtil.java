package com.sysalor.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具类: runs tasks off the main thread.
 */
public class ThreadPoolUtil {

  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

  public static void execute(Runnable runnable) {
    EXECUTOR.execute(runnable);
  }
}
