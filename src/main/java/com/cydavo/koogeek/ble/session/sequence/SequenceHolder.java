/*
 * Keeps, for one controller, the sequence last chosen, a StateMachine record created once with the
 * holder, and an optional SessionMonitor. setSequence ignores null, so the previous sequence stays
 * in place. Starting or stopping does nothing until a sequence has been set.
 */
package com.cydavo.koogeek.ble.session.sequence;

import com.cydavo.koogeek.ble.session.SessionListener;
import com.cydavo.koogeek.ble.session.SessionMonitor;
import com.cydavo.koogeek.ble.state.StateMachine;

public class SequenceHolder {
    private SequenceRunner currentSequence;
    private StateMachine record = new StateMachine();
    private SessionMonitor monitor;

    public void setSequence(SequenceRunner sequence) {
        if (sequence != null) {
            this.currentSequence = sequence;
        }
    }

    public void startSequence(SessionListener listener) {
        if (currentSequence != null) {
            this.currentSequence.start(listener);
        }
    }

    public void stopSequence() {
        if (currentSequence != null) {
            this.currentSequence.stop();
        }
    }

    public StateMachine getRecord() {
        return record;
    }

    public SessionMonitor getMonitor() {
        return monitor;
    }

    public void setMonitor(SessionMonitor monitor) {
        this.monitor = monitor;
    }
}
