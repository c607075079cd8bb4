/*
 * Creates the single TimeoutHandler on the first access to INSTANCE.
 */
package com.cydavo.koogeek.ble.config;

/**
 * 单例
 */

class HandlerHolder {
    static final TimeoutHandler INSTANCE = new TimeoutHandler();
}
