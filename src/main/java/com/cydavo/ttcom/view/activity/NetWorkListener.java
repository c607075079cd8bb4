package com.cydavo.ttcom.view.activity;

/**
 * 网络监听事件
 */
public interface NetWorkListener {
    /**
     * 当设备连上网络时调用
     */
    void onNetworkConnected();

    /**
     * 当设备断开网络时调用
     */
    void onNetworkDisconnected();
}
