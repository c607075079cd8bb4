/*
 * Static helpers over android.util.Log that write under one fixed tag. The block, begin and end
 * forms wrap text in dashed markers so that a section stands out in logcat.
 */
package com.cydavo.koogeek.ble.log;

import android.util.Log;

public class Logger {
    /**
     * Global switch checked on every print; setting it to false silences both debug and error
     * output.
     */
    public static boolean enabled = true;

    /**
     * Example: logBlock("Scan", "ok") logs the dashed "Scan(begin)" line, then "ok", then the
     * dashed "Scan(end)" line, joined by CRLF.
     */
    public static void logBlock(String tag, String data) {
        printDebug("BluetoothControl_Acme", "-----------------" + tag + "(begin)-----------------\r\n" + data + "\r\n-----------------" + tag + "(end)-----------------");
    }

    public static void logBegin(String tag) {
        printDebug("BluetoothControl_Acme", "-----------------" + tag + "(begin)-----------------\r\n");
    }

    public static void logEnd(String tag) {
        printDebug("BluetoothControl_Acme", "-----------------" + tag + "(end)-----------------\r\n");
    }

    public static void logInfo(String data) {
        printDebug("BluetoothControl_Acme", data);
    }

    public static void logError(String data) {
        printError("BluetoothControl_Acme", data);
    }

    public static void printDebug(String tag, String data) {
        if (enabled) {
            Log.d(tag, data);
        }
    }

    public static void printError(String tag, String data) {
        if (enabled) {
            Log.e(tag, data);
        }
    }
}
