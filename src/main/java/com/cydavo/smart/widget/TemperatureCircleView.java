/*
 * Draws a dial-style thermometer made of several parts. These are a background bitmap, a pointer
 * bitmap placed on a circle at the current angle, and the reading with its unit. Below the reading
 * it shows either a change arrow with the difference from the last reading or an alarm status
 * line, and the scale's end values label the arc. setAngleFromResult takes a Celsius reading,
 * picks the display unit, works out the change text, and starts two 2-second animators running
 * from the scale start to the reading's angle. Readings map to angles by piecewise-linear
 * interpolation between tempGrad and angleGrad, and getPointOnCircle turns an angle into screen
 * coordinates around centerX and centerY. onDraw reads the shared fields animStart, curTemp, unit,
 * changeText, changeIconRes and statusText that the other methods set.
 */
package com.cydavo.smart.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.text.DecimalFormat;

public class TemperatureCircleView extends View {
    private static final String TAG = TemperatureCircleView.class.getSimpleName();

    private Paint bitmapPaint;
    private Paint numTextPaint;
    private Paint unitPaint;
    private Paint changeTextPaint;
    private Paint angleTextPaint;
    private Paint statusPaint;

    public int centerX;
    public int centerY;

    public float unitCMin = 20;
    public float unitCMax = 42.2f;
    /**
     * Breakpoint pairs: tempGrad[i] °C sits at angleGrad[i] degrees, so 20 is at 150°, 35.8 at
     * 232°, 37.4 at 308°, 38 at 345° and 42.2 at 390°. Both arrays need at least five ascending
     * entries, because the interpolation reads indices 0 to 4.
     */
    public float[] tempGrad = {20f, 35.8f, 37.4f, 38f, 42.2f};
    public float[] angleGrad = {150, 232, 308, 345, 390};

    private Bitmap centerBitmap;
    private Bitmap pointerBitmap;

    private Rect numBounds = null;
    private Rect unitBounds = null;
    private Rect changeBounds = null;
    private Rect statusBounds = null;

    private Rect angleBounds = null;

    private String unit = "℉";

    private int unused = 0;
    /**
     * With sweepAngle 240 the arc runs from 150° to 390°, the same ends as angleGrad.
     */
    private int baseAngle = 150;    // 开始位置

    private float sweepAngle = 240;

    private String changeText = "0.0";
    private float minTemp = 20f;
    private float maxTemp = 42.2f;

    /**
     * The angle onDraw puts the pointer at, in the same degrees as angleGrad.
     */
    float animStart = 150;
    /**
     * The number drawn in the middle, already in the display unit.
     */
    float curTemp = 0;

    private int changeIconRes = R.mipmap.temperature_in_icon;
    private DecimalFormat intFormat = null;
    private DecimalFormat decimalFormat = null;

    private boolean showAngleAnimator = true;
    private boolean showNumAnimator = true;
    private boolean showChangeInc = true;

    private ObjectAnimator angleAnimator;
    private ObjectAnimator numAnimator;

    private int numTextColor, unitTextColor, changeTextColor, statusColor, tickColor, angleTextColor;
    private float unitSpacing, changeIconOffset, changeTextGap, unitTextSize, changeTextSize, statusTextSize,
            tickTextSize, angleTextSize;
    public float numTextSize;

    //自定义属性TypedArray
    private int bgResId;
    /**
     * angleRadius places the end labels, and pointerRadius places the pointer's circle.
     */
    private float angleRadius;
    private float pointerRadius;

    public TemperatureCircleView(Context context) {
        this(context, null);
    }

