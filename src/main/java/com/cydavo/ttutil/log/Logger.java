/*
 * Static logging facade: d, i, e and the error variants each check one shared enabled flag before
 * calling android.util.Log, and the other names forward to them, so setEnabled(false) silences all
 * of them at once. Calls without a tag use the tag "Logger".
 */
package com.cydavo.ttutil.log;

import android.util.Log;

/**
 * App log over android.util.Log. setEnabled(false) silences every level.
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            // String.valueOf turns a null msg into the text "null", so a null message is logged
            // rather than passed to Log as null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /**
     * The single-argument log writes at debug level under the default tag.
     */
    public static void log(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg), tr);
        }
    }

    public static void logError(String tag, String msg, Throwable tr) {
        error(tag, msg, tr);
    }
}
