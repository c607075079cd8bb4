/*
 * A callback with separate hooks for a view being shown, hidden and reset.
 */
package com.cydavo.smart.widget;

public interface ViewStateListener {

    void onShow();

    void onHide();

    void onReset();
}