    public TemperatureCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TemperatureCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attribute indices within R.styleable.Temp_CircularView
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Temp_CircularView);

        // Attributes are read by position in the Temp_CircularView array, so each index must match
        // that array's order. Each default applies when the attribute is absent.
        numTextColor = ta.getColor(0, 0xFF0BDD1C);
        unitTextColor = ta.getColor(1, 0xFF0BDD1C);
        changeTextColor = ta.getColor(2, 0xFF0BDD1C);
        statusColor = ta.getColor(3, Color.parseColor("#f75848"));
        tickColor = ta.getColor(4, 0xFF0BDD1C);
        angleTextColor = ta.getColor(5, 0xFF0BDD1C);

        unitSpacing = ta.getDimension(6, dpToPxLocal(6));
        changeIconOffset = ta.getDimension(7, dpToPxLocal(12));
        changeTextGap = ta.getDimension(8, dpToPxLocal(6));
        numTextSize = ta.getDimension(9, dpToPxLocal(8));
        unitTextSize = ta.getDimension(10, dpToPxLocal(12));
        changeTextSize = ta.getDimension(11, dpToPxLocal(12));
        statusTextSize = ta.getDimension(12, dpToPxLocal(14));
        tickTextSize = ta.getDimension(14, dpToPxLocal(4));
        angleTextSize = ta.getDimension(13, dpToPxLocal(6));
        bgResId = ta.getResourceId(15, R.mipmap.temperature_point);

        angleRadius = ta.getDimension(16, dpToPxLocal(103));
        pointerRadius = ta.getDimension(18, dpToPxLocal(92));
        // centerY comes from an attribute. centerX is set from the width in onSizeChanged and
        // stays 0 until the first layout.
        centerY = (int) ta.getDimension(17, dpToPxLocal(92));

        showChangeInc = ta.getBoolean(19, true);
        showAngleAnimator = ta.getBoolean(20, true);
        showNumAnimator = ta.getBoolean(21, true);

        ta.recycle();

        initPaints();
    }

    private void initPaints() {
        intFormat = new DecimalFormat("");
        // The pattern "00.0" forces at least two integer digits and one decimal: 42.2 gives "42.2"
        // and 5 gives "05.0".
        decimalFormat = new DecimalFormat("00.0");

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        numTextPaint = new Paint();
        numTextPaint.setAntiAlias(true);
        numTextPaint.setTextSize(numTextSize);
        numTextPaint.setColor(numTextColor);

        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(unitTextColor);

        changeTextPaint = new Paint();
        changeTextPaint.setAntiAlias(true);
        changeTextPaint.setTextSize(changeTextSize);
        changeTextPaint.setColor(changeTextColor);

        statusPaint = new Paint();
        statusPaint.setAntiAlias(true);
        statusPaint.setTextSize(statusTextSize);
        statusPaint.setColor(statusColor);

        angleTextPaint = new Paint();
        angleTextPaint.setAntiAlias(true);
        angleTextPaint.setTextSize(angleTextSize);
        angleTextPaint.setColor(angleTextColor);

        numBounds = new Rect();
        unitBounds = new Rect();
        changeBounds = new Rect();
        statusBounds = new Rect();
        angleBounds = new Rect();


        // Both bitmaps are taken once. The cast requires each resource to be a plain bitmap
        // drawable, or construction throws ClassCastException.
        BitmapDrawable centerDrawable = (BitmapDrawable) getResources().getDrawable(bgResId);
        assert centerDrawable != null;
        centerBitmap = centerDrawable.getBitmap();

        BitmapDrawable pointerDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.temperature_pointer);
        assert pointerDrawable != null;
        pointerBitmap = pointerDrawable.getBitmap();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-applied every frame, so a new numTextColor or a change to the public numTextSize
        // takes effect on the next draw.
        numTextPaint.setAntiAlias(true);
        numTextPaint.setTextSize(numTextSize);
        numTextPaint.setColor(numTextColor);

        // point
        float pointLeft = (float) (centerX - centerBitmap.getWidth() / 2.0);
        // The background bitmap is centred horizontally, with two thirds of its height above
        // centerY.
        float pointTop = (float) (centerY - centerBitmap.getHeight() / 3.0 * 2);
        canvas.drawBitmap(centerBitmap, pointLeft, pointTop, bitmapPaint);


        // The pointer bitmap is centred on the point at pointerRadius and the current animStart
        // angle.
        float[] pointerPoint = getPointOnCircle((int) pointerRadius, animStart);
        float pointerLeft = (float) (pointerPoint[0] - pointerBitmap.getWidth() / 2.0);
        float pointerTop = (float) (pointerPoint[1] - pointerBitmap.getHeight() / 2.0);
        canvas.drawBitmap(pointerBitmap, pointerLeft, pointerTop, bitmapPaint);


        // number & unit
        String tempText = FloatFormatUtils.formatOneDecimal(curTemp);
        numTextPaint.getTextBounds(tempText, 0, tempText.length(), numBounds);
        unitPaint.getTextBounds(unit, 0, unit.length(), unitBounds);

        // These four fields record where this frame drew the number, so outside code can read
        // them.
        numberX = centerX - (numBounds.width() + unitBounds.width() + unitSpacing) / 2.0f;
        numberY = centerY + numBounds.height() / 2;
        numberWidth = numBounds.width();
        numberHeight = numBounds.height();

        // The number and unit are centred as one group whose width is number + spacing + unit. The
        // number's baseline is half its height below centerY while the unit's baseline is centerY
        // itself, so the unit sits raised.
        canvas.drawText(tempText, centerX - (numBounds.width() + unitBounds.width() + unitSpacing) / 2.0f,
                centerY + numBounds.height() / 2, numTextPaint);
        canvas.drawText(unit, centerX - (numBounds.width() + unitBounds.width() + unitSpacing) / 2.0f + numBounds.width() + unitSpacing,
                centerY, unitPaint);

        if (showChangeInc) {
            //  add updown arrow icon
            BitmapDrawable helloBitmap = (BitmapDrawable) getResources().getDrawable(changeIconRes);
            assert helloBitmap != null;
            Bitmap centerBg = helloBitmap.getBitmap();
            canvas.drawBitmap(centerBg, (float) (centerX - centerBg.getWidth() / 2.0),
                    centerY + numBounds.height() / 2 + changeIconOffset, bitmapPaint);


            // temperature change text
            changeTextPaint.getTextBounds(changeText, 0, changeText.length(), changeBounds);
            // The change text is centred under the icon, changeTextGap below it.
            canvas.drawText(changeText, centerX - changeBounds.width() / 2,
                    centerY + numBounds.height() / 2 + changeIconOffset + centerBg.getHeight() + changeTextGap + changeBounds.height(), changeTextPaint);
        } else if (!TextUtils.isEmpty(statusText)) {
            //  add status
            statusPaint.getTextBounds(statusText, 0, statusText.length(), statusBounds);

            // Used only when the change indicator is off: an alarm icon to the left of the status
            // text, both 10 dp above the bottom edge.
            BitmapDrawable infoBitmap = (BitmapDrawable) getResources()
                    .getDrawable(R.mipmap.clarm_icon);
            assert infoBitmap != null;
            Bitmap infoBitmaps = infoBitmap.getBitmap();
            canvas.drawBitmap(infoBitmaps, (float) (centerX - infoBitmaps.getWidth() / 2.0 - dpToPx(getContext(), 10) - statusBounds.width() / 2), getHeight() - statusBounds.height() - dpToPx(getContext(), 10), bitmapPaint);
            canvas.drawText(statusText, centerX - statusBounds.width() / 2, getHeight() - dpToPx(getContext(), 10), statusPaint);


        }

        if (unit.equals("℃")) {
            float[] rightCoor;
            // left
            rightCoor = getPointOnCircle((int) angleRadius, baseAngle);
            // The Celsius minimum goes through intFormat and the maximum through the "00.0"
            // format.
            String minTempUnitCText = intFormat.format(minTemp);
            angleTextPaint.getTextBounds(minTempUnitCText, 0, minTempUnitCText.length(), angleBounds);
            canvas.drawText(minTempUnitCText, rightCoor[0] + angleBounds.width() / 2, rightCoor[1] + dpToPxLocal(11), angleTextPaint);

            // right
            rightCoor = getPointOnCircle((int) angleRadius, baseAngle + sweepAngle);
            String maxTempUnitCText = decimalFormat.format(maxTemp);
            angleTextPaint.getTextBounds(maxTempUnitCText, 0, maxTempUnitCText.length(), angleBounds);
            canvas.drawText(maxTempUnitCText, rightCoor[0] - angleBounds.width() - dpToPxLocal(6), rightCoor[1] + dpToPxLocal(11), angleTextPaint);
        } else {
            float[] rightCoor;
            // left
            rightCoor = getPointOnCircle((int) angleRadius, baseAngle);
            // Fahrenheit labels use Float.toString, so a value of 68.0 prints as "68.0".
            angleTextPaint.getTextBounds(minTemp + "", 0, String.valueOf(minTemp).length(), angleBounds);
            canvas.drawText(minTemp + "", rightCoor[0] + angleBounds.width() / 3, rightCoor[1] + dpToPxLocal(11), angleTextPaint);

            // right
            rightCoor = getPointOnCircle((int) angleRadius, baseAngle + sweepAngle);
            angleTextPaint.getTextBounds(maxTemp + "", 0, String.valueOf(maxTemp).length(), angleBounds);
            canvas.drawText(maxTemp + "", rightCoor[0] - angleBounds.width() - dpToPxLocal(6), rightCoor[1] + dpToPxLocal(11), angleTextPaint);

        }
    }

    /**
     * Takes a Celsius reading and the previous Celsius reading, where a previous value that
     * truncates to 0 means none. unitIndex 0 selects Celsius and any other value selects
     * Fahrenheit.
     */
    public void setAngleFromResult(float dstTemp, int unitIndex, float lastTemp) {
        Logger.debug("TAGsetAngleFromResult", "setAngleFromResult:" + dstTemp + "--" + unitIndex + "--" + lastTemp);

        //查询得到当前设置的温度的警报值，
        float warningTemp = PrefsUtils.getFloat(SmartApplication.getInstance().getApplicationContext(), "temp", "clarm_value", 38f);
        if (unitIndex == 0) {   //摄氏度
            statusText = String.valueOf(TemperatureUtils.getTemperatureValue(warningTemp, unitIndex)) + "℃";
        } else {  //华氏度
            statusText = String.valueOf(TemperatureUtils.getTemperatureValue(warningTemp, unitIndex)) + "℉";
        }

        // Older animators are stopped first so they cannot keep moving the pointer after a new
        // reading arrives.
        if (angleAnimator != null) {
            clearAnimation();
            angleAnimator.cancel();
        }

        if (numAnimator != null) {
            clearAnimation();
            numAnimator.cancel();
        }

        //没有得到温度
        if ((int) dstTemp == 0) {
            animStart = baseAngle;
            changeText = "0.0";
            curTemp = 0f;
            changeIconRes = R.mipmap.temperature_in_icon;
            if (unitIndex == 0) {
                unit = "℃";
                maxTemp = unitCMax;
                minTemp = unitCMin;
            } else {
                unit = "℉";
                minTemp = TemperatureUtils.getTemperatureValue(unitCMin, 1);
                maxTemp = TemperatureUtils.getTemperatureValue(unitCMax, 1);
            }
            invalidate();
            return;
        }

        // 1. check out of range
        if (dstTemp < tempGrad[0]) {

            ToastUtils.show(R.string.temperature_out_of_range);


            return;
        } else if (dstTemp > tempGrad[4]) {
            ToastUtils.show(R.string.temperature_out_of_range);
            return;
        }
        // Every animation starts from the scale's left end, not from the previous pointer
        // position.
        animStart = 150;
        // The angle comes from the Celsius value before any conversion, so the pointer follows the
        // Celsius scale in both units. For example, 37.0 lies in [35.8, 37.4) and gives 232 + 1.2
        // × 76 / 1.6 = 289°.
        float dstAngle = tempToAngle(dstTemp);
        // 2. check unit
        if (unitIndex == 0) {
            unit = "℃";
            maxTemp = TemperatureUtils.getTemperatureValue(unitCMax, 0);
            minTemp = unitCMin;
            curTemp = dstTemp;
            // This Celsius check returns before the change text and the animation are set up, with
            // curTemp already updated.
            if (dstTemp < minTemp || dstTemp > maxTemp) {
                return;
            }
        } else {
            unit = "℉";
            minTemp = TemperatureUtils.getTemperatureValue(unitCMin, 1);
            maxTemp = TemperatureUtils.getTemperatureValue(unitCMax, 1);
            // Converted here so that curTemp and the difference below are both in the display
            // unit.
            dstTemp = TemperatureUtils.getTemperatureValue(dstTemp, 1);
            curTemp = dstTemp;
        }
        // 3 check last temp
        if ((int) lastTemp != 0) {
            lastTemp = TemperatureUtils.getTemperatureValue(lastTemp, unitIndex);
            // diff is the last reading minus the current one. Last 37.5 and current 37.0 give 0.5,
            // shown as "0.5" with the down icon; a rise shows its absolute value with the up icon.
            float diff = lastTemp - dstTemp;
            if (diff > 0) {
                changeText = FloatFormatUtils.formatOneDecimal(Math.abs(diff));
                changeIconRes = R.mipmap.temperature_down_icon;
            } else if (diff == 0) {
                changeText = FloatFormatUtils.formatOneDecimal(Math.abs(diff));
                changeIconRes = R.mipmap.temperature_in_icon;
            } else {
                changeText = FloatFormatUtils.formatOneDecimal(Math.abs(diff));
                changeIconRes = R.mipmap.temperature_up_icon;
            }
        } else {
            changeIconRes = R.mipmap.temperature_in_icon;
            changeText = "0.0";
        }

        // 4. do animator
        if (angleAnimator != null && angleAnimator.isRunning()) {
            angleAnimator.cancel();
        }

        if (numAnimator != null && numAnimator.isRunning()) {
            numAnimator.cancel();
        }

        // Both animators share this holder and run the same values from animStart to dstAngle over
        // 2 seconds. They differ only in their listeners, and each starts only when its flag is
        // on.
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("custom", animStart, dstAngle);

        angleAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhZ);
        angleAnimator.setDuration(2000);
        angleAnimator.setRepeatCount(0);
        angleAnimator.addUpdateListener(new TemperatureCircleAnimationListener(this));

        numAnimator = ObjectAnimator.ofPropertyValuesHolder(this, pvhZ);
        numAnimator.setDuration(2000);
        numAnimator.setRepeatCount(0);
        numAnimator.addUpdateListener(new TemperatureValueUpdateListener(this, unitIndex));
        if (showAngleAnimator) {
            angleAnimator.start();
        }

        if (showNumAnimator) {
            numAnimator.start();
        }


    }

    /**
     * The inverse of tempToAngle: it finds the segment that holds the angle and interpolates
     * linearly inside it, so 289° gives 35.8 + 57 / 76 × 1.6 = 37.0. Angles outside 150 to 390
     * return 0.
     */
    float angleToTemp(float angle) {
        float ret = 0;

        // 1. check PART
        if (angleGrad[0] <= angle && angle < angleGrad[1]) {
            ret = tempGrad[0] + ((angle - angleGrad[0]) / (angleGrad[1] - angleGrad[0])) * (tempGrad[1] - tempGrad[0]);
        } else if (angleGrad[1] <= angle && angle < angleGrad[2]) {
            ret = tempGrad[1] + ((angle - angleGrad[1]) / (angleGrad[2] - angleGrad[1])) * (tempGrad[2] - tempGrad[1]);
        } else if (angleGrad[2] <= angle && angle < angleGrad[3]) {
            ret = tempGrad[2] + ((angle - angleGrad[2]) / (angleGrad[3] - angleGrad[2])) * (tempGrad[3] - tempGrad[2]);
        } else if (angleGrad[3] <= angle && angle <= angleGrad[4]) {
            ret = tempGrad[3] + ((angle - angleGrad[3]) / (angleGrad[4] - angleGrad[3])) * (tempGrad[4] - tempGrad[3]);
        }

        return ret;
    }

    private float tempToAngle(float temp) {
        // 1. check PART
        float ret = 135;
        if (tempGrad[0] <= temp && temp < tempGrad[1]) {
            ret = angleGrad[0] + ((temp - tempGrad[0]) * (angleGrad[1] - angleGrad[0])) / (tempGrad[1] - tempGrad[0]);
        } else if (tempGrad[1] <= temp && temp < tempGrad[2]) {
            ret = angleGrad[1] + ((temp - tempGrad[1]) * (angleGrad[2] - angleGrad[1])) / (tempGrad[2] - tempGrad[1]);
        } else if (tempGrad[2] <= temp && temp < tempGrad[3]) {
            ret = angleGrad[2] + ((temp - tempGrad[2]) * (angleGrad[3] - angleGrad[2])) / (tempGrad[3] - tempGrad[2]);
        } else if (tempGrad[3] <= temp && temp <= tempGrad[4]) {
            ret = angleGrad[3] + ((temp - tempGrad[3]) * (angleGrad[4] - angleGrad[3])) / (tempGrad[4] - tempGrad[3]);
        } else if (tempGrad[4] < temp) {
            ret = angleGrad[4];
        }
        return ret;
    }

    private int dpToPxLocal(int dp) {
        // Converts through the display metrics and truncates, unlike dpToPx, which rounds.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Screen y grows downward, so angles run clockwise from the positive x axis. 150° lands
     * below-left of the centre, 270° straight above it, and 390° falls into the last branch as
     * -30°, below-right. Every branch gives the same point as centerX + cos(angle)·r, centerY +
     * sin(angle)·r.
     */
    public float[] getPointOnCircle(int radius, float angle) {
        float[] ret = new float[2];
        double radian = Math.toRadians(angle);
        if (angle < 90) {
            ret[0] = (float) (centerX + Math.cos(radian) * radius);
            ret[1] = (float) (centerY + Math.sin(radian) * radius);
        } else if (angle == 90) {
            ret[0] = centerX;
            ret[1] = centerY + radius;
        } else if (angle > 90 && angle < 180) {
            radian = Math.PI * (180 - angle) / 180.0;
            ret[0] = (float) (centerX - Math.cos(radian) * radius);
            ret[1] = (float) (centerY + Math.sin(radian) * radius);
        } else if (angle == 180) {
            ret[0] = centerX - radius;
            ret[1] = centerY;
        } else if (angle > 180 && angle < 270) {
            radian = Math.PI * (angle - 180) / 180.0;
            ret[0] = (float) (centerX - Math.cos(radian) * radius);
            ret[1] = (float) (centerY - Math.sin(radian) * radius);
        } else if (angle == 270) {
            ret[0] = centerX;
            ret[1] = centerY - radius;
        } else {
            radian = Math.PI * (360 - angle) / 180.0;
            ret[0] = (float) (centerX + Math.cos(radian) * radius);
            ret[1] = (float) (centerY - Math.sin(radian) * radius);
        }

        return ret;
    }

    public int getNumTextColor() {
        return numTextColor;
    }

    /**
     * The redraw makes the new colour show, since onDraw re-applies it to the paint.
     */
    public void setNumTextColor(int numTextColor) {
        this.numTextColor = numTextColor;

        invalidate();
    }

    public float numberX;
    public float numberY;
    public float numberWidth;
    public float numberHeight;

    public void setShowAngleAnimator(boolean s) {
        showAngleAnimator = s;
    }


    public float getUnitCMin() {
        return unitCMin;
    }

    /**
     * setAngleFromResult reads these bounds for the range labels on its next call; setting them
     * does not redraw.
     */
    public void setUnitCMin(float unitCMin) {
        this.unitCMin = unitCMin;
    }

    public float getUnitCMax() {
        return unitCMax;
    }

    public void setUnitCMax(float unitCMax) {
        this.unitCMax = unitCMax;
    }


    public void setShowChangeInc(boolean b) {
        showChangeInc = b;
    }

    /**
     * The alarm text drawn at the bottom when the change indicator is off; an empty value hides
     * it.
     */
    String statusText = "";

    public static int dpToPx(Context context, float dp) {

        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);

    }

    public void setShoTextNumberAnimator(boolean b) {
        this.showNumAnimator = b;
    }

    public float[] getTempGrad() {
        return tempGrad;
    }

    /**
     * The array is stored as given. The range check in setAngleFromResult and both angle
     * conversions read it against angleGrad, so it needs five ascending entries.
     */
    public void setTempGrad(float[] tempGrad) {
        this.tempGrad = tempGrad;
    }

}
