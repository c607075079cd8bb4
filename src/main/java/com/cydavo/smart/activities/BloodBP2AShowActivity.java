/*
 * Plots a saved trace from the hrv folder for one user and measurement time. start puts the user
 * id and creation time into the intent. loadData reads the matching file under the storage root,
 * parses it into CardiographViewPoint objects and hands them to the CardiographView found in
 * initView.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.utils.FileIoUtils;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.smart.widget.chart.CardiographView;
import com.cydavo.smart.widget.chart.CardiographViewPoint;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 血压心电图详情
 */

public class BloodBP2AShowActivity extends BaseActivityForNew {
    private static final String KEY_USER = "key_user";
    private static final String KEY_CREATE_TIME = "key_create_time";
    private CardiographView cardiographView;
    private long createTime;
    private int userId;
    private List<CardiographViewPoint> points;
    private File hrvDir;

    public BloodBP2AShowActivity() {
        // Built in the constructor, so StorageUtils.getRootDir() is resolved once per instance,
        // before any lifecycle method runs.
        hrvDir = new File(StorageUtils.getRootDir(), "hrv");
    }

    /**
     * 启动
     */
    public static void start(Context context, int userId, long createTime) {
        Intent intent = new Intent();
        intent.putExtra(KEY_USER, userId);
        intent.putExtra(KEY_CREATE_TIME, createTime);
        intent.setClass(context, BloodBP2AShowActivity.class);
        context.startActivity(intent);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        points = new ArrayList<>();
        // Missing extras default to 0, and 0 still forms a file name to look up.
        userId = getIntent().getIntExtra(KEY_USER, 0);
        createTime = getIntent().getLongExtra(KEY_CREATE_TIME, 0);

        // createTime + userId is a long-plus-int sum evaluated before the string concatenation, so
        // createTime 1000 and userId 7 give 1007hrv.txt, not 10007hrv.txt.
        byte[] bytes = FileIoUtils.readFile(new File(hrvDir, createTime + userId + "hrv.txt"));
        if (bytes != null) {
            points.clear();
            String content = new String(bytes);
            // Expects comma-separated index:value pairs. For example, "0:1.5,1:2.0" becomes the
            // points (0, 1.5) and (1, 2.0). Pieces without a colon are skipped, and a non-numeric
            // part throws NumberFormatException, which is not caught here.
            String[] split = content.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    String[] split1 = s.split(":");
                    if (split1.length >= 2) {
                        long index = Long.parseLong(split1[0]);
                        float value = Float.parseFloat(split1[1]);
                        CardiographViewPoint cardiographViewPoint = new CardiographViewPoint();
                        cardiographViewPoint.setIndex(index);
                        cardiographViewPoint.setValue(value);
                        points.add(cardiographViewPoint);
                    }
                }
            }
        }
        // When readFile returns null, the list stays empty and an empty list is passed to the
        // chart.
        if (cardiographView != null) {
            cardiographView.addPoints(points);
        }
        cardiographView.setScrooll(false);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_blood_bp2a_show);
    }

    @Override
    protected void initView() {
        setupToolbar();
        cardiographView = findViewById(R.id.cardiographView);
        cardiographView.setMode(0);
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.trendHRV));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
