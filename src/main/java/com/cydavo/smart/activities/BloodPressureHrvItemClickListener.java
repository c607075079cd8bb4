/*
 * Opens the pulse wave curve for the tapped row, using the user id and the tapped record's create
 * time as the curve's key.
 */
package com.cydavo.smart.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the pulse wave curve of the tapped reading.
 */
class BloodPressureHrvItemClickListener implements AdapterView.OnItemClickListener {
    final BloodPressureHrvListActivity activity;

    BloodPressureHrvItemClickListener(BloodPressureHrvListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes records, which loadData fills in the same order as the rows it shows.
        BloodBP2AShowActivity.start(activity, activity.userId, activity.records.get(position).getCreatetime());
    }
}
