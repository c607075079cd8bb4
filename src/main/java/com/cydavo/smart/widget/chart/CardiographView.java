/*
 * Draws a temperature chart as a custom View whose layout depends on mode. Mode 0 paints a
 * two-level grid and a polyline spaced by point index. Modes 1, 2 and 3 paint a legend, a y axis
 * with six value labels, an optional corner bitmap and alarm line, time ticks on the x axis, and
 * one curve that runs through secondPoints and then points, placed by timestamp through
 * timeSpanToPixels. onDraw must run drawAxesAndLabels first, because it sets the value area, the
 * grid widths and the canvas clip that drawCurves and drawSelectedPoints read. Touches select the
 * nearest point in either list and drag scrollOffset, which every x position adds; addPoint also
 * shifts it as data arrives.
 */
package com.cydavo.smart.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** This class is responsible for drawing cardiographview */
public class CardiographView extends View {

  /**
   * Cached padding values. The four padding getters below are overridden to return these fields,
   * and the size and draw code reads them in place of View's own padding.
   */
  protected int paddingLeft;

  protected int paddingTop;

  protected int paddingRight;

  protected int paddingBottom;

  /**
   * Height in pixels kept free below the value area for the x axis and its time labels. initPaints
   * sets it to 20dp, and every y mapping in modes 1 to 3 subtracts it from the view height.
   */
  private float axisBottom;

  private float axisRight;

  private float axisTop;

  private int legendColor;

  private float legendTextSize;

  private String legendText;

  private int axisColor = Color.parseColor("#999999"); // 坐标轴颜色

  private float axisStrokeWidth = 1f;

  private int axisValueColor = Color.parseColor("#999999");

  private float axisValueTextSize = 18f; // 坐标轴刻度值文本大小

  private List<Long> xValue = new ArrayList<>();

  /**
   * Rebuilt on each draw in modes 1 to 3 as six label strings from min to max, so a list passed to
   * setyValue is cleared at the next such draw.
   */
  private List<String> yValue = new ArrayList<>();

  protected Paint gridPaint;

  private Paint legendPaint;

  private Paint axisPaint;

  private Paint axisValuePaint;

  private boolean showRightBitmap;

  private int showRightBitmapRes;

  private boolean showRefernceLine;

  private Paint referenceLinePaint;

  private int refernceLineColor;

  private float refernceLineStrokeWidth;

  private PathEffect refernceLineEffects;

  /**
   * Width of one of the four equal label intervals between the curve start and the right edge,
   * recomputed on each draw in modes 1 to 3; applyModeGrid divides it into small grids.
   */
  private float gridSpan;

  private Scroller scroller;

  private VelocityTracker velocityTracker;

  /**
   * When true, ACTION_MOVE returns before updating the selection or scrolling; it is set through
   * setScrooll.
   */
  private boolean scrollDisabled;

  private int maxFlingVelocity;

  /**
   * Position and size of the corner bitmap from the last draw. onTouchEvent tests taps against
   * these, so they stay 0 until the bitmap has been drawn once.
   */
  private float rightBitmapX, rightBitmapY, rightBitmapHeight, rightBitmapWidth;

  protected int chartWidth, chartHeight;

  /**
   * Width of a small grid in pixels. It starts from the style attribute. In modes 1 to 3,
   * applyModeGrid overwrites it on each draw so that one small grid spans five seconds in
   * timeSpanToPixels; in mode 0 the curve places one point per half of it.
   */
  protected float sGridWidth;

  /**
   * Reset on each draw and by clearPoints and setSecondPoints; the curve itself is built in a
   * local Path inside drawCurves.
   */
  protected Path path;

  /**
   * Width of a big grid: the style attribute in mode 0, and in modes 1 to 3 the truncated
   * gridSpan, which is also the spacing of the x axis ticks.
   */
  protected float gridWidth;

  protected float lineStrokeWidth = 1.0f;

  protected int gridColor = Color.parseColor("#f2b0ca"); // 大格子线颜色
  protected int sGridColor = Color.parseColor("#f5d4e1"); // 小格子线颜色
  protected int backgroundColor = Color.WHITE; // 背景颜色
  protected int lineColor;

  /**
   * Number of whole small grids across chartWidth, recomputed on each size change; for example,
   * 1000 px at 10 px per grid gives 100.
   */
  protected int sGridCount;

  /**
   * Unconverted value bounds of the y axis, taken from attributes or from setMax and setMin;
   * getMax and getMin convert them to the current unit before any mapping.
   */
  private float max = 300f;

  private float min = 0f;

  /**
   * Chart layout. 0 draws the grid and the index-spaced polyline; 1, 2 and 3 draw the timed chart
   * with four visible intervals of 30 seconds, 10 minutes and 15 minutes respectively.
   */
  private int mode;

  /**
   * Delay in milliseconds passed to postInvalidateDelayed after a drag moves scrollOffset.
   */
  public int delayTime = 5;

  /**
   * X of the previous touch event; ACTION_MOVE subtracts the new x from it to get the drag
   * distance.
   */
  private float lastTouchX;

  protected Paint curvePaint = new Paint();

  private Paint verticalPaint;

  /**
   * Live data appended by addPoint. In modes 1 to 3, its first element's time is the origin for
   * the x positions of both lists.
   */
  private List<CardiographViewPoint> points = new ArrayList<>();

  /**
   * History set as a whole by setSecondPoints. It is drawn before points in the same path, so the
   * curve continues from it into the live data.
   */
  private List<CardiographViewPoint> secondPoints = new ArrayList<CardiographViewPoint>();

  /**
   * Result of the last scroll-limit check in onTouchEvent or addPoint.
   */
  private boolean atEdge;

  /**
   * Small grids per big interval, chosen by applyModeGrid as 6, 120 or 180 for modes 1, 2 and 3;
   * each count makes one small grid equal five seconds.
   */
  int xGridCount = 4;

  private Paint dashPaint;

  private Paint hollowCirclePaint, circleFillPaint;

  private PathEffect dashPathEffect;

  private int dashColor = Color.parseColor("#02d5a0");

  private float dashStrokeWidth = 2f;

  private int circleColor = Color.parseColor("#02d5a0");

  private float circleStrokeWidth = 1f;

  private int hollowCircleColor = Color.parseColor("#02d5a0");

  private float hollowCircleStrokeWidth = 3f;

  float hollowCircleRadius = 20f;

  float circleRadius = 16f;

  private Paint timeTextPaint, valueTextPaint;

  private int timeTextColor = Color.parseColor("#02d5a0");

  private float timeTextSize = 16f;

  private int valueTextColor = Color.parseColor("#02d5a0");

  private float valueTextSize = 18f;

  private boolean verticalLine = false;

  private int verticalLineColor;

  private float verticalLineStrokeWidth;

  /**
   * Horizontal shift in pixels added to every drawn x position and to hit testing; negative values
   * move content left. Drags change it by the finger's travel, addPoint changes it by one small
   * grid (modes 1 to 3) or half of one (mode 0), and clearPoints resets it to 0.
   */
  private float scrollOffset = 0;

  /**
   * Dash pattern for the selection guide lines: intervals of 0, 2, 5 and 2 pixels, starting 5
   * pixels into the pattern.
   */
  private PathEffect verticalLinePathEffect = new DashPathEffect(new float[] {0.0f, 2.0f, 5.0f, 2.0f}, 5.0f);

  private OnItemHistoricalListener onItemHistoricalListener;

  /**
   * Bottom and top of the vertical band that values between getMin and getMax map onto, set on
   * each draw in modes 1 to 3. drawCurves and drawSelectedPoints rely on the values from the same
   * draw.
   */
  float valueAreaBottom;

  float valueAreaTop;

  /**
   * Display unit. 0 labels values with ℃ and any other value with ℉; getMin, getMax and the
   * toDisplay methods pass it to TemperatureUtils.
   */
  private int tempUnit = 0;

  public CardiographView(Context context) {
    this(context, null);
  }

