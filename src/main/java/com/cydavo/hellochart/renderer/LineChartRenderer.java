/*
 * Adds its extras around the library's two drawing passes, which share the selected x, the grow-in
 * proportion and one reusable paint. draw puts the select line down first, outside any clip, and
 * then lets the library draw the lines clipped to the proportion. drawUnclipped applies the same
 * clip, hides the labels of lines that have their own label colour while the library draws, and
 * then draws those labels, the point holes, the selected halo and the high-point halo in that
 * order, each over the one before. Every helper sets the paint's style and colour before drawing,
 * so leftover paint state never carries across.
 */
package com.cydavo.hellochart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cydavo.hellochart.model.LineChartData;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.provider.LineChartDataProvider;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.Chart;

/**
 * The library's line renderer plus what the charts draw around it: the selected x (a halo on the
 * points there in an interactive chart and, when enabled, a vertical select line), the grow-in
 * proportion, hollow points, the fading halo on the highest point and per-line label colours.
 */
public class LineChartRenderer extends lecho.lib.hellocharts.renderer.LineChartRenderer {

    /**
     * Sizes in dp, turned into pixels with the screen density each time they are drawn.
     */
    private static final int SELECT_LINE_WIDTH_DP = 1;
    private static final int HALO_EXTRA_RADIUS_DP = 4;
    private static final int HIGH_POINT_EXTRA_RADIUS_DP = 6;
    private static final int HOLLOW_STROKE_DP = 2;

    private final LineChartDataProvider dataProvider;
    private final Paint extraPaint = new Paint();

    /**
     * Chart x of the selected point; NaN selects nothing.
     */
    private float selectedX = Float.NaN;
    /**
     * Share of the content width drawn, from the left; 1 draws everything.
     */
    private float proportion = 1f;
    /**
     * Draws the vertical line only while selectedX is not NaN.
     */
    private boolean selectLine;
    /**
     * Punches a hole in every point, leaving a ring.
     */
    private boolean stroke;
    /**
     * Fills the inside of hollow points.
     */
    private int holeColor = Color.WHITE;
    /**
     * 0 draws no high-point halo; anything above 1 is drawn fully opaque.
     */
    private float highPointAlpha;

    public LineChartRenderer(Context context, Chart chart, LineChartDataProvider dataProvider) {
        super(context, chart, dataProvider);
        this.dataProvider = dataProvider;
        extraPaint.setAntiAlias(true);
    }

    public float getSelectedX() {
        return selectedX;
    }

    public void setSelectedX(float selectedX) {
        this.selectedX = selectedX;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public void setSelectLine(boolean selectLine) {
        this.selectLine = selectLine;
    }

    public void setStroke(boolean stroke) {
        this.stroke = stroke;
    }

    public void setHoleColor(int holeColor) {
        this.holeColor = holeColor;
    }

    public void setHighPointAlpha(float highPointAlpha) {
        this.highPointAlpha = highPointAlpha;
    }

    @Override
    public void draw(Canvas canvas) {
        // Drawn before the clip and before the lines, so the grow-in never hides it and it lies
        // under the lines.
        if (selectLine && !Float.isNaN(selectedX)) {
            drawSelectLine(canvas);
        }
        // Save and restore keep the proportion clip to this pass only.
        int restoreCount = canvas.save();
        clipToProportion(canvas);
        super.draw(canvas);
        canvas.restoreToCount(restoreCount);
    }

    @Override
    public void drawUnclipped(Canvas canvas) {
        int restoreCount = canvas.save();
        clipToProportion(canvas);
        // Lines with their own label colour get their labels drawn here instead of by the library.
        List<com.cydavo.hellochart.model.Line> ownLabels = new ArrayList<com.cydavo.hellochart.model.Line>();
        // Clearing hasLabels keeps the library from drawing these labels; it is set back right
        // after the library's pass.
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (line instanceof com.cydavo.hellochart.model.Line && line.hasLabels()
                    && ((com.cydavo.hellochart.model.Line) line).getLabelColor() != 0) {
                ownLabels.add((com.cydavo.hellochart.model.Line) line);
                line.setHasLabels(false);
            }
        }
        super.drawUnclipped(canvas);
        for (com.cydavo.hellochart.model.Line line : ownLabels) {
            line.setHasLabels(true);
            // Own labels are drawn only for lines that show points or have exactly one value.
            if (line.hasPoints() || line.getValues().size() == 1) {
                drawOwnLabels(canvas, line);
            }
        }
        // Holes come after the library's pass, so they cover its filled points.
        if (stroke) {
            drawPointHoles(canvas);
        }
        // Only a chart the user can move shows which point is selected.
        if (!Float.isNaN(selectedX) && chart.isInteractive()) {
            drawSelectedHalo(canvas);
        }
        // Drawn last, so this halo lies on top of everything else.
        if (highPointAlpha > 0) {
            drawHighPoint(canvas);
        }
        canvas.restoreToCount(restoreCount);
    }

