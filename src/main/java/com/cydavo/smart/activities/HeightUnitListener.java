package com.cydavo.smart.activities;

import android.view.View;
import android.widget.RadioGroup;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.FloatFormatUtils;

/**
 * Switches the height fields between centimetres (unit 1) and feet + inches (unit 0), keeps the
 * choice as the app's height unit and refills the fields from the member's height in cm.
 */
class HeightUnitListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileEditorActivity activity;

    HeightUnitListener(ProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int unit = checkedId == R.id.unit_m ? 1 : 0;
        activity.heightUnit = unit;
        AppSettings.getInstance().setHeightUnit(unit);

        // The watchers stay off while the fields are refilled, so the refill is not read back.
        activity.removeTextWatchers(true);
        double heightCm = activity.member.getHeight();
        if (unit == 1) {
            activity.heightFeetEdit.setVisibility(View.GONE);
            activity.heightUnitLabel.setText("cm");
            activity.heightEdit.setText(heightCm > 0 ? FloatFormatUtils.formatOneDecimal((float) heightCm) : "");
        } else {
            activity.heightFeetEdit.setVisibility(View.VISIBLE);
            activity.heightUnitLabel.setText("ft / in");
            float inchesTotal = (float) (heightCm / 2.54);
            int feet = (int) (inchesTotal / 12);
            activity.heightFeetEdit.setText(heightCm > 0 ? String.valueOf(feet) : "");
            activity.heightEdit.setText(heightCm > 0 ? FloatFormatUtils.formatOneDecimal(inchesTotal - feet * 12) : "");
        }
        activity.addTextWatchers(true);
    }
}
