/*
 * Draws a full-view overlay in a solid background colour with a transparent oval hole over
 * guideRect, and filled ovals (ripples) that grow outward from that hole and fade as they spread.
 * Each frame is built in an offscreen bitmap: clear, fill, draw the ripples, then erase the hole
 * with a CLEAR paint, and copy the result onto the view canvas. Every onDraw grows all ripples by
 * spreadSpeed, appends a new one when needed and drops the oldest once it reaches maxRippleWidth.
 * It then schedules the next draw after 100 ms. Touches are tested against a separate circle
 * (guideCenterX/Y, guideRadius) to fire the click callback or let the touch reach views below.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.cydavo.smart.R;

import java.util.ArrayList;
import java.util.List;

public class GuideRippleView extends View {
    /**
     * Bounds of the hole and the base rectangle every ripple is grown from. It is package-visible
     * and this class never reassigns it after initAttributes creates it empty. While it is still
     * 0,0,0,0, a ripple with spread e is drawn from (-e,-e) to (e,e) around the view's origin.
     */
    RectF guideRect;
    /**
     * The centre and guideRadius are separate from guideRect; onTouchEvent reads only these three
     * values, never the rectangle.
     */
    float guideCenterX;
    float guideCenterY;
    float guideRadius;
    /**
     * Spread in px at which a ripple is discarded. At the default 0, the first ripple
     * (spreadSpeed) fails the "< maxRippleWidth" test, so it is removed in the same frame without
     * being drawn, and nothing ever appears.
     */
    float maxRippleWidth;
    private static final String TAG = GuideRippleView.class.getSimpleName();
    private int viewWidth;
    private int viewHeight;
    private int rippleColor;
    private float spreadSpeed;
    private float strokeWidth;
    private int duration;
    private int backgroundColor;
    private Paint clearPaint;
    private Paint ripplePaint;
    /**
     * Each entry is one ripple's current spread in px. New entries are appended and all grow by
     * the same step, so the list stays ordered from oldest and largest to newest and smallest.
     */
    private List<Float> ripples;
    /**
     * Alpha reaches 0 once spread passes (1 - fadeRatio) of maxRippleWidth, which is halfway at
     * 0.5.
     */
    private float fadeRatio = 0.5f;
    /**
     * The frame is composed here so the CLEAR-mode hole erases only this layer's pixels before the
     * layer is copied to the view canvas.
     */
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * Size the current bitmap was created for, compared with the view size to decide when to
     * rebuild it.
     */
    private int cachedWidth;
    private int cachedHeight;
    private ActionCallback onGuideClickListener;
    private boolean penetrateClick;
    private boolean canClickBelow;

    public GuideRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public GuideRippleView(Context context) {
        this(context, null);
    }

    public GuideRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called from the three-argument constructor, which the other two chain into. Calling it again
     * replaces both paints and guideRect, and starts an empty ripple list.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GuideRippleView);
        // attribute indices: 0 ripple color, 1 background color, 2 stroke width, 3 duration
        rippleColor = ta.getColor(0, getResources().getColor(R.color.colWhite));
        backgroundColor = ta.getColor(1, getResources().getColor(R.color.col888888));
        strokeWidth = ta.getDimension(2, dpToPx(5));
        duration = ta.getInt(3, 100);
        ta.recycle();
        // CLEAR zeroes every pixel the shape covers, whatever the paint colour, so this paint is
        // what punches the hole.
        clearPaint = new Paint();
        clearPaint.setColor(Color.WHITE);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setAntiAlias(true);
        ripplePaint = new Paint();
        ripplePaint.setColor(rippleColor);
        ripplePaint.setAntiAlias(true);
        guideRect = new RectF();
        ripples = new ArrayList<>();

        // Ripples grow 1 dp per frame, and frames are scheduled about 100 ms apart.
        spreadSpeed = dpToPx(1);
    }

    /**
     * The result is truncated, not rounded: 5 dp at density 1.5 is 7.5 px, which becomes 7.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw does nothing until both values are positive, so no frame is drawn before the
        // first layout.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // True means this view consumes the event. Moves, ups and unhandled downs are all
        // swallowed unless a branch below returns false.
        boolean result = true;
        Log.i(TAG, "onTouchEvent: x:" + x + " y:" + y);
        Log.i(TAG, "onTouchEvent: mGuideViewCenterX:" + guideCenterX + " mGuideViewCenterY:" + guideCenterY);
        // Distance from the touch to the guide centre. For example, centre (100,100) and touch
        // (103,104) give 5, which lies inside a radius of 10.
        float distance = (float) Math.hypot(Math.abs(guideCenterX - x), Math.abs(guideCenterY - y));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (distance * distance <= guideRadius * guideRadius) {
                Log.i(TAG, "onTouchEvent: 满足点击消失条件！");
                if (onGuideClickListener != null) {
                    onGuideClickListener.onAction();
                    // penetrateClick only matters when a listener is set. Returning false from
                    // ACTION_DOWN lets the framework offer the gesture to views below and stop
                    // sending its remaining events here.
                    if (penetrateClick) {
                        result = false;
                    }
                }
            } else {
                // Outside the circle, a down is declined only when canClickBelow is set; otherwise
                // it is consumed with no callback.
                if (canClickBelow) {
                    return false;
                }
                Log.i(TAG, "onTouchEvent: 不满足点击消失条件！");
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (viewWidth > 0 && viewHeight > 0) {
            // Rebuilt on the first draw or after a size change. The old bitmap is recycled first
            // so its pixels are released before the new one is allocated.
            if (bitmap == null || bitmapCanvas == null || cachedHeight != viewHeight || cachedWidth != viewWidth) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                bitmapCanvas = new Canvas(bitmap);
            }
            cachedWidth = viewWidth;
            cachedHeight = viewHeight;

            // Wipes the previous frame. drawColor(backgroundColor) alone blends over what is
            // already there, so a translucent background would otherwise pile up frame after
            // frame.
            bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // draw background
            bitmapCanvas.drawColor(backgroundColor);

            int size = ripples.size();
            for (int i = 0; i < size; i++) {
                ripples.set(i, ripples.get(i) + spreadSpeed);
            }

            // Example: maxRippleWidth 300 and spreadSpeed 3 px. The newest ripple must pass 100
            // px, so a new one starts about every 33 frames, and roughly three are alive at once.
            if (ripples.isEmpty() || ripples.get(ripples.size() - 1) > maxRippleWidth / 3.0f) {
                ripples.add(spreadSpeed);
            }

            // Only the head of the list (the oldest and largest) is removed, and at most one entry
            // per frame, even when several have reached the limit.
            int needRemove = 0;
            size = ripples.size();
            for (int i = 0; i < size; i++) {
                if (ripples.get(i) < maxRippleWidth) {
                    // Ripples are drawn oldest first as filled ovals, so each smaller, newer
                    // ripple is painted over the larger ones.
                    setRippleColor(ripples.get(i));
                    bitmapCanvas.drawArc(
                            getExpandedRect(ripples.get(i)),
                            0,
                            360,
                            true,
                            ripplePaint);
                } else {
                    needRemove = 1;
                }
            }
            if (needRemove == 1) {
                ripples.remove(0);
            }

            // Drawn last so it erases both the background and the ripple fill inside guideRect.
            bitmapCanvas.drawArc(guideRect, 0, 360, true, clearPaint);

            canvas.drawBitmap(bitmap, 0, 0, null);

            // Schedules the next frame after 100 ms, marking only the area bounded by guideRect as
            // dirty.
            postInvalidateDelayed(100, (int) guideRect.left, (int) guideRect.top, (int) guideRect.right, (int) guideRect.bottom);
        }

    }

    /**
     * resize the transparency of ripple
     * Change in proportion to spreading
     *
     * @param spread spread distance in px
     */
    private void setRippleColor(float spread) {
        // Example: maxRippleWidth 200 and spread 20 give (100 - 20) / 200 * 255 = 102. Any spread
        // of 100 or more goes negative and is clamped to 0. With a positive spread the value stays
        // below 128, so the upper clamp applies only to a negative spread.
        int alpha = (int) (((maxRippleWidth * (1 - fadeRatio) - spread) * 1.0 / maxRippleWidth) * 255);

        if (alpha > 255) {
            alpha = 255;
        }

        if (alpha < 0) {
            alpha = 0;
        }
        ripplePaint.setAlpha(alpha);


    }

    /**
     * expand circle view area base on original rect,expand pixel
     *
     * @param expand expand px
     * @return new rect
     */
    private RectF getExpandedRect(float expand) {
        // A new RectF is made for each ripple on every frame. Each side moves out by expand, so a
        // guideRect spanning 100..200 with expand 20 becomes 80..220.
        RectF rect = new RectF();
        rect.top = guideRect.top - expand;
        rect.left = guideRect.left - expand;
        rect.right = guideRect.right + expand;
        rect.bottom = guideRect.bottom + expand;
        return rect;
    }

    /**
     * wait for layout.if don't wait for the control is not completed layout, get the width and height value;
     */
    private void waitForLayout(final View anchorView) {
        // The listener is attached to the anchor's view tree and runs on every global layout pass
        // of that tree.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new RippleAnchorLayoutListener(this, anchorView));
    }

    /**
     * use for control rectangular position information.
     */
    public void setCircleRectf(View anchorView) {
        // Invalidates at once, so a frame is drawn with whatever guideRect holds now.
        waitForLayout(anchorView);
        invalidate();
    }


    public void setCircleRectf(View anchorView, float paddingSpace) {
        // Same as the one-argument form, except the listener also receives paddingSpace.
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new RippleFixedLayoutListener(this, anchorView, paddingSpace));
        invalidate();
    }

    /**
     * guide view clicked listener
     *
     * @param onGuideClickListener listener
     */
    public void setOnGuideClickListener(ActionCallback onGuideClickListener) {
        this.onGuideClickListener = onGuideClickListener;
    }

    /**
     * if true, a touch on the guide area is also passed on to the views below the guide view.
     * default is false
     *
     * @param penetrateClick true or false
     */
    public void setIsPenetrateClick(boolean penetrateClick) {
        this.penetrateClick = penetrateClick;
    }

    /**
     * set background color
     *
     * @param color color
     */
    @Override
    public void setBackgroundColor(int color) {
        // Does not call super, so the view's own background drawable is left untouched; only the
        // overlay fill changes, starting with the next frame.
        backgroundColor = color;
    }

    /**
     * set ripple circle color
     *
     * @param color color
     */
    public void setRippleColor(int color) {
        // onDraw overwrites the alpha for every ripple, so only the RGB part of this colour has
        // any effect.
        rippleColor = color;
        ripplePaint.setColor(rippleColor);
    }

    /**
     * if  you set can click below true who's mouse event conflict, whom will get this event
     *
     * @param canClickBelow default is false
     */
    public void setCanClickBelow(boolean canClickBelow) {
        this.canClickBelow = canClickBelow;
    }

    /**
     * set max ripple width can draw , after meet this width will remove this rect
     *
     * @param maxRippleWidth max ripple width px
     */
    public void setMaxRippleWidth(float maxRippleWidth) {
        // No redraw is requested. Ripples already past the new limit stop being drawn and are
        // removed at one per frame.
        this.maxRippleWidth = maxRippleWidth;
    }

}
