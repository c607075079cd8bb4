/*
 * Shows one round tile per device in a horizontal scrolling strip, plus an add tile while fewer
 * than five devices are listed. The constructor reads size attributes and creates a
 * TrackIndicatorView whose root layout becomes this scroll view's only child. setTitles, refresh
 * and selectItem rebuild the tiles from the device list. The selection lives in currentIndex:
 * setCurrentItem dims the old tile, brightens the new one and posts a runnable carrying the index.
 * Taps on device tiles and on the add tile go to listener objects that receive this view, and for
 * device tiles the list index.
 */
package com.cydavo.smart.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.smart.R;

import java.util.ArrayList;
import java.util.List;

public class MultiDeviceIndicator extends HorizontalScrollView {

    /**
     * Holds the row of tiles; every tile lookup, clear and add goes through it, so it must exist
     * before setTitles, refresh or selectItem run.
     */
    TrackIndicatorView indicatorContainer;
    private float indicatorWidth;
    private float indicatorHeight;
    private float indicatorMargin;
    private float indicatorRadius;
    private int visibleTabCount;
    /**
     * setTitles replaces this with the caller's list itself, not a copy, so later changes to that
     * list show up on the next rebuild.
     */
    List<ConnectionApi> devices = new ArrayList<>();
    DeviceIndicatorListener changeListener;
    private Context context;

    /**
     * Position of the selected tile in the container; activate and deactivate also use it to pick
     * the device whose image they draw.
     */
    private int currentIndex = 0;
    private boolean suppressScroll = false;
    /**
     * While true, onInterceptTouchEvent takes every touch event before the tiles see it.
     */
    private boolean intercepting = false;

    public MultiDeviceIndicator(Context context) {
        this(context, null);
    }

