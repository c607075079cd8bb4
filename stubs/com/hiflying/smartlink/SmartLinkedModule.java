// Stand-in for HiFlying's com.hiflying.smartlink.SmartLinkedModule (not served here): a Wi-Fi module that
// answered provisioning, with its MAC and its address on the network.
package com.hiflying.smartlink;

public class SmartLinkedModule {
    private final String mac;
    private final String moduleIP;

    public SmartLinkedModule(String mac, String moduleIP) {
        this.mac = mac;
        this.moduleIP = moduleIP;
    }

    public String getMac() {
        return mac;
    }

    public String getModuleIP() {
        return moduleIP;
    }
}