    private void clipToProportion(Canvas canvas) {
        if (proportion >= 1f) {
            return;
        }
        Rect content = computator.getContentRectMinusAllMargins();
        // For example, content left 40, width 600 and proportion 0.5 give right 340; a negative
        // proportion clips at content.left. Starting at 0 keeps what lies left of the content
        // visible.
        float right = content.left + content.width() * Math.max(0f, proportion);
        canvas.clipRect(0, 0, right, computator.getChartHeight());
    }

    private void drawSelectLine(Canvas canvas) {
        Rect content = computator.getContentRectMinusAllMargins();
        lecho.lib.hellocharts.model.LineChartData data = dataProvider.getLineChartData();
        // Falls back from this package's select line colour to the first line's colour; with no
        // lines it stays 0.
        int color = 0;
        if (data instanceof LineChartData) {
            color = ((LineChartData) data).getSelectLineColor();
        }
        if (color == 0 && !data.getLines().isEmpty()) {
            color = data.getLines().get(0).getColor();
        }
        float rawX = computator.computeRawX(selectedX);
        extraPaint.setStyle(Paint.Style.STROKE);
        extraPaint.setStrokeWidth(ChartUtils.dp2px(density, SELECT_LINE_WIDTH_DP));
        extraPaint.setColor(color);
        canvas.drawLine(rawX, content.top, rawX, content.bottom, extraPaint);
    }

