/*
 * Turns a date picked in the goal dialog into the goal timestamp, tells the activity about the
 * change and shows the new date in long form.
 */
package com.cydavo.smart.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cydavo.smart.utils.DateUtils;

class WeightGoalDateSetListener implements DatePickerDialog.OnDateSetListener {
    final WeightGoalActivity activity;

    WeightGoalDateSetListener(WeightGoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based like Calendar's, so monthOfYear passes through
        // unchanged. Hour and minute become 0, while seconds and milliseconds keep their earlier
        // values.
        activity.goalCalendar.set(year, monthOfYear, dayOfMonth, 0, 0);
        activity.goalTimeMillis = activity.goalCalendar.getTimeInMillis();
        activity.onDateChanged(activity.goalTimeMillis);
        activity.goalDateText.setText(DateUtils.formatDateLong(activity.goalCalendar.getTimeInMillis()));
    }
}
