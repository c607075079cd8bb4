package com.cydavo.smart;

import com.cydavo.smart.app.SmartApplication;

import java.io.File;

/**
 * The host's part of the app's start under Robolectric (robolectric.properties names it): a device gives every
 * app a native library folder, which Fresco's SoLoader reads in SmartApplication.onCreate; Robolectric gives none.
 */
public class HostApplication extends SmartApplication {

    @Override
    public void onCreate() {
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        super.onCreate();
    }
}
