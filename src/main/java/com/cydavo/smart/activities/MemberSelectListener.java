/*
 * Forwards a picked member to the blood pressure activity only when it is non-null and has a
 * positive weight. Other picks are ignored.
 */
package com.cydavo.smart.activities;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.widget.MemberPickListener;

/**
 * 用户成员的选择事件
 */
class MemberSelectListener implements MemberPickListener {
    final BloodPressureActivity activity;

    MemberSelectListener(BloodPressureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberPicked(MemberEntity memberEntity) {
        if (null != memberEntity
                && memberEntity.getWeight() > 0) {
            // 设置用户的信息
            activity.updateMemberInfo(memberEntity);
        }
    }

}
