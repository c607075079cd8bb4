package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.fragments.ExportDateDialog;

/**
 * Export menu item: it closes the popup, then shows the export date dialog, built with argument 2
 * and tagged ExportDataFragment.
 */
class BloodMeasureExportClickListener implements View.OnClickListener {

    final BloodMeasureActivity activity;

    BloodMeasureExportClickListener(BloodMeasureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.menuPopup.dismiss();
        ExportDateDialog.newInstance(2)
                .show(activity.getFragmentManager(), "ExportDataFragment");
    }
}
