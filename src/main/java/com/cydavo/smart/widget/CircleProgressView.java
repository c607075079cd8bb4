/*
 * Draws a round progress view inside the largest square that fits at the top-left corner: a
 * translucent filled disc, a colored arc for the progress, a bitmap in the center and up to two
 * hint strings above and below it. One Paint is reused across all steps, so each step resets the
 * color, style, alpha or text size it needs. setProgress and setProgressNotInUiThread trigger a
 * redraw; the max and hint setters only take effect on the next draw.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cydavo.smart.R;

public class CircleProgressView extends View {

    private final Context context;
    private final RectF arcBounds;
    private final Paint paint;
    /**
     * Width in pixels of the progress arc; half of it insets the arc bounds so the stroke is not
     * clipped.
     */
    private final int strokeWidth = 8;
    private final int innerPadding = 2;
    private int maxProgress = 100;
    private int progress = 30;
    private Bitmap centerBitmap;
    private float bitmapHeight;
    private float bitmapWidth;

    private String hint1;
    private String hint2;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        arcBounds = new RectF();
        paint = new Paint();
        // The bitmap is decoded once here and its size cached for centering in onDraw.
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.sport_icon);
        bitmapHeight = centerBitmap.getHeight();
        bitmapWidth = centerBitmap.getWidth();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int innerWidth;
        int innerHeight;
        int width = getWidth();
        int height = getHeight();
        // A non-square view uses the shorter side, e.g. 300 x 200 draws in a 200 x 200 square at
        // the left, not centered.
        if (width != height) {
            innerWidth = innerHeight = Math.min(width, height);
        } else {
            innerWidth = width;
            innerHeight = height;
        }
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.title));
        canvas.drawColor(Color.TRANSPARENT);


        paint.setStrokeWidth(strokeWidth);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.circle_progress));
        // Set after setColor, which replaces alpha with the color's own; 99 of 255 leaves the disc
        // translucent.
        paint.setAlpha(99);
        // Integer division gives a 4 px inset, so a 200 px square yields bounds 4 to 196.
        arcBounds.left = strokeWidth / 2;
        arcBounds.top = strokeWidth / 2;
        arcBounds.right = innerWidth - strokeWidth / 2;
        arcBounds.bottom = innerHeight - strokeWidth / 2;
        canvas.drawArc(arcBounds, -90, 360, false, paint);

        paint.setAlpha(0);
        paint.setColor(getResources().getColor(R.color.title_bar));
        paint.setStyle(Paint.Style.STROKE);
        // Sweep runs clockwise from 12 o'clock: 30 of 100 gives 0.3 * 360 = 108 degrees.
        canvas.drawArc(arcBounds, -90, (float) progress / maxProgress * 360, false, paint);

        String text = progress + "%";
        int textHeight = innerHeight / 4;
        int textWidth = (int) paint.measureText(text, 0, text.length());
        // Centers the bitmap in the square, e.g. side 200 and a 64 px bitmap draw at (68, 68).
        canvas.drawBitmap(centerBitmap, innerWidth / 2 - bitmapWidth / 2, innerHeight / 2 - bitmapHeight / 2, paint);
        if (!TextUtils.isEmpty(hint1)) {
            paint.setStrokeWidth(2);
            text = hint1;
            // Text is one eighth of the side; for 200 px the size is 25, and the baseline is 25 /
            // 2 + 200 / 4 = 62, with x chosen so the measured text is centered.
            textHeight = innerHeight / 8;
            paint.setTextSize(textHeight);
            // The second hint does not set a color, so it inherits this gray, or the arc color
            // when the first hint is empty.
            paint.setColor(Color.rgb(153,153,153));
            textWidth = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(text, innerWidth / 2 - textWidth / 2, textHeight / 2 + innerHeight / 4, paint);
        }
        if (!TextUtils.isEmpty(hint2)) {
            paint.setStrokeWidth(2);
            text = hint2;
            textHeight = innerHeight / 8;
            paint.setTextSize(textHeight);
            textWidth = (int) paint.measureText(text, 0, text.length());
            paint.setStyle(Paint.Style.FILL);
            // Same size rule as the first hint, with a baseline three quarters down, e.g. 12 + 150
            // = 162 for a 200 px side.
            canvas.drawText(text, innerWidth / 2 - textWidth / 2, textHeight / 2 + innerHeight * 3 / 4, paint);
        }

    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // No redraw here; the new maximum shows on the next draw.
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate must be called on the UI thread; use setProgressNotInUiThread from other
        // threads.
        invalidate();
    }

    public void setProgressNotInUiThread(int progress) {
        // Negative values are ignored, and postInvalidate schedules the redraw on the UI thread.
        if (progress >= 0) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public String getmTxtHint1() {
        return hint1;
    }

    public void setmTxtHint1(String hint1) {
        // Empty or null hints are skipped in onDraw; the view is not redrawn until something else
        // invalidates it.
        this.hint1 = hint1;
    }

    public String getmTxtHint2() {
        return hint2;
    }

    public void setmTxtHint2(String hint2) {
        this.hint2 = hint2;
    }

}
