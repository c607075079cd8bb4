package com.cydavo.smart.widget.chart;

/**
 * Told by CardiographView when the bitmap at its right edge (the way to the history) is tapped.
 */
public interface OnItemHistoricalListener {

    void onItemHistorical();
}
