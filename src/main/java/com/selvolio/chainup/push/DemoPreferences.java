/*
 * Reads and writes single values in the demo_per SharedPreferences file, choosing the typed getter
 * or setter from the runtime type of the default or the value passed in.
 */
package com.selvolio.chainup.push;

import android.content.Context;
import android.content.SharedPreferences;

public class DemoPreferences {
    public DemoPreferences() {
    }

    /**
     * Returns the stored value with the same type as defaultValue; a null default, or one that is
     * not a String, Integer, Boolean, Float or Long, is returned unchanged without a lookup.
     */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("demo_per", 0);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else {
            return defaultValue instanceof Long ? sp.getLong(key, (Long) defaultValue) : defaultValue;
        }
    }

    /**
     * A null value or one of an unsupported type is skipped, and apply() then commits an empty
     * edit.
     */
    public static void putPreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("demo_per", 0).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }

        // apply() writes to disk asynchronously, but the in-memory copy is updated at once, so a
        // following getPreference in this process sees the new value.
        editor.apply();
    }
}
