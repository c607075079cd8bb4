/*
 * Balance callbacks from the Bluetooth library, of which only two act. A balance data packet is
 * stored through SomaticDataSaver, and a data-received event re-runs the device's verify. The
 * device is held through a weak reference, so a listener kept by the connection does not keep the
 * device reachable; once the device is collected, verify is skipped. Every other callback does
 * nothing.
 */
package com.cydavo.smart.measure;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.listener.balance.CompositeBalanceListener;
import com.cydavo.smart.login.SomaticDataSaver;
import com.cydavo.smart.measure.device.BalanceDevice;

import java.lang.ref.WeakReference;

public class BalanceListener implements CompositeBalanceListener {
    private WeakReference<BalanceDevice> deviceRef;

    public BalanceListener(BalanceDevice device) {
        deviceRef = new WeakReference<>(device);
    }

    @Override
    public void onBalanceStart(DeviceInfo deviceInfo) {

    }

    @Override
    public void onBalanceEnd(DeviceInfo deviceInfo) {

    }

    @Override
    public void onBalanceStable(BalanceData balanceData) {

    }

    @Override
    public void onBalanceUnstable(BalanceData balanceData) {

    }

    @Override
    public void onBalanceResult(BalanceData balanceData) {

    }

    @Override
    public void onBalanceFinal(BalanceData balanceData) {

    }

    @Override
    public void onBalanceSync(boolean b) {

    }

    @Override
    public void onBalanceData(BalanceData balanceData) {
        SomaticDataSaver.getInstance().saveBalance(balanceData);
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean b) {

    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        final BalanceDevice device = deviceRef.get();
        if (device != null)
            device.verify();
    }

    @Override
    public void onStatus(int i) {

    }
}
