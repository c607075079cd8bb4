/*
 * Shows one measurement as eight report rows (weight, BMI, fat, muscle, body water, bone, visceral
 * fat and BMR) and can share the report as an image. initData reads the measurement and the member
 * from the intent, closes the screen when either is missing, and passes each row layout to
 * bindReportItem. bindReportItem fills a row's texts and grades its value through
 * BodyIndexCalculator. It uses the returned ranges to set up the row's scale bar, or hides the bar
 * when there are none. initViews must run before initData, which fills the layouts that initViews
 * finds.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.utils.BodyIndexCalculator;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.LevelInfo;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.smart.widget.CustomProgressView;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.umeng.Analytics;

import java.io.File;

public class TestReportActivity extends BaseActivityForNew {
    private LinearLayout weightLayout;
    private LinearLayout bmiLayout;
    private LinearLayout bodyFatLayout;
    private LinearLayout muscleLayout;
    private LinearLayout bodyWaterLayout;
    private LinearLayout boneLayout;
    private LinearLayout visceralFatLayout;
    private LinearLayout bmrLayout;

    private SomaticDataEntity somaticData;
    private MemberEntity member;
    /**
     * Weight unit index from the app settings; only the weight text is converted with it.
     */
    private int weightUnit;
    /**
     * Root view captured as the image when sharing.
     */
    private LinearLayout reportContainer;


    @Override
    public void setLayout() {
        setContentView(R.layout.activity_test_report);
    }

    @Override
    protected void initViews() {
        reportContainer = findViewById(R.id.container);
        weightLayout = findViewById(R.id.weight_layout);
        bmiLayout = findViewById(R.id.bmi_layout);
        bodyFatLayout = findViewById(R.id.bodyfat_layout);
        muscleLayout = findViewById(R.id.muscle_layout);
        bodyWaterLayout = findViewById(R.id.bodywater_layout);
        boneLayout = findViewById(R.id.bone_layout);
        visceralFatLayout = findViewById(R.id.visceralfat_layout);
        bmrLayout = findViewById(R.id.bmr_layout);

        initToolbar();
        setupToolbar();
    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.menu_test_report);
        toolbar.setTitleTextColor(Color.WHITE);
        appBarLayout.setBackgroundResource(R.color.main_blue);
        toolbar.setNavigationIcon(R.mipmap.icon_back_r);
    }

    @Override
    public void initData() {
        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
        Intent intent = getIntent();
        if (intent != null) {
            somaticData = intent.getParcelableExtra("somatic_data_entity");
            member = intent.getParcelableExtra("member_entity");
        }
        // bindReportItem reads both objects without checks, so the screen closes before any
        // binding when either is absent.
        if (somaticData == null || member == null) {
            finish();
            return;
        }

        bindReportItem(weightLayout);
        bindReportItem(bmiLayout);
        bindReportItem(bodyFatLayout);
        bindReportItem(muscleLayout);
        bindReportItem(bodyWaterLayout);
        bindReportItem(boneLayout);
        bindReportItem(visceralFatLayout);
        bindReportItem(bmrLayout);
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            Analytics.onEvent(this, "share");
            // Captures the whole report container; nothing is shared and no message appears if the
            // capture returns null or saving fails.
            Bitmap bitmap = SystemUtils.captureViewGroupWithTabs(reportContainer);
            if (bitmap != null) {
                // The name comes from System.currentTimeMillis(), so each share writes a new file
                // instead of overwriting an earlier one.
                File savePath = new File(StorageUtils.getStorageDir(this), System.currentTimeMillis() + ".jpg");
                if (SystemUtils.saveBitmap(savePath, bitmap)) {
                    SystemUtils.shareImage(this, getString(R.string.label_share), savePath, "--\n#SmartHealth\nhttp://www.smarthealth.example/download.html");
                }
            }

        }
        // Every item, share or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills one report row, picked by the id of the given layout, from somaticData and member.
     * Each row looks up its title, value, status, checkbox, scale bar and no-scale placeholder by
     * the same child ids, so every row layout must contain all of them.
     */
    private void bindReportItem(View view) {
        TextView titleText = view.findViewById(R.id.title);
        TextView valueText = view.findViewById(R.id.status);
        TextView statusText = view.findViewById(R.id.content);
        CheckBox checkBox = view.findViewById(R.id.checkBox);
        CustomProgressView progressView = view.findViewById(R.id.custom_progress_view);
        LinearLayout no_progress_ll = view.findViewById(R.id.no_progress_ll);

        // Gender code 1 maps to true; any other code maps to false.
        boolean gender = (member.getGender() == 1) ? true : false;
        // Age is taken at the measurement's creation time, not today, so the grades match the
        // moment of the measurement.
        int age = member.getAge(somaticData.getCreatetime());
        LevelInfo bodyIndexLevelInfo = null;
        switch (view.getId()) {
            case R.id.weight_layout:
                // The weight row is graded by height, gender and age rather than by the weight
                // itself. Its status text is fixed, and its bar gets the raw weight while the text
                // is converted to weightUnit.
                bodyIndexLevelInfo = BodyIndexCalculator.getStandardWeightRange(member.getHeight(), gender, age);
                titleText.setText(R.string.weight);
                statusText.setText(R.string.normal);
                progressView.setCurrentValue((float) somaticData.getWeight());
                valueText.setText(WeightUtils.getWeightValue((float) somaticData.getWeight(), weightUnit));
                break;

            case R.id.bmi_layout:
                titleText.setText(R.string.bmi);
                double bmi = somaticData.getBmi();
                // BMI is graded by age and value only and skips the resistance check; without a
                // level the text shows -- but the bar still receives the value.
                bodyIndexLevelInfo = BodyIndexCalculator.getBmiLevel(age, bmi);
                if (bodyIndexLevelInfo != null) {
                    statusText.setText(R.string.effect);
                    valueText.setText(FloatFormatUtils.formatOneDecimal((float) bmi));
                } else {
                    statusText.setText(R.string.bmi_no_data);
                    valueText.setText("--");
                }
                progressView.setCurrentValue((float) bmi);
                break;
            case R.id.bodyfat_layout:
                boolean verifyResistance;
                double height = somaticData.getBf();
                // Here height holds getBf(), not a height. When the resistance check fails, the
                // reading is forced to 0 before grading and display. For example, a reading of
                // 22.5 is then graded as 0 and, if a level comes back, shows as 0.0%.
                verifyResistance = somaticData.verifyResistance();
                if (!verifyResistance)
                    height = 0;
                bodyIndexLevelInfo = BodyIndexCalculator.getBodyFatLevel(age, height, gender);
                titleText.setText(R.string.fat);
                if (bodyIndexLevelInfo != null) {
                    statusText.setText(R.string.fat_percentage);
                    valueText.setText(FloatFormatUtils.formatOneDecimal((float) height) + "%");
                } else {
                    statusText.setText(R.string.no_data);
                    valueText.setText("--");
                }
                progressView.setCurrentValue((float) height);
                break;
            case R.id.bodywater_layout:
                // Same rule as the fat row: a failed resistance check zeroes getBw() before
                // grading and display.
                double subentry1 = somaticData.getBw();
                verifyResistance = somaticData.verifyResistance();
                if (!verifyResistance)
                    subentry1 = 0;
                bodyIndexLevelInfo = BodyIndexCalculator.getWaterRateLevel(subentry1, gender, age);
                titleText.setText(R.string.body_water);
                if (bodyIndexLevelInfo != null) {
                    statusText.setText(R.string.water_percentage);
                    valueText.setText(FloatFormatUtils.formatOneDecimal((float) subentry1) + "%");
                } else {
                    statusText.setText(R.string.no_data);
                    valueText.setText("--");
                }
                progressView.setCurrentValue((float) subentry1);
                break;
            case R.id.muscle_layout:
                double muscle = somaticData.getMuscle();
                verifyResistance = somaticData.verifyResistance();
                if (!verifyResistance)
                    muscle = 0;
                bodyIndexLevelInfo = BodyIndexCalculator.getMuscleRateLevel(age, muscle, gender);
                titleText.setText(R.string.label_muscle);
                if (bodyIndexLevelInfo != null) {
                    statusText.setText(R.string.muscle_photo);
                    valueText.setText(FloatFormatUtils.formatOneDecimal((float) muscle) + "%");
                } else {
                    statusText.setText(R.string.no_data);
                    valueText.setText("--");
                }
                progressView.setCurrentValue((float) muscle);
                break;
            case R.id.bone_layout:
                double bone = somaticData.getBone();
                verifyResistance = somaticData.verifyResistance();
                if (!verifyResistance)
                    bone = 0;
                // The bone level is graded from the bone value and the age.
                bodyIndexLevelInfo = BodyIndexCalculator.getBoneMassLevel(bone, age);
                titleText.setText(R.string.bone);
                if (bodyIndexLevelInfo != null) {
                    statusText.setText(R.string.bone_conent);
                    valueText.setText(FloatFormatUtils.formatOneDecimal((float) bone) + "%");
                } else {
                    statusText.setText(R.string.no_data);
                    valueText.setText("--");
                }
                progressView.setCurrentValue((float) bone);
                break;
            case R.id.visceralfat_layout:
                // Zeroed on a failed resistance check like the rows above; it is shown with one
                // decimal and no unit suffix.
                double visceralFat = somaticData.getVf();
                verifyResistance = somaticData.verifyResistance();
                if (!verifyResistance)
                    visceralFat = 0;
                bodyIndexLevelInfo = BodyIndexCalculator.getVisceralFatLevel(visceralFat, 0, gender, age);
                titleText.setText(R.string.visceral_fat);
                if (bodyIndexLevelInfo != null) {
                    statusText.setText(R.string.visceral_fat_status);
                    valueText.setText(FloatFormatUtils.formatOneDecimal((float) visceralFat));
                } else {
                    statusText.setText(R.string.no_data);
                    valueText.setText("--");
                }
                progressView.setCurrentValue((float) visceralFat);
                break;
            case R.id.bmr_layout:
                double bmr = somaticData.getBmr();
                verifyResistance = somaticData.verifyResistance();
                if (!verifyResistance)
                    bmr = 0;
                // Graded by age, value and gender, and shown with one decimal plus a Kcal suffix.
                bodyIndexLevelInfo = BodyIndexCalculator.getBasalMetabolismLevel(age, bmr, gender);
                titleText.setText(R.string.bmr);
                if (bodyIndexLevelInfo != null) {
                    statusText.setText(R.string.requirement_high);
                    valueText.setText(FloatFormatUtils.formatOneDecimal((float) bmr) + " Kcal");
                } else {
                    statusText.setText(R.string.no_data);
                    valueText.setText("--");
                }
                progressView.setCurrentValue((float) bmr);
                break;
        }
        // Only the weight row switches its bar to weight mode and leaves its status text's
        // visibility as the layout set it; every other row makes its status text visible.
        if (view.getId() == R.id.weight_layout) {
            progressView.setIsWeight(true);
        } else {
            statusText.setVisibility(View.VISIBLE);
        }
        // getFirstRange must hold at least two values: [0] is the start of the scale and [1] its
        // end. Some levels give no ranges from age 80 on, or no normal range.
        if (bodyIndexLevelInfo != null && bodyIndexLevelInfo.getFirstRange() != null) {
            //适用范围
            progressView.setStartValue(bodyIndexLevelInfo.getFirstRange()[0]);
            progressView.setEndValue(bodyIndexLevelInfo.getFirstRange()[1]);
            //正常范围
            if (bodyIndexLevelInfo.getSecondRange() != null) {
                progressView.setNormalArea(bodyIndexLevelInfo.getSecondRange());
            }
            progressView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        } else {
            // Without a range, the bar and checkbox are hidden and the placeholder is shown
            // instead. The other branch never hides the placeholder, so the layout must start with
            // it hidden.
            progressView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            no_progress_ll.setVisibility(View.VISIBLE);
        }
        // The checkbox expands the row: checked shows item_content with the pressed icon,
        // unchecked hides it with the normal icon. The listener is attached even when the checkbox
        // is hidden.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkBox.setButtonDrawable(R.mipmap.btn_content_pre);
                    view.findViewById(R.id.item_content).setVisibility(View.VISIBLE);
                } else {
                    checkBox.setButtonDrawable(R.mipmap.btn_content_nor);
                    view.findViewById(R.id.item_content).setVisibility(View.GONE);
                }
            }
        });
        // Tapping anywhere on the row collapses it by unchecking, which runs the listener above.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(false);
            }
        });
    }

}
