/*
 * Chart view that draws, for each value pair in a list, a vertical segment between two small
 * rings, spaced evenly across the width, over two dashed horizontal guide lines. onMeasure caches
 * the chart area, setData stores the list and asks for a redraw, and onDraw renders the guides and
 * then the entries only when data is non-empty. Values are scaled against a fixed range of 0 to
 * 300, so higher values sit nearer the top.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.cydavo.ttutil.DensityUtils;

import java.util.List;

public class CustomLinePointView extends View {


    private List<float[]> data;
    private int lineCount;
    protected float density;
    private float strokeWidth;
    private float pointRadius;
    private float pointSpacing;
    private Paint linePaint, dashPaint;

    private float paddingTop;
    private float paddingBottom;
    private float chartHeight;
    private float chartWidth;


    public CustomLinePointView(Context context) {
        this(context, null);
    }

    public CustomLinePointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sizes are converted from dp once, using the screen density; a pointSpacing of zero
        // leaves no gap between a segment and its rings.
        density = context.getResources().getDisplayMetrics().density;
        strokeWidth = DensityUtils.dpToPx(density, 2);
        pointRadius = DensityUtils.dpToPx(density, 4);
        pointSpacing = DensityUtils.dpToPx(density, 0);
        initPaints();
    }


    private void initPaints() {
        lineCount = 2;
        linePaint = new Paint();
        dashPaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#00bdf3"));
        dashPaint.setColor(Color.parseColor("#c8ced2"));
        linePaint.setStrokeWidth(strokeWidth);
    }

    public void setData(List<float[]> stringList) {
        // Null or empty input is ignored, and the previous list, if any, stays drawn.
        if (null == stringList || stringList.size() <= 0)
            return;
        data = stringList;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null != data && data.size() > 0) {
            drawDashLines(canvas);
            drawPoints(canvas);
        }

    }

    private void drawPoints(Canvas canvas) {

        // n entries split the width into n+1 gaps, so no entry sits on an edge; with 3 entries and
        // a 400px width they land at x = 100, 200 and 300.
        float xSpacing = chartWidth / (data.size() + 1);

        float max = getMaxVal();
        float min = getMinVal();
        // Pixels per unit of value; with chartHeight 600 and the fixed 0..300 range this is 2.
        float yMultiplier = chartHeight / (max - min);


        float x = xSpacing;
        for (float[] point : data) {
            // Each array needs at least two values. The distance below the range top times
            // yMultiplier gives y: with yMultiplier 2, point {120, 60} puts the first ring one
            // radius above 360 and the second one radius below 480, and the segment runs from 360
            // to 480.
            float val1 = max - point[0];
            float val2 = max - point[1];
            float startY = val1 * yMultiplier - pointRadius;
            float endY = val2 * yMultiplier + pointRadius;
            // A radius of pointRadius minus the stroke width keeps the stroked ring within
            // pointRadius.
            canvas.drawCircle(x, startY, pointRadius - strokeWidth, linePaint);
            canvas.drawLine(x, startY + pointRadius + pointSpacing, x, endY - pointRadius - pointSpacing, linePaint);
            canvas.drawCircle(x, endY, pointRadius - strokeWidth, linePaint);
            x += xSpacing;
        }
    }


    private void drawDashLines(Canvas canvas) {
        // Guides use the full measured height, padding included, and sit one sixth above and below
        // the middle, at one and two thirds of the height; for a 900px view that is y = 300 and
        // 600.
        float parentHeight = chartHeight + paddingBottom + paddingTop;
        // Dashes of 5px with 5px gaps.
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5}, 0);
        dashPaint.setPathEffect(pathEffect);
        float ym = parentHeight / 2;
        float y1 = ym + parentHeight / 6;
        float y2 = ym - parentHeight / 6;
        float midX = chartWidth;
        Path path1 = new Path();
        Path path2 = new Path();
        path1.moveTo(0, y1);
        path1.lineTo(midX, y1);
        path2.moveTo(0, y2);
        path2.lineTo(midX, y2);
        canvas.drawPath(path1, dashPaint);
        canvas.drawPath(path2, dashPaint);
    }

    private float getMaxVal() {
        return 300;
    }


    private float getMinVal() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        // Cached for onDraw, which relies on a measure pass having run first.
        chartHeight = getMeasuredHeight() - paddingBottom - paddingTop;
        chartWidth = getMeasuredWidth();
    }


}
