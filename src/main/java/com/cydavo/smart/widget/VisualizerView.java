package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.ttutil.DensityUtils;

/**
 * Draws barCount vertical lines rising from the bottom edge. Each line's length is one magnitude
 * value.
 */
public class VisualizerView extends View {

    private byte[] waveform;
    private float[] points;
    private Rect bounds = new Rect();
    private Paint paint = new Paint();
    private int barCount = 48;
    private boolean enabled = true;
    private Context context = null;

    public VisualizerView(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        waveform = null;
        paint.setStrokeWidth(DensityUtils.dpToPx(context, 6.0F));
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(R.color.volume_listening_voice));

    }

    /**
     * Pass data to the visualizer; the magnitude of each value pair is stored
     * as the height of one bar.
     */
    public void updateWaveform(byte[] bytes) {

        // bytes must hold at least 96 entries. The loop reads up to index 2 * 47 + 1 = 95, and
        // newData needs 48 slots. Slots past barCount stay zero.
        byte[] newData = new byte[bytes.length / 2 + 1];

        // calculate fft and take magnitude
        newData[0] = (byte) Math.abs(bytes[0]);  // DC
        int j = 2;
        for (int i = 1; i < barCount; i++) {
            // The hypotenuse of two signed bytes can exceed 127, and the cast then wraps. For
            // example, hypot(-128, -128) = 181, which becomes (byte) -75. onDraw turns negatives
            // into 127.
            newData[i] = (byte) Math.hypot(bytes[j], bytes[j + 1]);

            j = j + 2;
        }

        waveform = newData;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null) {
            return;
        }

        // make sure we have a properly sized points array
        if (points == null || points.length < waveform.length * 4) {
            points = new float[waveform.length * 4];
        }

        bounds.set(0, 0, getWidth(), getHeight());

        // The integer division leaves unused pixels at the right. For a width of 500, baseX is 10
        // and 20 px stay empty.
        int baseX = bounds.width() / barCount;
        int height = bounds.height();
        for (int i = 0; i < barCount; i++) {
            // Values that overflowed the byte cast are drawn at full height
            if (waveform[i] < 0) {
                waveform[i] = (byte) 127;
            }
            // move base x to the middle of the bar
            int posX = i * baseX + baseX / 2;
            points[i * 4] = posX;
            points[i * 4 + 1] = height;
            points[i * 4 + 2] = posX;
            // The line length in pixels is the raw magnitude (0 to 127), not scaled to the view
            // height.
            points[i * 4 + 3] = height - waveform[i];
        }

        canvas.drawLines(points, paint);
    }
}
