package com.cydavo.smart.widget;

/**
 * The tick callback of CircleTickView under the name SportActivity uses; the same as TickListener.
 */
public interface OnTickListener extends TickListener {
}
