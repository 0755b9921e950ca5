package com.sysalor.cutout.util;

import android.util.Base64;

/**
 * Base64 编码工具类
 */
public class Base64Utils {

  /**
   * Standard Base64 of the bytes (lines of 76 characters, as android.util.Base64.DEFAULT gives).
   */
  public static String encode(byte[] data) {
    return Base64.encodeToString(data, Base64.DEFAULT);
  }
}