  public CardiographView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CardiographView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs, defStyleAttr);
  }

  /**
   * initialization view
   *
   * @param context
   * @param attrs
   * @param defStyleAttr
   */
  private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    // Makes sure onDraw is called for this View, whose drawing is all custom.
    setWillNotDraw(false);
    // Upper bound passed to computeCurrentVelocity on ACTION_UP.
    maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    // Attributes are read before initPaints because the paints copy the colors and sizes these
    // reads produce.
    readStyleAttributes(context, attrs, defStyleAttr);
    scroller = new Scroller(getContext());
    setFocusable(true);
    initPaints();
  }

  /**
   * initialization attrs
   *
   * @param context
   * @param attrs
   * @param defStyleAttr
   */
  private void readStyleAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    // Each read below falls back to the given default when the attribute is absent, and the array
    // is recycled only after the last read.
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.Cardiograph_Style);
    backgroundColor = typedArray.getColor(R.styleable.Cardiograph_Style_bg_color, Color.WHITE);
    sGridColor = typedArray.getColor(R.styleable.Cardiograph_Style_s_grid_color, Color.parseColor("#f5d4e1"));
    gridColor = typedArray.getColor(R.styleable.Cardiograph_Style_grid_color, Color.parseColor("#f2b0ca"));
    // Grid widths are read as plain floats, not dimensions, so layout values act as raw pixels.
    // The defaults pass 10 and 50 through pxToDp, which gives 3 and 17 at density 3.
    sGridWidth = typedArray.getFloat(R.styleable.Cardiograph_Style_s_grid_width, pxToDp(getContext(), 10f));
    gridWidth = typedArray.getFloat(R.styleable.Cardiograph_Style_grid_width, pxToDp(getContext(), 50f));

    axisColor = typedArray.getColor(R.styleable.Cardiograph_Style_axis_color, Color.parseColor("#999999"));
    // The styleable has no axis stroke width of its own; the axis width comes from axis_text_size.
    axisStrokeWidth = typedArray.getDimension(R.styleable.Cardiograph_Style_axis_text_size, pxToDp(getContext(), 2f));

    axisValueColor = typedArray.getColor(R.styleable.Cardiograph_Style_axis_value_color, Color.parseColor("#999999"));
    axisValueTextSize = typedArray.getDimension(R.styleable.Cardiograph_Style_axis_value_text_size, 16f);

    legendText = typedArray.getString(R.styleable.Cardiograph_Style_legend_text);
    legendColor = typedArray.getColor(R.styleable.Cardiograph_Style_legend_color, Color.parseColor("#999999"));
    legendTextSize = typedArray.getDimension(R.styleable.Cardiograph_Style_legend_text_size, dpToPx(getContext(), 18f));

    showRightBitmap = typedArray.getBoolean(R.styleable.Cardiograph_Style_show_right_bitmap, false);
    // -1 means no bitmap resource; drawAxesAndLabels draws the bitmap only when this is set and
    // show_right_bitmap is true.
    showRightBitmapRes = typedArray.getResourceId(R.styleable.Cardiograph_Style_show_right_bitmap_res, -1);

    showRefernceLine = typedArray.getBoolean(R.styleable.Cardiograph_Style_show_refernce_line, false);
    refernceLineColor = typedArray.getColor(R.styleable.Cardiograph_Style_refernce_line_color, Color.parseColor("#ffc1c1"));
    refernceLineStrokeWidth = typedArray.getDimension(R.styleable.Cardiograph_Style_refernce_line_stroken_width, 1f);

    lineColor = typedArray.getColor(R.styleable.Cardiograph_Style_line_color, Color.BLACK);
    lineStrokeWidth = typedArray.getDimension(R.styleable.Cardiograph_Style_line_stroke_width, dpToPx(getContext(), 1f));

    // y_max and y_min are stored unconverted; getMax and getMin convert them at draw time.
    max = typedArray.getFloat(R.styleable.Cardiograph_Style_y_max, 300f);
    min = typedArray.getFloat(R.styleable.Cardiograph_Style_y_min, 0f);

    verticalLine = typedArray.getBoolean(R.styleable.Cardiograph_Style_vertical_line, false);
    verticalLineColor =
        typedArray.getColor(
            R.styleable.Cardiograph_Style_vertical_line_color,
            Color.parseColor("#02d5a0"));
    verticalLineStrokeWidth =
        typedArray.getDimension(
            R.styleable.Cardiograph_Style_vertical_line_stroke_width, 2f);

    hollowCircleColor =
        typedArray.getColor(
            R.styleable.Cardiograph_Style_hollow_circle_color,
            Color.parseColor("#02d5a0"));
    hollowCircleRadius =
        typedArray.getDimension(
            R.styleable.Cardiograph_Style_hollow_circle_radius, 20f);
    hollowCircleStrokeWidth =
        typedArray.getDimension(
            R.styleable.Cardiograph_Style_hollow_circle_stoke_width, 1f);

    circleColor =
        typedArray.getColor(
            R.styleable.Cardiograph_Style_circle_color,
            Color.parseColor("#02d5a0"));
    circleRadius =
        typedArray.getDimension(R.styleable.Cardiograph_Style_circle_radius, 16f);
    circleStrokeWidth =
        typedArray.getDimension(
            R.styleable.Cardiograph_Style_circle_stroke_width, 1f);

    typedArray.recycle();
  }

  /** initialization paints */
  private void initPaints() {
    // Bottom margin under the value area; for example, 20dp is 55 px at density 2.75.
    axisBottom = dpToPx(getContext(), 20f);

    gridPaint = new Paint();
    path = new Path();
    gridPaint.setAntiAlias(true);
    gridPaint.setStyle(Paint.Style.STROKE);

    legendPaint = new Paint();
    legendPaint.setAntiAlias(true);
    legendPaint.setStyle(Paint.Style.STROKE);
    legendPaint.setColor(legendColor);
    legendPaint.setTextSize(legendTextSize);

    axisPaint = new Paint();
    axisPaint.setAntiAlias(true);
    axisPaint.setStyle(Paint.Style.STROKE);
    axisPaint.setColor(axisColor);
    axisPaint.setStrokeWidth(axisStrokeWidth);

    axisValuePaint = new Paint();
    axisValuePaint.setAntiAlias(true);
    axisValuePaint.setStyle(Paint.Style.STROKE);
    axisValuePaint.setColor(axisValueColor);
    axisValuePaint.setTextSize(axisValueTextSize);

    referenceLinePaint = new Paint();
    referenceLinePaint.setAntiAlias(true);
    referenceLinePaint.setStyle(Paint.Style.STROKE);
    refernceLineEffects = new DashPathEffect(new float[] {0, 2, 5, 2}, 5f);
    referenceLinePaint.setPathEffect(refernceLineEffects);
    referenceLinePaint.setColor(refernceLineColor);
    referenceLinePaint.setStrokeWidth(refernceLineStrokeWidth);


    // The curve, selection and text paints are created bare here, and axisValuePaint and axisPaint
    // are replaced with fresh ones. resetPaints sets every style, color and size before each draw.
    points = new ArrayList<>();
    curvePaint = new Paint();
    dashPaint = new Paint();
    hollowCirclePaint = new Paint();
    circleFillPaint = new Paint();
    timeTextPaint = new Paint();
    valueTextPaint = new Paint();
    verticalPaint = new Paint();
    axisValuePaint = new Paint();
    axisPaint = new Paint();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // Usable size inside the cached padding fields; drawGrid uses it in mode 0.
    chartWidth = w - paddingLeft - paddingRight;
    chartHeight = h - paddingTop - paddingBottom;
    // Counts whole small grids across chartWidth, using the small grid width current at resize
    // time.
    sGridCount = (int) ((float) chartWidth / getSGridWidth());
    super.onSizeChanged(w, h, oldw, oldh);
  }

  /**
   * Determine the size
   *
   * @param widthMeasureSpec
   * @param heightMeasureSpec
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    paddingLeft = getPaddingLeft();
    paddingTop = getPaddingTop();
    paddingRight = getPaddingRight();
    paddingBottom = getPaddingBottom();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Order matters. Paints are refreshed first; drawAxesAndLabels then sets valueAreaTop,
    // valueAreaBottom, the grid widths and a clip rectangle, all of which stay in force for
    // drawCurves and drawSelectedPoints in this same pass.
    resetPaints();
    drawAxesAndLabels(canvas);
    drawCurves(canvas);
    drawSelectedPoints(canvas);
  }

  /**
   * Splits gridSpan into small grids. Because timeSpanToPixels counts one small grid per five
   * seconds, one big interval then covers 30 seconds (6 × 5), 10 minutes (120 × 5) or 15 minutes
   * (180 × 5). For example, a gridSpan of 240 px in mode 2 gives 2 px per small grid. Mode 0 keeps
   * the attribute widths.
   */
  private void applyModeGrid() {

    switch (getMode()) {
      case 1:
        xGridCount = 6;
        setSGridWidth((float) gridSpan / (float) xGridCount);
        break;
      case 2:
        xGridCount = 120;
        setSGridWidth((float) gridSpan / (float) xGridCount);
        break;
      case 3:
        xGridCount = 180;
        setSGridWidth((float) gridSpan / (float) xGridCount);
        break;
      default:
        break;
    }
  }

  /**
   * Reapplies all paint settings from the fields on every draw, so setters such as setLineColor
   * take effect at the next invalidate without rebuilding paints.
   */
  private void resetPaints() {
    if (path != null) {
      path.reset();
    } else {
      path = new Path();
    }
    gridPaint.setAntiAlias(true);
    gridPaint.setStyle(Paint.Style.STROKE);

    legendPaint.setAntiAlias(true);
    // Legend text is filled here even though initPaints set the legend paint to stroke.
    legendPaint.setStyle(Paint.Style.FILL);
    legendPaint.setColor(legendColor);
    legendPaint.setTextSize(legendTextSize);

    axisPaint.setAntiAlias(true);
    axisPaint.setStyle(Paint.Style.STROKE);
    axisPaint.setColor(axisColor);
    axisPaint.setStrokeWidth(axisStrokeWidth);

    axisValuePaint.setAntiAlias(true);
    axisValuePaint.setStyle(Paint.Style.STROKE);
    axisValuePaint.setColor(axisValueColor);
    axisValuePaint.setTextSize(axisValueTextSize);

    referenceLinePaint.setAntiAlias(true);
    referenceLinePaint.setStyle(Paint.Style.STROKE);
    refernceLineEffects = new DashPathEffect(new float[] {0, 2, 5, 2}, 5f);
    referenceLinePaint.setPathEffect(refernceLineEffects);
    referenceLinePaint.setColor(refernceLineColor);
    referenceLinePaint.setStrokeWidth(refernceLineStrokeWidth);


    curvePaint.setStyle(Paint.Style.STROKE);
    curvePaint.setColor(lineColor);
    curvePaint.setStrokeWidth(lineStrokeWidth);
    curvePaint.setAntiAlias(true);
    curvePaint.setStrokeJoin(Paint.Join.ROUND);
    // A CornerPathEffect with radius 1000 rounds every joint of the polyline, so the curve looks
    // smoothed rather than angular.
    curvePaint.setPathEffect(cornerEffect);

    verticalPaint.setAntiAlias(true);
    verticalPaint.setStyle(Paint.Style.STROKE);
    verticalPaint.setColor(verticalLineColor);
    verticalPaint.setStrokeWidth(verticalLineStrokeWidth);
    verticalPaint.setPathEffect(verticalLinePathEffect);

    dashPaint.setAntiAlias(true);
    dashPaint.setStyle(Paint.Style.STROKE);
    dashPathEffect = new DashPathEffect(new float[] {0, 2, 5, 2}, 5f);
    dashPaint.setPathEffect(dashPathEffect);
    dashPaint.setColor(dashColor);
    dashPaint.setStrokeWidth(dashStrokeWidth);

    circleFillPaint.setAntiAlias(true);
    circleFillPaint.setStyle(Paint.Style.FILL);
    circleFillPaint.setColor(circleColor);
    circleFillPaint.setStrokeWidth(circleStrokeWidth);

    hollowCirclePaint.setAntiAlias(true);
    hollowCirclePaint.setStyle(Paint.Style.STROKE);
    hollowCirclePaint.setColor(hollowCircleColor);
    hollowCirclePaint.setStrokeWidth(hollowCircleStrokeWidth);

    timeTextPaint.setAntiAlias(true);
    timeTextPaint.setStyle(Paint.Style.FILL);
    timeTextPaint.setColor(timeTextColor);
    timeTextPaint.setTextSize(timeTextSize);

    valueTextPaint.setAntiAlias(true);
    valueTextPaint.setStyle(Paint.Style.FILL);
    valueTextPaint.setColor(valueTextColor);
    valueTextPaint.setTextSize(valueTextSize);

    // This second pass leaves axisValuePaint with fill style, which is the style its labels are
    // drawn with.
    axisValuePaint.setAntiAlias(true);
    axisValuePaint.setStyle(Paint.Style.FILL);
    axisValuePaint.setColor(axisValueColor);
    axisValuePaint.setTextSize(axisValueTextSize);

    axisPaint.setAntiAlias(true);
    axisPaint.setStyle(Paint.Style.STROKE);
    axisPaint.setColor(axisColor);
    axisPaint.setStrokeWidth(axisStrokeWidth);
  }

  /**
   * Index of the selected entry in points or secondPoints, -1 for none. Every assignment in touch
   * handling clears the other index, so at most one is ever 0 or above.
   */
  private int selectedIndex = -1, selectedSecondIndex = -1;

  /**
   * Draws the marker, the time and value labels and two dashed guide lines for whichever entry is
   * selected, but only when verticalLine is on. Indices out of range are skipped, which covers -1
   * and lists that shrank after the selection was made.
   */
  private void drawSelectedPoints(Canvas canvas) {

    if (verticalLine) {

      if (selectedIndex >= 0 && selectedIndex < points.size()) {
        // Maps the converted value linearly into the value band: getMin sits on valueAreaBottom
        // and getMax on valueAreaTop. For example, min 30, max 45 and a 300 px band put 37.5 at
        // 150 px above the bottom.
        double drawablePixelY =
            (toDisplayTemp((float) points.get(selectedIndex).getValue()) - getMin())
                / (getMax() - getMin())
                * (valueAreaBottom - valueAreaTop);
        float pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);
        // Same x as drawCurves gives this point: its time offset from the first point through
        // timeSpanToPixels, plus scrollOffset.
        float cx = timeSpanToPixels(points.get(0).getTime(), points.get(selectedIndex).getTime());
        cx += scrollOffset;
        canvas.drawCircle(cx, pixelY, hollowCircleRadius, hollowCirclePaint);
        canvas.drawCircle(cx, pixelY, circleRadius, circleFillPaint);

        // The time label is centered on cx, with its baseline its own height plus 20 px above the
        // marker center.
        String timeDash = hourMinuteFormat.format(new Date(points.get(selectedIndex).getTime()));
        canvas.drawText(
            timeDash,
            cx - textWidth(timeTextPaint, timeDash) / 2,
            pixelY - textHeight(timeTextPaint, timeDash) - 20,
            timeTextPaint);

        // The value is truncated toward zero to one decimal before conversion, so 37.68 becomes
        // 37.6.
        BigDecimal big = new BigDecimal(points.get(selectedIndex).getValue());
        String valueTextDash = "";
        if (getTempUnit() == 0) {
          valueTextDash = toDisplayTempValue(big.setScale(1, BigDecimal.ROUND_DOWN).floatValue())+"℃";
        } else {
          valueTextDash = toDisplayTempValue(big.setScale(1, BigDecimal.ROUND_DOWN).floatValue())+"℉";
        }
        canvas.drawText(
            valueTextDash,
            cx - textWidth(valueTextPaint, valueTextDash) / 2,
            pixelY
                - textHeight(timeTextPaint, timeDash)
                - textHeight(valueTextPaint, valueTextDash)
                - 40,
            valueTextPaint);

        // The first guide runs from 20 px above the x axis up to the bottom edge of the hollow
        // circle. The second runs from the top of the view down to the top of the value label,
        // leaving the marker and labels uncovered.
        Path vPathDash = new Path();
        vPathDash.moveTo(cx, getHeight() - getAxisBottom() - 20);
        vPathDash.lineTo(cx, pixelY + hollowCircleRadius);
        canvas.drawPath(vPathDash, verticalPaint);

        vPathDash.reset();
        vPathDash.moveTo(cx, 0);
        vPathDash.lineTo(
            cx,
            pixelY
                - textHeight(timeTextPaint, timeDash)
                - textHeight(valueTextPaint, valueTextDash) * 2
                - 40);
        canvas.drawPath(vPathDash, verticalPaint);
      }

      if (selectedSecondIndex >= 0 && selectedSecondIndex < secondPoints.size()) {
        double drawablePixelY =
            (toDisplayTemp((float) secondPoints.get(selectedSecondIndex).getValue()) - getMin())
                / (getMax() - getMin())
                * (valueAreaBottom - valueAreaTop);
        float pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);
        // secondPointXAt applies the same origin rule as drawCurves, so the marker lands on the
        // curve whether or not live points exist.
        float cx = secondPointXAt(selectedSecondIndex);

        canvas.drawCircle(cx, pixelY, hollowCircleRadius, hollowCirclePaint);
        canvas.drawCircle(cx, pixelY, circleRadius, circleFillPaint);

        String timeDash = hourMinuteFormat.format(new Date(secondPoints.get(selectedSecondIndex).getTime()));
        canvas.drawText(
            timeDash,
            cx - textWidth(timeTextPaint, timeDash) / 2,
            pixelY - textHeight(timeTextPaint, timeDash) - 20,
            timeTextPaint);

        BigDecimal big = new BigDecimal(secondPoints.get(selectedSecondIndex).getValue());
        String valueTextDash = "";
        if (getTempUnit() == 0) {
          valueTextDash = toDisplayTempValue(big.setScale(1, BigDecimal.ROUND_DOWN).floatValue())+"℃";
        } else {
          valueTextDash = toDisplayTempValue(big.setScale(1, BigDecimal.ROUND_DOWN).floatValue())+"℉";
        }
        canvas.drawText(
            valueTextDash,
            cx - textWidth(valueTextPaint, valueTextDash) / 2,
            pixelY
                - textHeight(timeTextPaint, timeDash)
                - textHeight(valueTextPaint, valueTextDash)
                - 40,
            valueTextPaint);

        Path vPathDash = new Path();
        vPathDash.moveTo(cx, getHeight() - getAxisBottom() - 20);
        vPathDash.lineTo(cx, pixelY + hollowCircleRadius);
        canvas.drawPath(vPathDash, verticalPaint);

        vPathDash.reset();
        vPathDash.moveTo(cx, 0);
        vPathDash.lineTo(
            cx,
            pixelY
                - textHeight(timeTextPaint, timeDash)
                - textHeight(valueTextPaint, valueTextDash) * 2
                - 40);
        canvas.drawPath(vPathDash, verticalPaint);
      }
    }
  }

  /**
   * Width of the text's ink bounds from getTextBounds, or 0 for null or empty text; used to center
   * labels on an x position.
   */
  private float textWidth(Paint paint, String str) {
    float iRet = 0;
    if (!TextUtils.isEmpty(str)) {
      Rect rect = new Rect();
      paint.getTextBounds(str, 0, str.length(), rect);
      iRet = rect.width();
    }
    return iRet;
  }

  /**
   * Height of the ink bounds, not the font's line height, so stacked labels are spaced by the
   * glyphs they actually contain; 0 for null or empty text.
   */
  private float textHeight(Paint paint, String str) {
    float iRet = 0;
    if (!TextUtils.isEmpty(str)) {
      Rect rect = new Rect();
      paint.getTextBounds(str, 0, str.length(), rect);
      iRet = rect.height();
    }
    return iRet;
  }

  /**
   * Disables touch scrolling when true.
   *
   * @param scroll scroll state
   */
  public void setScrooll(boolean scroll) {
    this.scrollDisabled = scroll;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A down event that starts at a screen edge is refused, so the later events of that gesture
    // are not delivered here.
    if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
      return false;
    }

    // Every event is fed to the VelocityTracker, which is created on first use.
    addMovement(event);
    final int action = event.getAction();
    float x = event.getX();
    float y = event.getY();
    float newScrollX;
    boolean isScroll;
    int deltaX;
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // A new touch stops any running Scroller animation.
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        lastTouchX = x;

        // The history list is tested first and the live list second, so when both have an entry
        // near x the live one wins and the history selection is cleared.
        int newSecondSelectedIndex = nearestSecondIndex(x);
        if (newSecondSelectedIndex != selectedSecondIndex) {
          selectedSecondIndex = newSecondSelectedIndex;
          selectedIndex = -1;
          postInvalidate();
        }

        int newSelectedIndex = nearestIndex(x);
        if (newSelectedIndex != selectedIndex) {
          selectedIndex = newSelectedIndex;
          selectedSecondIndex = -1;
          postInvalidate();
        }

        // Taps right of the bitmap's left edge and above its bottom edge count as taps on it; the
        // bounds come from the last draw.
        if (x > rightBitmapX && y < rightBitmapY + rightBitmapHeight) {
          if (onItemHistoricalListener != null) {
            onItemHistoricalListener.onItemHistorical();
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // With scrolling disabled, a drag neither scrolls nor moves the selection.
        if (scrollDisabled) return true;
        newScrollX = x;
        // A positive deltaX means the finger moved left; for example, lastTouchX 500 and x 480
        // give 20, and when scrolling is allowed scrollOffset falls by 20.
        deltaX = (int) (lastTouchX - newScrollX);
        lastTouchX = x;

        int newSecondSelectedIndex2 = nearestSecondIndex(x);
        if (newSecondSelectedIndex2 != selectedSecondIndex) {
          selectedSecondIndex = newSecondSelectedIndex2;
          selectedIndex = -1;
          postInvalidate();
        }

        int newSelectedIndex2 = nearestIndex(x);
        if (newSelectedIndex2 != selectedIndex) {
          selectedIndex = newSelectedIndex2;
          selectedSecondIndex = -1;
          postInvalidate();
        }

        // xDash and rDash are where the first and last points sit under the mode 0 spacing of half
        // a small grid per point, shifted by scrollOffset.
        float xDash = paddingLeft;
        float rDash = paddingLeft + ((points.size() - 1) * getSGridWidth()) / 2;

        rDash = rDash + scrollOffset;
        xDash = xDash + 0 + scrollOffset;
        // Dragging left moves content only while the last point is still past the right edge;
        // dragging right moves it only while the first point is left of x 0.
        if (deltaX > 0) {
          isScroll = rDash > getWidth();
          atEdge = isScroll;
          if (atEdge) {
            scrollOffset += -deltaX;
            postInvalidateDelayed(delayTime);
          }
        } else {
          isScroll = xDash < 0;
          atEdge = isScroll;
          if (atEdge) {
            scrollOffset += -deltaX;
            postInvalidateDelayed(delayTime);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // velocityTracker is non-null here because addMovement ran at the top of this call.
        VelocityTracker velocityTracker = this.velocityTracker;
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        break;
      default:
        break;
    }
    // Returning true for every other event keeps the rest of the gesture coming to this View.
    return true;
  }

  // Picks the point whose distance to x is within one small grid and smaller than the previous point's distance
  private int nearestIndex(float x) {
    // For example, with a small grid of 40 and points at x 100, 140 and 180, a touch at 150 gives
    // distances 50, 10 and 30. The first is over one grid, the second beats 50 and is chosen, and
    // the third loses to 10, so 1 is returned. -1 means no point lies within one grid.
    int ret = -1;
    if (points != null) {
      float pixelD = 0f;
      float pixelDistance = Float.MAX_VALUE;
      for (int i = 0; i < points.size(); i++) {
        pixelD = Math.abs(pointXAt(i) - x);
        if (pixelD <= getSGridWidth() && pixelD < pixelDistance) {
          ret = i;
        }
        pixelDistance = pixelD;
      }
    }
    return ret;
  }

  /**
   * Same rule as nearestIndex over secondPoints, with positions from secondPointXAt.
   */
  private int nearestSecondIndex(float x) {
    int ret = -1;
    if (secondPoints != null) {
      float pixelD = 0f;
      float pixelDistance = Float.MAX_VALUE;
      for (int i = 0; i < secondPoints.size(); i++) {
        pixelD = Math.abs(secondPointXAt(i) - x);
        if (pixelD <= getSGridWidth() && pixelD < pixelDistance) {
          ret = i;
        }
        pixelDistance = pixelD;
      }
    }
    return ret;
  }

  /**
   * Screen x of points[index], matching drawCurves in modes 1 to 3; 0 when the index is past the
   * end, including when the list is empty.
   */
  private float pointXAt(int index) {
    float ret = 0f;

    if (points != null && index < points.size()) {
      ret = timeSpanToPixels(points.get(0).getTime(), points.get(index).getTime());
      ret += scrollOffset;
    }
    return ret;
  }

  /**
   * History positions use the first live point as origin when one exists. Otherwise the last
   * history entry is the origin, so it lands on the right edge and earlier entries fall to its
   * left; an entry 60 s before it sits 12 small grids left of the view width.
   */
  private float secondPointXAt(int index) {
    float ret = 0f;
    if (secondPoints != null && index < secondPoints.size()) {
      if (points == null || points.size() == 0) {
        ret =
            timeSpanToPixels(
                secondPoints.get(secondPoints.size() - 1).getTime(),
                secondPoints.get(index).getTime());
      } else {
        ret = timeSpanToPixels(points.get(0).getTime(), secondPoints.get(index).getTime());
      }
      ret += scrollOffset;
    }
    return ret;
  }

  private void addMovement(MotionEvent event) {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
  }

  public int getDelayTime() {
    return delayTime;
  }

  public void setDelayTime(int delayTime) {
    this.delayTime = delayTime;
  }

  public int getLineColor() {
    return lineColor;
  }

  /**
   * Like the other style setters here, this stores the value without invalidating; resetPaints
   * applies it at the next draw.
   */
  public void setLineColor(int lineColor) {
    this.lineColor = lineColor;
  }

  public float getLineStrokeWidth() {
    return lineStrokeWidth;
  }

  public void setLineStrokeWidth(float lineStrokeWidth) {
    this.lineStrokeWidth = lineStrokeWidth;
  }

  public void setVerticalLine(boolean verticalLine) {
    this.verticalLine = verticalLine;
  }

  public int getVerticalLineColor() {
    return verticalLineColor;
  }

  public void setVerticalLineColor(int verticalLineColor) {
    this.verticalLineColor = verticalLineColor;
  }

  public float getVerticalLineStrokeWidth() {
    return verticalLineStrokeWidth;
  }

  public void setVerticalLineStrokeWidth(float verticalLineStrokeWidth) {
    this.verticalLineStrokeWidth = verticalLineStrokeWidth;
  }

  public int getCircleColor() {
    return circleColor;
  }

  public void setCircleColor(int circleColor) {
    this.circleColor = circleColor;
  }

  public float getCircleStrokeWidth() {
    return circleStrokeWidth;
  }

  public void setCircleStrokeWidth(float circleStrokeWidth) {
    this.circleStrokeWidth = circleStrokeWidth;
  }

  public int getHollowCircleColor() {
    return hollowCircleColor;
  }

  public void setHollowCircleColor(int hollowCircleColor) {
    this.hollowCircleColor = hollowCircleColor;
  }

  public float getHollowCircleStrokeWidth() {
    return hollowCircleStrokeWidth;
  }

  public void setHollowCircleStrokeWidth(float hollowCircleStrokeWidth) {
    this.hollowCircleStrokeWidth = hollowCircleStrokeWidth;
  }

  public float getHollowCircleRadius() {
    return hollowCircleRadius;
  }

  public void setHollowCircleRadius(float hollowCircleRadius) {
    this.hollowCircleRadius = hollowCircleRadius;
  }

  public float getCircleRadius() {
    return circleRadius;
  }

  public void setCircleRadius(float circleRadius) {
    this.circleRadius = circleRadius;
  }

  Rect legendBounds;

  /**
   * draw coordinate axes
   *
   * @param canvas
   */
  private void drawAxesAndLabels(Canvas canvas) {

    // The background fill covers the previous frame before the grid or axes are drawn.
    canvas.drawColor(backgroundColor);

    if (getMode() == 0) {

      // Mode 0 draws only the grid; the legend, axes and time labels below belong to modes 1 to 3.
      drawGrid(canvas);
    } else {
      // Rect takes right and bottom edges, so the legend box spans from the padding to 100dp
      // across and 40dp down from the top of the view. Its bottom becomes the top of the value
      // area.
      legendBounds = new Rect(
          paddingLeft,
          paddingTop,
          dpToPx(getContext(), 100f),
          dpToPx(getContext(), 40f));

      // The value band spans from the legend's bottom to axisBottom above the view bottom;
      // drawCurves and drawSelectedPoints read these two fields later in the same draw.
      valueAreaBottom = getHeight() - axisBottom;
      axisTop = legendBounds.bottom;
      valueAreaTop = legendBounds.bottom;

      // Room for the y labels is sized from the text "280.0" in the axis value paint plus 5dp, and
      // the curve area starts 20 px further right.
      yAxisX = textWidth(axisValuePaint, "280.0") + dpToPx(getContext(), 5f);
      float xStart = yAxisX + 20;
      float xEnd = getWidth();

      // Recomputed from the stored measure time on every draw, replacing whatever setLegendText
      // stored.
      legendText = getLegendText();
      if (!TextUtils.isEmpty(legendText)) {
        Paint.FontMetricsInt fontMetrics = legendPaint.getFontMetricsInt();
        // Centers the text vertically in the legend box using font metrics. With top 0, bottom
        // 120, metrics top -30 and bottom 8, the baseline is (120 - 8 + 30) / 2 = 71.
        float baseline = (legendBounds.bottom + legendBounds.top - fontMetrics.bottom - fontMetrics.top) / 2f;
        float startX = yAxisX -dpToPx(getContext(), 2f);
        canvas.drawText(legendText, startX, baseline, legendPaint);
      }

      setAxisTop(valueAreaTop);
      canvas.drawLine(yAxisX, valueAreaBottom, yAxisX, valueAreaTop, axisPaint);

      // scale Y values
      float sw = (float) (toDisplayTempValue(max) - toDisplayTempValue(min)) / 5f;
      yValue.clear();
      for (int i = 0; i < 6; i++) {
        float value = toDisplayTempValue(min) + i * sw;
        BigDecimal big = new BigDecimal(value);
        yValue.add(
            String.valueOf(big.setScale(2, BigDecimal.ROUND_CEILING).floatValue()));
      }
      // Label i sits i fifths of the band above valueAreaBottom, right-aligned 10 px left of the y
      // axis.
      float divisionVlus = (valueAreaBottom - valueAreaTop) / (yValue.size() - 1);
      for (int i = 0; i < yValue.size(); i++) {
        float y = valueAreaBottom - i * divisionVlus;

        Rect rectDash = new Rect();
        axisValuePaint.getTextBounds(yValue.get(i), 0, yValue.get(i).length(), rectDash);
        canvas.drawText(yValue.get(i), yAxisX - rectDash.width() - 10, y, axisValuePaint);
      }

      if (showRightBitmapRes != -1 && showRightBitmap) {
        // The bitmap is decoded on each draw and placed 16dp from the right edge and 10dp from the
        // top; its position is kept for the tap test in onTouchEvent.
        Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), showRightBitmapRes);
        Paint bitmapPaint = new Paint();
        rightBitmapX =
            getWidth()
                - dpToPx(getContext(), 16f)
                - bitmap.getWidth();
        rightBitmapY = dpToPx(getContext(), 10f);
        rightBitmapHeight = bitmap.getHeight();
        rightBitmapWidth = bitmap.getWidth();
        canvas.drawBitmap(bitmap, rightBitmapX, rightBitmapY, bitmapPaint);
      }

      if (showRefernceLine) {
        Path referenceLinePath = new Path();
        // The alarm threshold comes from shared preferences, with a default of 38. It is converted
        // and mapped like curve values, so the line crosses the curve where readings reach it.
        float alarmTempValue = toDisplayTemp(PrefsUtils.getFloatValue(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm_value", 38f));
        double alarmLineY = (alarmTempValue - getMin()) / (getMax() - getMin()) * (valueAreaBottom - valueAreaTop);
        float alarmY = (float) (getHeight() - getAxisBottom() - alarmLineY);
        referenceLinePath.moveTo(xStart, alarmY);
        referenceLinePath.lineTo(xEnd, alarmY);
        canvas.drawPath(referenceLinePath, referenceLinePaint);
      }
      // The clip is not restored, so the x axis, ticks, curve and selection drawn after this all
      // stay right of the curve start and below the legend. Content scrolled left disappears at
      // the y labels instead of covering them.
      Rect curveClipBounds = new Rect((int) xStart, legendBounds.bottom, getWidth(), getHeight());
      canvas.clipRect(curveClipBounds);
      float startCurvePointY = getHeight() - paddingBottom - axisBottom;
      float endCurvePointY = getHeight() - paddingBottom - axisBottom - 20;
      // The axis line starts at xStart plus scrollOffset, so it scrolls with the data; ticks rise
      // 20 px from it.
      canvas.drawLine(xStart + scrollOffset, startCurvePointY, xEnd,
          startCurvePointY, axisPaint);

      // Four big intervals fill the width right of xStart. The small grid width must be set here,
      // before the tick loops below and drawCurves use it.
      gridSpan = (xEnd - xStart) / 4f;
      setGridWidth((int) gridSpan);
      applyModeGrid();
      if (points.size() > 0) {
        long endTime = points.get(points.size() - 1).getTime();
        long startTime;
        long offset;
        float xTextOffset;
        switch (getMode()) {
          case 0:
            break;
          case 1: {
            // Starts two minutes, four 30 s intervals, before the first point. That point, which
            // timeSpanToPixels places at the view width, then matches xStart plus four intervals,
            // which is the view width.
            startTime = points.get(0).getTime() - (120 * 1000);
            offset =
                floorToHalfMinute(startTime) - startTime;

            offset = offset / 1000;

            // offset is the gap back to the half-minute boundary in seconds, 0 or negative, and
            // this converts it to pixels at five seconds per small grid. For example, a start at
            // 12:00:47 gives -17 s and 3.4 small grids, so the 12:00:30 tick sits that far left of
            // xStart.
            xTextOffset = Math.abs(offset / 5f * getSGridWidth());
            int i = 0;

            // One tick and label every 30 s, from the boundary at or before startTime to the
            // boundary at or before the last point; for an end at 12:03:12, the loop stops after
            // 12:03:00.
            for (long xTextTimeStamp = floorToHalfMinute(startTime);
                xTextTimeStamp < floorToHalfMinute(endTime) + 30 * 1000;
                xTextTimeStamp += (30 * 1000)) {

              // Tick i sits i big grids right of the first boundary's position and moves with
              // scrollOffset, so each label stays aligned with its time while scrolling.
              float xLabelPosition = i * getGridWidth() + xStart + scrollOffset - xTextOffset;
              canvas.drawLine(
                  xLabelPosition,
                  startCurvePointY,
                  xLabelPosition,
                  endCurvePointY,
                  axisPaint);
              Rect rectDash = new Rect();
              String currentTimeStr = timeFormat.format(new Date(xTextTimeStamp));
              axisValuePaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rectDash);
              float timeHeight = textHeight(axisValuePaint, currentTimeStr);
              canvas.drawText(
                  currentTimeStr,
                  xLabelPosition - rectDash.width() / 2,
                  getHeight() - paddingBottom - axisBottom + timeHeight + dpToPx(getContext(), 6f),
                  axisValuePaint);
              i++;
            }
          }
          break;
          case 2: {
            // Mode 2 starts 40 minutes, four 10-minute intervals, before the first point's minute,
            // so that point lands near the right edge.
            startTime = floorToMinute(points.get(0).getTime()) - (60 * 40 * 1000);

            endTime = points.get(points.size() - 1).getTime();
            offset =
                floorToTenMinutes(startTime) - startTime;

            offset = offset / 1000;

            xTextOffset = Math.abs(offset / 5f * getSGridWidth());
            int i = 0;
            for (long xTextTimeStamp = floorToTenMinutes(startTime);
                xTextTimeStamp < (floorToTenMinutes(endTime) + (10 * 60 * 1000));
                xTextTimeStamp += (10 * 60 * 1000)) {

              float xLabelPosition = i * getGridWidth() + xStart + scrollOffset - xTextOffset;
              canvas.drawLine(
                  xLabelPosition,
                  startCurvePointY,
                  xLabelPosition,
                  endCurvePointY,
                  axisPaint);
              Rect rectDash = new Rect();
              String currentTimeStr = timeFormat.format(new Date(xTextTimeStamp));
              axisValuePaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rectDash);
              float timeHeight = textHeight(axisValuePaint, currentTimeStr);
              // Only when startTime already lies on a boundary does the first label start at its
              // tick instead of being centered on it.
              if (xTextTimeStamp == startTime) {
                canvas.drawText(
                    currentTimeStr,
                    xLabelPosition,
                    getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                    axisValuePaint);
              } else {
                canvas.drawText(
                    currentTimeStr,
                    xLabelPosition - rectDash.width() / 2,
                    getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                    axisValuePaint);
              }
              i++;
            }
          }
          break;

          case 3:
            // Mode 3 starts 60 minutes, four 15-minute intervals, before the first point's minute.
            startTime = floorToMinute(points.get(0).getTime()) - (60 * 60 * 1000);

            endTime = points.get(points.size() - 1).getTime();
            offset =
                floorToQuarterHour(startTime) - startTime;

            offset = offset / 1000;

            xTextOffset = Math.abs(offset / 5f * getSGridWidth());
            int i = 0;
            for (long xTextTimeStamp = floorToQuarterHour(startTime);
                xTextTimeStamp < (floorToQuarterHour(endTime) + (15 * 60 * 1000));
                xTextTimeStamp += (15 * 60 * 1000)) {

              float xLabelPosition = i * getGridWidth() + xStart + scrollOffset - xTextOffset;
              canvas.drawLine(
                  xLabelPosition,
                  startCurvePointY,
                  xLabelPosition,
                  endCurvePointY,
                  axisPaint);
              Rect rectDash = new Rect();
              String currentTimeStr = timeFormat.format(new Date(xTextTimeStamp));
              axisValuePaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rectDash);
              float timeHeight = textHeight(axisValuePaint, currentTimeStr);
              // As in mode 2, a start that already lies on a boundary gets a left-aligned first
              // label.
              if (xTextTimeStamp == startTime) {
                canvas.drawText(
                    currentTimeStr,
                    xLabelPosition,
                    getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                    axisValuePaint);
              } else {
                canvas.drawText(
                    currentTimeStr,
                    xLabelPosition - rectDash.width() / 2,
                    getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                    axisValuePaint);
              }
              i++;
            }
            break;
        }
      } else if (secondPoints.size() > 0) {
        long endTime;
        long startTime;
        long offset;
        float xTextOffset;
        long secondEndTime = secondPoints.get(secondPoints.size() - 1).getTime();
        switch (getMode()) {
          case 0:
            break;
          case 1: {
            // Same 30 s layout as above, counted back two minutes from the last history entry.
            startTime = secondPoints.get(secondPoints.size() - 1).getTime() - (120 * 1000);
            offset =
                floorToHalfMinute(startTime) - startTime;

            offset = offset / 1000;

            xTextOffset = Math.abs(offset / 5f * getSGridWidth());
            int i = 0;
            for (long xTextTimeStamp = floorToHalfMinute(startTime);
                xTextTimeStamp < floorToHalfMinute(secondEndTime) + 30 * 1000;
                xTextTimeStamp += (30 * 1000)) {

              float xLabelPosition = i * getGridWidth() + xStart + scrollOffset - xTextOffset;
              canvas.drawLine(
                  xLabelPosition,
                  startCurvePointY,
                  xLabelPosition,
                  endCurvePointY,
                  axisPaint);
              Rect rectDash = new Rect();
              String currentTimeStr = timeFormat.format(new Date(xTextTimeStamp));
              axisValuePaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rectDash);
              float timeHeight = textHeight(axisValuePaint, currentTimeStr);
              canvas.drawText(
                  currentTimeStr,
                  xLabelPosition - rectDash.width() / 2,
                  getHeight() - paddingBottom - axisBottom + timeHeight + dpToPx(getContext(), 6f),
                  axisValuePaint);
              i++;
            }
          }
          break;
          case 2: {
            // Mode 2 for history alone: 40 minutes back from the last entry's minute.
            startTime = floorToMinute(secondPoints.get(secondPoints.size() - 1).getTime()) - (60 * 40 * 1000);
            endTime = secondPoints.get(secondPoints.size() - 1).getTime();
            offset =
                floorToTenMinutes(startTime) - startTime;

            offset = offset / 1000;

            xTextOffset = Math.abs(offset / 5f * getSGridWidth());
            int i = 0;
            for (long xTextTimeStamp = floorToTenMinutes(startTime);
                xTextTimeStamp < (floorToTenMinutes(endTime) + (10 * 60 * 1000));
                xTextTimeStamp += (10 * 60 * 1000)) {

              float xLabelPosition = i * getGridWidth() + xStart + scrollOffset - xTextOffset;
              canvas.drawLine(
                  xLabelPosition,
                  startCurvePointY,
                  xLabelPosition,
                  endCurvePointY,
                  axisPaint);
              Rect rectDash = new Rect();
              String currentTimeStr = timeFormat.format(new Date(xTextTimeStamp));
              axisValuePaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rectDash);
              float timeHeight = textHeight(axisValuePaint, currentTimeStr);
              if (xTextTimeStamp == startTime) {
                canvas.drawText(
                    currentTimeStr,
                    xLabelPosition,
                    getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                    axisValuePaint);
              } else {
                canvas.drawText(
                    currentTimeStr,
                    xLabelPosition - rectDash.width() / 2,
                    getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                    axisValuePaint);
              }
              i++;
            }
          }
          break;
          case 3: {
               // Mode 3 for history alone: 60 minutes back from the last entry's minute.
               startTime = floorToMinute(secondPoints.get(secondPoints.size() - 1).getTime()) - (60*60* 1000);
               endTime = secondPoints.get(secondPoints.size() - 1).getTime();
              offset =
                  floorToQuarterHour(startTime) - startTime;

              offset = offset / 1000;

              xTextOffset = Math.abs(offset / 5f * getSGridWidth());
              int i = 0;
              for (long xTextTimeStamp = floorToQuarterHour(startTime);
                  xTextTimeStamp < (floorToQuarterHour(endTime) + (15 * 60 * 1000));
                  xTextTimeStamp += (15 * 60 * 1000)) {

                float xLabelPosition = i * getGridWidth() + xStart + scrollOffset - xTextOffset;
                canvas.drawLine(
                    xLabelPosition,
                    startCurvePointY,
                    xLabelPosition,
                    endCurvePointY,
                    axisPaint);
                Rect rectDash = new Rect();
                String currentTimeStr = timeFormat.format(new Date(xTextTimeStamp));
                axisValuePaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rectDash);
                float timeHeight = textHeight(axisValuePaint, currentTimeStr);
                if (xTextTimeStamp == startTime) {
                  canvas.drawText(
                      currentTimeStr,
                      xLabelPosition,
                      getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                      axisValuePaint);
                } else {
                  canvas.drawText(
                      currentTimeStr,
                      xLabelPosition - rectDash.width() / 2,
                      getHeight() - paddingBottom - axisBottom + timeHeight + 10,
                      axisValuePaint);
                }
                i++;
              }
          }
          break;
        }
      }
    }
  }

  /**
   * Formats the selected point's time as hours, minutes and seconds in the default time zone.
   */
  SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm:ss");

  /**
   * Drops seconds and milliseconds by formatting to minute precision and parsing back in the
   * default time zone, so 12:34:56.789 becomes 12:34:00.000. If parsing fails, the time is
   * returned unchanged.
   */
  public long floorToMinute(long time) {
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
    String str = format.format(new Date(time));
    try {
      return format.parse(str).getTime();
    } catch (ParseException e) {
      return time;
    }
  }

  /**
   * Clears milliseconds and floors seconds to 0 or 30 in the default calendar: 12:00:47.5 gives
   * 12:00:30.0, and 12:00:12 gives 12:00:00.
   */
  public long floorToHalfMinute(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(time));
    if (calendar.get(Calendar.SECOND) >= 30) {
      calendar.set(calendar.SECOND, 30);
    } else {
      calendar.set(calendar.SECOND, 0);
    }
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * Floors the minute to a multiple of ten and clears seconds and milliseconds: 12:37:20 gives
   * 12:30:00, and 12:40:05 gives 12:40:00.
   */
  public long floorToTenMinutes(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(time));
    int m = calendar.get(Calendar.MINUTE);
    if (m % 10 != 0) {
      calendar.set(calendar.MINUTE, (m / 10) * 10);
    } else {
      calendar.set(calendar.MINUTE, m);
    }
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  /**
   * Minutes that are multiples of 15 stay as they are. Others become the tens digit times ten,
   * plus 5 when the ones digit is above 5, so 37 gives 35, 16 gives 15, 25 gives 20 and 14 gives
   * 10. Seconds and milliseconds are cleared.
   */
  public long floorToQuarterHour(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date(time));
    int m = calendar.get(Calendar.MINUTE);
    if (m % 15 != 0) {
      if ((m % 10) > 5) {
        calendar.set(calendar.MINUTE, (m / 10) * 10 + 5);
      } else {
        calendar.set(calendar.MINUTE, (m / 10) * 10);
      }

    } else {
      calendar.set(calendar.MINUTE, m);
    }
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }

  SimpleDateFormat timeFormat;
  String timePattern = "HH:mm:ss";

  {
    // Runs with the field initializers in textual order, after timePattern is assigned and before
    // initView in the constructor.
    timeFormat = new SimpleDateFormat(timePattern);
  }

  /**
   * Mode 0 background: thin small-grid lines every sGridWidth, then thicker 3 px big-grid lines
   * every gridWidth on top. Vertical lines start at paddingLeft and run from y 0 to chartHeight;
   * horizontal lines start at y 0.
   */
  private void drawGrid(Canvas canvas) {
    // Draw small grid
    int xLines = (int) ((float) chartWidth / sGridWidth);
    int yLines = (int) ((float) chartHeight / sGridWidth);

    gridPaint.setColor(sGridColor);
    gridPaint.setStrokeWidth(1f);
    // The +1 draws both end lines: chartWidth 1000 with a small grid of 10 gives 100 spaces and
    // 101 lines.
    for (int i = 0; i < xLines + 1; i += 1) {
      canvas.drawLine(
          i * sGridWidth + paddingLeft, 0, i * sGridWidth + paddingLeft, chartHeight, gridPaint);
    }
    for (int i = 0; i < yLines + 1; i += 1) {
      canvas.drawLine(paddingLeft, i * sGridWidth, chartWidth + paddingRight, i * sGridWidth, gridPaint);
    }

    // Draw big grid
    xLines = (int) ((float) chartWidth / gridWidth);
    yLines = (int) ((float) chartHeight / gridWidth);

    gridPaint.setColor(gridColor);
    gridPaint.setStrokeWidth(3f);
    for (int i = 0; i < xLines + 1; i += 1) {
      canvas.drawLine(
          i * gridWidth + paddingLeft, 0, i * gridWidth + paddingLeft, chartHeight, gridPaint);
    }
    for (int i = 0; i < yLines + 1; i += 1) {
      canvas.drawLine(paddingLeft, 0 + i * gridWidth, chartWidth + paddingRight, gridWidth * i, gridPaint);
    }
  }

  /**
   * Converts a time difference to an x position. Whole seconds are divided by 5 with integer
   * truncation, giving one small grid per step, and the result is added to the view width so that
   * startTime itself lands on the right edge. For example, 47 s gives 9 steps and -7 s gives -1.
   * Mode 0 and unknown modes return 0.
   */
  public float timeSpanToPixels(long startTime, long endTime) {
    long offset = endTime - startTime;
    offset = offset / 1000 / 5;

    float pixels = 0;
    switch (getMode()) {
      case 1:
        pixels = (offset * getSGridWidth()) + (float) getWidth();
        break;
      case 2:
        pixels = (offset * getSGridWidth()) + (float) getWidth();
        break;
      case 3:
        pixels = (offset * getSGridWidth()) + (float) getWidth();
        break;
      default:
        break;
    }
    return pixels;
  }

  public float getSGridWidth() {
    return sGridWidth;
  }

  /**
   * Scales by display density and rounds half up: 10dp at density 2.75 is 27.5, which becomes 28.
   */
  public static int dpToPx(Context context, float dp) {
    return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * Inverse scaling with the same rounding: 10 px at density 3 is 3.33, which becomes 3.
   */
  public static int pxToDp(Context context, float px) {
    return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
  }

  CornerPathEffect cornerEffect = new CornerPathEffect(1000);

  /**
   * X of the y axis line, set on each draw in modes 1 to 3 from the label width.
   */
  private float yAxisX;

  /**
   * Builds one path and strokes it once with curvePaint; each point's computed y is written back
   * with setPixelY.
   */
  private void drawCurves(Canvas canvas) {
    Path periodPath = new Path();
    switch (this.getMode()) {
      case 0:
        periodPath.reset();

        // Mode 0 keeps eight big grids free at the bottom and maps values into the band above
        // them. For example, height 1000 and gridWidth 50 leave 600 px, and a value halfway
        // between min and max lands at y 300.
        float drawableHeight = getGridWidth() * 8;

        float pixelX;
        float pixelY;
        for (int ix = 0; ix < points.size(); ix++) {
          if (ix == 0) {
            pixelY =
                (int) (((points.get(ix).getValue() - getMin()) / (getMax() - getMin())) * (getHeight() - drawableHeight));

            pixelY = getHeight() - drawableHeight - pixelY;

            // Points are spaced half a small grid apart by index, not by time.
            pixelX = paddingLeft + ix * (getSGridWidth() / 2f);
            pixelX = pixelX + scrollOffset;

            periodPath.moveTo(pixelX, pixelY);

          } else {
            pixelY =
                (int) (((points.get(ix).getValue() - getMin()) / (getMax() - getMin())) * (getHeight() - drawableHeight));
            pixelY = getHeight() - drawableHeight - pixelY;

            pixelX = paddingLeft + ix * (getSGridWidth() / 2f);
            pixelX = pixelX + scrollOffset;

            periodPath.lineTo(pixelX, pixelY);
          }
          points.get(ix).setPixelY(pixelY);
        }
        break;
      case 1:
      case 2:
      case 3:
        // History is drawn first and opens the path with moveTo, so the live points below can
        // continue it with lineTo.
        if (secondPoints != null && secondPoints.size() > 0 && points != null && points.size() > 0) {

          periodPath.reset();

          for (int ix = 0; ix < secondPoints.size(); ix++) {
            if (ix == 0) {

              double drawablePixelY =
                  (toDisplayTemp((float) secondPoints.get(ix).getValue()) - getMin())
                      / (getMax() - getMin())
                      * (valueAreaBottom - valueAreaTop);
              pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);

              // The first live point is the time origin here, so history entries before it get
              // negative offsets and sit left of the right edge.
              pixelX =
                  timeSpanToPixels(
                      points.get(0).getTime(), secondPoints.get(ix).getTime());
              pixelX = pixelX + scrollOffset;

              periodPath.moveTo(pixelX, pixelY);

            } else {

              double drawablePixelY =
                  (toDisplayTemp((float) secondPoints.get(ix).getValue()) - getMin())
                      / (getMax() - getMin())
                      * (valueAreaBottom - valueAreaTop);
              pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);

              pixelX =
                  timeSpanToPixels(
                      points.get(0).getTime(), secondPoints.get(ix).getTime());
              pixelX = pixelX + scrollOffset;

              periodPath.lineTo(pixelX, pixelY);
            }
            secondPoints.get(ix).setPixelY(pixelY);
          }
        } else if (secondPoints != null
            && secondPoints.size() > 0
            && points != null
            && points.size() == 0) {

          periodPath.reset();

          for (int ix = 0; ix < secondPoints.size(); ix++) {
            if (ix == 0) {

              double drawablePixelY =
                  (toDisplayTemp((float) secondPoints.get(ix).getValue()) - getMin())
                      / (getMax() - getMin())
                      * (valueAreaBottom - valueAreaTop);
              pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);

              // Without live points, the last history entry is the origin and lands on the right
              // edge.
              pixelX =
                  timeSpanToPixels(
                      secondPoints.get(secondPoints.size() - 1).getTime(),
                      secondPoints.get(ix).getTime());
              pixelX = pixelX + scrollOffset;

              periodPath.moveTo(pixelX, pixelY);

            } else {

              double drawablePixelY =
                  (toDisplayTemp((float) secondPoints.get(ix).getValue()) - getMin())
                      / (getMax() - getMin())
                      * (valueAreaBottom - valueAreaTop);
              pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);

              pixelX =
                  timeSpanToPixels(
                      secondPoints.get(secondPoints.size() - 1).getTime(),
                      secondPoints.get(ix).getTime());
              pixelX = pixelX + scrollOffset;

              periodPath.lineTo(pixelX, pixelY);
            }
            secondPoints.get(ix).setPixelY(pixelY);
          }
        }

        if (points != null && points.size() > 0) {

          for (int ix = 0; ix < points.size(); ix++) {

            if (ix == 0) {

              double drawablePixelY =
                  (toDisplayTemp((float) points.get(ix).getValue()) - getMin())
                      / (getMax() - getMin())
                      * (valueAreaBottom - valueAreaTop);

              pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);

              pixelX = timeSpanToPixels(points.get(0).getTime(), points.get(ix).getTime());
              pixelX = pixelX + scrollOffset;

              // Connects to the end of the history when there is one; otherwise it begins a new
              // subpath.
              if (secondPoints != null && secondPoints.size() > 0) {
                periodPath.lineTo(pixelX, pixelY);
              } else {
                periodPath.moveTo(pixelX, pixelY);
              }
            } else {
              double drawablePixelY =
                  (toDisplayTemp((float) points.get(ix).getValue()) - getMin())
                      / (getMax() - getMin())
                      * (valueAreaBottom - valueAreaTop);
              pixelY = (float) (getHeight() - getAxisBottom() - drawablePixelY);

              pixelX = timeSpanToPixels(points.get(0).getTime(), points.get(ix).getTime());
              pixelX = pixelX + scrollOffset;

              periodPath.lineTo(pixelX, pixelY);
            }
            points.get(ix).setPixelY(pixelY);
          }
        }
        break;
    }
    // An empty path, as when there is no data, draws nothing.
    canvas.drawPath(periodPath, curvePaint);
  }

  /**
   * Upper bound converted to the current unit. Every value mapping in modes 1 to 3 divides by
   * getMax minus getMin, so the two bounds must differ for positions to be finite.
   */
  public double getMax() {
    return TemperatureUtils.getTemperatureValue(max, getTempUnit());
  }

  /**
   * Does not invalidate; the new bound applies at the next draw.
   */
  public void setMax(float max) {
    this.max = max;
  }

  public double getMin() {
    return TemperatureUtils.getTemperatureValue(min, getTempUnit());
  }

  public void setMin(float min) {
    this.min = min;
  }

  public int getGridColor() {
    return gridColor;
  }

  public void setGridColor(int gridColor) {
    this.gridColor = gridColor;
  }

  public int getSGridColor() {
    return sGridColor;
  }

  public void setSGridColor(int sGridColor) {
    this.sGridColor = sGridColor;
  }

  public int getBackgroundColor() {
    return backgroundColor;
  }

  @Override
  public void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public float getGridWidth() {
    return gridWidth;
  }

  public void setGridWidth(float gridWidth) {
    this.gridWidth = gridWidth;
  }

  public void setSGridWidth(float sGridWidth) {
    this.sGridWidth = sGridWidth;
  }

  /**
   * Fills the tagMeasureTime string with the age of the last measurement stored in preferences. An
   * unset time, a future time or one under 60 s old gets an empty string. Under an hour gives
   * minutes, such as ":2m" for 150 s; anything longer gives hours and minutes, such as ":1h23m"
   * for 5000 s.
   */
  public String getLegendText() {

    long tempMeasureTime = PrefsUtils.getLongValue(SmartApplication.getInstance().getApplicationContext(), "temp", "temp_measure_time", 0L);
    long currentTime = System.currentTimeMillis();

    String str = getContext().getString(R.string.tagMeasureTime);
    if (tempMeasureTime == 0 || tempMeasureTime > currentTime) {
      str = String.format(str, "");
    } else {
      long minuters = (currentTime - tempMeasureTime) / 1000;
      if (minuters < 60) {
        str = String.format(str, "");
      } else if (minuters >= 60 && minuters < 3600) {
        str = String.format(str, ":" + (minuters / 60) + "m");
      } else {
        str = String.format(
            str,
            ":"
                + ((minuters / 60) / 60)
                + "h"
                + ((minuters / 60) % 60)
                + "m");
      }
    }
    return str;
  }

  public void setLegendText(String legendText) {
    this.legendText = legendText;
    invalidate();
  }

  @Override
  public int getPaddingLeft() {
    return paddingLeft;
  }

  public void setPaddingLeft(int paddingLeft) {
    this.paddingLeft = paddingLeft;
  }

  @Override
  public int getPaddingTop() {
    return paddingTop;
  }

  public void setPaddingTop(int paddingTop) {
    this.paddingTop = paddingTop;
  }

  @Override
  public int getPaddingRight() {
    return paddingRight;
  }

  public void setPaddingRight(int paddingRight) {
    this.paddingRight = paddingRight;
  }

  @Override
  public int getPaddingBottom() {
    return paddingBottom;
  }

  public void setPaddingBottom(int paddingBottom) {
    this.paddingBottom = paddingBottom;
  }

  public int getLegendColor() {
    return legendColor;
  }

  public void setLegendColor(int legendColor) {
    this.legendColor = legendColor;
  }

  public float getLegendTextSize() {
    return legendTextSize;
  }

  public void setLegendTextSize(float legendTextSize) {
    this.legendTextSize = legendTextSize;
  }

  public int getAxisColor() {
    return axisColor;
  }

  public void setAxisColor(int axisColor) {
    this.axisColor = axisColor;
  }

  public float getAxisStrokeWidth() {
    return axisStrokeWidth;
  }

  public void setAxisStrokeWidth(float axisStrokeWidth) {
    this.axisStrokeWidth = axisStrokeWidth;
  }

  public float getAxisBottom() {
    return axisBottom;
  }

  public void setAxisBottom(float axisBottom) {
    this.axisBottom = axisBottom;
  }

  public float getAxisRight() {
    return axisRight;
  }

  public void setAxisRight(float axisRight) {
    this.axisRight = axisRight;
  }

  public int getAxisValueColor() {
    return axisValueColor;
  }

  public void setAxisValueColor(int axisValueColor) {
    this.axisValueColor = axisValueColor;
  }

  public float getAxisValueTextSize() {
    return axisValueTextSize;
  }

  public void setAxisValueTextSize(float axisValueTextSize) {
    this.axisValueTextSize = axisValueTextSize;
  }

  public List<Long> getxValue() {
    return xValue;
  }

  public void setxValue(List<Long> xValue) {
    this.xValue = xValue;
  }

  public List<String> getyValue() {
    return yValue;
  }

  public void setyValue(List<String> yValue) {
    this.yValue = yValue;
  }

  public void setShowRightBitmap(boolean showRightBitmap) {
    this.showRightBitmap = showRightBitmap;
  }

  public int getShowRightBitmapRes() {
    return showRightBitmapRes;
  }

  public void setShowRightBitmapRes(int showRightBitmapRes) {
    this.showRightBitmapRes = showRightBitmapRes;
  }

  public void setShowRefernceLine(boolean showRefernceLine) {
    this.showRefernceLine = showRefernceLine;
  }

  public int getRefernceLineColor() {
    return refernceLineColor;
  }

  public void setRefernceLineColor(int refernceLineColor) {
    this.refernceLineColor = refernceLineColor;
  }

  public float getRefernceLineStrokeWidth() {
    return refernceLineStrokeWidth;
  }

  public void setRefernceLineStrokeWidth(float refernceLineStrokeWidth) {
    this.refernceLineStrokeWidth = refernceLineStrokeWidth;
  }

  public PathEffect getRefernceLineEffects() {
    return refernceLineEffects;
  }

  public void setRefernceLineEffects(PathEffect refernceLineEffects) {
    this.refernceLineEffects = refernceLineEffects;
  }

  public void setAxisTop(float aTop) {
    this.axisTop = aTop;
  }

  public void addPoint(CardiographViewPoint newPoint) {
    if (points == null) {
      points = new ArrayList<>();
    }

    // In mode 0 the view scrolls by one point's spacing, half a small grid, once there are more
    // points than chartWidth over sGridWidth, the last point is past the right edge and the first
    // is at or left of x 0.
    if (getMode() == 0) {
      if (points.size() > 0) {
        // ensure scrolling enabled when necessary
        float required = points.size() * sGridWidth;
        float xDash = paddingLeft;
        float rDash = paddingLeft + ((points.size() - 1) * getSGridWidth()) / 2;

        rDash = rDash + scrollOffset;
        xDash = xDash + 0 + scrollOffset;

        atEdge = rDash > getWidth() && xDash <= 0;
        boolean hasucePoints = required > chartWidth;
        if (hasucePoints && atEdge) {
          scrollOffset += -1f / 2 * getSGridWidth();
        }
      }
    } else {
      // In modes 1 to 3, the first point resets the scroll, and from the third point on each
      // addition shifts content left by one small grid, which is the x width timeSpanToPixels
      // gives a five-second step. With points five seconds apart, each newest point therefore
      // keeps the x the one before it had.
      if (points.size() == 0) {
        scrollOffset = 0;
      } else if (points.size() >= 2) {
        scrollOffset += -1f * getSGridWidth();
      }
    }

    points.add(newPoint);
    this.invalidate();
  }

  /**
   * Appends without adjusting scrollOffset or invalidating, so the caller must invalidate to see
   * the new data.
   */
  public void addPoints(List<CardiographViewPoint> newPoints) {
    if (points == null) {
      points = new ArrayList<>();
    }

    points.addAll(newPoints);
  }

  public int getMode() {
    return mode;
  }

  /**
   * Invalidates so the next draw recomputes grid widths and axes for the new mode; points and
   * scrollOffset are kept.
   */
  public void setMode(int mode) {
    this.mode = mode;
    this.invalidate();
  }

  /**
   * Resets the selection, the scroll and the live list in place, leaving secondPoints untouched;
   * it does not invalidate.
   */
  public void clearPoints() {
    if (path != null) {
      path.reset();
    } else {
      path = new Path();
    }
    selectedIndex = -1;
    selectedSecondIndex = -1;
    scrollOffset = 0;
    if (points != null) {
      points.clear();
    } else {
      points = new ArrayList<>();
    }
  }

  /**
   * Copies the given entries into the existing history list, treating null as empty, and also
   * empties the live list, so the curve restarts from the history alone. scrollOffset is kept.
   */
  public void setSecondPoints(List<CardiographViewPoint> secondPoints) {
    if (path != null) {
      path.reset();
    } else {
      path = new Path();
    }
    selectedIndex = -1;
    selectedSecondIndex = -1;
    if (secondPoints == null) {
      secondPoints = new ArrayList<CardiographViewPoint>();
    }
    if (this.secondPoints != null) {
      this.secondPoints.clear();
    } else {
      this.secondPoints = new ArrayList<CardiographViewPoint>();
    }
    points.clear();
    this.secondPoints.addAll(0, secondPoints);
    this.invalidate();
  }

  /**
   * Returns the live list itself, so changes made to it show at the next draw.
   */
  public List<CardiographViewPoint> getCardiographViewPoints() {
    return points;
  }

  /**
   * The view draws from the passed list directly, not from a copy.
   */
  public void setCardiographViewPoints(List<CardiographViewPoint> points) {
    this.points = points;
  }

  public int getTempUnit() {
    return tempUnit;
  }

  /**
   * Redraws right away, since the labels, the bounds and every y position depend on the unit.
   */
  public void setTempUnit(int tempUnit) {
    this.tempUnit = tempUnit;
    invalidate();
  }

  /**
   * Both conversion methods make the same TemperatureUtils call.
   */
  public float toDisplayTemp(float value) {
    return TemperatureUtils.getTemperatureValue(value, getTempUnit());
  }

  public float toDisplayTempValue(float value) {
    return TemperatureUtils.getTemperatureValue(value, getTempUnit());
  }

  public void setOnItemHistoricalListener(OnItemHistoricalListener onItemHistoricalListener) {
    this.onItemHistoricalListener = onItemHistoricalListener;
  }
}
