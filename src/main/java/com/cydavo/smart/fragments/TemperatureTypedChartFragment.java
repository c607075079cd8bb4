/*
 * Shows a line chart of a user's recent temperature records of one type (key_type, default 1), or
 * an empty label when there are none. onCreateView binds the views, reads the user id, type and
 * unit, loads the records into temperatures and values, and draws the chart. A tap on the chart
 * container goes to TemperatureTypedClickListener, which opens the track screen with the same user
 * and type. setUserId reloads and redraws for another user while the type stays fixed.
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
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温图表
 */

public class TemperatureTypedChartFragment extends BaseProgressFragment{
    private View rootView;
    /**
     * TemperatureTypedClickListener reads the package-private fields activity, userId, keyType and
     * temperatures directly.
     */
    Activity activity;
    private LayoutInflater inflater;

    int userId;
    int keyType;
    private RelativeLayout chartContainer;
    private LineChartView chartView;
    private TextView emptyView;

    List<TemperatureEntity> temperatures;
    private List<Float> values;

    private ChartPreset chartConfig;
    private int temperatureUnit;//当前体温的单位

    /**
     * key_type is written into the arguments next to the user id; readArguments reads both back.
     */
    public static TemperatureTypedChartFragment newInstance(int userId, int keyType) {
        TemperatureTypedChartFragment fragment = new TemperatureTypedChartFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putInt("key_type", keyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_typed_temperature_chart, container, false);
        bindViews();
        // Runs after bindViews and before renderChart, because renderChart needs both the bound
        // views and the loaded lists.
        readArguments();
        renderChart();
        onViewsReady();
        bindClickListeners();

        return rootView;
    }

    private void bindViews() {
        chartView = rootView.findViewById(R.id.chart_typed);
        chartContainer = rootView.findViewById(R.id.layout_typed_chart_container);
        emptyView = rootView.findViewById(R.id.empty_typed_label);
    }

    private void readArguments() {
        userId = this.getArguments().getInt("user_id");
        // Arguments without key_type, such as a Bundle not built by newInstance, fall back to type
        // 1.
        keyType = this.getArguments().getInt("key_type", 1);
        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();
        loadTemperatures();
    }

    private void renderChart() {
        chartConfig = new ChartPreset(activity).setupTemperatureUnit();
        // With records, the chart shows and the label hides. With none, the chart is INVISIBLE, so
        // it keeps its layout space, and the label shows.
        if(!CollectionUtils.isEmpty(temperatures)){
            chartView.setVisibility(View.VISIBLE);
            ChartBuilder.getInstance().drawLineChart(values, chartView, chartConfig, true);
            emptyView.setVisibility(View.GONE);
        }else{
            chartView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void onViewsReady() {

    }

    private void bindClickListeners() {
        chartContainer.setOnClickListener(new TemperatureTypedClickListener(this));
    }

    private void loadTemperatures() {
        TemperatureDao temperatureDao = new TemperatureDao();
        // keyType selects this chart's records, and the click listener opens the track screen with
        // the same type. A null result leaves values empty, and the empty label is shown.
        temperatures = temperatureDao.findRecentByAccountAndType(userId, keyType); //查询
        // A new list is built on every load, so values never carries points from a previous user.
        values = new ArrayList<Float>();

        if(temperatures != null){
            for (TemperatureEntity item : temperatures) {
                values.add(item.getTemperature());
            }
        }
    }

    public void setUserId(int userId){
        this.userId = userId;
        // When arguments exist, the new id is saved so that a recreated view loads the same user.
        if(getArguments() != null){
            getArguments().putInt("user_id", userId);
        }
        loadTemperatures();
        // chartView is non-null only after onCreateView, which also set chartConfig. Before that,
        // the new data waits for the first render.
        if(chartView != null){
            if(!CollectionUtils.isEmpty(temperatures)){
                chartView.setVisibility(View.VISIBLE);
                ChartBuilder.getInstance().drawLineChart(values, chartView, chartConfig, true);
                emptyView.setVisibility(View.GONE);
            }else{
                chartView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
