package com.cydavo.sensor;

/**
 * 方向改变
 */

public interface OrientationListener {

    /**
     * 方向改变时回调
     */
    void onOrientationChanged(float f);

}
