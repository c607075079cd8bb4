/*
 * Drives the fitness-band screen for devices of registry type 5. It shows a remote notice bar, an
 * indicator of the connected bands and a 3x4 draggable grid of four state tiles, where at most one
 * tile ripples to reflect the selected band's state record. initData loads the devices, builds the
 * tiles and registers a local broadcast receiver. onResume, indicator selection and connection
 * callbacks then re-sync the shared fitControl/currentDeviceId pair with the registry and redraw
 * the title and ripple. A pending-request flag keeps runtime permission requests from overlapping,
 * and a handler-timed progress dialog covers reconnects.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.skyfishjy.library.RippleBackground;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.state.StateMachine;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.online.ConfigManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.fragments.ProgressDialogFragment;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.smart.services.MusicService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.widget.DeviceIndicatorListener;
import com.cydavo.smart.widget.MultiDeviceIndicator;
import com.cydavo.smart.widget.WarnBarLayout;
import com.cydavo.smart.widget.freesizedraggablelayout.FreeSizeDraggableLayout;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FitnessActivity extends BluetoothActivity implements DeviceIndicatorListener {
    /**
     * MAC of fitControl, rewritten whenever fitControl changes in onDataReceived, refreshDevices
     * or onDeviceSelected; it stays empty until one of them runs.
     */
    public static String currentDeviceId = "";
    /**
     * Registry type of the fitness band; the music service and its notification controls look
     * the band up under it.
     */
    public static int deviceHandle = 5;
    private MultiDeviceIndicator deviceIndicator;
    private WarnBarLayout warnBar;
    PopupWindow popupWindow;
    private List<DeviceEntity> deviceList;
    DeviceEntity currentDevice;
    private List<RippleBackground> rippleViews;
    List<ConnectionApi> bleDevices;
    private LocalBroadcastManager localBroadcastManager;
    private FreeSizeDraggableLayout draggableLayout;
    private View deviceInfoView, unbindView;
    /**
     * Parallel to stateColors and indexed by tile number 0 to 3, so tile 0 gets the sleep icon and
     * tile 3 the step-count icon; both arrays need exactly four entries to match the four tiles
     * built in loadLayoutItems.
     */
    public int[] stateIcons = new int[]{
            R.mipmap.icon_sleep, R.mipmap.icon_calorie,
            R.mipmap.icon_heart_rate, R.mipmap.icon_step_count};

    public int[] stateColors = new int[]{
            R.color.theme_red, R.color.theme_blue,
            R.color.theme_green, R.color.theme_orange};
    /**
     * Starts as a blank BleDevice not taken from the registry; it is swapped for a registry entry
     * once type-5 devices exist, and stays as it is when refreshDevices finds none.
     */
    BleDevice fitControl = new BleDevice();
    /**
     * 权限请求标识，判断是否正在请求
     */
    boolean permissionRequesting2 = false;
    /**
     * Selects the ranging message in onPermissionDenied, while requestPermissionCode selects the
     * location message and is the only code onRequestPermissionsResult handles.
     */
    private int denyPermissionCode = 0;
    int requestPermissionCode = 1;
    private View.OnClickListener itemClickListener = new FitnessPopupClickListener(this);
    private ProgressDialogFragment progressFragment;
    /**
     * Timeout in milliseconds for the reconnect progress dialog: FitnessInitRunnable is posted
     * with this delay unless dismissProgress cancels it first.
     */
    private int progressDelayMillis = 10000;
    /**
     * Shared by showReconnectProgress and dismissProgress; every removal clears all its callbacks,
     * so only the latest timeout can ever be pending.
     */
    private final Handler progressHandler = new Handler();

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_fintess);
    }

    @Override
    protected void initViews() {
        setupToolbar();
        warnBar = findViewById(R.id.warn_layout);
        draggableLayout = findViewById(R.id.free_draggable_layout);
        deviceIndicator = findViewById(R.id.device_indicator);
    }

    @Override
    public void initData() {
        // Loads the registry's type-5 connections; onAddMember and the tile logic read this list
        // afterwards.
        bleDevices = new ArrayList<>();
        bleDevices.clear();
        bleDevices.addAll(DeviceManager.getInstance().getRegistry().listByType(5));
        showNotice();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Must exist before loadLayoutItems, because createStateView appends each tile's ripple
        // view here.
        rippleViews = new ArrayList<>();
        Intent intent = getIntent();
        // The extra may be absent, leaving currentDevice null, in which case updateTitle keeps the
        // default title and the popup hides its device actions.
        if (intent != null)
            currentDevice = intent.getParcelableExtra("device_entity");
        updateTitle();
        // Stored entities used to map a band's MAC back to its alias in findDeviceByAddress and to
        // decide popup button visibility.
        deviceList = new DeviceDao().queryByType(5);
        // A 3-wide by 4-high grid; the default layout fills all 12 cells: tile 0 covers 3x2 at
        // (0,0), tile 1 covers 2x2 at (0,2), tiles 2 and 3 take single cells at (2,2) and (2,3).
        draggableLayout.setUnitWidthNum(3);
        draggableLayout.setUnitHeightNum(4);
        loadLayoutItems(draggableLayout);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cydavo.koogeek.fit.mode.stop");
        filter.addAction(MusicService.PAUSE_ACTION);
        filter.addAction(MusicService.STOP_ACTION);
        filter.addAction("cydavo.intent.action.PLAYER_PLYER");
        filter.addAction("cydavo.intent.action.PLAYER_NEXT_PRE");
        // Registered with the local manager only, so only in-process broadcasts arrive; onDestroy
        // unregisters it.
        localBroadcastManager.registerReceiver(fitReceiver, filter);
        onAddMember();
    }

    /**
     * Field initialisers run at construction, so the receiver is already non-null when initData
     * registers it.
     */
    private BroadcastReceiver fitReceiver = new FitnessReceiver(this);

    /**
     * Makes this activity the indicator's listener and shows the indicator with the first device
     * selected only when at least one device exists.
     */
    private void onAddMember() {
        deviceIndicator.setChangMember(this);
        deviceIndicator.setTitles(bleDevices, getResColor(R.color.theme_yellow));
        if (bleDevices.size() > 0) {
            deviceIndicator.setVisibility(View.VISIBLE);
            deviceIndicator.setCurrentItemFrist(0);
        } else {
            deviceIndicator.setVisibility(View.GONE);
        }
    }


    /**
     * Only toggles the indicator: with one device it is shown and item 0 selected, with none it is
     * hidden, and with two or more its state is left unchanged.
     */
    private void showLocationPermissionDialog() {
        if (bleDevices.size() == 1) {
            deviceIndicator.setVisibility(View.VISIBLE);
            deviceIndicator.setCurrentItemFrist(0);
        } else if (bleDevices.size() == 0) {
            deviceIndicator.setVisibility(View.GONE);
        }
    }

    private void showNotice() {
        String notice = ConfigManager.getInstance().getConfig(this, "notice_fit");
        String ignoreMessage = PrefsUtils.getString(this, "settings", "key_setting_fit_notice_message_is_ignore", "");
        // The notice is hidden when the config is empty or equals the text stored as ignored, so a
        // changed notice text shows again even after an earlier one was ignored.
        if (TextUtils.isEmpty(notice) || notice.equals(ignoreMessage))
            warnBar.setVisibility(View.GONE);
        else {
            warnBar.setTitle(notice);
            warnBar.setVisibility(View.VISIBLE);
            warnBar.setBackgroundResource(R.color.theme_orange_light);
            warnBar.setTitleColor(getResColor(R.color.black_deep));
            warnBar.setWarnClickListener(new ConfirmDialogCallback(this, notice));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        restoreFitState();
    }

    /**
     * refreshDevices runs first so fitControl points at the indicator's current registry entry
     * before its settings are checked; a band that is not enabled only stops the running ripple.
     */
    private void restoreFitState() {
        refreshDevices();
        if (fitControl.getSettings().isEnabled()) {
            currentDevice = findDeviceByAddress(deviceList, fitControl.getSettings().getMac());
            Logger.log("FitStateControl", "state,onResume:" + fitControl.getState().getRecord().getCode());
            updateTitle();
            updateStateView();
        } else {
            stopRipple(currentStateIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending progress timeout so FitnessInitRunnable cannot fire after the activity
        // is destroyed.
        progressHandler.removeCallbacksAndMessages(null);
        if (fitReceiver != null)
            localBroadcastManager.unregisterReceiver(fitReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the running ripple and closes the progress dialog, and also cancels its timeout.
        stopRipple(currentStateIndex);
        dismissProgress();
    }

    /**
     * Tile whose ripple was last started; it keeps its old value when updateStateView matches no
     * case, and stopRipple ignores values outside 0 to 3.
     */
    int currentStateIndex;

    /**
     * Runs only after all four tiles exist and while a type-5 device is registered. The previous
     * ripple is stopped first so at most one animates. Codes -1 and -7 pick tile 1. Codes 1 and -6
     * choose by progress: 1 gives tile 0, 0 gives tile 2 and 2 gives tile 3, so code 1 with
     * progress 2 ripples the step-count tile. Any other combination leaves every tile still.
     */
    final void updateStateView() {
        if (rippleViews != null && rippleViews.size() == 4) {
            stopRipple(currentStateIndex);
            if (DeviceManager.getInstance().getRegistry().findByType(5) != null) {
                StateMachine machine = fitControl.getState().getRecord();
                Logger.log("FitStateControl", "state:" + machine.getCode());
                if (machine.getCode() == -1 || machine.getCode() == -7) {
                    rippleViews.get(1).startRippleAnimation();
                    currentStateIndex = 1;
                } else if (machine.getCode() == 1 || machine.getCode() == -6) {
                    switch (machine.getProgress()) {
                        case 1:
                            rippleViews.get(0).startRippleAnimation();
                            currentStateIndex = 0;
                            break;
                        case 0:
                            rippleViews.get(2).startRippleAnimation();
                            currentStateIndex = 2;
                            break;
                        case 2:
                            rippleViews.get(3).startRippleAnimation();
                            currentStateIndex = 3;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Accepts only indices 0 to 3, which covers the initial currentStateIndex of 0 before any
     * ripple has started.
     */
    final void stopRipple(int index) {
        if (index <= 3 && index >= 0)
            rippleViews.get(index).stopRippleAnimation();
    }

    @Override
    protected ConnectionApi getDevice() {
        // Returns a fresh instance on each call; onAddDevice hands it to the reconnect.
        return new BleDevice();
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return null;
    }

    @Override
    protected void onBluetoothReady() {
    }

    private void setupToolbar() {
        initToolbar();
        // initToolbar must run first because it provides toolbar and appBarLayout; updateTitle
        // later replaces this title with the device alias when one exists.
        toolbar.setTitle(getResString(R.string.fit_title));
        toolbar.setTitleTextColor(getResColor(R.color.white));
        appBarLayout.setBackgroundResource(R.color.theme_fit);
        toolbar.setNavigationIcon(R.mipmap.back_17);
    }

    /**
     * Preference keys "0" to "3" in the "fitness" file each hold four single digits: x, y, width
     * and height. For example "2211" places a tile at (2,2) with size 1x1. Since each character is
     * parsed alone, values range over 0 to 9, and a non-digit or a value shorter than four
     * characters throws. If any key is empty, everything parsed so far and the ripple list are
     * discarded and the default layout is used, so the ripple list always holds the four tiles in
     * index order.
     */
    private void loadLayoutItems(FreeSizeDraggableLayout draggableLayout) {
        String value;
        List<com.cydavo.smart.widget.freesizedraggablelayout.DraggableItem> itemList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            value = PrefsUtils.getString(getContext(), "fitness", String.valueOf(i), "");
            if (!value.equals("")) {
                int x = Integer.parseInt(String.valueOf(value.charAt(0)));
                int y = Integer.parseInt(String.valueOf(value.charAt(1)));
                int widthNum = Integer.parseInt(String.valueOf(value.charAt(2)));
                int heightNum = Integer.parseInt(String.valueOf(value.charAt(3)));
                itemList.add(new com.cydavo.smart.widget.freesizedraggablelayout.DraggableItem(new Point(x, y), widthNum, heightNum, createStateView(i)));
            } else {
                itemList.clear();
                rippleViews.clear();
                itemList.add(new com.cydavo.smart.widget.freesizedraggablelayout.DraggableItem(new Point(0, 0), 3, 2, createStateView(0)));
                itemList.add(new com.cydavo.smart.widget.freesizedraggablelayout.DraggableItem(new Point(0, 2), 2, 2, createStateView(1)));
                itemList.add(new com.cydavo.smart.widget.freesizedraggablelayout.DraggableItem(new Point(2, 2), 1, 1, createStateView(2)));
                itemList.add(new com.cydavo.smart.widget.freesizedraggablelayout.DraggableItem(new Point(2, 3), 1, 1, createStateView(3)));
                break;
            }
        }
        draggableLayout.setList(itemList);
    }

    /**
     * Builds tile i with icon stateIcons[i] and colour stateColors[i], wires a click listener
     * carrying i, and appends its ripple view to rippleViews as a side effect, so i must be 0 to 3
     * and calls must go in index order.
     */
    private View createStateView(int i) {
        LinearLayout layout = new LinearLayout(this);
        // Inflating into a root returns that root, so rootView is the LinearLayout itself.
        View rootView = View.inflate(this, R.layout.layout_fit_type, layout);
        RippleBackground rippleView = rootView.findViewById(R.id.ripple_bkg);
        ImageView image = rootView.findViewById(R.id.centerImage);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        layout.setGravity(Gravity.CENTER);
        image.setImageResource(stateIcons[i]);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.setBackgroundColor(getResColor(R.color.transparent));
        rippleView.setBackgroundColor(getResColor(stateColors[i]));
        layout.setGravity(Gravity.CENTER);
        layout.setOnClickListener(new FitnessItemClickListener(this, i));
        rippleViews.add(rippleView);
        return layout;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_devices_settings_15, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            openLocationSettings();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 切换操作弹窗的显示与关闭
     */
    public void openLocationSettings() {
        // The popup is built once and reused. bindPopupViews has to run before
        // updateActionButtons, since it sets the two views that method toggles.
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (popupWindow == null) {
                View contentView = getLayoutInflater().inflate(R.layout.popup_fintess_opreation, null, false);
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentView.setOnClickListener(new FitnessPopupDismissClickListener(this));
                bindPopupViews(contentView);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
                popupWindow.setOnDismissListener(new FitnessPopupDismissListener(this));
            }
            updateActionButtons();
            // The negative vertical offset of the toolbar height lines the popup's top up with the
            // toolbar's top, so the popup covers it.
            popupWindow.showAsDropDown(toolbar, 0, -toolbar.getHeight());
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * The three menu entries share one listener, while the info entry gets its own; this method
     * attaches no listener to the unbind entry.
     */
    private void bindPopupViews(View contentView) {
        contentView.findViewById(R.id.popup_config).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.popup_ota).setOnClickListener(itemClickListener);
        contentView.findViewById(R.id.popup_feedback).setOnClickListener(itemClickListener);
        deviceInfoView = contentView.findViewById(R.id.text_info);
        unbindView = contentView.findViewById(R.id.text_unbind);
        deviceInfoView.setOnClickListener(new FitnessNoteNameClickListener(this));
    }

    /**
     * The info and unbind entries are shown only when stored devices exist and a current device
     * has been resolved.
     */
    private void updateActionButtons() {
        if (CollectionUtils.isEmpty(deviceList)) {
            deviceInfoView.setVisibility(View.GONE);
            unbindView.setVisibility(View.GONE);
        } else {
            if (currentDevice == null) {
                deviceInfoView.setVisibility(View.GONE);
                unbindView.setVisibility(View.GONE);
            } else {
                deviceInfoView.setVisibility(View.VISIBLE);
                unbindView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateTitle() {
        if (currentDevice != null && !TextUtils.isEmpty(currentDevice.getAlias()))
            toolbar.setTitle(currentDevice.getAlias());
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean connected) {
        // Handles only info code 5. A connect closes the reconnect progress; either way the list
        // is reloaded, and the last registry entry becomes the selected band.
        if (deviceInfo.getCode() == 5) {
            if (connected) {
                dismissProgress();
                ToastUtils.show(getResString(R.string.connected));
            } else {
                ToastUtils.show(getResString(R.string.disconnected));
            }
            bleDevices.clear();
            bleDevices.addAll(DeviceManager.getInstance().getRegistry().listByType(5));
            if (!CollectionUtils.isEmpty(bleDevices) && bleDevices.size() > 0) {
                deviceIndicator.selectItem(bleDevices.size() - 1);
                fitControl = (BleDevice) bleDevices.get(bleDevices.size() - 1);
                currentDeviceId = fitControl.getSettings().getMac();
            } else {
                // The superclass handler and a blank BleDevice are used only when no type-5 device
                // remains, so currentDeviceId then takes the blank device's MAC.
                super.onDataReceived(deviceInfo, connected);
                deviceIndicator.refresh();
                fitControl = new BleDevice();
                currentDeviceId = fitControl.getSettings().getMac();
            }
            showLocationPermissionDialog();
            if (fitControl.getSettings().isEnabled()) {
                currentDevice = findDeviceByAddress(deviceList, fitControl.getSettings().getMac());
                updateTitle();
                updateStateView();
            } else {
                stopRipple(currentStateIndex);
            }
        }
    }

    /**
     * Reloads the list and keeps the indicator's selection when it is still in range; otherwise it
     * falls back to the first device. For example, selection 2 with two devices left picks index
     * 0. Registry entries are cast to BleDevice.
     */
    void refreshDevices() {
        bleDevices.clear();
        bleDevices.addAll(DeviceManager.getInstance().getRegistry().listByType(5));
        deviceIndicator.refresh();
        int index = deviceIndicator.getCurrentItem();
        if (!CollectionUtils.isEmpty(bleDevices)) {
            if (index < bleDevices.size())
                fitControl = (BleDevice) bleDevices.get(index);
            else
                fitControl = (BleDevice) bleDevices.get(0);
            currentDeviceId = fitControl.getSettings().getMac();
        }
        showLocationPermissionDialog();
    }

    @Override
    public boolean requestPermissionsIfNeeded(String[] permissions, int code) {
        // Skips the request while one is still pending, so system permission dialogs never
        // overlap. The flag is cleared when a permission result arrives.
        if (permissionRequesting2) {
            return false;
        }
        // A permission counts as denied when it is not granted or when the system advises showing
        // a rationale for it.
        List<String> deniedPermissions = getDeniedPermissions(permissions);
        if (!CollectionUtils.isEmpty(deniedPermissions)) {
            permissionRequesting2 = true;
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), code);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionRequesting2 = false;
        if (requestCode == requestPermissionCode) {
            if (AppHelper.allZero(grantResults)) {
                onPermissionGranted(requestPermissionCode);
            } else {
                onPermissionDenied(requestPermissionCode);
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Codes other than 0 and 1 show no dialog.
        if (requestCode == denyPermissionCode) {
            showPermissionDialog(R.string.dialog_denied_ranging);
        } else if (requestCode == requestPermissionCode) {
            showPermissionDialog(R.string.dialog_warn_location_permission);
        }
    }

    private void showPermissionDialog(int resId) {
        new AlertDialog.Builder(this).setTitle(R.string.title).setMessage(resId).setNegativeButton(R.string.cancel, new FitnessDialogListener(this)).setPositiveButton(R.string.confirm, new FitnessDialogConfirmListener(this))
                .show();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Clears the flag here as well, so the granted path leaves no request marked pending.
        permissionRequesting2 = false;
    }

    @Override
    protected List<String> getDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }


    /**
     * The dialog is created lazily and reused. When it is not showing, any older timeout is
     * cleared and a new one is posted before the dialog appears, and the dismiss listener is
     * attached after show.
     */
    private void showReconnectProgress() {
        if (progressFragment == null)
            progressFragment = new ProgressDialogFragment();
        if (!progressFragment.isShowing()) {
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler.postDelayed(new FitnessInitRunnable(this), progressDelayMillis);
            progressFragment.show(getFragmentManager(), "");
            progressFragment.setDismissListener(new FitnessFragmentCallback(this));
        }
    }

    /**
     * Cancelling the timeout first means a connection within the 10000 ms delay keeps
     * FitnessInitRunnable from running.
     */
    final void dismissProgress() {
        progressHandler.removeCallbacksAndMessages(null);
        if (progressFragment != null && progressFragment.isShowing())
            progressFragment.dismiss();
    }

    @Override
    public void onDeviceSelected(ConnectionApi connectionApi) {
        // restoreFitState calls refreshDevices, which reassigns fitControl from the indicator's
        // current item whenever the registry list is non-empty, so the passed device is kept only
        // when it matches that item or the list is empty.
        fitControl = (BleDevice) connectionApi;
        currentDeviceId = fitControl.getSettings().getMac();
        Logger.log("FitStateControl", "state,c:" + fitControl.getState().getRecord().getCode());
        restoreFitState();
    }

    @Override
    public void onAddDevice() {
        // Reconnects through the base class's bleManager with a fresh BleDevice and the null
        // protocol; a connected type-5 callback in onDataReceived later closes the progress shown
        // next.
        bleManager.reconnect(this,
                getDevice(),
                getBleProtocol());
        showReconnectProgress();
    }
}
