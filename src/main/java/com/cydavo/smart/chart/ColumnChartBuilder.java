package com.cydavo.smart.chart;

import android.content.Context;

import com.cydavo.hellochart.model.b;
import com.cydavo.hellochart.model.g;
import com.cydavo.hellochart.model.h;
import com.cydavo.hellochart.model.l;
import com.cydavo.hellochart.view.ColumnChartView;
import com.cydavo.smart.app.SmartApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared singleton whose fields render overwrites, so every view drawn through it shares one
 * state.
 */
public class ColumnChartBuilder {

    private boolean showLabels = false;
    private boolean showAxes = false;
    private boolean interactive = true;
    private boolean zoomEnabled = false;
    private boolean valueTouchEnabled = false;
    private boolean selectOnTouch = false;

    private int itemWidth = 17;
    private int valuesPerColumn = 1;

    /**
     * Taken from the application when the singleton is created, not from the view being drawn.
     */
    private Context context = SmartApplication.getInstance().getApplicationContext();

    public static final ColumnChartBuilder getInstance() {
        return ColumnChartBuilderHolder.instance;
    }

    /**
     * 构建数据图表
     */
    public void render(List<Float> resource, ColumnChartView columnChartView) {
        // A null or empty list returns early and leaves the view's existing data and settings
        // unchanged.
        if (resource != null && resource.size() > 0) {
            resetState();
            applyViewSettings(columnChartView);
            buildChartData(resource, columnChartView);
        }
    }

    /**
     * 构建柱状图数据（倒序添加）
     */
    private void buildChartData(List<Float> resource, ColumnChartView columnChartView) {
        List<g> columns = new ArrayList<>();

        // Walks backward so the last element becomes the first column; [a, b, c] gives columns c,
        // b, a.
        for (int i = resource.size() - 1; i >= 0; i--) {
            List<l> values = new ArrayList<>();
            // valuesPerColumn is never changed from 1, so each column holds exactly one value.
            for (int j = 0; j < valuesPerColumn; ++j) {
                values.add(new l(resource.get(i), context.getResources().getColor(2131427534)));
            }

            g column = new g(values);
            column.a(false);
            column.b(false);

            columns.add(column);
        }

        h data = new h(columns);

        b axisX = new b();
        axisX.c(showLabels);
        axisX.a(false);
        axisX.d(true);
        axisX.e(selectOnTouch);
        data.a(axisX);

        // Runs after applyViewSettings, so value touch ends up enabled regardless of
        // valueTouchEnabled.
        columnChartView.setValueTouchEnabled(true);
        columnChartView.setValueSelectionEnabled(true);

        columnChartView.setColumnChartData(data);
    }

    /**
     * 初始化使用的状态
     */
    private void resetState() {
        // Every render restores these values first, so nothing carries over from an earlier
        // render.
        showLabels = false;
        showAxes = false;
        interactive = false;
        selectOnTouch = true;
        itemWidth = 10;
    }

    /**
     * 应用相关配置
     */
    private void applyViewSettings(ColumnChartView columnChartView) {
        columnChartView.setInteractive(interactive);
        columnChartView.setZoomEnabled(zoomEnabled);
        columnChartView.setValueTouchEnabled(valueTouchEnabled);
        columnChartView.setItemWidth(itemWidth);
    }

}
