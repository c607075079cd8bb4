/*
 * Opens the detail screen for a tapped home list item, chosen by the item's type. Type 1 opens
 * weight tracking, type 2 opens daily steps, and types 4 to 6 open temperature tracking with modes
 * 1 to 3; other types do nothing. Each screen gets the current member's id and the adapter's
 * position for the item.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.activities.DailyStepsActivity;
import com.cydavo.smart.activities.TemperatureTrackActivity;
import com.cydavo.smart.activities.WeightTrackingActivity;
import com.cydavo.smart.base.adapter.OnItemClickListener;

class HomeItemClickNavigator implements OnItemClickListener {

    final HomeFragment fragment;

    HomeItemClickNavigator(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The type lookup subtracts the header count, but getPosition gets the raw position: with
        // one header, a tap at 3 reads the type at 2.
        switch (fragment.mainAdapter.getItemType(position - fragment.mainAdapter.getHeaderCount())) {
            case 1:
                // fragment.member must already be loaded when an item is tapped.
                WeightTrackingActivity.start(fragment.homeActivity, fragment.member.getMemberId(), fragment.mainAdapter.getPosition(position));
                break;
            case 2:
                DailyStepsActivity.start(fragment.homeActivity, fragment.member.getMemberId(), fragment.mainAdapter.getPosition(position));
                break;
            case 4:
                TemperatureTrackActivity.start(fragment.homeActivity, fragment.member.getMemberId(), fragment.mainAdapter.getPosition(position),
                        1);
                break;
            case 5:
                TemperatureTrackActivity.start(fragment.homeActivity, fragment.member.getMemberId(), fragment.mainAdapter.getPosition(position),
                        2);
                break;
            case 6:
                TemperatureTrackActivity.start(fragment.homeActivity, fragment.member.getMemberId(), fragment.mainAdapter.getPosition(position),
                        3);
                break;
            default:
                break;
        }
    }
}
