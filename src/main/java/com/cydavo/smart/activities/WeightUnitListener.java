/*
 * Reacts to a change of the weight-unit radio group: the checked id becomes a unit code, which is
 * stored on the activity and through AppSettings, and then the weight fields are rewritten from
 * the member's weight in kg. The rewrite runs between removeTextWatchers(false) and
 * addTextWatchers(false), so the activity's watchers are detached while setText fills the fields.
 */
package com.cydavo.smart.activities;

import android.view.View;
import android.widget.RadioGroup;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.WeightUtils;

/**
 * Switches the weight fields between kg (0), lb (1) and stones + pounds (2), keeps the choice as
 * the app's weight unit and refills the fields from the member's weight in kg.
 */
class WeightUnitListener implements RadioGroup.OnCheckedChangeListener {
    final ProfileEditorActivity activity;

    WeightUnitListener(ProfileEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int unit;
        if (checkedId == R.id.unit_kg) {
            unit = 0;
        } else if (checkedId == R.id.unit_lb) {
            unit = 1;
        } else {
            // Any id other than unit_kg or unit_lb lands here, not only the stones button.
            unit = 2;
        }
        activity.weightUnit = unit;
        AppSettings.getInstance().setWeightUnit(unit);

        activity.removeTextWatchers(false);
        double weightKg = activity.member.getWeight();
        // Same factor as validateWeight uses the other way.
        float pounds = (float) (weightKg / 0.4535924);
        activity.weightUnitLabel.setText(WeightUtils.getUnitLabel(unit));
        // In every unit a weight of 0 or less leaves the fields empty instead of showing a number.
        if (unit == 0) {
            activity.weightStoneEdit.setVisibility(View.GONE);
            activity.weightEdit.setText(weightKg > 0 ? FloatFormatUtils.formatOneDecimal((float) weightKg) : "");
        } else if (unit == 1) {
            activity.weightStoneEdit.setVisibility(View.GONE);
            activity.weightEdit.setText(weightKg > 0 ? FloatFormatUtils.formatOneDecimal(pounds) : "");
        } else {
            activity.weightStoneEdit.setVisibility(View.VISIBLE);
            // Example: 70 kg is about 154.32 lb, and 154.32 / 14 truncates to 11 stones, so 154.32
            // - 154 leaves 0.32 lb for the pounds field.
            int stones = (int) (pounds / 14);
            activity.weightStoneEdit.setText(weightKg > 0 ? String.valueOf(stones) : "");
            activity.weightEdit.setText(weightKg > 0 ? FloatFormatUtils.formatOneDecimal(pounds - stones * 14) : "");
        }
        activity.addTextWatchers(false);
    }
}
