/*
 * Shows short toasts through one application Context stored by init; until init runs, every show
 * call returns quietly.
 */
package com.cydavo.ttutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts shown with the application context given to init.
 */
public class ToastUtils {

    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application Context rather than the one passed in means an Activity given to
        // init is not held after it finishes.
        appContext = context.getApplicationContext();
    }

    /**
     * Does nothing before init.
     */
    public static void show(String text) {
        if (appContext == null) {
            return;
        }
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        if (appContext == null) {
            return;
        }
        show(appContext.getString(resId));
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showById(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }
}
