package com.cydavo.koogeek.ble.session.sequence;

import com.cydavo.koogeek.ble.config.BleConfig;

/**
 * <p>执行线程，在这个线程中执行{@link SequenceRunner#runStep()}方法，取决于配置
 * {@link #run()} 为线程的执行步骤，这个步骤会执行多次</p>
 */
class RunnerThread extends Thread {

    final SequenceRunner sequence;

    RunnerThread(SequenceRunner sequence) {
        this.sequence = sequence;
    }

    /**
     * Runs the sequence. Writes byte arrays(frames) based on the delay set.
     */
    @Override
    public void run() {
        // Main loop
        while (sequence.step <= sequence.lastStep && !sequence.stopped) {
            try {
                // The write delay runs before every step, on top of each step's own sleeps. An
                // interrupt ends only this sleep; the loop exits only through step or stopped.
                sleep(BleConfig.getInstance().getWriteDelay());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Run the current step of the sequence.
            sequence.runStep();
        }
    }
}
