package com.cydavo.sensor;

/**
 * Called with the running total, not the change since the last call.
 */
public interface CountListener {
    /**
     * shake count changed
     */
    void onCountChanged(int count);
}
