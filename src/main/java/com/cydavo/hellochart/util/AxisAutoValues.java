package com.cydavo.hellochart.util;

/**
 * The library's auto-generated axis values (values, valuesNumber, decimals) together with the text
 * each value is drawn with. Labels may be left null; a value without a label is drawn as its number.
 */
public class AxisAutoValues extends lecho.lib.hellocharts.util.AxisAutoValues {

    /**
     * Label for values[i]; read for the first valuesNumber entries.
     */
    public String[] labels;
}
