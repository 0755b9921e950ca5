package com.sysalor.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储目录相关的工具类
 */
public class EnvironmentUtil {

  /**
   * Appends the segments in order; a null base makes the first segment a relative path.
   */
  public static File buildPath(File base, String... segments) {
    File file = base;
    for (String segment : segments) {
      file = file != null ? new File(file, segment) : new File(segment);
    }
    return file;
  }

  /**
   * The folder of that name in the app's internal files dir, created if missing.
   */
  public static File getInternalStorageDirectory(Context context, String type) {
    File directory = buildPath(context.getFilesDir(), type);
    directory.mkdirs();
    return directory;
  }

  /**
   * The folder of that name in the app's external files dir (internal when none), created if missing.
   */
  public static File getExternalStoragePrivateDirectory(Context context, String type) {
    File directory = context.getExternalFilesDir(type);
    if (directory == null) {
      directory = getInternalStorageDirectory(context, type);
    }
    directory.mkdirs();
    return directory;
  }

  /**
   * The folder of that relative path (e.g. "DCIM/InSunny/MyWorks") under the shared storage root.
   */
  public static File getExternalStoragePublicDirectory(Context context, String type) {
    File directory = buildPath(Environment.getExternalStorageDirectory(), type);
    directory.mkdirs();
    return directory;
  }
}
