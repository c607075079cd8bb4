/*
 * Callback through which a DeviceRenameDialog listener gets the entered name after a successful
 * result.
 */
package com.cydavo.smart.fragments;

/**
 * 设备重命名监听器。
 *
 */

public interface DeviceRenameListener {

    void onNameChanged(String name);

}
