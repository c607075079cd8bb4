/*
 * Drives one BLE device over GATT. Most commands become frames written to characteristic FFF4 of
 * service FFF0 through the GattRequests queue, and each is guarded by isReady. Sequences chosen by
 * type run on the SequenceHolder's runner thread and hand their frames back through
 * handleNotification. A TimerManager countdown, keyed by this object's toString, ticks every
 * second into the StateMachine record and the optional SessionMonitor, and when it finishes it
 * stops the sequence. The mode, level and enabled fields are the configuration that sendConfig and
 * applyLevel send.
 */
package com.cydavo.koogeek.ble.session;

import android.bluetooth.BluetoothGattCallback;

import com.cydavo.koogeek.ble.connection.BleConnection;
import com.cydavo.koogeek.ble.session.sequence.ConnectSequence;
import com.cydavo.koogeek.ble.session.sequence.PairingSequence;
import com.cydavo.koogeek.ble.session.sequence.ResetSequence;
import com.cydavo.koogeek.ble.session.sequence.SequenceHolder;
import com.cydavo.koogeek.ble.session.timer.TimerCallback;
import com.cydavo.koogeek.ble.session.timer.TimerManager;
import com.cydavo.koogeek.ble.entity.device.KsFg5Model;
import com.cydavo.koogeek.ble.fit.HealthGattCallback;
import com.cydavo.koogeek.ble.listener.pair.PairAckListener;
import com.cydavo.koogeek.ble.protocol.CommandFrames;
import com.cydavo.koogeek.ble.protocol.DeviceUtil;
import com.cydavo.koogeek.ble.protocol.GattOperations;
import com.cydavo.koogeek.ble.protocol.GattRequests;

public class DeviceController extends BleConnection<PairAckListener, KsFg5Model> implements TimerCallback, SessionListener<PairAckListener> {

    /**
     * Starts at 0, so the first sendSpeed call always passes the 500 ms throttle.
     */
    private long lastSendTime = 0;
    private long currentTime;

    private boolean running;
    private int mode = 1;
    /**
     * Holds a value already passed through mapLevel, not the raw level a caller gives.
     */
    private int level = 4;
    private boolean enabled = true;

    private SequenceHolder state = new SequenceHolder();

    @Override
    public KsFg5Model createSettings() {
        return createModel();
    }

    @Override
    public BluetoothGattCallback createGattCallback() {
        HealthGattCallback callback =
                new HealthGattCallback(this);
        return callback;
    }

    public KsFg5Model createModel() {
        return new KsFg5Model();
    }

    @Override
    public void sendConfig() {
        if (!isReady()) {
            return;
        }
        // The field is left false after the write, so a later applyLevel must pass true to send an
        // enabled frame again.
        enabled = false;
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", settings, CommandFrames.buildModeFrame(mode, level, enabled));
    }

    public void applyLevel(int mode, int level, boolean enabled) {
        // The raw level is mapped first, so applyLevel(1, 3, true) stores and sends level 5. The
        // mode argument is sent but not stored.
        this.level = mapLevel(level);
        this.enabled = enabled;
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", settings, CommandFrames.buildModeFrame(mode, this.level, enabled));
    }

    @Override
    public void powerOff() {
        if (!isReady()) {
            return;
        }
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", settings, CommandFrames.buildIntensityFrame(false));
    }

    @Override
    public void powerOn() {
        if (!isReady()) {
            return;
        }
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", settings, CommandFrames.buildIntensityFrame(true));
    }

    @Override
    public void requestStatus() {
        if (!isReady()) {
            return;
        }
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", settings, CommandFrames.buildStatusQueryFrame());
    }

    @Override
    public void startTimer(long length) {
        // schedule cancels any timer under the same name first, so a second call restarts the
        // countdown rather than running two.
        TimerManager.getInstance().schedule(length, 1000, this, this.toString());

        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimerStart();
    }

    /**
     * Reset session.
     */
    @Override
    public void reset() {
        // The record is told onConnect and the countdown is cancelled. Last time is then set to
        // first time, which onTick keeps at the remaining millis, so the pause holds the time
        // left.
        state.getRecord().onConnect();
        running = false;

        TimerManager.getInstance().cancel(this.toString());

        long time = state.getRecord().getFirstTime();
        state.getRecord().setLastTime(time);

        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimerPause();
    }

