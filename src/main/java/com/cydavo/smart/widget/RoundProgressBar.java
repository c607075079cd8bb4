/*
 * A circular progress view: a full ring in one color, plus an arc or pie in another that covers
 * progress/max of the circle starting at the top. It can also show the percentage as text in the
 * middle. Colors, sizes, max, text visibility and style come from XML attributes in the
 * constructor. onDraw reuses a single Paint, changing its style, width and color between the ring,
 * text and arc steps. setProgress triggers a redraw; the other setters only store their value.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cydavo.smart.R;

public class RoundProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    /**
     * 圆环的颜色
     */
    private int circleColor;

    /**
     * 圆环进度的颜色
     */
    private int progressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 是否显示中间的进度
     */
    private boolean showText;

    /**
     * 进度的风格，实心或者空心
     */
    private int textStyle;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Defaults when an attribute is absent: red ring, green arc and text, 15 px text, 5 px
        // ring, max 100, text shown, style 0.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        circleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleColor, 0xFFFF0000);
        progressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleProgressColor, 0xFF00FF00);
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, 0xFF00FF00);
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        showText = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsdisplayable, true);
        // Style 0 draws a stroked arc with text; style 1 draws a filled pie without text; any
        // other value draws only the ring.
        textStyle = mTypedArray.getInt(R.styleable.RoundProgressBar_progressStyle, 0);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The width alone gives both center coordinates, so the drawing treats the view as square.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Insetting by half the stroke keeps the ring inside the view: width 200 and ring 10 give
        // centre 100 and radius 95, so the stroke covers 90–100 from the center.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        /**
         * 画圆圈
         */
        paint.setColor(circleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        /**
         * 画进度百分比
         */
        // 设置轮廓的宽度
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体

        // Example: progress 37 and max 150 give 24.67, which rounds to 25%.
        int percent = Math.round((float) progress / max * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        if(showText && textStyle == 0){
            // The text is shifted left by half its measured width; a baseline at centre +
            // textSize/2 lowers it by about half a line so it sits near the middle.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度百分比
        }

        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(progressColor); // 设置进度的颜色
        // The box bounds the ring's center line, so the arc lies exactly on the ring.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);

        switch (textStyle) {
            case 0: { // 将圆角设置为STROKE
                paint.setStyle(Paint.Style.STROKE);
                // Start angle 270 is the top, since Android angles run clockwise from 3 o'clock.
                // The sweep uses integer math: progress 1 and max 3 give 120 degrees, while
                // progress 1 and max 400 give 0.
                canvas.drawArc(oval, 270, 360 * progress / max, false, paint); // 根据进度画圆弧
                break;
            }
            case 1: { // 将圆弧设置未FILL
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // useCenter true closes the arc into a pie wedge; at progress 0 nothing is drawn.
                if(progress !=0)
                    canvas.drawArc(oval, 270, 360 * progress / max, true, paint); // 根据进度画圆弧
                break;
            }
            default:
                break;
        }
    }

    /**
     * 获取进度的最大值
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int reference) {
        // A negative max is rejected with an exception; no redraw is requested.
        if (reference < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = reference;

    }

    /**
     * 获取进度.
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     * 由于考虑多线的问题，需要同步
     */
    public synchronized void setProgress(int progress) {
        // Negative values are ignored and the old progress is kept; values above max are stored as
        // given. invalidate schedules onDraw with the new value.
        if (progress < 0) {
            return;
        }
        this.progress = progress;
        invalidate();
    }


    /**
     * 获取圆环的颜色
     */
    public int getCricleColor() {
        return circleColor;
    }

    /**
     * 设置圆环的颜色
     */
    public void setCricleColor(int cricleColor) {
        // This and the other color and size setters store the value without invalidating, so the
        // change appears only at the next redraw.
        this.circleColor = cricleColor;
    }

    /**
     * 获取圆环进度条颜色
     */
    public int getCricleProgressColor() {
        return progressColor;
    }

    /**
     * 设置圆环进度条颜色
     */
    public void setCricleProgressColor(int cricleProgressColor) {
        this.progressColor = cricleProgressColor;
    }

    /**
     * 获取文字颜色
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 设置文字颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * 获取文字字体大小
     */
    public float getTextSize() {
        return textSize;
    }

    /**
     * 设置文字字体大小
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 获取圆环的宽度
     */
    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * 设置圆环的宽度
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
