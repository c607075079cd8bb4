/*
 * Runs a small state pattern: it builds one object per state, starts in pairing, and hands every
 * event (advance, submit, connect, timeout, disconnect) to the current state, which may call
 * setState to switch. Code and progress queries are likewise answered by the current state.
 * Example: advance from pairing goes to connected, and onConnect then moves to scanning.
 * submit(42) moves to reading with progress 42, and a second onConnect lands in idle, still
 * reporting 42.
 */
package com.cydavo.koogeek.ble.state;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态机<br/>
 */

public class StateMachine {

    /**
     * Stored and returned as given; the machine applies no logic to these timestamps.
     */
    private long firstTime = 0;
    private long lastTime = 0;

    private State current;
    private List<State> history;

    private ScanningState scanning;
    private IdleState idle;
    private ClosedState closed;
    private WaitState wait;
    private ConnectedState connected;
    private PairingState pairing;
    private ReadingState reading;
    private DisconnectedState disconnected;

    /**
     * Each state is created once and reused, so a state's fields, such as the reading value,
     * persist across visits.
     */
    public StateMachine() {
        scanning = new ScanningState(this);
        idle = new IdleState(this);
        closed = new ClosedState(this);
        wait = new WaitState(this);
        connected = new ConnectedState(this);
        pairing = new PairingState(this);
        reading = new ReadingState(this);
        disconnected = new DisconnectedState(this);

        current = pairing;
        history = new ArrayList<>();
    }


    /**
     * current状态主动进入下个状态
     */
    public void advance() {
        current.proceed();
    }

    /**
     * 提交数据,进入数据读取状态
     */
    public void submit(int value) {
        current.submit(value);
    }

    /**
     * 强行更新状态信息
     */
    public void setState(State state) {
        // Replaces the current state without running any exit or entry logic.
        current = state;
    }

    /**
     * gatt 连接成功
     */
    public void onConnect() {
        current.onConnect();
    }


    /**
     * 超时
     */
    public void onTimeout() {
        current.onTimeout();
    }

    /**
     * gatt 断开
     */
    public void onDisconnect() {
        current.onDisconnect();
    }

    /**
     * 状态编码
     *
     * @return
     */
    public int getCode() {
        return current.getCode();
    }

    /**
     * 进度
     *
     * @return
     */
    public int getProgress() {
        return current.getProgress();
    }


    //get for state
    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public ConnectedState getConnected() {
        return connected;
    }

    public PairingState getPairing() {
        return pairing;
    }

    public ReadingState getReading() {
        return reading;
    }

    public DisconnectedState getDisconnected() {
        return disconnected;
    }

    public WaitState getWait() {
        return wait;
    }

    public ClosedState getClosed() {
        return closed;
    }

    public ScanningState getScanning() {
        return scanning;
    }

    public IdleState getIdle() {
        return idle;
    }
}
