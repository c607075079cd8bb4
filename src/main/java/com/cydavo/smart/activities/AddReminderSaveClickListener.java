/*
 * Handles a click on the add-reminder screen by calling finishWithCancel on the activity passed in
 * at construction.
 */
package com.cydavo.smart.activities;

import android.view.View;

class AddReminderSaveClickListener implements View.OnClickListener {
    final AddReminderActivity activity;

    AddReminderSaveClickListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithCancel();
    }
}