    @Override
    public boolean startSequence(int type, long length) {
        state.getRecord().submit(type);
        // First time starts at the full length; each tick then overwrites it with the remaining
        // millis.
        state.getRecord().setFirstTime(length);
        TimerManager.getInstance().schedule(length, 1000, this, this.toString());

        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimerStart();

        // Types 0, 1 and 2 select pairing, connect and reset. Any other type keeps the sequence
        // already held, which SequenceHolder.startSequence then runs.
        switch (type) {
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
        // The type is passed as the level, so mapLevel gives 0→1, 1→3, 2→2 and 4 for any other
        // type; the mode field is sent unchanged.
        applyLevel(mode, type, true);
        // The sequence runs on its own thread, so this returns at once and always reports true.
        state.startSequence(this);
        return true;
    }

    @Override
    public boolean stopSequence() {
        // SequenceRunner.stop also calls sendConfig on its listener, if one is still set, when it
        // stops the runner thread.
        if (state != null) sendConfig();
        state.stopSequence();

        // From here the steps match reset(): the record, running flag, countdown and monitor end
        // up the same way.
        state.getRecord().onConnect();
        running = false;
        TimerManager.getInstance().cancel(this.toString());
        long time = state.getRecord().getFirstTime();
        state.getRecord().setLastTime(time);
        SessionMonitor monitor = state.getMonitor();
        if (monitor != null) monitor.onTimerPause();
        return true;
    }

    @Override
    public boolean handleNotification(byte[] data) {
        // Sequences hand their frames here one step at a time; each one is written to FFF4.
        if (!isReady() || data == null || data.length == 0) {
            // Sequences ignore the result, so a frame refused here while the link is not ready is
            // dropped.
            return false;
        }
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", settings, data);
        return true;
    }

    /**
     * The first call while not running goes through start(), which runs reset(). That cancels the
     * countdown and sends onTimerPause to the monitor.
     */
    @Override
    public boolean sendSpeed(int speed) {
        // Limit how often commands are written to the device.
        if (!running) start();
        currentTime = System.currentTimeMillis();
        // As an example, a frame sent at t=1000 blocks a call at t=1400 (400 ms), and the next
        // call at t=1501 (501 ms) is written. A dropped value is not retried, and the method still
        // returns true.
        if ((currentTime - lastSendTime) > 500) {
            lastSendTime = currentTime;
            // Written directly without response instead of through the request queue. The speed
            // fills the first argument of the brightness frame, and the second is fixed at 0.
            GattOperations.writeCharacteristicNoResponse(settings, gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", CommandFrames.buildBrightnessFrame(speed, 0));
        }
        return true;
    }

    @Override
    public void start() {
        // reset() cancels the timer and notifies onTimerPause before the record advances. level returns
        // to 4, the same value mapLevel gives for unknown input.
        reset();
        state.getRecord().advance();
        // While running is true, sendSpeed skips start(). reset, clearState, stopSending or
        // stopSequence set it back to false.
        running = true;
        level = 4;
    }

    @Override
    public void clearState() {
        // Unlike reset, this leaves the countdown running and does not notify the monitor.
        state.getRecord().onConnect();
        running = false;
    }

    @Override
    public void stopSending() {
        // Stops the sequence but, unlike stopSequence, leaves the countdown and monitor alone.
        sendConfig();
        state.stopSequence();
        state.getRecord().onConnect();
        running = false;
    }

    @Override
    public boolean sendCommand() {
        if (!isReady()) {
            return false;
        }
        // The date-time frame goes to FFF7, the only write here not aimed at FFF4.
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF7-0000-1000-8000-00805F9B34FB", settings, CommandFrames.buildDateTimeFrame());
        return true;
    }

    @Override
    public boolean readBattery() {
        if (!isReady()) {
            return false;
        }
        // 180F and 2A19 are the standard Battery Service and its Battery Level characteristic.
        GattRequests.enqueueRead(gatt, "0000180F-0000-1000-8000-00805F9B34FB", "00002A19-0000-1000-8000-00805F9B34FB", settings);
        return true;
    }

    @Override
    public boolean readModelInfo() {
        if (!isReady()) {
            return false;
        }
        // Standard Device Information service: 2A24 is the model number string and 2A25 the serial
        // number string, queued as two reads.
        GattRequests.enqueueRead(gatt, "0000180A-0000-1000-8000-00805F9B34FB", "00002A24-0000-1000-8000-00805F9B34FB", settings);
        GattRequests.enqueueRead(gatt, "0000180A-0000-1000-8000-00805F9B34FB", "00002A25-0000-1000-8000-00805F9B34FB", settings);
        return true;
    }

    /**
     * On tick.  Update the remaining time on count.
     *
     * @param millisUntilFinished the millis until finished
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Keeps the remaining millis as first time, which reset and stopSequence copy into last
        // time when they pause.
        state.getRecord().setFirstTime(millisUntilFinished);
        SessionMonitor monitor = state.getMonitor();
        if (monitor == null) return;
        monitor.onTimeUpdate(millisUntilFinished);
    }

    /**
     * On finish.  Stops the sequence and notifies the monitor.
     */
    @Override
    public void onFinish() {
        // Zeroed before stopSequence so that last time ends at 0. The monitor gets onTimerPause from
        // stopSequence before onTimerFinish here.
        state.getRecord().setFirstTime(0);
        stopSequence();
        SessionMonitor monitor = state.getMonitor();
        if (monitor == null) return;
        monitor.onTimerFinish();
    }

    @Override
    public SequenceHolder getState() {
        return state;
    }

    @Override
    public void sendRawCommand(int command) {
        if (!isReady()) {
            return;
        }
        // Three-byte frame: two fixed leading bytes, then the command's low eight bits, so command
        // 0x1A3 sends 0xA3 as the last byte.
        byte[] data = new byte[3];
        data[0] = (byte) 96;
        data[1] = (byte) 255;
        data[2] = (byte) (command & 255);
        GattRequests.enqueueWrite(gatt, "0000FFF0-0000-1000-8000-00805F9B34FB", "0000FFF4-0000-1000-8000-00805F9B34FB", settings, data);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Unknown values, negatives included, fall to 4; for example 3 maps to 5 and 1 maps to 3.
     */
    private int mapLevel(int value) {
        switch (value) {
            case 0:
                return 1;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 5;
            default:
                return 4;
        }
    }

    @Override
    public synchronized void release() {
        if (gatt != null) {
            DeviceUtil.refreshGatt(gatt);
        }
        super.release();
    }
}
