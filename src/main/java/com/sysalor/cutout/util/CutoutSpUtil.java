/*
 * Typed get, set and remove helpers over one private SharedPreferences file named "InSunny",
 * reached through CutoutLib's context except in the overload that takes a Context. Getters return
 * the caller's default when the key is empty or absent, or when reading fails. For example, a key
 * stored with a different type makes SharedPreferences throw ClassCastException, which is caught.
 * Setters ignore empty keys and write with apply(), so the change is visible in memory at once and
 * written to disk asynchronously. Their failures are swallowed, so callers get no signal that
 * nothing was saved.
 */
package com.sysalor.cutout.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sysalor.cutout.CutoutLib;

/**
 * Cutout 存储键值对工具类
 */
public final class CutoutSpUtil {
    public static final CutoutSpUtil INSTANCE = new CutoutSpUtil();

    /**
     * @param key   标识的key
     * @param value 默认的值
     * @return value
     */
    public static final int getSP(String key, int value) {
        // The empty-key check comes first, so an empty or null key never reaches
        // SharedPreferences.
        try {
            if (TextUtils.isEmpty(key)) {
                return value;
            }
            SharedPreferences sp = CutoutLib.INSTANCE.getContext()
                    .getSharedPreferences("InSunny", Context.MODE_PRIVATE);
            // A value stored under this key as another type throws ClassCastException, which the
            // catch turns into the default.
            return sp.getInt(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    public static final long getSP(String key, long value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return value;
            }
            SharedPreferences sp = CutoutLib.INSTANCE.getContext().getSharedPreferences("InSunny", Context.MODE_PRIVATE);
            return sp.getLong(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Uses the given context instead of CutoutLib's, returning the default when it is null. Mode 0
     * equals MODE_PRIVATE. There is no empty-key check, so an empty key is looked up like any
     * other.
     */
    public static final boolean getSP(Context context, String key, boolean value) {
        if (context == null) {
            return value;
        } else {
            try {
                SharedPreferences prefs = context.getSharedPreferences("InSunny", 0);
                return prefs.getBoolean(key, value);
            } catch (Exception e) {
                return value;
            }
        }
    }

    /**
     * @param key   标识的key
     * @param value 默认的值
     * @return value
     */
    public static final boolean getSP(String key, boolean value) {
        // No empty-key check in this overload; any failure, including a missing context, still
        // falls back to the default.
        try {
            SharedPreferences sp = CutoutLib.INSTANCE.getContext()
                    .getSharedPreferences("InSunny", Context.MODE_PRIVATE);
            return sp.getBoolean(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * @param key   标识的key
     * @param value 默认的值
     * @return value
     */
    public static final String getSP(String key, String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return value;
            }
            SharedPreferences sp = CutoutLib.INSTANCE.getContext()
                    .getSharedPreferences("InSunny", Context.MODE_PRIVATE);
            return sp.getString(key, value);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * @param key key
     */
    public static final void removeSP(String key) {
        // This method has no try/catch, so an exception while getting the context or the
        // preferences reaches the caller, unlike the setters.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor editor = CutoutLib.INSTANCE.getContext()
                .getSharedPreferences("InSunny", Context.MODE_PRIVATE)
                .edit();
        editor.remove(key).apply();
    }

    /**
     * @param key   标识的key
     * @param value 要保存的值
     */
    public static final void setSP(String key, int value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences.Editor editor = CutoutLib.INSTANCE.getContext()
                    .getSharedPreferences("InSunny", Context.MODE_PRIVATE)
                    .edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * @param key   标识的key
     * @param value 要保存的值
     */
    public static final void setSP(String key, long value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences.Editor editor = CutoutLib.INSTANCE.getContext()
                    .getSharedPreferences("InSunny", Context.MODE_PRIVATE)
                    .edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * @param key   标识的key
     * @param value 要保存的值
     */
    public static final void setSP(String key, Boolean value) {
        // value is a boxed Boolean; a null value fails when unboxed for putBoolean, and the catch
        // drops the write.
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences.Editor editor = CutoutLib.INSTANCE.getContext()
                    .getSharedPreferences("InSunny", Context.MODE_PRIVATE)
                    .edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }

    /**
     * @param key   标识的key
     * @param value 要保存的值
     */
    public static final void setSP(String key, String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            SharedPreferences.Editor editor = CutoutLib.INSTANCE.getContext()
                    .getSharedPreferences("InSunny", Context.MODE_PRIVATE)
                    .edit();
            // Per SharedPreferences, putting a null string removes the key, so a later getSP
            // returns the caller's default.
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
        }
    }
}
