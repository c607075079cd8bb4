/*
 * Abstract application base whose onCreate only runs the platform's own startup.
 */
package com.cydavo.ttcom.app;

import android.app.Application;

/**
 * 应用程序基类
 */
public abstract class TTBaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
