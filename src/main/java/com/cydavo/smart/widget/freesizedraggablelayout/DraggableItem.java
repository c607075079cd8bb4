package com.cydavo.smart.widget.freesizedraggablelayout;

import android.graphics.Point;
import android.view.View;

/**
 * One tile of FreeSizeDraggableLayout: its top-left cell (x column, y row), its size in cells and
 * its view.
 */
public class DraggableItem {

    private Point position;
    private final int widthNum;
    private final int heightNum;
    private final View view;

    public DraggableItem(Point position, int widthNum, int heightNum, View view) {
        this.position = position;
        this.widthNum = widthNum;
        this.heightNum = heightNum;
        this.view = view;
    }

    public Point getPosition() {
        return position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }

    public int getWidthNum() {
        return widthNum;
    }

    public int getHeightNum() {
        return heightNum;
    }

    public View getView() {
        return view;
    }
}
