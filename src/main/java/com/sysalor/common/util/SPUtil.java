package com.sysalor.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类: values of the type of the default are read, any of boolean, int,
 * long, float and String are written. Reads the app context from BaseContext.
 */
public class SPUtil {

  private static final String SP_NAME = "sp_config";

  private static SharedPreferences sp() {
    return BaseContext.instance.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
  }

  public static void setSP(String key, Object value) {
    SharedPreferences.Editor editor = sp().edit();
    if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value == null) {
      editor.remove(key);
    } else {
      editor.putString(key, value.toString());
    }
    editor.apply();
  }

  /**
   * The stored value of the default's type, or the default when none is stored.
   */
  @SuppressWarnings("unchecked")
  public static <T> T getSP(String key, T defaultValue) {
    SharedPreferences sp = sp();
    if (!sp.contains(key)) {
      return defaultValue;
    }
    Object value;
    if (defaultValue instanceof Boolean) {
      value = sp.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Integer) {
      value = sp.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Long) {
      value = sp.getLong(key, (Long) defaultValue);
    } else if (defaultValue instanceof Float) {
      value = sp.getFloat(key, (Float) defaultValue);
    } else {
      value = sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
    return (T) value;
  }
}
