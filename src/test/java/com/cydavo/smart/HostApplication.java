package com.cydavo.smart;

import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.smart.app.SmartApplication;
import com.cydavo.ttcom.view.activity.ActivityStack;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's part of the app's start under Robolectric (robolectric.properties names it): a device gives every
 * app a native library folder, which Fresco's SoLoader reads in SmartApplication.onCreate; Robolectric gives none.
 * A device also starts the app in a new process, where Robolectric keeps the last test's statics: the broadcast
 * manager bound to the last test's application, FileProvider's roots read from the last test's folders and the
 * screens it left open are let go here.
 */
public class HostApplication extends SmartApplication {

    @Override
    public void onCreate() {
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        try {
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // no screen is of this class, so the stack finishes them all
        ActivityStack.getInstance().finishActivitiesAbove(HostApplication.class);
        super.onCreate();
    }
}
