/*
 * Builds an Android ContentValues from Kotlin Pair arguments, storing each value under its key
 * with the put overload that matches its runtime type.
 */
package com.sysalor.common.util;

import android.content.ContentValues;

import kotlin.Pair;

public final class ContentValuesExpandKt {
    /**
     * Pairs are applied in argument order, so a repeated key keeps the last value given. With no
     * arguments the result is an empty ContentValues.
     */
    public static final ContentValues ContentValuesOf(Pair<String, ? extends Object>... pair) {
        ContentValues contentValues = new ContentValues(pair.length);
        int count = pair.length;

        for (int index = 0; index < count; ++index) {
            Pair pairItem = pair[index];
            String key = (String) pairItem.component1();
            Object value = pairItem.component2();
            // A null value is stored as an explicit SQL NULL rather than skipped.
            if ( value == null) {
                contentValues.putNull(key);
            } else if ( value instanceof String) {
                contentValues.put(key, (String)value);
            } else if ( value instanceof Integer) {
                contentValues.put(key, (Integer)value);
            } else if ( value instanceof Long) {
                contentValues.put(key, (Long)value);
            } else if ( value instanceof Float) {
                contentValues.put(key, (Float)value);
            } else if ( value instanceof Double) {
                contentValues.put(key, (Double)value);
            } else if ( value instanceof byte[]) {
                contentValues.put(key, (byte[])value);
            } else if ( value instanceof Byte) {
                contentValues.put(key, (Byte)value);
            } else if ( value instanceof Boolean) {
                contentValues.put(key, (Boolean)value);
            } else {
                // Short is the last type accepted. Any other type, such as a Character or a List,
                // throws IllegalArgumentException naming the class and key, and no ContentValues
                // is returned.
                if (!( value instanceof Short)) {
                    String canonicalName =  value.getClass().getCanonicalName();
                    throw new IllegalArgumentException("Illegal value type " + canonicalName + " for key " + key);
                }

                contentValues.put(key, (Short)value);
            }
        }

        return contentValues;
    }
}
