/*
 * Installs this package's column renderer in place of the library's, so columns can have a fixed
 * width and a selected column; setItemWidth passes the width on and asks for a redraw.
 */
package com.cydavo.hellochart.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.cydavo.hellochart.renderer.ColumnChartRenderer;

/**
 * The library's column chart with a fixed column width and a selected column.
 */
public class ColumnChartView extends lecho.lib.hellocharts.view.ColumnChartView {

    public ColumnChartView(Context context) {
        this(context, null, 0);
    }

    public ColumnChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChartRenderer(new ColumnChartRenderer(context, this, this));
        // Lets the new renderer take in the data the library's constructor has already set.
        onChartDataChange();
    }

    public ColumnChartRenderer getColumnChartRenderer() {
        // The cast holds only while the renderer installed by the constructor is still in place.
        return (ColumnChartRenderer) getChartRenderer();
    }

    /**
     * Width of every column in dp.
     */
    public void setItemWidth(int itemWidth) {
        getColumnChartRenderer().setItemWidth(itemWidth);
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
