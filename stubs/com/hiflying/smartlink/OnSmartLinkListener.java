// Stand-in for HiFlying's Wi-Fi provisioning listener com.hiflying.smartlink.OnSmartLinkListener (not served here).
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    /** A module joined the network and answered. */
    void onLinked(SmartLinkedModule module);

    /** Provisioning ended after a module answered. */
    void onCompleted();

    /** No module answered within the timeout. */
    void onTimeOut();
}
