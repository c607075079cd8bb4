/*
 * Switches the weight tracking screen to a picked member, ignoring null picks and members whose
 * weight is not positive.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.widget.MemberPickListener;

class WeightTrackingMemberListener implements MemberPickListener {
    final WeightTrackingActivity activity;

    WeightTrackingMemberListener(WeightTrackingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberPicked(MemberEntity member) {
        if (member != null && member.getWeight() > 0) {
            // The page listener is detached before selectMember, so page changes made while
            // switching do not reach onPageSelected.
            activity.viewPager.removeOnPageChangeListener(activity.pageChangeListener);
            activity.selectMember(member);
        }
    }
}
