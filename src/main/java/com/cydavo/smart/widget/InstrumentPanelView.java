/*
 * Draws a weight gauge inside a square whose side is the view's shorter dimension, centred
 * horizontally and pushed down by topOffset. The gauge is stacked pie wedges and white discs: a
 * 270° outline ring, a grey track with a coloured progress sweep, and the weight value with its
 * unit centred in the middle. An icon sits on a white oval on the ring's top edge.
 * setPersonWeightEntity maps the weight onto percent over a 0–150 range, stores the unit and
 * requests a redraw. For entity type 3 it also prepares an ObjectAnimator whose start is posted
 * 2000 ms later.
 */
package com.cydavo.smart.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.PersonWeightEntity;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.WeightUtils;

public class InstrumentPanelView extends View {
    /**
     * Progress in percent; it becomes percent * 270 / 100 whole degrees of sweep.
     */
    private int percent = 0;
    private float weight = 0;
    private Paint paint;
    private Paint bitmapPaint;
    private RectF arcRect;
    private int innerMargin;
    private int topOffset;
    private int progressInset;
    float density;

    /**
     * 0 is kg, 1 is lb and 2 is st, as spelled out by getUnit. The initial value comes from the
     * app's unit settings.
     */
    private byte weightUnit;

    public InstrumentPanelView(Context context) {
        super(context);
        init();
    }

