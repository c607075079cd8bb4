/*
 * Finds the member's readings that have a pulse wave file and lists them as text rows. loadData
 * keeps records and rows in parallel: a reading goes into both lists or into neither. The click
 * listener reads records and userId back from this activity, so a row's index also selects its
 * record. An empty notice shows when no reading has a file.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.ttutil.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The member's blood pressure readings that have a pulse wave (HRV) file; a tap opens the curve in
 * BloodBP2AShowActivity. The files are named like BloodCompleteActivity names them: create time
 * plus user id, then "hrv.txt".
 */
public class BloodPressureHrvListActivity extends BaseActivityForNew {
    private static final String KEY_USER = "key_user";

    /**
     * Set in loadData and read by BloodPressureHrvItemClickListener when it opens a curve.
     */
    int userId;
    /**
     * Parallel to the adapter's rows: entry n is the reading shown on row n.
     */
    final List<BloodPressureEntity> records = new ArrayList<>();
    private ListView listView;
    private TextView emptyText;
    private File hrvDir;

    public BloodPressureHrvListActivity() {
        // Built once per instance; the files are looked up in an "hrv" folder under the storage
        // root.
        hrvDir = new File(StorageUtils.getRootDir(), "hrv");
    }

    public static void start(Context context, int userId) {
        Intent intent = new Intent();
        intent.putExtra(KEY_USER, userId);
        intent.setClass(context, BloodPressureHrvListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_blood_pressure_hrv_list);
    }

    @Override
    protected void initView() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.trendHRV));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
        toolbar.setTitleTextColor(Color.WHITE);
        listView = findViewById(R.id.hrv_list);
        emptyText = findViewById(R.id.hrv_empty);
    }

    @Override
    public void loadData() {
        userId = getIntent().getIntExtra(KEY_USER, 0);
        // Cleared first so that a second loadData does not append a duplicate copy of each record.
        records.clear();
        List<BloodPressureEntity> all = new BloodPressureDao().listByAccount(userId);
        int bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();
        List<String> rows = new ArrayList<>();
        // A null result from the DAO is treated as no readings, which shows the empty notice.
        if (all != null) {
            for (BloodPressureEntity entity : all) {
                // Readings without a matching file are skipped, so row indexes count only readings
                // that have one.
                if (new File(hrvDir, entity.getCreatetime() + userId + "hrv.txt").exists()) {
                    records.add(entity);
                    // Row text: date and time, systolic/diastolic in the stored unit with the unit
                    // name, then the pulse.
                    rows.add(DateUtils.formatDateTimeStyle(entity.getCreatetime(), 2, 3) + "   "
                            + PressureUnitUtils.formatPressure(entity.getSys(), bloodUnit) + "/"
                            + PressureUnitUtils.formatPressure(entity.getDiy(), bloodUnit) + " "
                            + PressureUnitUtils.getUnitName(bloodUnit) + "   " + entity.getPluse());
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Visible only when no reading had a file.
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new BloodPressureHrvItemClickListener(this));
    }
}
