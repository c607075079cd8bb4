/*
 * Fans an int value out to the IntListener objects held in listeners, calling them from the last
 * element of the list to the first while holding the list's lock.
 */
package com.cydavo.smart.base.listener;

import java.util.ArrayList;
import java.util.List;

public abstract class IntListenerHub {
    protected final List<IntListener> listeners = new ArrayList<>(16);

    /**
     * 分发通知
     *
     * @param value 数值
     */
    public void dispatch(int value) {
        this.dispatchToListeners(value);
    }

    /**
     * 将通知分发到注册的监听器上.
     *
     * @param value
     */
    private void dispatchToListeners(int value) {
        // Subclasses that add or remove listeners under the same lock cannot change the list
        // mid-dispatch, but a slow listener holds up every thread waiting on that lock.
        synchronized (this.listeners) {
            int i = this.listeners.size() - 1;

            while (i >= 0) {
                this.listeners.get(i).onValueChanged(value);
                --i;
            }
        }
    }
}
