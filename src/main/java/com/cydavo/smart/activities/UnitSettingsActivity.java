/*
 * Lets the user pick height, weight, temperature and blood-pressure units. Each unit is stored in
 * AppSettings as an index into the matching string array here, and refreshUnits reads the four
 * indices back and shows the array entries. Tapping a row opens a single-choice dialog preset to
 * the current index. Choosing an entry saves the new index, refreshes the labels and closes the
 * dialog.
 */
package com.cydavo.smart.activities;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.SingleChoiceAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.fragments.ListDialogFragment;

public class UnitSettingsActivity extends BaseActivityForNew implements View.OnClickListener {


    /**
     * Cached from AppSettings by refreshUnits and used to preselect the dialog entry.
     */
    int weightUnit;
    int heightUnit;
    int temperatureUnit;
    int bloodUnit;
    TextView heightText;
    TextView weightText;
    TextView temperatureText;
    TextView bloodText;

    /**
     * Array positions are the stored setting values: for example, weight index 2 shows st lb, and
     * temperature index 0 shows ℃ while 1 shows ℉. Reordering an array changes what saved indices
     * mean, and a stored index outside its array makes refreshUnits throw.
     */
    String[] heightUnits = {"ft", "cm"};
    String[] weightUnits = {"kg", "lb", "st lb"};
    String[] temperatureUnits = {"\u2103", "\u2109"};
    String[] bloodUnits = {"mmHg", "kpa"};

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_unit_settings);
    }

    @Override
    public void initViews() {
        initToolbar();
        heightText = findViewById(R.id.tv_settings_height_units);
        weightText = findViewById(R.id.tv_settings_weight_units);
        temperatureText = findViewById(R.id.tv_settings_temp_units);
        bloodText = findViewById(R.id.tv_settings_blood_pressure_units);
        // Runs after initToolbar and after the four text views are found, because refreshUnits
        // writes to both.
        refreshUnits();

    }

    /**
     * Restyles the toolbar on every call too, so the same method serves both first display and
     * each later change.
     */
    public void refreshUnits() {
        toolbar.setTitle(R.string.tv_unitSettings);
        toolbar.setTitleTextColor(Color.WHITE);
        appBarLayout.setBackgroundResource(R.color.material_blue_500);
        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
        heightUnit = AppSettings.getInstance().getUnits().getHeightUnit();
        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
        bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();
        heightText.setText(heightUnits[heightUnit]);
        weightText.setText(weightUnits[weightUnit]);
        temperatureText.setText(temperatureUnits[temperatureUnit]);
        bloodText.setText(bloodUnits[bloodUnit]);
        toolbar.setNavigationIcon(R.mipmap.icon_back_r);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.layout_settings_height_units).setOnClickListener(this);
        findViewById(R.id.layout_settings_weight_units).setOnClickListener(this);
        findViewById(R.id.layout_settings_temp_units).setOnClickListener(this);
        findViewById(R.id.layout_settings_blood_pressure_units).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Builds a new dialog for each tap; the switch fills it for the tapped row.
        final ListDialogFragment dialogFragment = new ListDialogFragment();
        dialogFragment.setGravity(Gravity.CENTER);
        dialogFragment.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (v.getId()) {
            case R.id.layout_settings_height_units:
                dialogFragment.setTitle(getString(R.string.tv_settings_height_units));
                SingleChoiceAdapter heightAdapter = new SingleChoiceAdapter(this, heightUnits);
                dialogFragment.setAdapter(heightAdapter);
                // Preselects the stored index so the dialog opens on the current unit.
                heightAdapter.setSelectedIndex(heightUnit);
                dialogFragment.show(getFragmentManager(), "showSettingsHeightUnits");
                // On a choice the position is saved as the new height unit, the labels are read
                // back from AppSettings, and this dialog closes.
                heightAdapter.setListener(new SingleChoiceAdapter.SingleChoiceAdapterListener() {
                    @Override
                    public void onSelected(int position) {
                        AppSettings.getInstance().setHeightUnit(position);
                        refreshUnits();
                        dialogFragment.dismiss();
                    }
                });
                break;
            case R.id.layout_settings_weight_units:
                dialogFragment.setTitle(getString(R.string.weight));
                SingleChoiceAdapter weightAdapter = new SingleChoiceAdapter(this, weightUnits);
                dialogFragment.setAdapter(weightAdapter);
                // The weight, temperature and blood-pressure rows repeat the same steps with their
                // own array and setter.
                weightAdapter.setSelectedIndex(weightUnit);
                dialogFragment.show(getFragmentManager(), "showSettingsWeightUnits");
                weightAdapter.setListener(new SingleChoiceAdapter.SingleChoiceAdapterListener() {
                    @Override
                    public void onSelected(int position) {
                        AppSettings.getInstance().setWeightUnit(position);
                        refreshUnits();
                        dialogFragment.dismiss();
                    }
                });
                break;
            case R.id.layout_settings_temp_units:
                dialogFragment.setTitle(getString(R.string.label_temperature));
                SingleChoiceAdapter tempAdapter = new SingleChoiceAdapter(this, temperatureUnits);
                dialogFragment.setAdapter(tempAdapter);
                tempAdapter.setSelectedIndex(temperatureUnit);
                dialogFragment.show(getFragmentManager(), "showSettingsTempUnits");
                tempAdapter.setListener(new SingleChoiceAdapter.SingleChoiceAdapterListener() {
                    @Override
                    public void onSelected(int position) {
                        AppSettings.getInstance().setTemperatureUnit(position);
                        refreshUnits();
                        dialogFragment.dismiss();
                    }
                });
                break;
            case R.id.layout_settings_blood_pressure_units:
                dialogFragment.setTitle(getString(R.string.tv_blood_pressure));
                SingleChoiceAdapter bloodAdapter = new SingleChoiceAdapter(this, bloodUnits);
                dialogFragment.setAdapter(bloodAdapter);
                bloodAdapter.setSelectedIndex(bloodUnit);
                dialogFragment.show(getFragmentManager(), "showSettingsBloodPressureUnits");
                bloodAdapter.setListener(new SingleChoiceAdapter.SingleChoiceAdapterListener() {
                    @Override
                    public void onSelected(int position) {
                        AppSettings.getInstance().setBloodUnit(position);
                        refreshUnits();
                        dialogFragment.dismiss();
                    }
                });
                break;
        }
    }
}
