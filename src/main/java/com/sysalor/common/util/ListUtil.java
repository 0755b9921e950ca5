package com.sysalor.common.util;

import java.util.List;

/**
 * 列表相关的工具类
 */
public class ListUtil {

  /**
   * A null list counts as empty.
   */
  public static boolean isEmpty(List<?> list) {
    return list == null || list.isEmpty();
  }
}