    public MultiDeviceIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiDeviceIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        readAttributes(attrs);
        setupContainer();
    }

    /**
     * Reads style parameters from XML.
     */
    private void readAttributes(AttributeSet attrs) {
        // Absent attributes fall back to the dp defaults given here; a negative visible tab count
        // from XML is clamped to 0 below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
        visibleTabCount = typedArray.getInt(R.styleable.ViewPagerIndicator_indicator_visible_tab_count, 0);
        indicatorWidth = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_width, dpToPx(37));
        indicatorHeight = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_height, dpToPx(10));
        indicatorMargin = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_margin, dpToPx(18));
        indicatorRadius = typedArray.getDimension(R.styleable.ViewPagerIndicator_indicator_radius, dpToPx(8));
        if (visibleTabCount < 0) {
            visibleTabCount = 0;
        }
        typedArray.recycle();
    }

    /**
     * Sets up the container view for the indicators.
     */
    private void setupContainer() {
        indicatorContainer = new TrackIndicatorView(context);
        indicatorContainer.getRootLayout().setBackgroundResource(R.color.indicator_background);
        // A HorizontalScrollView accepts only one direct child, so all tiles go inside this root
        // layout and not into this view.
        addView(indicatorContainer.getRootLayout());
    }


    /**
     * Sets the devices shown as tabs and the color of the indicator line.
     */
    public void setTitles(List<ConnectionApi> devices, int currentIndex) {
        this.devices = devices;
        populateIndicators();
        indicatorContainer.setItemWidth((int) indicatorWidth);
        // The second argument reaches createSpacer, which applies it as the background color of
        // the indicator line.
        indicatorContainer.setIndicatorView(createSpacer(currentIndex));
    }

    private void populateIndicators() {
        // Clearing first makes repeated calls rebuild the row instead of appending to it.
        indicatorContainer.clearViews();

        if (indicatorContainer == null) {
            setupContainer();
        }
        int items = devices.size();
        for (int i = 0; i < items; i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.multi_device_info_item_layout, null);
            CircleDeviceImageView imageView = view.findViewById(R.id.address_list_image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ConnectionApi deviceEntity = devices.get(i);
            // A null entry adds no tile.
            if (deviceEntity != null) {
                imageView.setText("");
                // Three known display names each map to their own drawable; any other name falls
                // back to the first drawable.
                switch (deviceEntity.getSettings().getDisplayName()) {
                    case "KS-FG1": {
                        imageView.setImageResource(R.drawable.device_fg1);
                        break;
                    }
                    case "KS-FG2": {
                        imageView.setImageResource(R.drawable.device_fg2);
                        break;
                    }
                    case "KS-FG5": {
                        imageView.setImageResource(R.drawable.device_fg5);
                        break;
                    }
                    default: {
                        imageView.setImageResource(R.drawable.device_fg1);
                        break;
                    }
                }
                // Every new tile starts in the idle look that deactivate also sets: gray fill at
                // 70% alpha.
                imageView.setFillColorResource(R.color.gray_d);
                imageView.setAlpha(0.7F);
                // The click listener keeps the list index i.
                bindItemClick(view, i);
                indicatorContainer.addView(view);


            }
        }
        // The add tile appears only while fewer than five devices are listed. Unlike device tiles,
        // its listener sits on the image and not on the row.
        if (devices != null && devices.size() < 5) {
            LinearLayout addView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.add_multi_device_info_item_layout, null);
            CircleDeviceImageView addImageView = addView.findViewById(R.id.address_list_image);
            addImageView.setBackgroundResource(R.drawable.haloshapewhite);
            indicatorContainer.addView(addView);
            addImageView.setOnClickListener(new MultiDeviceAddClickListener(this));
        }

    }

    public void setChangMember(DeviceIndicatorListener indicatorListener) {
        this.changeListener = indicatorListener;
    }

    /**
     * Retrieves the number of visible tabs on the screen.
     *
     * @return the number of visible tabs
     */
    public int getVisibleTabCount() {
        return visibleTabCount;
    }

    /**
     * Sets the number of visible tabs.
     * <p>
     * <p>Default: {@code 0}</p>
     */
    public void setVisibleTabCount(int tabCount) {
        this.visibleTabCount = tabCount;
    }


    private void bindItemClick(View view, final int index) {

        view.setOnClickListener(new DeviceTabClickListener(this, index));
    }

    /**
     * Centers the tile at tabIndex, assuming every tile is as wide as tile 0. Example: tiles 100
     * px, strip 400 px, tabIndex 3 gives 300 − 150 = 150, so the viewport spans 150–550 and its
     * middle, 350, is the middle of tile 3 (300–400). Negative targets near the start are clamped
     * to 0 by the scroll view.
     */
    final void scrollToItem(int tabIndex) {
        // Scroll to the center of the tab
        int scrollPos = indicatorContainer.getItemView(0).getWidth();
        smoothScrollTo(scrollPos * tabIndex - (getWidth() - scrollPos) / 2, 0);
        indicatorContainer.animateTo(tabIndex);
    }

    /**
     * Order matters: deactivate runs while currentIndex still points at the old device, so the old
     * tile is redrawn with that device's image, and activate runs after the update, so it uses the
     * new device's. The runnable is posted to the current thread's queue, so it runs only after
     * this call returns.
     */
    public void setCurrentItem(int tabIndex) {
        suppressScroll = true;
        deactivate((CircleDeviceImageView) indicatorContainer.getInnerChildView(currentIndex));
        currentIndex = tabIndex;
        activate((CircleDeviceImageView) indicatorContainer.getInnerChildView(currentIndex));
        new Handler().post(new DeviceIndicatorScrollRunnable(this, tabIndex));
    }

    /**
     * Initial selection: unlike setCurrentItem, no tile is dimmed first.
     */
    public void setCurrentItemFrist(int tabIndex) {
        if (devices.size() >= tabIndex) {
            suppressScroll = true;
            currentIndex = tabIndex;
            activate((CircleDeviceImageView) indicatorContainer.getInnerChildView(currentIndex));
            new Handler().post(new DeviceIndicatorPageRunnable(this, tabIndex));
        }
    }

    /**
     * Moves the index without restyling any tile, so the next setCurrentItem dims the tile at this
     * position.
     */
    public void setCurrentPosition(int position) {
        currentIndex = position;
    }


    /**
     * The line is dpToPx(37) wide and 6 raw pixels high, with the argument used as its background
     * color.
     */
    public View createSpacer(int color) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(color);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dpToPx(37), 6);
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * Full opacity and a black fill mark the selected tile. The image comes from
     * devices.get(currentIndex), not from the tile passed in, and the image and fill step is
     * skipped when currentIndex is past the end of the list.
     */
    public void activate(CircleDeviceImageView imageView) {
        imageView.setAlpha(1F);
        if (devices.size() > currentIndex) {
            switch (devices.get(currentIndex).getSettings().getDisplayName()) {
                case "KS-FG1": {
                    imageView.setImageResource(R.drawable.device_fg1);
                    break;
                }
                case "KS-FG2": {
                    imageView.setImageResource(R.drawable.device_fg2);
                    break;
                }
                case "KS-FG5": {
                    imageView.setImageResource(R.drawable.device_fg5);
                    break;
                }
                default: {
                    imageView.setImageResource(R.drawable.device_fg1);
                    break;
                }
            }
            imageView.setFillColorResource(R.color.black_text);
        }
    }

    /**
     * Restores the idle look set by populateIndicators: 70% alpha and gray fill.
     */
    public void deactivate(CircleDeviceImageView imageView) {
        imageView.setAlpha(0.7F);
        if (devices.size() > currentIndex) {
            switch (devices.get(currentIndex).getSettings().getDisplayName()) {
                case "KS-FG1": {
                    imageView.setImageResource(R.drawable.device_fg1);
                    break;
                }
                case "KS-FG2": {
                    imageView.setImageResource(R.drawable.device_fg2);
                    break;
                }
                case "KS-FG5": {
                    imageView.setImageResource(R.drawable.device_fg5);
                    break;
                }
                default: {
                    imageView.setImageResource(R.drawable.device_fg1);
                    break;
                }
            }
            imageView.setFillColorResource(R.color.gray_d);
        }

    }

    /**
     * Converts a dimension in dp to px.
     */
    private int dpToPx(int dp) {
        // Example: 37 dp at density 2.0 gives 74 px; the cast drops any fraction.
        Resources r = getContext().getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercepting is true, every event is taken from the tiles; otherwise the scroll
        // view's own drag detection decides.
        return intercepting ? intercepting : super.onInterceptTouchEvent(ev);
    }

    public void setIsIntercept(boolean intercept) {
        intercepting = intercept;
    }

    /**
     * Rebuilds all tiles and keeps the selection if it is still in range, else falls back to 0.
     * For example, index 3 with the list shrunk to two devices becomes 0.
     */
    public void refresh() {
        indicatorContainer.clearViews();

        if (indicatorContainer == null) {
            setupContainer();
        }
        populateIndicators();
        currentIndex = (currentIndex < devices.size()) ? currentIndex : 0;
        setCurrentItem(currentIndex);
    }

    /**
     * Same rebuild as refresh, but selects index instead; an index at or beyond the list size
     * becomes 0.
     */
    public void selectItem(int index) {
        indicatorContainer.clearViews();

        if (indicatorContainer == null) {
            setupContainer();
        }
        populateIndicators();
        currentIndex = index >= devices.size() ? 0 : index;
        setCurrentItem(currentIndex);
    }

    public int getCurrentItem() {
        return currentIndex;
    }
}
