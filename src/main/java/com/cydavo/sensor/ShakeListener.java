package com.cydavo.sensor;

/**
 * 侦测到晃动
 */
public interface ShakeListener {

    /**
     * shake sensor triggered
     */
    void onShake();
}
