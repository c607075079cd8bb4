/*
 * Click handler that opens the blood pressure add screen for the adapter's current member, passing
 * adapter.getPosition of the stored position and the member id.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

import com.cydavo.smart.activities.BloodPressureActivity;

class BloodPressureAddClickListener implements View.OnClickListener {

    final HomeCardAdapter adapter;
    final int position;

    BloodPressureAddClickListener(HomeCardAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
	
        // Without a member set on the adapter, the click launches nothing.
        if (adapter.member != null) {
        	
            BloodPressureActivity.launchAdd(adapter.context, adapter.getPosition(position), adapter.member.getMemberId());
        }
    }

}
