package com.cydavo.hellochart.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cydavo.hellochart.listener.LineChartOnValueSelectListener;
import com.cydavo.hellochart.model.LineChartData;
import com.cydavo.hellochart.renderer.LineChartRenderer;

import java.util.List;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;

/**
 * The library's line chart with the scrolling-chart extras: centring on a chart x, the selected x,
 * the grow-in proportion, hollow points, the select line and the point-under-centre callbacks of
 * {@link LineChartOnValueSelectListener}.
 */
public class LineChartView extends lecho.lib.hellocharts.view.LineChartView {

    private static final int SCROLLED = 0;
    private static final int FLUNG = 1;
    private static final int SETTLED = 2;

    private boolean touching;
    private boolean scrolled;
    private boolean flinging;
    private int lastCentrePoint = -1;
    private float downLeft;

    public LineChartView(Context context) {
        this(context, null, 0);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setChartRenderer(new LineChartRenderer(context, this, this));
        onChartDataChange();
    }

    @Override
    public LineChartData getLineChartData() {
        return (LineChartData) super.getLineChartData();
    }

    /**
     * Data of the library's own type is copied into this package's type, so getLineChartData always
     * returns it.
     */
    @Override
    public void setLineChartData(lecho.lib.hellocharts.model.LineChartData data) {
        if (data == null) {
            data = lecho.lib.hellocharts.model.LineChartData.generateDummyData();
        }
        super.setLineChartData(data instanceof LineChartData ? data : new LineChartData(data));
    }

    public LineChartRenderer getLineChartRenderer() {
        return (LineChartRenderer) getChartRenderer();
    }

    /**
     * Animates the visible range to widthInPoints points centred on centerX and selects centerX.
     * For example, centre 5 and width 7 shows x = 2..8.
     */
    public void setCurrentViewportWithAnimation(float centerX, int widthInPoints, long duration) {
        getLineChartRenderer().setSelectedX(centerX);
        setCurrentViewportWithAnimation(centredViewport(centerX, widthInPoints), duration);
    }

    /**
     * Same range as setCurrentViewportWithAnimation, set at once. The last argument is not used; it
     * keeps the call in the animated form's shape.
     */
    public void setCurrentViewportNoAnimation(float centerX, int widthInPoints, int unused) {
        getLineChartRenderer().setSelectedX(centerX);
        setCurrentViewport(centredViewport(centerX, widthInPoints));
    }

    /**
     * The full height of the maximum viewport.
     */
    private Viewport centredViewport(float centerX, int widthInPoints) {
        Viewport viewport = new Viewport(getMaximumViewport());
        float half = (widthInPoints - 1) / 2f;
        viewport.left = centerX - half;
        viewport.right = centerX + half;
        return viewport;
    }

    /**
     * Grow-in: draws the given share (0..1) of the chart from the left.
     */
    public void setProportionForItem(float proportion) {
        getLineChartRenderer().setProportion(proportion);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Hides the chart before a grow-in animation drives setProportionForItem from 0 to 1.
     */
    public void resetProportionForItem() {
        setProportionForItem(0f);
    }

    /**
     * Chart background; the inside of hollow points takes the same colour.
     */
    public void setBackGroundColor(int color) {
        setBackgroundColor(color);
        getLineChartRenderer().setHoleColor(color);
    }

    /**
     * Draws the points as rings.
     */
    public void setIsStroke(boolean stroke) {
        getLineChartRenderer().setStroke(stroke);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Draws a vertical line through the selected x.
     */
    public void setIsSelectLine(boolean selectLine) {
        getLineChartRenderer().setSelectLine(selectLine);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Opacity (0..1) of the halo on the highest point.
     */
    public void setHighPointAlpha(float alpha) {
        getLineChartRenderer().setHighPointAlpha(alpha);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (!isInteractive()) {
            return handled;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                scrolled = false;
                flinging = false;
                downLeft = getCurrentViewport().left;
                lastCentrePoint = findCentrePoint();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getCurrentViewport().left != downLeft) {
                    scrolled = true;
                    reportCentrePoint(SCROLLED);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (scrolled) {
                    // A running fling is reported frame by frame from computeScroll.
                    flinging = getTouchHandler().computeScroll();
                    if (flinging) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    } else {
                        reportCentrePoint(SETTLED);
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (flinging && !touching) {
            if (getTouchHandler().computeScroll()) {
                reportCentrePoint(FLUNG);
            } else {
                flinging = false;
                reportCentrePoint(SETTLED);
            }
        }
    }

    /**
     * Reports the point under the centre: SCROLLED and FLUNG only when it changed, SETTLED always.
     * It also becomes the selected x.
     */
    private void reportCentrePoint(int event) {
        int pointIndex = findCentrePoint();
        if (pointIndex < 0 || (event != SETTLED && pointIndex == lastCentrePoint)) {
            return;
        }
        lastCentrePoint = pointIndex;
        PointValue value = getLineChartData().getLines().get(0).getValues().get(pointIndex);
        int index = Math.round(value.getX());
        getLineChartRenderer().setSelectedX(index);
        if (!(onValueTouchListener instanceof LineChartOnValueSelectListener)) {
            return;
        }
        LineChartOnValueSelectListener listener = (LineChartOnValueSelectListener) onValueTouchListener;
        if (event == SCROLLED) {
            listener.onPointScrolled(0, pointIndex, value, index);
        } else if (event == FLUNG) {
            listener.onPointFlung(0, pointIndex, value, index);
        } else {
            listener.onPointSettled(0, pointIndex, value, index);
        }
    }

    /**
     * Index in the first line of the point nearest the centre of the visible range, or -1.
     */
    private int findCentrePoint() {
        if (getLineChartData().getLines().isEmpty()) {
            return -1;
        }
        List<PointValue> values = getLineChartData().getLines().get(0).getValues();
        float centerX = getCurrentViewport().centerX();
        int nearest = -1;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < values.size(); i++) {
            float distance = Math.abs(values.get(i).getX() - centerX);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = i;
            }
        }
        return nearest;
    }
}
