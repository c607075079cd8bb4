// Stand-in for HiFlying's Wi-Fi provisioning com.hiflying.smartlink.v7.MulticastSmartLinker (not served
// here). start() begins a provisioning round for the SSID and password; with no radio to broadcast them, a
// module is heard only when a simulated device calls moduleAnswered(mac, ip) during the round: the listener
// then gets onLinked and onCompleted. A round nobody answers ends with onTimeOut after 60 s. Callbacks come on
// the linker's own thread, as the SDK's do.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

public class MulticastSmartLinker {
    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();
    private static final int TIMEOUT_MILLIS = 60000;

    private Handler handler;
    private OnSmartLinkListener listener;
    private boolean running;
    private String ssid;
    private String password;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            OnSmartLinkListener target;
            synchronized (MulticastSmartLinker.this) {
                if (!running) {
                    return;
                }
                running = false;
                target = listener;
            }
            if (target != null) {
                target.onTimeOut();
            }
        }
    };

    private MulticastSmartLinker() {
    }

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    public synchronized void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    public synchronized void start(Context context, String password, String ssid) throws Exception {
        if (running) {
            throw new IllegalStateException("SmartLink is already running");
        }
        if (ssid == null || ssid.length() == 0) {
            throw new IllegalArgumentException("SSID is empty");
        }
        this.ssid = ssid;
        this.password = password;
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("SmartLinker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        running = true;
        handler.postDelayed(timeout, TIMEOUT_MILLIS);
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(timeout);
        }
    }

    /** The network a running round provisions, for a simulated module to join; null when none runs. */
    public synchronized String getSsid() {
        return running ? ssid : null;
    }

    public synchronized String getPassword() {
        return running ? password : null;
    }

    /**
     * What a module's answer on the network does: during a round it reports the module (onLinked, then
     * onCompleted) and ends the round. Returns false when no round runs.
     */
    public boolean moduleAnswered(String mac, String ip) {
        final OnSmartLinkListener target;
        synchronized (this) {
            if (!running) {
                return false;
            }
            running = false;
            handler.removeCallbacks(timeout);
            target = listener;
        }
        final SmartLinkedModule module = new SmartLinkedModule(mac, ip);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onLinked(module);
                    target.onCompleted();
                }
            }
        });
        return true;
    }
}