    public InstrumentPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InstrumentPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        paint = new Paint();
        bitmapPaint = new Paint();
        arcRect = new RectF();
        density = getContext().getResources().getDisplayMetrics().density;
        // dp values are rounded to px. At density 2 this gives innerMargin 24, topOffset 50 and
        // progressInset 88 / 2 + 2 = 46.
        innerMargin = (int) (12 * density + 0.5f);
        topOffset = (int) (25 * density + 0.5f);
        progressInset = (int) (44 * density + 0.5f) / 2 + 2;
        valueTextSize = (int) (32 * density + 0.5f);
        unitTextSize = (int) (16 * density + 0.5f);
        weightUnit = (byte) AppSettings.getInstance().getUnits().getWeightUnit();
    }

    int valueTextSize;
    int unitTextSize;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);

        //最外层圆环
        paint.setColor(getResources().getColor(R.color.colPrimary));
        paint.setStyle(Paint.Style.FILL);
        //绘制外圈弧形
        int arcWidth = 0;
        //正方形时候
        int squareWidth = 0;
        int height = getHeight();
        int width = getWidth();
        //是否是正方形
        if (width > height) {
            //正方形显示的时候
            squareWidth = getHeight();
            // Example: 400 x 300 gives a square of side 300 with arcWidth 50, which centres it
            // horizontally.
            arcWidth = (width - height) / 2;
        } else {
            squareWidth = getWidth();
            arcWidth = 0;
        }

        arcRect.set(arcWidth, topOffset, squareWidth + arcWidth, topOffset + squareWidth);
        // The sweep starts at 135° (lower left) and runs clockwise over the top to 405°, the same
        // as 45° (lower right), leaving the bottom open. useCenter makes it a pie wedge.
        canvas.drawArc(arcRect, 135, 270, true, paint);
        //第二层 为了绘制白色的浮雕效果
        paint.setColor(getContext().getResources().getColor(R.color.colFFFFFF));
        // A full white disc inset by 2 px covers the wedge, leaving only a 2 px coloured rim along
        // the 270° span.
        arcRect.set(arcWidth + 2, topOffset + 2, squareWidth - 2 + arcWidth, topOffset + squareWidth - 2);
        canvas.drawArc(arcRect, 0, 360, true, paint);

        //绘制进度的灰色初始背景弧形
        arcRect.set(arcWidth + progressInset, topOffset + progressInset, squareWidth - progressInset + arcWidth, topOffset + squareWidth - progressInset);
        paint.setColor(getResources().getColor(R.color.colD3D3D3));
        canvas.drawArc(arcRect, 135, 270, true, paint);

        //需要绘制当前进度的显示效果
        paint.setColor(getResources().getColor(R.color.colPrimary));
        //当前的进度
        canvas.drawArc(arcRect, 135, percent * 270 / 100, true, paint);

        //绘制内圈 模拟浮雕效果
        paint.setColor(getContext().getResources().getColor(R.color.colFFFFFF));
        // A white disc inset a further innerMargin covers the track wedges, so the track shows as
        // a band innerMargin wide.
        arcRect.set(progressInset + innerMargin + arcWidth, topOffset + progressInset + innerMargin, squareWidth - progressInset - innerMargin + arcWidth, topOffset + squareWidth - progressInset - innerMargin);
        canvas.drawArc(arcRect, 0, 360, true, paint);
        //绘制体重
        //绘制体重数值(只要保留小数位后一位数 其余省略)
        String weightStr = FloatFormatUtils.formatOneDecimal(weight);

        // Units 1 and 2 replace the one-decimal string with WeightUtils' conversion; unit 0 and
        // any other value keep the plain formatted weight.
        if (weightUnit == 1) {
            weightStr = WeightUtils.getWeightValue(weight, 1);
        } else if (weightUnit == 2) {
            weightStr = WeightUtils.getWeightValue(weight, 2);
        }

        // The paint is shared, so each string is measured and its font metrics read at its own
        // text size before any text is drawn.
        paint.setTextSize(valueTextSize);
        float weightTextWidth = paint.measureText(weightStr);
        //获取字体的均高 均宽
        Paint.FontMetrics weightFontMetrics = paint.getFontMetrics();
        paint.setTextSize(unitTextSize);
        String unit = getUnit();
        float unitTextWidth = paint.measureText(unit);
        //获取字体的均高 均宽
        Paint.FontMetrics unitFontMetrics = paint.getFontMetrics();

        paint.setColor(getResources().getColor(R.color.colPrimary));
        //画"XX.XXkg"
        int startX, startY;
        // Centres the combined width in the square. Side 300, weight text 80 and unit 30 give a
        // start of arcWidth + 95.
        float textStartX = arcWidth + (squareWidth - (weightTextWidth + unitTextWidth)) / 2;
        paint.setTextSize(valueTextSize);
        float weightTextHeightNoLeading = Math.abs(weightFontMetrics.ascent) + Math.abs(weightFontMetrics.descent);
        //总的高度
        int weightValueTextHeight = (int) (weightTextHeightNoLeading + Math.abs(weightFontMetrics.leading));
        if (weightUnit == 0) {
            // The baseline sits a quarter of the line height below the square's centre. topOffset
            // 50, side 300 and height 40 give a baseline of 210.
            canvas.drawText(weightStr, textStartX, topOffset + squareWidth / 2 + weightValueTextHeight / 4, paint);
        } else {
            canvas.drawText(weightStr, textStartX, topOffset + squareWidth / 2 + weightValueTextHeight / 4, paint);
        }

        //分情况显示不同的单位value
        //单位的高度
        int unitTextHeight = (int) (Math.abs(unitFontMetrics.ascent) + Math.abs(unitFontMetrics.descent) + Math.abs(unitFontMetrics.leading));
        paint.setColor(getResources().getColor(R.color.colUnit));
        paint.setTextSize(unitTextSize);
        // The unit starts where the weight text ends. Its baseline offset unitH/4 + (weightH -
        // unitH)/4 works out to weightH/4, apart from integer rounding: heights 40 and 20 give 5 +
        // 5 = 10, matching the weight's 10. The two strings therefore share a baseline.
        canvas.drawText(unit, arcWidth + (squareWidth - (unitTextWidth + weightTextWidth)) / 2 + weightTextWidth, topOffset + squareWidth / 2 + unitTextHeight / 4 + (weightValueTextHeight - unitTextHeight) / 4, paint);

        //下方的图标绘制 圆 + 定位的图标
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_meizhi);
        assert drawable != null;
        // The cast requires the resource to be a BitmapDrawable. The drawable is fetched on every
        // draw.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        //画一个圆
        paint.setColor(getContext().getResources().getColor(R.color.colFFFFFF));

        // startX centres the icon within the square; arcWidth is added when drawing. startY places
        // the icon's vertical centre on the square's top edge, the top of the outer ring.
        startX = squareWidth / 2 - bitmap.getWidth() / 2;
        startY = topOffset - bitmap.getHeight() / 2;
        // The white oval is 10 px wider than the icon on each side and the same height, drawn
        // behind it to cover the ring there.
        arcRect.set(startX - 10 + arcWidth, startY, bitmap.getWidth() + startX + 10 + arcWidth, bitmap.getHeight() + startY);
        canvas.drawArc(arcRect, 0, 360, false, paint);
        //绘制图标
        canvas.drawBitmap(bitmap, startX + arcWidth, startY, bitmapPaint);
    }

    /**
     * These setters do not redraw; setPersonWeightEntity requests the redraw itself.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setUnit(byte unit) {
        this.weightUnit = unit;
    }

    public void setPersonWeightEntity(PersonWeightEntity entity) {
        // The cast applies before the multiply, so the weight is truncated first: 75.9 becomes 75
        // * 100 / 150 = 50, and 150 gives 100.
        setPercent((int) entity.getWeight() * 100 / 150);
        setWeight(entity.getWeight());
        setUnit(entity.getUnit());
        // postInvalidate can be called from a non-UI thread.
        postInvalidate();

        //如果动画正在播放 先cancel
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }

        //类型为3时 播放动画效果（重复2次）
        if (entity.getType() == 3) {
            // Animates property "custom" from 0 to 60 over 2000 ms. A repeat count of 2 means
            // three runs in total. The start itself is posted as PanelStartRunnable with a 2000 ms
            // delay.
            animator = ObjectAnimator
                    .ofPropertyValuesHolder(this,
                            PropertyValuesHolder.ofInt("custom", 0, 60)
                    );
            animator.setDuration(2000);
            animator.setRepeatCount(2);
            animator.addUpdateListener(new PanelAnimationUpdateListener(this));
            postDelayed(new PanelStartRunnable(this), 2000);
        }
    }

    /**
     * Holds the last animator created. It is not cleared when a later entity of another type
     * cancels it.
     */
    ObjectAnimator animator;

    public String getUnit() {
        // Any code other than 0, 1 or 2 falls back to "kg".
        return weightUnit == 0 ? "kg" : weightUnit == 1 ? "lb" : weightUnit == 2 ? "st" : "kg";
    }
}
