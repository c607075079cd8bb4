/*
 * Callback that AlarmDeleteListener fires after an alarm row is deleted and its scheduled alarm
 * cancelled.
 */
package com.cydavo.smart.activities.adapter;

public interface OnAlarmDeleteListener {
    void onAlarmDeleted();
}
