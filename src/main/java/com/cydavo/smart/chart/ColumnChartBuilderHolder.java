/*
 * Holds one shared ColumnChartBuilder, created when this holder class is first initialized.
 */
package com.cydavo.smart.chart;

class ColumnChartBuilderHolder {
    static final ColumnChartBuilder instance = new ColumnChartBuilder();
}
