package com.cydavo.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器，方位角变化超过1度时触发回调
 */

public class OrientationSensor implements SensorEventListener {

    private float lastValue;
    private Context context;
    private OrientationListener listener;


    private SensorManager sensorManager;
    private Sensor sensor;

    public void register() {
        // context must be non-null; registration is skipped if there is no sensor service or no
        // orientation sensor.
        sensorManager = ((SensorManager) context.getSystemService(
                Context.SENSOR_SERVICE));
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        if (sensor != null) {
            sensorManager.registerListener(OrientationSensor.this, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister() {

        // sensorManager is null until register() has run, and then there is nothing to unregister.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }


    }

    public OrientationSensor(Context context) {
        this.context = context;
    }

    //---------------------------
    // SensorEventListener members
    //---------------------------
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Nothing to do here
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float value = event.values[0];
            // Fires only on a jump of more than 1 degree and reports the new value, e.g. 10.0
            // then 12.5 reports 12.5.
            if ((Math.abs(value - lastValue) > 1.0)) {
                if (null != listener) {
                    listener.onOrientationChanged(value);
                }
                // Kept at the last reported value, so a slow turn fires once it adds up to more
                // than 1 degree.
                lastValue = value;
            }
        }
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

}
