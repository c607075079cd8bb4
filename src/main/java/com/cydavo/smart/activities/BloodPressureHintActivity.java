package com.cydavo.smart.activities;

import android.graphics.Color;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;

/**
 * Static help page on how to take a blood pressure reading; opened from the measure and result
 * screens' menus.
 */
public class BloodPressureHintActivity extends BaseActivityForNew {

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_blood_pressure_hint);
    }

    @Override
    protected void initView() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.bp_hint_title));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
        toolbar.setTitleTextColor(Color.WHITE);
    }
}
