/*
 * Receives blood-pressure device callbacks and feeds them into the measuring activity's views and
 * device object. Pulse samples become timestamped points on the curve view. A saved reading either
 * opens the completion screen at once, or waits for a final result kept on the device object. In
 * the second case the curve is written to a text file before the activity finishes. Status and
 * result codes move the device state and refresh the views through the activity.
 */
package com.cydavo.smart.activities;

import android.util.Log;
import android.view.View;

import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.smart.utils.FileIoUtils;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.smart.widget.chart.CardiographViewPoint;

import java.io.File;

/**
 * 血压测量的监听事件
 */
class BloodMeasureReportListener implements BloodPressureCompositeListener {
    final BloodMeasureActivity activity;
    /**
     * Time of the last plotted point. It starts at construction time and advances 9 ms per sample,
     * so points get evenly spaced times instead of arrival times.
     */
    private long lastTime = 0;
    private File hrvDir;

    BloodMeasureReportListener(BloodMeasureActivity activity) {
        this.activity = activity;
        lastTime = System.currentTimeMillis();
        // Curve dumps go into an hrv folder under the storage root. The folder is created only
        // when a dump is first written.
        hrvDir = new File(StorageUtils.getRootDir(), "hrv");
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean i) {

    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        Log.d("onReportSerial", "serialNum:" + deviceInfo.getFirmware());
    }

    @Override
    public void onStatus(int status) {
        activity.setLevel(status);
    }

    @Override
    public void onBloodPressureInfo(PulseData pulseData) {
        // Only state 1001 calls markPulseReceived. In any other state, pulse data just updates the
        // views.
        if (activity.mBpDevice.getState() == 1001) {
            activity.mBpDevice.markPulseReceived();
        }
        // Both the hint text and the rate text show the pulse count, even when the packet carries
        // no samples.
        activity.startMeasureHintText.setText(String.valueOf(pulseData.getCount()));
        activity.textRate_A.setText(String.valueOf(pulseData.getCount()));
        if (pulseData.getValues() == null || pulseData.getValues().length <= 0) {
            return;
        }
        for (int i = 0; i < pulseData.getValues().length; i++) {
            // Example: starting at time T, a packet of 3 values gets times T+9, T+18 and T+27. The
            // next packet continues from T+27.
            lastTime += 9;
            CardiographViewPoint p = new CardiographViewPoint();
            p.setTime(lastTime);
            p.setValue((float) pulseData.getValues()[i]);

            if (activity.bpaCurveView != null) {
                activity.bpaCurveView.addPoint(p);
                activity.bpaCurveView.setScrooll(true);
            }
        }

    }

    @Override
    public void onBloodPressureData(BloodPressureData bloodPressureData) {
    }

    @Override
    public void onBloodPressureSaved(BloodPressureData data) {
        // The device display name picks the branch. The first name finishes at once with the saved
        // reading. The second group uses the device's last result instead. A name matching neither
        // check ignores the reading.
        String deviceType = activity.mBpDevice.getSettings().getDisplayName();
        if ("KS-BP1".equals(deviceType)) {
            BloodCompleteActivity.start(activity.getContext(), data, activity.memberId, activity.device);
            activity.finish();
        } else if ("KS-BP2".equals(deviceType) || "KS-BP2A".equalsIgnoreCase(deviceType)) {
            BloodPressureData d2 = activity.mBpDevice.getLastResult();
            activity.startMeasureHintText.setText(String.valueOf((int) data.getDiastolic()));
            activity.textRate_A.setText(String.valueOf((int) data.getDiastolic()));
            // A non-null last result means the final reading is ready: the curve is dumped, the
            // completion screen opens with the total, the result is cleared and the activity
            // finishes. A null result instead sets state 1004, starts a 10 s countdown and records
            // this reading.
            if (d2 != null) {
                activity.isFinish = true;
                if (activity.bpaCurveView != null && activity.bpaCurveView.getCardiographViewPoints().size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    if (!hrvDir.exists()) {
                        hrvDir.mkdirs();
                    }
                    File file = new File(hrvDir, d2.getTime() + activity.memberId + "hrv" + ".txt");
                    for (CardiographViewPoint p : activity.bpaCurveView.getCardiographViewPoints()) {
                        sb.append(p.getTime());
                        sb.append(":");
                        sb.append(p.getValue());
                        sb.append(",");
                    }
                    // The file holds time:value pairs joined by commas, for example
                    // 1000:12.5,1009:13.0, with the trailing comma cut off. The point list was
                    // checked as non-empty, so the buffer is never empty here.
                    FileIoUtils.writeFile(file.getAbsolutePath(), sb.substring(0, sb.length() - 1).getBytes());
                }
                BloodCompleteActivity.start(activity.getContext(), d2, activity.memberId,
                        activity.mBpDevice.getTotal(), activity.device, deviceType);
                // Clearing the last result stops a later save from reusing it.
                activity.mBpDevice.setLastResult(null);
                //直接停下测量操作
                activity.restartMeasure();
                activity.finish();
            } else {
                activity.mBpDevice.setState(1004);
                activity.updateViewsForState(activity.mBpDevice.getState());
                activity.startCountDown(10000L, deviceType);
                activity.addRecord(data);
            }
        }

    }

    @Override
    public void onComplete() {
        activity.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBloodPressureResult(DeviceInfo deviceInfo, int result) {
        // Result 1001 moves the device to state 1003. Any other result restarts the measure,
        // unless the device is currently in state 1001.
        if (result == 1001) {
            activity.mBpDevice.setState(1003);
            activity.updateViewsForState(activity.mBpDevice.getState());
        } else if (1001 != activity.mBpDevice.getState()) {
            activity.restartMeasure();
        }
    }

}
