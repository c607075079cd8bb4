/*
 * Activity base that listens for connectivity broadcasts while it is alive. onCreate registers a
 * NetWorkReceiver and onDestroy unregisters it. On each change the receiver calls onNetworkChanged
 * and the optional networkListener.
 */
package com.cydavo.ttcom.view.activity;

import android.content.IntentFilter;
import android.os.Bundle;

/**
 * Activity基类
 */
public abstract class NetWorkActivity extends StackActivity {

    /**
     * Package-visible so that NetWorkReceiver can read it; while it is null, only onNetworkChanged
     * is called.
     */
    NetWorkListener networkListener;
    boolean networkCallbackEnabled = true;

    private NetWorkReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //实例化过滤器并设置要过滤的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        //新建网络监听广播
        networkReceiver = new NetWorkReceiver(this);
        //绑定监听网络状态广播
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first so the receiver stops calling onNetworkChanged during teardown.
        disableNetworkCallback();
        //取消监听网络变化服务
        unregisterReceiver(networkReceiver);
    }

    /**
     * 禁用网络回调
     */
    public void disableNetworkCallback() {
        this.networkCallbackEnabled = false;
    }

    /**
     * 网络连接状态变化回调
     *
     * @param connected true为网络已连接, false为网络不可用
     */
    public abstract void onNetworkChanged(boolean connected);
}
