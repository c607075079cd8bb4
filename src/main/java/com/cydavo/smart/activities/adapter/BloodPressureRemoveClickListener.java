/*
 * Click handler that opens the blood pressure remove screen for the adapter's current member,
 * passing adapter.getPosition of the stored position and the member id.
 */
package com.cydavo.smart.activities.adapter;

import android.view.View;

import com.cydavo.smart.activities.BloodPressureActivity;

class BloodPressureRemoveClickListener implements View.OnClickListener {

	final HomeCardAdapter adapter;
	final int position;

	BloodPressureRemoveClickListener(HomeCardAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The click does nothing while the adapter has no member.
		if (adapter.member != null) {
			BloodPressureActivity.launchRemove(adapter.context, adapter.getPosition(position), adapter.member.getMemberId());
		}
	}

}
