/*
 * Plots, as a line chart, the getPluse value of each record that
 * BloodPressureDao.listRecentByAccount returns for one user, and shows an empty view instead when
 * there are none. onCreateView runs a fixed order: bind views, read the user id and click flag
 * from the arguments while loading records, draw, then attach the optional click handler. The
 * records in entities and the derived pulseValues are shared with BloodPressureClickListener and
 * are refreshed by updateUser. isSelected and updateUser redraw only once the view exists.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 脉搏图表Fragment
 */

public class BloodPressureChartFragment extends BaseProgressFragment {


    private LayoutInflater inflater;
    private View rootView;
    private LineChartView chartView;
    private RelativeLayout chartContainer;
    private TextView emptyView;

    /**
     * Built by renderChart and reused by updateUser. It is set whenever chartView is, because
     * onCreateView binds views before it calls renderChart.
     */
    private ChartPreset chartData;
    int userId;
    Activity activity;
    List<BloodPressureEntity> entities;
    private List<Float> pulseValues;

    private boolean clickable;


    /**
     * The keys written here are the ones readArguments and updateUser read back, so the fragment
     * expects to be created through this factory; readArguments uses getArguments() without a null
     * check.
     */
    public static BloodPressureChartFragment newInstance(int userId, boolean isClick) {
        BloodPressureChartFragment fragment = new BloodPressureChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("blood_user_id",userId);
        bundle.putBoolean("is_click",isClick);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.rootView = inflater.inflate(R.layout.fragment_blood_chart, container, false);
        bindViews();
        // Must follow bindViews and precede renderChart, since it loads the entities and
        // pulseValues that the draw step reads.
        readArguments();
        renderChart();
        initPlaceholder();
        setupClick();
        return rootView;
    }

    private void bindViews() {
        chartView = rootView.findViewById(R.id.blood_speed_chart);
        chartContainer = rootView.findViewById(R.id.blood_chart_container);
        emptyView = rootView.findViewById(R.id.empty_view);
    }

    private void readArguments() {
        Bundle args = getArguments();
        userId = args.getInt("blood_user_id");
        clickable = args.getBoolean("is_click");
        loadEntities();
    }

    private void renderChart() {
        chartData = new ChartPreset(activity).setupRangeWithLabels();
        // Emptiness is judged on entities while the chart draws pulseValues. Both come from the
        // same loadEntities call, one value per record, so they stay in step.
        if (!CollectionUtils.isEmpty(entities)){
            chartView.setVisibility(View.VISIBLE);
            ChartBuilder.getInstance().drawLineChart(pulseValues, chartView, chartData, true);
            emptyView.setVisibility(View.GONE);
        }else {
            // INVISIBLE keeps the chart's layout space while the empty view is shown.
            chartView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void initPlaceholder() {

    }

    private void setupClick() {
        // Without the flag no listener is attached and the container ignores taps. With it, taps
        // still do nothing while there are no records.
        if (clickable){
            chartContainer.setOnClickListener(new BloodPressureClickListener(this));
        }
    }

    private void loadEntities() {
        // Queried synchronously on the caller's thread, which during onCreateView is the main
        // thread.
        entities = new BloodPressureDao().listRecentByAccount(userId);
        pulseValues = new ArrayList<>();
        if (entities != null){
            for (BloodPressureEntity temp : entities){
                // Example: records with values 72 and 80 give pulseValues [72.0, 80.0]. A null
                // result leaves an empty value list and a null entities, which renderChart treats
                // as no data.
                pulseValues.add((float)temp.getPluse());
            }
        }
    }

    /**
     * Called by the host pager when this page becomes the selected one: the chart is drawn again
     * (with its grow-in animation) once the view exists.
     */
    public void isSelected() {
        if (chartView != null) {
            renderChart();
        }
    }

    public void updateUser(int userId) {
        this.userId = userId;
        // Writing the id back into the arguments lets a later onCreateView, which rereads them,
        // show this user rather than the old one.
        Bundle args = getArguments();
        if (args != null) {
            args.putInt("blood_user_id", userId);
        }
        // Reloaded even when there is no view, so BloodPressureClickListener, which reads
        // entities, sees the new user's records.
        loadEntities();
        if (this.chartView != null){
            if (!CollectionUtils.isEmpty(entities)){
                chartView.setVisibility(View.VISIBLE);
                ChartBuilder.getInstance().drawLineChart(pulseValues, chartView, chartData, true);
                emptyView.setVisibility(View.GONE);
            }else {
                chartView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
