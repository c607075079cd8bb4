/*
 * Polls the device state every 1.6 s while the activity's polling flag is set. It posts message 1
 * for states 1002 and 1003, and message 2 for state 1004.
 */
package com.cydavo.smart.activities;

/**
 * 轮询测量状态的线程
 */
class PollingThread extends Thread {
    final BloodMeasureActivity activity;

    PollingThread(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.polling) {
            int status = activity.mBpDevice.getState();
            if (status == 1002
                    || status == 1003) {
                activity.handler.sendEmptyMessage(1);
            } else if (status == 1004) {
                activity.handler.sendEmptyMessage(2);
            }
            // An interrupt is only logged. The loop ends only when polling turns false.
            try {
                sleep(1600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
