/*
 * Typed reads and writes of single keys in named private preference files; every call reopens the
 * file by name, and every write commits synchronously and returns whether it reached storage. The
 * generic get and put pick the typed accessor from the runtime class of the value, while the named
 * getters and putters fix the type in their signature, and the ...Value methods only forward to
 * them. A key written under one type must be read under the same type, since SharedPreferences
 * throws ClassCastException on a mismatch.
 */
package com.cydavo.ttutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed reads and writes over named SharedPreferences files (MODE_PRIVATE).
 */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The type of defValue picks the typed read; a null default reads a String.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String file, String key, T defValue) {
        SharedPreferences sp = prefs(context, file);
        Object value;
        // Only Boolean, Integer, Long and Float defaults get their own read; any other default,
        // e.g. a Double, falls to the String branch, where the (String) cast throws
        // ClassCastException.
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        // With a null default the result is a String whatever T is, so a caller expecting another
        // type gets a ClassCastException at its own assignment, not here.
        return (T) value;
    }

    /**
     * The type of value picks the typed write; null is stored as a null String.
     */
    public static boolean put(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context, file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text, e.g. a Double 1.5 becomes the String
            // "1.5", and must be read back with a String default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously and returns false when the write fails.
        return editor.commit();
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return prefs(context, file).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String file, String key, boolean defValue) {
        return prefs(context, file).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String file, String key, int defValue) {
        return prefs(context, file).getInt(key, defValue);
    }

    public static long getLong(Context context, String file, String key, long defValue) {
        return prefs(context, file).getLong(key, defValue);
    }

    public static float getFloat(Context context, String file, String key, float defValue) {
        return prefs(context, file).getFloat(key, defValue);
    }

    public static float getFloatValue(Context context, String file, String key, float defValue) {
        return getFloat(context, file, key, defValue);
    }

    public static long getLongValue(Context context, String file, String key, long defValue) {
        return getLong(context, file, key, defValue);
    }

    public static boolean putString(Context context, String file, String key, String value) {
        return prefs(context, file).edit().putString(key, value).commit();
    }

    public static boolean putBoolean(Context context, String file, String key, boolean value) {
        return prefs(context, file).edit().putBoolean(key, value).commit();
    }

    public static boolean putInt(Context context, String file, String key, int value) {
        return prefs(context, file).edit().putInt(key, value).commit();
    }

    public static boolean putLong(Context context, String file, String key, long value) {
        return prefs(context, file).edit().putLong(key, value).commit();
    }

    public static boolean putFloat(Context context, String file, String key, float value) {
        return prefs(context, file).edit().putFloat(key, value).commit();
    }

    /**
     * These overloads differ only in int and long, so a literal 5 picks putInt and 5L picks
     * putLong, and the same key then holds a different type depending on the literal.
     */
    public static boolean putValue(Context context, String file, String key, int value) {
        return putInt(context, file, key, value);
    }

    public static boolean putValue(Context context, String file, String key, long value) {
        return putLong(context, file, key, value);
    }

    public static boolean remove(Context context, String file, String key) {
        return prefs(context, file).edit().remove(key).commit();
    }
}
