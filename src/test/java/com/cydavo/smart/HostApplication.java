package com.cydavo.smart;

import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.cydavo.http.HttpManager;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.login.BloodPressureSaver;
import com.cydavo.ttcom.view.activity.ActivityStack;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The host's part of the app's start under Robolectric (robolectric.properties names it): a device gives every
 * app a native library folder, which Fresco's SoLoader reads in SmartApplication.onCreate; Robolectric gives none.
 * A device also starts the app in a new process, where Robolectric keeps the last test's statics: the broadcast
 * manager bound to the last test's application, FileProvider's roots read from the last test's folders, the
 * settings and the blood pressure saver bound to the preferences of an earlier test's application, and the screens
 * it left open are let go here; the requests it left in flight are cancelled (none of their answers reaches this
 * test), and the database (one helper for the JVM) starts empty, as on a new install.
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
            // the settings and the blood pressure saver read the preferences of the application they were made in
            for (Class<?> type : new Class<?>[]{AppSettings.class, BloodPressureSaver.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RequestQueue requests = HttpManager.getInstance().getRequestQueue();
        if (requests != null) {
            requests.cancelAll(request -> true);
        }
        // no screen is of this class, so the stack finishes them all
        ActivityStack.getInstance().finishActivitiesAbove(HostApplication.class);
        super.onCreate();
        HomeTestSupport.newInstall();
    }
}
