/*
 * Keeps one shared ChartBuilder, created when this holder class is first initialized.
 */
package com.cydavo.smart.chart;

class ChartBuilderHolder {
    static final ChartBuilder INSTANCE = new ChartBuilder();
}
