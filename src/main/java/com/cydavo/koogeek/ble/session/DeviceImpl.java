package com.cydavo.koogeek.ble.session;

import com.cydavo.koogeek.ble.connection.ConnectionRouter;
import com.cydavo.koogeek.ble.device.session.FitSession;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.koogeek.ble.session.sequence.SequenceHolder;

/**
 * 按设备名称选择具体健身仪会话的代理: KS-FG5 runs on a DeviceController, KS-FG1 and KS-FG2 on a
 * FitSession. Every call is forwarded to the chosen session; it starts with a DeviceController.
 */
public class DeviceImpl extends ConnectionRouter<PairCompositeListener, SessionListener> implements SessionListener<PairCompositeListener> {

    public DeviceImpl() {
        super(SessionListener.class, new DeviceController(), "KS-FG1", "KS-FG2", "KS-FG5");
    }

    @Override
    protected SessionListener route(String name) {
        switch (name) {
            case "KS-FG5":
                return new DeviceController();
            case "KS-FG1":
            case "KS-FG2":
                return new FitSession();
        }
        return null;
    }

    @Override
    public void startTimer(long duration) {
        delegate.startTimer(duration);
    }

    @Override
    public boolean sendSpeed(int speed) {
        return delegate.sendSpeed(speed);
    }

    @Override
    public boolean startSequence(int index, long duration) {
        return delegate.startSequence(index, duration);
    }

    @Override
    public boolean handleNotification(byte[] packet) {
        return delegate.handleNotification(packet);
    }

    @Override
    public void sendRawCommand(int command) {
        delegate.sendRawCommand(command);
    }

    @Override
    public void powerOff() {
        delegate.powerOff();
    }

    @Override
    public void sendConfig() {
        delegate.sendConfig();
    }

    @Override
    public void powerOn() {
        delegate.powerOn();
    }

    @Override
    public void requestStatus() {
        delegate.requestStatus();
    }

    @Override
    public boolean stopSequence() {
        return delegate.stopSequence();
    }

    @Override
    public SequenceHolder getState() {
        return delegate.getState();
    }

    @Override
    public void stopSending() {
        delegate.stopSending();
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void clearState() {
        delegate.clearState();
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void setMode(int mode) {
        delegate.setMode(mode);
    }
}
