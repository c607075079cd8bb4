package com.cydavo.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * ShakeDetector could only detect linear motion of the device, circular motion is ignored.
 */
public class ShakeDetector implements SensorEventListener {


    /**
     * 阀值，超出认定摇晃
     */
    private float threshold = 10.0F;

    /**
     * 上一次的平均值
     */
    private float averages[] = new float[6];
    /**
     * scales
     */
    private float[] scales = new float[2];

    /**
     * holds the last direction sign
     */
    private float signs[] = new float[6];

    private float peaks[][] = new float[2][6];

    private float deltas[] = new float[6];

    private int lastDirection = -1;

    /**
     * The step counter's last total, -1 until its first event.
     */
    private int lastCounterTotal = -1;

    private ArrayList<ShakeListener> shakeListeners = new ArrayList<ShakeListener>();

    /**
     * Shake sensor last invoked time
     */
    private long lastShakeTime = 0L;

    /**
     * center is 240; each axis becomes center plus value times scale.
     */
    private float center = 480 * .5f;

    public ShakeDetector() {
        // Accelerometer events use scales[1], since j is 1 for them: 240 / 60 gives -4, so 9.8
        // m/s² moves an axis term by -39.2.
        scales[0] = -(center * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
        scales[1] = -(center * (1.0f / SensorManager.MAGNETIC_FIELD_EARTH_MAX));
    }

    /**
     * to set tolerance to detect shake motion
     *
     * @param value
     */
    public void setThreshold(float value) {
        threshold = value;
    }

    /**
     * Add a listener
     *
     * @param gsl
     */
    public void addListener(ShakeListener gsl) {
        shakeListeners.add(gsl);
    }

    /**
     * SensorEventListener implementation
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        synchronized (this) {


            // Step sensors bypass the swing analysis: a step detector value of 1.0 notifies every
            // listener once; a step counter event once per step it adds to the total.
            if (sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                if (event.values[0] == 1.0) {
                    for (ShakeListener listener : shakeListeners) {
                        listener.onShake();
                    }
                }
            } else if (sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // The counter reports the total since boot. Its first event (sent on registration)
                // only sets the base, e.g. 5000 then 5003 gives three steps.
                int total = (int) event.values[0];
                int steps = lastCounterTotal < 0 ? 0 : total - lastCounterTotal;
                lastCounterTotal = total;
                for (int k = 0; k < steps; k++) {
                    for (ShakeListener listener : shakeListeners) {
                        listener.onShake();
                    }
                }
            } else {
                // Other sensor types are ignored; only index 0 of the state arrays is used.
                int j = sensor.getType() == Sensor.TYPE_ACCELEROMETER ? 1 : 0;
                if (j == 1) {
                    int i;
                    float direction;
                    float total;
                    int position;
                    long currentTime;
                    boolean validShake;

                    // i is the index used to access x,y,z
                    for (i = 0, total = 0; i < 3; i++) {
                        total += (center + event.values[i]
                                * scales[j]);
                    }
                    // E.g. readings (0, 0, 9.8) give (240 + 240 + 200.8) / 3 ≈ 226.9.
                    float average = total / 3;

                    if (average > averages[0]) {
                        direction = 1;
                    } else {
                        direction = average < averages[0] ? -1 : 0;
                    }

                    // A trend reversal stores the previous average as a peak: slot 0 when now
                    // rising, slot 1 when now falling.
                    if (direction == -signs[0]) {
                        position = direction > 0 ? 0 : 1;

                        peaks[position][0] = averages[0];
                        float deltaPeak = Math.abs(peaks[position][0]
                                - peaks[1 - position][0]);

                        // The new swing must exceed threshold and lie between 2/3 and 3 times the
                        // previous swing (previous 30 allows 20 to 90), and must not follow a
                        // shake ending in the opposite slot.
                        if (deltaPeak > threshold) {
                            validShake = deltaPeak > (2 * deltas[0]) / 3;

                            validShake &= deltas[0] > (deltaPeak / 3);

                            validShake &= lastDirection != 1 - position;


                            if (validShake) {
                                currentTime = System.currentTimeMillis();

                                // The time is updated even when the limit blocks, so swings under
                                // 300 ms apart keep suppressing each other.
                                boolean timeLimit = currentTime - lastShakeTime > 300;

                                lastShakeTime = currentTime;

                                if (timeLimit) {
                                    for (ShakeListener listener : shakeListeners) {
                                        listener.onShake();
                                    }
                                    lastDirection = position;
                                }
                            } else {
                                lastDirection = -1;
                            }

                        }

                        // Every swing is kept for the next comparison, even those below threshold.
                        deltas[0] = deltaPeak;

                    }

                    signs[0] = direction;
                    averages[0] = average;

                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
