package com.cydavo.smart.activities;

import android.widget.RadioGroup;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.MemberEntity;

/**
 * Stores the checked gender on the member being edited.
 */
class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileEditorActivity activity;

    GenderCheckListener(ProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.member.setGender(checkedId == R.id.profile_radio_female ? MemberEntity.FEMALE : MemberEntity.MALE);
    }
}