    private void drawSelectedHalo(Canvas canvas) {
        extraPaint.setStyle(Paint.Style.FILL);
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (!line.hasPoints()) {
                continue;
            }
            // The halo reaches 4 dp beyond the point.
            float radius = ChartUtils.dp2px(density, line.getPointRadius() + HALO_EXTRA_RADIUS_DP);
            for (PointValue value : line.getValues()) {
                // Half an x either side: selectedX 3 halos points with x between 2.5 and 3.5, so
                // with points one x apart at most one per line.
                if (Math.abs(value.getX() - selectedX) < 0.5f) {
                    extraPaint.setColor(line.getPointColor());
                    // The alpha is set after the colour because setColor also replaces the alpha.
                    extraPaint.setAlpha(0x50);
                    drawCircleInContent(canvas, value, radius);
                }
            }
        }
    }

    private void drawHighPoint(Canvas canvas) {
        Line highLine = null;
        PointValue high = null;
        for (Line line : dataProvider.getLineChartData().getLines()) {
            for (PointValue value : line.getValues()) {
                // Strict greater-than keeps the first of equal highest values; every line is
                // searched, even those without points.
                if (high == null || value.getY() > high.getY()) {
                    high = value;
                    highLine = line;
                }
            }
        }
        if (high == null) {
            return;
        }
        extraPaint.setStyle(Paint.Style.FILL);
        extraPaint.setColor(highLine.getPointColor());
        // For example, alpha 0.5 gives 127 of 255.
        extraPaint.setAlpha((int) (0xff * Math.min(1f, highPointAlpha)));
        drawCircleInContent(canvas, high, ChartUtils.dp2px(density, highLine.getPointRadius() + HIGH_POINT_EXTRA_RADIUS_DP));
    }

    private void drawPointHoles(Canvas canvas) {
        extraPaint.setStyle(Paint.Style.FILL);
        extraPaint.setColor(holeColor);
        int strokePx = ChartUtils.dp2px(density, HOLLOW_STROKE_DP);
        for (Line line : dataProvider.getLineChartData().getLines()) {
            if (!line.hasPoints()) {
                continue;
            }
            // For example, a 6 dp point with a 2 dp stroke at density 2 gives a hole of 12 - 4 = 8
            // px, which leaves a 4 px ring.
            float radius = ChartUtils.dp2px(density, line.getPointRadius()) - strokePx;
            // Points no bigger than the stroke stay filled.
            if (radius <= 0) {
                continue;
            }
            for (PointValue value : line.getValues()) {
                drawCircleInContent(canvas, value, radius);
            }
        }
    }

    private void drawCircleInContent(Canvas canvas, PointValue value, float radius) {
        float rawX = computator.computeRawX(value.getX());
        float rawY = computator.computeRawY(value.getY());
        // A circle that would cross the content edge is skipped, not cut.
        if (computator.isWithinContentRect(rawX, rawY, radius)) {
            canvas.drawCircle(rawX, rawY, radius, extraPaint);
        }
    }

    private void drawOwnLabels(Canvas canvas, com.cydavo.hellochart.model.Line line) {
        // The label starts past the point's edge, plus the library's label offset.
        float offset = ChartUtils.dp2px(density, line.getPointRadius()) + labelOffset;
        for (PointValue value : line.getValues()) {
            float rawX = computator.computeRawX(value.getX());
            float rawY = computator.computeRawY(value.getY());
            if (computator.isWithinContentRect(rawX, rawY, offset)) {
                drawOwnLabel(canvas, line, value, rawX, rawY, offset);
            }
        }
    }

    /**
     * Places the label above the point (below it when the value lies under the base value or there is
     * no room), kept inside the content area.
     */
    private void drawOwnLabel(Canvas canvas, com.cydavo.hellochart.model.Line line, PointValue value,
                              float rawX, float rawY, float offset) {
        Rect content = computator.getContentRectMinusAllMargins();
        // The formatter writes its characters at the end of labelBuffer and returns their count,
        // so the text starts at length - numChars.
        int numChars = line.getFormatter().formatChartValue(labelBuffer, value);
        if (numChars == 0) {
            return;
        }
        float labelWidth = labelPaint.measureText(labelBuffer, labelBuffer.length - numChars, numChars);
        int labelHeight = Math.abs(fontMetrics.ascent);
        float boxHeight = labelHeight + labelMargin * 2;
        float left = rawX - labelWidth / 2 - labelMargin;
        float right = rawX + labelWidth / 2 + labelMargin;
        float top;
        float bottom;
        // Values at or above the base value get the label above the point, the rest below.
        if (value.getY() >= dataProvider.getLineChartData().getBaseValue()) {
            top = rawY - offset - boxHeight;
            bottom = rawY - offset;
        } else {
            top = rawY + offset;
            bottom = rawY + offset + boxHeight;
        }
        // No room above moves it below; the bottom check comes after, so when neither side fits
        // the label goes above.
        if (top < content.top) {
            top = rawY + offset;
            bottom = rawY + offset + boxHeight;
        }
        if (bottom > content.bottom) {
            top = rawY - offset - boxHeight;
            bottom = rawY - offset;
        }
        // Near the left edge the box starts at the point; near the right edge it ends there.
        if (left < content.left) {
            left = rawX;
            right = rawX + labelWidth + labelMargin * 2;
        }
        if (right > content.right) {
            left = rawX - labelWidth - labelMargin * 2;
            right = rawX;
        }
        labelBackgroundRect.set(left, top, right, bottom);

        // The library's label settings and text colour are kept and restored afterwards, so labels
        // the library draws keep their look.
        boolean backgroundEnabled = isValueLabelBackgroundEnabled;
        boolean backgroundAuto = isValueLabelBackgroundAuto;
        int textColor = labelPaint.getColor();
        // A filled label gets a background of the line's label colour with the library's text
        // colour; an unfilled one gets no background and text in the label colour.
        isValueLabelBackgroundEnabled = line.isLabelFilled();
        isValueLabelBackgroundAuto = true;
        if (!line.isLabelFilled()) {
            labelPaint.setColor(line.getLabelColor());
        }
        drawLabelTextAndBackground(canvas, labelBuffer, labelBuffer.length - numChars, numChars, line.getLabelColor());
        isValueLabelBackgroundEnabled = backgroundEnabled;
        isValueLabelBackgroundAuto = backgroundAuto;
        labelPaint.setColor(textColor);
    }
}
