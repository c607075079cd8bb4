package com.cydavo.hellochart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.provider.ColumnChartDataProvider;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

/**
 * The library's column renderer plus a fixed column width and a selected x. With an item width set,
 * each column is drawn that wide (its subcolumns side by side) and the selected or touched column
 * takes its darker colour.
 */
public class ColumnChartRenderer extends lecho.lib.hellocharts.renderer.ColumnChartRenderer {

    private final ColumnChartDataProvider dataProvider;
    private final Paint barPaint = new Paint();

    /**
     * Column width in dp; 0 keeps the library's width from the fill ratio.
     */
    private int itemWidth;
    /**
     * Chart x of the selected column; NaN selects nothing.
     */
    private float selectedX = Float.NaN;

    public ColumnChartRenderer(Context context, Chart chart, ColumnChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
        this.dataProvider = dataProvider;
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public float getSelectedX() {
        return selectedX;
    }

    public void setSelectedX(float selectedX) {
        this.selectedX = selectedX;
    }

    @Override
    public void draw(Canvas canvas) {
        if (itemWidth <= 0) {
            super.draw(canvas);
            return;
        }
        ColumnChartData data = dataProvider.getColumnChartData();
        float baseRawY = computator.computeRawY(data.getBaseValue());
        float width = ChartUtils.dp2px(density, itemWidth);
        int columnIndex = 0;
        for (Column column : data.getColumns()) {
            List<SubcolumnValue> values = column.getValues();
            if (!values.isEmpty()) {
                float subWidth = width / values.size();
                float left = computator.computeRawX(columnIndex) - width / 2;
                boolean selected = isSelected(columnIndex);
                for (SubcolumnValue value : values) {
                    float rawY = computator.computeRawY(value.getValue());
                    barPaint.setColor(selected ? value.getDarkenColor() : value.getColor());
                    canvas.drawRect(left, Math.min(rawY, baseRawY), left + subWidth, Math.max(rawY, baseRawY), barPaint);
                    left += subWidth;
                }
            }
            columnIndex++;
        }
    }

    private boolean isSelected(int columnIndex) {
        if (isTouched() && selectedValue.getFirstIndex() == columnIndex) {
            return true;
        }
        return !Float.isNaN(selectedX) && Math.round(selectedX) == columnIndex;
    }
}
