package com.cydavo.smart.widget;

/**
 * A single action with no arguments, e.g. a tap on the guide circle of GuideRippleView.
 */
public interface ActionCallback {

    void onAction();
}
