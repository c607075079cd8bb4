package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;

/**
 * Asks the user to confirm before abandoning a bind in progress (the blood-pressure and thermometer
 * bind screens).
 */
class BindForBloodPressureClickListener implements View.OnClickListener {
    final BluetoothActivity activity;

    BindForBloodPressureClickListener(BluetoothActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        dialog.setMessage(activity.getResString(R.string.device_bind_wait_hint));
        dialog.show(activity.getFragmentManager(), "ShowDialog");
        // Confirming the dialog finishes the activity; cancelling does nothing.
        dialog.setCallback(new BindForBloodPressureDialogListener(this));
    }
}
