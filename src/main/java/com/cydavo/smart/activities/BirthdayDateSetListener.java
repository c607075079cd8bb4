/*
 * Turns the date picked in the dialog into a local-midnight timestamp, clamps it to the bound
 * given at construction, then writes it into the edited member and shows it formatted in the
 * birthday field.
 */
package com.cydavo.smart.activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.cydavo.smart.utils.DateUtils;

import java.util.Calendar;

/**
 * Stores the picked birthday (never later than the picker's upper bound) and shows it.
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ProfileEditorActivity activity;
    final long maxTimeMillis;

    BirthdayDateSetListener(ProfileEditorActivity activity, long maxTimeMillis) {
        this.activity = activity;
        this.maxTimeMillis = maxTimeMillis;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker and Calendar both count months from 0, so monthOfYear passes straight
        // through; zeroing the time fields here and the milliseconds next makes one day always
        // give one value.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long birthday = Math.min(calendar.getTimeInMillis(), maxTimeMillis);
        activity.member.setBirthday(birthday);
        activity.birthdayEdit.setText(DateUtils.formatDateLong(birthday));
    }
}
