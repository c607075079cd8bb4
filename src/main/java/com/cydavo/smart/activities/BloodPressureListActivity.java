/*
 * Loads every blood pressure record of the member named in the intent and hands the list to
 * BloodPressureAdapter2 for display. The layout manager is set in initView, before loadData sets
 * the adapter. Taps on records go to BloodPressureListClickListener, which gets this activity.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.BloodPressureAdapter2;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * All blood pressure records of one member, newest first, grouped by month.
 */
public class BloodPressureListActivity extends BaseActivityForNew {
    /**
     * Same extra name as BloodPressureActivity uses; a missing extra reads as member id 0.
     */
    private static final String KEY_MEMBER_ID = "member_id";

    private RecyclerView recyclerView;

    public static void start(Context context, int memberId) {
        Intent intent = new Intent(context, BloodPressureListActivity.class);
        intent.putExtra(KEY_MEMBER_ID, memberId);
        context.startActivity(intent);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_blood_pressure_list);
    }

    @Override
    protected void initView() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.blood_pressure));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
        toolbar.setTitleTextColor(Color.WHITE);
        recyclerView = findViewById(R.id.blood_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void loadData() {
        int memberId = getIntent().getIntExtra(KEY_MEMBER_ID, 0);
        List<BloodPressureEntity> records = new BloodPressureDao().listByAccount(memberId);
        // A null result becomes an empty list, so the adapter always gets a list and the screen
        // shows no rows instead of failing.
        if (records == null) {
            records = new ArrayList<>();
        }
        BloodPressureAdapter2 adapter = new BloodPressureAdapter2(this, records);
        // The listener is set on the adapter before it is attached to the view.
        adapter.setOnItemClickListener(new BloodPressureListClickListener(this));
        recyclerView.setAdapter(adapter);
    }
}
