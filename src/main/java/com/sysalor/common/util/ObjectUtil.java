/*
 * Gives null-tolerant equality, and boxes int and long arrays into new wrapper arrays of the same
 * length.
 */
package com.sysalor.common.util;

/**
 * 对象相关的工具类
 */
public class ObjectUtil {

  public static boolean isEquals(Object actual, Object expected) {
    // The same reference or two nulls give true; a null actual matches only a null expected, and
    // otherwise actual's equals decides.
    return actual == expected || (actual == null ? expected == null : actual.equals(expected));
  }

  public static Integer[] transformIntArray(int[] source) {
    Integer[] destination = new Integer[source.length];
    for (int i = 0; i < source.length; i++) {
      destination[i] = source[i];
    }
    return destination;
  }

  public static Long[] transformLongArray(long[] source) {
    Long[] destination = new Long[source.length];
    for (int i = 0; i < source.length; i++) {
      destination[i] = source[i];
    }
    return destination;
  }
}
