/*
 * Holds the ColumnChartHelper that getInstance returns, created when this holder class is first
 * initialized.
 */
package com.cydavo.smart.chart;

class ColumnChartHelperHolder {
    static ColumnChartHelper instance = new ColumnChartHelper();
}
