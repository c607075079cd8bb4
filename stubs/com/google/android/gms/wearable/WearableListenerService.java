// Stand-in for Google Play services' com.google.android.gms.wearable.WearableListenerService (not served
// here): a Service that Play services binds to deliver Wear data and messages. Nothing binds it here, so its
// callbacks run only when called directly (e.g. by a test).
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service
        implements DataApi.DataListener, MessageApi.MessageListener, NodeApi.NodeListener {

    /** Only Play services binds this service, and there are none here. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
