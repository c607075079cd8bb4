package com.cydavo.koogeek.ble.session.sequence;

import com.cydavo.koogeek.ble.session.SessionListener;

/**
 * <p>Provide runner to run a step of {@link SequenceHolder#currentSequence},the step
 * should be set separately. <br>
 * We can call {@link #start(SessionListener)} to run a Sequence,this operation will be
 * more than one run step, we should call {@link #stop()}to stop the sequence.</p>
 */
public abstract class SequenceRunner {
    protected int lastStep;
    protected int counter;
    protected volatile int step;
    protected int phase;
    protected int repeat;
    protected volatile SessionListener listener;
    protected volatile boolean stopped;
    protected volatile boolean running;
    protected RunnerThread runner;

    public SequenceRunner() {
        stopped = false;
        running = false;
        repeat = 0;
        step = 1;
        phase = 0;
    }

    /**
     * Start the runner with a specific listener.
     * <p>
     * 设备功能操作的命令接口
     * ({@link com.cydavo.koogeek.ble.session.DeviceController})
     *
     * @param listener the listener
     */
    public void start(SessionListener listener) {
        running = false;
        if (listener == null) {
            return;
        }
        this.listener = listener;
        stopped = false;
        // Only step is reset here; counter and phase keep whatever an earlier run left.
        step = 1;

        // A Thread can be started only once, so start must not be called again until stop() has
        // cleared runner.
        if (runner == null) {
            runner = new RunnerThread(this);
        }
        runner.start();
    }

    /**
     * Stop running the sequence, interrupt the runner thread and send the
     * current configuration to the device.
     */
    public void stop() {
        // A step above any lastStep and stopped both end the RunnerThread loop. The interrupt only
        // cuts short a sleep in progress.
        step = 1000;
        stopped = true;
        running = false;
        if (runner != null) {
            runner.interrupt();
            runner = null;
        }
        if (listener == null) {
            return;
        }
        // The current configuration is written before the listener is dropped.
        listener.sendConfig();
        listener = null;
    }

    /**
     * 分步调用{@link SessionListener#handleNotification(byte[])}下发命令
     */
    protected abstract void runStep();
}
