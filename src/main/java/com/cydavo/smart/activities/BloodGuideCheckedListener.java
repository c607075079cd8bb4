package com.cydavo.smart.activities;

import android.widget.CompoundButton;

import com.cydavo.ttutil.PrefsUtils;

/**
 * Each time the checkbox changes, saves its state as the is_blood_guide flag under the blood
 * preferences name, so the choice is kept between launches.
 */
class BloodGuideCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final BloodGuideAllActivity activity;

    BloodGuideCheckedListener(BloodGuideAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtils.putBoolean(activity, "blood",
                "is_blood_guide", isChecked);
    }
}
