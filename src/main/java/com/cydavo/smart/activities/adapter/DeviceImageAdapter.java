/*
 * Shows device images in a row, each with a connection-state indicator and an optional guide
 * ripple. Each item's width is the screen width, measured once in the constructor, divided by the
 * item count. bindImage records each device's position, passes the whole list to
 * DeviceSortUtils.save, and keeps the last bound image view per device type so stopIndicator and
 * release can stop its animation. nextGuideStep moves the guide ripple through positions 0 to 3
 * and repeats through guideHandler until the guide preference marks it dismissed.
 */
package com.cydavo.smart.activities.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydavo.smart.R;
import com.cydavo.smart.entities.DeviceImageEntity;
import com.cydavo.smart.utils.DeviceSortUtils;
import com.cydavo.smart.widget.CircleImageView;
import com.cydavo.smart.widget.GuideRippleView;
import com.cydavo.ttcom.view.adapter.BaseRecyclerAdapter;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;
import com.cydavo.ttutil.DensityUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceImageAdapter extends BaseRecyclerAdapter {
    private static final String TAG = DeviceImageAdapter.class.getSimpleName();
    /**
     * Keys are device types as decimal strings; release parses them back to ints.
     */
    private Map<String, CircleImageView> circleViews = new HashMap<>();

    /**
     * The row that shows the guide ripple; -1 matches no row, so no ripple shows until the first
     * nextGuideStep call.
     */
    private int guidePosition = -1;
    /**
     * Re-read from preferences on every bind, and checked by nextGuideStep.
     */
    private boolean guideDismissed;
    private WeakHandler guideHandler = new WeakHandler(this);

    private final int screenWidth;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, Object device, int position) {
        bindImage(holder, (DeviceImageEntity) device, position);
    }

    public DeviceImageAdapter(Context context, List<DeviceImageEntity> data) {
        super(context, data);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;

    }

    public void moveDeviceToTop(int type, int conn_state) {
        // Only the first device of the given type moves. With no match, nothing changes and no
        // notify is sent.
        for (int i = 0, count = getItemCount(); i < count; i++) {
            DeviceImageEntity device = (DeviceImageEntity) getItem(i);
            if (type == device.getType()) {
                device.setConnectionState(conn_state);
                // Inserting at 0 shifts the match to i + 1 before it is removed. Example: types A,
                // B, C moving C (i = 2): the add gives C, A, B, C, and remove(3) gives C, A, B.
                getData().add(0, device);
                getData().remove(i + 1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    private void saveDevices() {
        DeviceSortUtils.save(getContext(), getData());
    }

    protected void bindImage(final BaseViewHolder holder, final DeviceImageEntity device, final int position) {
        final CircleImageView img = holder.findView(R.id.img_device);
        final FrameLayout flImg = holder.findView(R.id.fl_device_container);
        final GuideRippleView rv = holder.findView(R.id.ripple_view);
        // Example: a 1080 px wide screen with 4 items gives each ripple view 270 px by 80 dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth / getItemCount(), DensityUtils.dp2px(getContext(), 80));
        params.gravity = Gravity.CENTER;
        rv.setLayoutParams(params);
        img.setImageResource(DeviceSortUtils.getDeviceImageResId(((DeviceImageEntity) getItem(position)).getType()));

        device.setPosition(position);
        img.setState(device.getConnectionState());
        // Runs on every bind, so each scroll or notify that rebinds a row saves the list again.
        saveDevices();

        String pos = String.valueOf(device.getType());
        // The view last bound for a type is kept, and a recycled view is dropped from its old type.
        // That view is the one stopIndicator stops.
        circleViews.values().remove(img);
        circleViews.put(pos, img);

        guideDismissed = PrefsUtils.getBoolean(getContext(), "config", "is_not_guide_home_devices", false);
        // Guide positions past the last item match no row, so those steps show no ripple.
        if (position == guidePosition && !guideDismissed) {
            rv.setVisibility(View.VISIBLE);
            rv.setCircleRectf(img, 30);
            rv.setCanClickBelow(true);
            rv.setMaxRippleWidth(10);
            rv.setRippleColor(getContext().getResources().getColor(R.color.line_color_12));
            rv.setBackgroundColor(getContext().getResources().getColor(R.color.guide_color));
            rv.setIsPenetrateClick(true);
            rv.setOnGuideClickListener(new GuideRippleHider(this, rv));
        } else {
            rv.setVisibility(View.INVISIBLE);
        }
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_device_home, parent, false);
        holder = new BaseViewHolder(view);
        return holder;
    }

    public void release() {
        if (circleViews != null && circleViews.size() > 0) {
            for (String key : circleViews.keySet()) {
                // Every tracked type is stopped before guideHandler is dropped. After release,
                // nextGuideStep no longer schedules further steps.
                stopIndicator(Integer.parseInt(key));
            }
        }
        guideHandler = null;
    }

    public void stopIndicator(int type) {
        if (circleViews != null && circleViews.size() > 0 && circleViews.get(String.valueOf(type)) != null) {
            circleViews.get(String.valueOf(type)).stopAnim();
            // Acts only when a view is tracked for the type; the stored connection state is reset
            // through DeviceSortUtils.
            DeviceSortUtils.resetConnectionState(getContext(), type);
        }
    }

    public void nextGuideStep() {
        if (guideDismissed) return;
        // Steps through -1, 0, 1, 2, 3 and then back to 0, redrawing all rows at each step so the
        // ripple moves.
        if (guidePosition < 3) {
            guidePosition++;
        } else {
            guidePosition = 0;
        }
        notifyDataSetChanged();
        if (guideHandler != null) {
            // Queues message 0 on guideHandler after 2000 ms; nothing is queued once release has
            // nulled the handler.
            guideHandler.sendEmptyMessageDelayed(0, 2000);
        }
    }

}
