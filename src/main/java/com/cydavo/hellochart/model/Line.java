package com.cydavo.hellochart.model;

import lecho.lib.hellocharts.model.PointValue;

import java.util.List;

/**
 * The library's line plus the label colour of its value labels and a way to close the gap a removed
 * point leaves.
 */
public class Line extends lecho.lib.hellocharts.model.Line {

    /**
     * 0 keeps the library's labels (white text on the darkened line colour).
     */
    private int labelColor;
    private boolean labelFilled = true;

    public Line() {
        super();
    }

    public Line(List<PointValue> values) {
        super(values);
    }

    /**
     * Moves every point after index by dx along x. Called with dx = -1 before the point at index is
     * removed, so the points stay one x apart.
     */
    public void offsetValuesAfter(int index, float dx) {
        List<PointValue> values = getValues();
        for (int i = index + 1; i < values.size(); i++) {
            PointValue value = values.get(i);
            value.set(value.getX() + dx, value.getY());
        }
    }

    public int getLabelColor() {
        return labelColor;
    }

    /**
     * Colour of this line's value labels: the bubble colour when the labels are filled, else the
     * text colour.
     */
    public Line setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        return this;
    }

    public boolean isLabelFilled() {
        return labelFilled;
    }

    public Line setLabelFilled(boolean labelFilled) {
        this.labelFilled = labelFilled;
        return this;
    }
}
