package com.sysalor.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关的工具类
 */
public class StringUtil {

  private static final Pattern PERIOD = Pattern.compile("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?");

  /**
   * An ISO 8601 billing period such as "P7D", "P1W", "P1M", "P6M" or "P1Y" in days (a month
   * counts 30, a year 365); 0 when the text is no such period.
   */
  public static int parseDuration(String period) {
    if (period == null) {
      return 0;
    }
    Matcher m = PERIOD.matcher(period.trim());
    if (!m.matches()) {
      return 0;
    }
    return part(m.group(1)) * 365 + part(m.group(2)) * 30 + part(m.group(3)) * 7 + part(m.group(4));
  }

  private static int part(String group) {
    return group == null ? 0 : Integer.parseInt(group);
  }
}
