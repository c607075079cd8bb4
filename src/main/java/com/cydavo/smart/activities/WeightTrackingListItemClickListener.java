/*
 * Opens the test report list for a tapped weight record, passing the whole record list, the member
 * and the tapped record's iid in a bundle.
 */
package com.cydavo.smart.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

import java.util.ArrayList;

class WeightTrackingListItemClickListener implements OnItemClickListener {
    final WeightTrackingListActivity activity;

    WeightTrackingListItemClickListener(WeightTrackingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Bundle bundle = new Bundle();
        // The cast needs somaticDataList to be an ArrayList at runtime; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("somatic_data_entity",
                (ArrayList<? extends Parcelable>) activity.somaticDataList);
        bundle.putParcelable("member_entity", activity.memberEntity);
        // position indexes somaticDataList directly, so the adapter rows must match that list's
        // order.
        bundle.putInt("data_iid", activity.somaticDataList.get(position).getIid());
        activity.launchActivity(TestReportListActivityForNew.class, bundle);
    }
}
