/*
 * Finds the element after or before a given value in an array, optionally wrapping around at the
 * ends. The int and long overloads reject empty arrays, box the values through ObjectUtil and
 * delegate to the generic versions. The generic versions return the default for a null or empty
 * array. The search uses ObjectUtil.isEquals and stops at the first match. A missing value gives
 * the default; so does stepping past an end without looping.
 */
package com.sysalor.common.util;

/**
 * 与数组相关的工具类
 */
public class ArrayUtil {

  /**
   * The constructor always throws, so the class serves only for its static methods.
   */
  public ArrayUtil() {
    throw new AssertionError();
  }


  /**
   * Example: sources {1,2,3} with curr 3 gives 1 when looping and defValue otherwise; curr 9 gives
   * defValue.
   */
  public static int getNext(int[] sources, int curr, int defValue, boolean isLooping) {
    if (sources.length == 0) {
      throw new IllegalArgumentException("The length of source array must be greater than 0.");
    }
    return getNext(ObjectUtil.transformIntArray(sources), curr, defValue, isLooping);
  }


  public static long getNext(long[] sources, long curr, long defValue, boolean isLooping) {
    if (sources.length == 0) {
      throw new IllegalArgumentException("The length of source array must be greater than 0.");
    }
    return getNext(ObjectUtil.transformLongArray(sources), curr, defValue, isLooping);
  }


  public static <V> V getNext(V[] sources, V curr, V defValue, boolean isLooping) {
    if (isEmpty(sources)) {
      return defValue;
    }
    // Only the first match counts: in {5,7,5}, getNext for 5 gives 7, never wrapping from the last
    // 5.
    int index = -1;
    for (int i = 0; i < sources.length; i++) {
      if (ObjectUtil.isEquals(curr, sources[i])) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      return defValue;
    } else if (index == sources.length - 1) {
      return isLooping ? sources[0] : defValue;
    } else {
      return sources[index + 1];
    }
  }


  /**
   * With a null default, a missing value or a non-looping end both return null.
   */
  public static <V> V getNext(V[] sources, V curr, boolean isLooping) {
    return getNext(sources, curr, null, isLooping);
  }


  /**
   * Example: sources {1,2,3} with curr 1 gives 3 when looping and defValue otherwise; curr 2 gives
   * 1.
   */
  public static int getLast(int[] sources, int curr, int defValue, boolean isLooping) {
    if (sources.length == 0) {
      throw new IllegalArgumentException("The length of source array must be greater than 0.");
    }
    return getLast(ObjectUtil.transformIntArray(sources), curr, defValue, isLooping);
  }


  public static long getLast(long[] sources, long curr, long defValue, boolean isLooping) {
    if (sources.length == 0) {
      throw new IllegalArgumentException("The length of source array must be greater than 0.");
    }
    return getLast(ObjectUtil.transformLongArray(sources), curr, defValue, isLooping);
  }


  public static <V> V getLast(V[] sources, V curr, V defValue, boolean isLooping) {
    if (isEmpty(sources)) {
      return defValue;
    }
    int index = -1;
    for (int i = 0; i < sources.length; i++) {
      if (ObjectUtil.isEquals(curr, sources[i])) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      return defValue;
    } else if (index == 0) {
      return isLooping ? sources[sources.length - 1] : defValue;
    } else {
      return sources[index - 1];
    }
  }


  public static <V> V getLast(V[] sources, V curr, boolean isLooping) {
    return getLast(sources, curr, null, isLooping);
  }


  /**
   * Treats null the same as a zero-length array.
   */
  public static <V> boolean isEmpty(V[] sources) {
    return sources == null || sources.length == 0;
  }

}
