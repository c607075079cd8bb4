// Stand-in for Google Play services' com.google.android.gms.wearable.MessageEvent (not served here).
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();
}
