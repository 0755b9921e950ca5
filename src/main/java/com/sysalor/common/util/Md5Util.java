/*
 * Hashes text to an MD5 hex string; encoderByMd5 gives the same result as encoder.
 */
package com.sysalor.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具类
 */
public class Md5Util {

  /**
   * The MD5 of the UTF-8 bytes of str, as 32 lowercase hex digits.
   */
  public static String encoder(String str) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
      StringBuilder sb = new StringBuilder(digest.length * 2);
      for (byte b : digest) {
        // Each byte is split into high and low nibbles, masked to 0-15 so negative bytes do not
        // sign-extend; byte -1 gives "ff".
        sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
      }
      return sb.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  public static String encoderByMd5(String str) {
    return encoder(str);
  }
}
