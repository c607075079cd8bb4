package com.cydavo.smart.measure.device;

/**
 * The blood pressure measure screen's monitor: BloodPressureDevice (rounds, last result) plus the
 * screen's measuring state. States: 1000 not connected, 1001 ready, 1002 measuring on a KS-BP1
 * (started on the monitor), 1003 measuring, 1004 waiting for the next round, 1005 stopped. The
 * monitors take no start or stop command, so startMeasure and stopMeasure only move the state.
 */
public class BpDevice extends BloodPressureDevice {
    private int state = 1000;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void startMeasure() {
        state = 1003;
    }

    public void stopMeasure() {
        state = 1005;
    }

    /**
     * The first pulse packet while ready means the cuff is pumping: the measurement has begun.
     */
    public void markPulseReceived() {
        state = 1003;
    }

    /**
     * Asks a freshly connected monitor for its model and serial number (device information
     * service), which fill the settings' name.
     */
    public void onDeviceConnected() {
        readModelInfo();
    }
}
