/*
 * Saves blood pressure results from the Bluetooth library for BloodPressureDevice. Readings kept
 * on the monitor are stored as anonymous. A freshly measured reading whose address equals "KS-BP1"
 * is saved at once. Any other reading joins the device's shared record list and counts down its
 * remaining count; when the count drops below 1, the collected readings are averaged, kept as the
 * last result and saved, and the list is emptied. The device is held weakly, and if it has been
 * collected, such readings are not stored.
 */
package com.cydavo.smart.measure.device;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.smart.login.BloodPressureSaver;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.List;

class BloodPressureListener implements BloodPressureCompositeListener {
    private WeakReference<BloodPressureDevice> deviceRef;

    public BloodPressureListener(BloodPressureDevice device) {
        deviceRef = new WeakReference<>(device);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean b) {

    }

    @Override
    public void onBloodPressureResult(DeviceInfo deviceInfo, int i) {

    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        BloodPressureDevice device = deviceRef.get();
        if (device != null) {
            device.verify();
        }
    }

    @Override
    public void onBloodPressureInfo(PulseData pulseData) {

    }

    /**
     * A reading just measured (the monitor's FFF4 result): it belongs to the member measuring.
     */
    @Override
    public void onBloodPressureSaved(BloodPressureData bloodPressureData) {
        BloodPressureDevice device = deviceRef.get();
        if ("KS-BP1".equals(bloodPressureData.getAddress())) {
            BloodPressureSaver.getInstance().saveBloodPressure(bloodPressureData);
        } else {
            if (device != null) {
                // Example: with remaining set to 3, readings take it to 2, then 1, then 0, and
                // only the third triggers an average over all three records.
                device.setRemaining(device.getRemaining() - 1);

                List<BloodPressureData> list = device.getRecords();
                list.add(bloodPressureData);

                if (device.getRemaining() < 1) {

                    // Put back to 1, so later readings are each saved alone unless a caller sets a
                    // larger count again.
                    device.setRemaining(1);
                    BloodPressureData averageData = buildAverage(list, bloodPressureData);
                    device.setLastResult(averageData);

                    BloodPressureSaver.getInstance().saveBloodPressure(averageData);

                    list.clear();
                }
            }
        }
    }


    private BloodPressureData buildAverage(List<BloodPressureData> list, BloodPressureData latest) {
        BloodPressureData averageData = new BloodPressureData();
        averageData.setAddress(latest.getAddress());
        averageData.setSequence(latest.getSequence());
        averageData.setTime(latest.getTime());
        averageData.setDescription(latest.getDescription());
        averageData.setName(latest.getName());

        // An empty or null list yields a result with only the copied fields set.
        // onBloodPressureSaved always adds a record first, so it never passes an empty list.
        if (list != null && list.size() != 0) {
            int diastolic = 0, systolic = 0, heartRate = 0;
            float peakValue = 0f, lowValue = 0f, highValue = 0f, averageValue = 0f;
            for (BloodPressureData data : list) {
                diastolic += data.getDiastolic();
                systolic += data.getSystolic();
                heartRate += data.getHeartRate();
                // A null extra value adds 0 but still counts in the divisor, so peaks of null and
                // 2.0 average to 1.0.
                peakValue += data.getPeakValue() != null ? data.getPeakValue() : 0;
                lowValue += data.getLowValue() != null ? data.getLowValue() : 0;
                highValue += data.getHighValue() != null ? data.getHighValue() : 0;
                averageValue += data.getAverageValue() != null ? data.getAverageValue() : 0;
            }

            int size = list.size();

            // The float sums are divided, widened to double and rounded half up to two places:
            // peaks 1.0 and 2.25 give 1.625, stored as 1.63.
            float sp = new BigDecimal(peakValue / size).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            float lv = new BigDecimal(lowValue / size).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            float hv = new BigDecimal(highValue / size).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            float av = new BigDecimal(averageValue / size).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            averageData.setPeakValue((double) sp);
            averageData.setLowValue((double) lv);
            averageData.setHighValue((double) hv);
            averageData.setAverageValue((double) av);

            // Integer division truncates before the cast: systolic values 120 and 125 sum to 245
            // and give 122, not 122.5.
            averageData.setDiastolic((float) (diastolic / size));
            averageData.setSystolic((float) (systolic / size));
            averageData.setHeartRate(heartRate / size);

        }
        return averageData;
    }

    /**
     * A reading kept on the monitor (FFF5): nobody is known to have taken it, so it goes to the
     * unowned records.
     */
    @Override
    public void onBloodPressureData(BloodPressureData bloodPressureData) {
        BloodPressureSaver.getInstance().saveAnonymousBloodPressure(bloodPressureData);
    }

    @Override
    public void onStatus(int i) {

    }

    /**
     * Every instance is the same listener: BloodPressureDevice.registerListener removes the one a
     * connection already has before adding a new one, so a reading is saved once.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BloodPressureListener;
    }

    @Override
    public int hashCode() {
        // One hash for all instances keeps hash-based collections consistent with equals.
        return BloodPressureListener.class.hashCode();
    }
}
