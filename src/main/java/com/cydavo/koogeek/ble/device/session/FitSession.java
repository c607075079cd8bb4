package com.cydavo.koogeek.ble.device.session;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.connection.BleConnection;
import com.cydavo.koogeek.ble.devices.commands.CommandBuilder;
import com.cydavo.koogeek.ble.entity.device.KsFg12Model;
import com.cydavo.koogeek.ble.fit.FitGattCallback;
import com.cydavo.koogeek.ble.listener.pair.PairSyncListener;
import com.cydavo.koogeek.ble.protocol.GattRequests;
import com.cydavo.koogeek.ble.session.SessionListener;
import com.cydavo.koogeek.ble.session.SessionMonitor;
import com.cydavo.koogeek.ble.session.sequence.ConnectSequence;
import com.cydavo.koogeek.ble.session.sequence.PairingSequence;
import com.cydavo.koogeek.ble.session.sequence.ResetSequence;
import com.cydavo.koogeek.ble.session.sequence.SequenceHolder;
import com.cydavo.koogeek.ble.session.timer.TimerCallback;
import com.cydavo.koogeek.ble.session.timer.TimerManager;

/**
 * KS-FG1 / KS-FG2 session. Commands are the AA 55 frames of CommandBuilder and the sequences,
 * written to 2B11 of service 1910; the device answers with 55 AA frames on 2B10, which
 * FitGattCallback parses.
 */
public class FitSession extends BleConnection<PairSyncListener, KsFg12Model> implements TimerCallback, SessionListener<PairSyncListener> {
    private static final String SERVICE = "00001910-0000-1000-8000-00805F9B34FB";
    private static final String WRITE = "00002B11-0000-1000-8000-00805F9B34FB";

    private long lastSendTime = 0;
    private boolean running;
    /**
     * Level as the device counts it, from 0; FitGattCallback reports it one higher. It follows
     * the band's own level frames, so up and down step from the level the band is at.
     */
    private int level = 0;
    private SequenceHolder state = new SequenceHolder();

    @Override
    public KsFg12Model createSettings() {
        return new KsFg12Model();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        return new FitGattCallback(this);
    }

    private boolean write(byte[] frame) {
        if (!isReady()) {
            return false;
        }
        GattRequests.enqueueWrite(gatt, SERVICE, WRITE, settings, frame);
        return true;
    }

    /**
     * Reads the Battery Level characteristic; FitGattCallback takes its single byte.
     */
    @Override
    public boolean readBattery() {
        if (!isReady()) {
            return false;
        }
        GattRequests.enqueueRead(gatt, "0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB", settings);
        return true;
    }

    /**
     * Asks for the serial number; the device answers with a 20-byte 55 AA 06 08 frame.
     */
    @Override
    public boolean readModelInfo() {
        return write(CommandBuilder.buildResetCommand());
    }

    /**
     * Sequences hand their frames here one step at a time; each one is written to the device.
     */
    @Override
    public boolean handleNotification(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return false;
        }
        return write(packet);
    }

    @Override
    public void sendRawCommand(int command) {
        write(new byte[]{CommandBuilder.header[0], CommandBuilder.header[1], 0x00, 0x01, (byte) (command & 255)});
    }

    /**
     * The level the band reports (55 AA 02 08 level), as FitGattCallback parses it.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The current level, written as a level command.
     */
    @Override
    public void sendConfig() {
        write(CommandBuilder.buildLevelCommand(level));
    }

    @Override
    public void powerOn() {
        level++;
        write(CommandBuilder.buildLevelCommand(level));
    }

    @Override
    public void powerOff() {
        if (level > 0) {
            level--;
        }
        write(CommandBuilder.buildLevelCommand(level));
    }

    /**
     * The device answers with its level (55 AA 02 08 level).
     */
    @Override
    public void requestStatus() {
        write(CommandBuilder.buildVersionQuery());
    }

    @Override
    public void startTimer(long duration) {
        TimerManager.getInstance().schedule(duration, 1000, this, this.toString());
        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimerStart();
    }

    /**
     * At most one brightness frame per 500 ms; calls in between are dropped.
     */
    @Override
    public boolean sendSpeed(int speed) {
        if (!running) start();
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastSendTime) > 500) {
            lastSendTime = currentTime;
            write(CommandBuilder.buildBrightnessCommand(speed));
        }
        return true;
    }

    /**
     * Selects the sequence for the index (0 pairing, 1 connect, 2 reset), starts the countdown and
     * runs the sequence, which writes its frames through handleNotification.
     */
    @Override
    public boolean startSequence(int index, long duration) {
        state.getRecord().submit(index);
        state.getRecord().setFirstTime(duration);
        startTimer(duration);
        switch (index) {
            case 0:
                state.setSequence(new PairingSequence());
                break;
            case 1:
                state.setSequence(new ConnectSequence());
                break;
            case 2:
                state.setSequence(new ResetSequence());
                break;
        }
        running = true;
        state.startSequence(this);
        return true;
    }

    @Override
    public boolean stopSequence() {
        state.stopSequence();
        reset();
        return true;
    }

    @Override
    public SequenceHolder getState() {
        return state;
    }

    @Override
    public void stopSending() {
        state.stopSequence();
        clearState();
    }

    @Override
    public void reset() {
        state.getRecord().onConnect();
        running = false;
        TimerManager.getInstance().cancel(this.toString());
        state.getRecord().setLastTime(state.getRecord().getFirstTime());
        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimerPause();
    }

    @Override
    public void clearState() {
        state.getRecord().onConnect();
        running = false;
    }

    @Override
    public void start() {
        reset();
        state.getRecord().advance();
        running = true;
    }

    /**
     * The KS-FG1 / KS-FG2 frames carry no mode, so it is not kept.
     */
    @Override
    public void setMode(int mode) {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        state.getRecord().setFirstTime(millisUntilFinished);
        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimeUpdate(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        state.getRecord().setFirstTime(0);
        stopSequence();
        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimerFinish();
    }
}
