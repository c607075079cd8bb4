/*
 * Drives one connected device of type 5 through four tabs: three timed programs picked with a dial
 * and one music tab that controls a MusicPlayerController. The device's mode numbers and the tab
 * indexes follow different orders: mode 1 is tab 0, mode 2 is tab 1, mode 0 is tab 2 and mode 3 is
 * tab 3. selectTab, showTabView and updateToolbarForTab convert between the two, and currentTab
 * always holds the mode number of the visible tab. The power button goes through setPower, which
 * either starts or stops a device sequence or switches playback. The device then confirms its real
 * state through onPairData, and timer callbacks keep currentTime in step with the dial. A 1–10
 * wheel sends a speed value, a device indicator switches between registered devices, and
 * connection results arrive in onDataReceived.
 */
package com.cydavo.smart.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.session.SessionMonitor;
import com.cydavo.koogeek.ble.state.StateMachine;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.ThresholdData;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.pair.PairCompositeListener;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.IntegerListAdapter;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.controller.MusicPlayerController;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.fragments.FitChildSelectListener;
import com.cydavo.smart.fragments.FitMusicListFragment;
import com.cydavo.smart.fragments.ProgressDialogFragment;
import com.cydavo.smart.measure.device.BleDevice;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.widget.CircleTickView;
import com.cydavo.smart.widget.DeviceIndicatorListener;
import com.cydavo.smart.widget.MultiDeviceIndicator;
import com.cydavo.smart.widget.WarnBarLayout;
import com.cydavo.ttcom.view.adapter.BaseViewHolder;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the BLE protocol listener, the state monitor, the tab and wheel listener and the
 * device-indicator listener, so device events and UI events all arrive on this one object.
 */
public class FitActivity extends BluetoothActivity implements View.OnClickListener, SessionMonitor, PairCompositeListener,
        FitChildSelectListener, DeviceIndicatorListener, DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>,
        DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder> {

    /**
     * Request code for the record-audio and storage permissions that the music tab needs before
     * the power button can toggle.
     */
    private static int requestCodeAudio = 1;
    /**
     * Request code that onPermissionDenied treats as the location-permission request.
     */
    private static int requestCodeDefault = 0;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private DiscreteScrollView scrollView;
    private TextView hintText;
    private ImageView leftButton;
    private ImageView powerButton;
    private ImageView rightButton;
    private ImageView sideIcon;
    CircleTickView tickView;
    private ImageView batteryLevelIcon;
    private WarnBarLayout warnBar;
    private MultiDeviceIndicator deviceIndicator;
    DrawerLayout drawerLayout;
    MusicPlayerController dataManager;
    private ProgressDialogFragment loadingDialog2;
    PopupWindow popupWindow;
    private View popupFirstItem;
    private View popupSecondItem;
    private IntegerListAdapter wheelAdapter;
    /**
     * Whether the power button currently shows the running state; onClick inverts it to choose
     * between starting and stopping.
     */
    private boolean powerOn;
    List<ConnectionApi> devices;
    long currentTime;
    FitMusicListFragment listFragment;
    private SmartApplication app;
    private Menu optionsMenu;
    private List<DeviceEntity> entities;
    DeviceEntity currentEntity;
    private long startTime;
    /**
     * Last wheel value, from 1 to 10, that was sent to the device or reported by it; a wheel
     * change is sent only when it differs from this.
     */
    private int selectedTick;
    /**
     * Set when the user toggles power and cleared when the device reports its on/off state in
     * onPairData.
     */
    private boolean userToggling;
    /**
     * True between onPause and onResume; while true, dismissLoadingDialog leaves the dialog alone.
     */
    private boolean paused2;
    /**
     * Set on every pause and by permission results. The next onResume clears it and skips
     * re-selecting the tab, so the user's tab survives the round trip.
     */
    boolean resumeSkipped = false;
    /**
     * Guards the single release of the monitor and the controller, which may happen either in
     * onPause when finishing or in onDestroy.
     */
    private boolean destroyed = false;
    /**
     * In music mode the wheel speed is sent once after the device reports "on"; a reported "off"
     * sets this back to true.
     */
    private boolean needsSync = true;
    int[] tabIconsSelected = new int[]{R.mipmap.ic_main_nav_bar_mu_selected,
            R.mipmap.ic_main_nav_bar_fit_selected, R.mipmap.ic_main_nav_bar_sleep_selected,
            R.mipmap.ic_main_nav_bar_activity_selected};
    int[] tabIconsDefault = new int[]{R.mipmap.ic_main_nav_bar_mu_default,
            R.mipmap.ic_main_nav_bar_fit_default, R.mipmap.ic_main_nav_bar_sleep_default,
            R.mipmap.ic_main_nav_bar_activity_default};
    private String deviceAddressFilter;
    /**
     * Notification badge view of each tab, filled in by setupTabs. showTabView makes only the
     * badge of the running mode's tab visible.
     */
    private View[] tabViews = new View[4];
    BleDevice device = new BleDevice();
    /**
     * Mode number (not tab index) of the selected tab. The default of 1 matches tab 0.
     */
    private int currentTab = 1;
    /**
     * Mode that is running: -1 for none, 3 for music, otherwise the timed program's mode.
     */
    int currentMode = -1;
    StateMachine deviceState;
    private Handler mainHandler = new Handler();
    /**
     * Only the first "on" report from the device moves the tab selection to the running mode.
     */
    private boolean firstLaunch = true;

    @Override
    protected ConnectionApi getDevice() {
        return device;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return this;
    }

    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FitActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // Start of the 3000 ms window in which onPageSelected ignores wheel changes made during
        // setup.
        startTime = System.currentTimeMillis();
        tickView.setSelectTickCount(1, false);
        // Seeds the program duration from the dial after it is set to one tick.
        currentTime = tickView.getCurrentTime();
        app = SmartApplication.getInstance();
        // Swaps in the registered connection with handle 5 if there is one. This must run before
        // bind() below so the controller is bound to that device rather than to the fresh
        // BleDevice.
        showLocationPermissionDialog();
        initWarnBar();
        showMeasurePermissionDialog();
        entities = new DeviceDao().queryByType(5);
        // The music-list fragment built at the end reads this controller's three lists, so the
        // controller must exist first.
        dataManager = new MusicPlayerController();
        dataManager.setCallback(new FitActivityCallback(this));
        dataManager.bind(this, device);
        initWheel();
        setupTabs(tabLayout);
        openLocationSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused2 = false;
        // The state record tells whether something is already running: code 1 is a timed program
        // (progress holds its mode, firstTime its duration), and code -1 is music.
        deviceState = device.getState().getRecord();
        if (deviceState.getCode() == 1) {
            currentMode = deviceState.getProgress();
            currentTime = deviceState.getFirstTime();
            device.getState().setMonitor(this);
        } else if (deviceState.getCode() == -1) {
            currentMode = 3;
        } else {
            currentMode = -1;
        }
        // An enabled device is reset and asked for its status, and its answer comes back through
        // onPairData.
        if (device.getSettings().isEnabled()) {
            device.reset();
            device.requestStatus();
        }

        // After a pause the tab the user left stays selected. Only a resume without a preceding
        // pause, such as the first one, follows the running mode.
        if (resumeSkipped) {
            resumeSkipped = false;
        } else {

            selectTab(currentMode);
            showTabView(currentMode);
        }
    }

    // Device modes are ordered differently from the tabs: mode 1 is the first tab, 2 the second, 0 the third.
    private void selectTab(int mode) {
        // Stays 0 for mode 1 and for any unknown mode, including -1, so those fall back to the
        // first tab.
        int tabIndex = 0;
        switch (mode) {
            case 0:
                tabLayout.getTabAt(2).select();
                tabIndex = 2;
                break;
            case 1:
                tabLayout.getTabAt(0).select();
                break;
            case 2:
                tabLayout.getTabAt(1).select();
                tabIndex = 1;
                break;
            case 3:
                tabLayout.getTabAt(3).select();
                tabIndex = 3;
                break;
            default:
                tabLayout.getTabAt(0).select();
                break;
        }
        updateToolbarForTab(tabIndex);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_lightband);
    }

    @Override
    protected void initViews() {
        tabLayout = findViewById(R.id.tl_tabs_type);
        recyclerView = findViewById(R.id.recycler_view);
        scrollView = findViewById(R.id.recycler_view_item);
        hintText = findViewById(R.id.tv_notice);
        leftButton = findViewById(R.id.ic_pre);
        powerButton = findViewById(R.id.cm_data);
        rightButton = findViewById(R.id.ic_next);
        sideIcon = findViewById(R.id.battery_level_icon);
        tickView = findViewById(R.id.circle_tick_view);
        batteryLevelIcon = findViewById(R.id.battery_level_percentage);
        warnBar = findViewById(R.id.layout_warning_band);
        deviceIndicator = findViewById(R.id.multiDevice);
        drawerLayout = findViewById(R.id.dl_navagation_panel);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
        this.setupToolbar();
    }

    private void initWarnBar() {
        warnBar.setBackgroundResource(R.color.bg_push_tips);
        warnBar.setTitleColor(getResColor(R.color.tips_text_color));
        warnBar.setVisibility(View.GONE);
        warnBar.getIvClose().setVisibility(View.GONE);
        warnBar.setTitle(getResString(R.string.alarm_message_lightband));
    }

    private void setupTabs(TabLayout tabLayout) {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < 4; i++) {
            View tabView = createTabView(i);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
            tabViews[i] = tabView.findViewById(R.id.view_notification);
        }
        tabLayout.addOnTabSelectedListener(new FitTabListener(this));
    }

    /**
     * Tabs 0–2 show the time dial and hide the previous/next controls and menu item 1; tab 3 does
     * the reverse. optionsMenu is null until onCreateOptionsMenu runs, and that method applies the
     * same visibility rule itself.
     */
    final void updateToolbarForTab(int tabIndex) {
        if (tabIndex < 3) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            sideIcon.setVisibility(View.GONE);
            tickView.setVisibility(View.VISIBLE);
            if (optionsMenu != null) {
                optionsMenu.getItem(1).setVisible(false);
            }
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            sideIcon.setVisibility(View.VISIBLE);
            tickView.setVisibility(View.GONE);
            if (optionsMenu != null) {
                optionsMenu.getItem(1).setVisible(true);
            }
        }
        switch (tabIndex) {
            case 0:
                toolbar.setTitle(R.string.fit_exercise);
                // currentTab stores the mode number, not the index, so tab 0 gives mode 1 and tab
                // 2 gives mode 0.
                currentTab = 1;
                break;
            case 1:
                toolbar.setTitle(R.string.fit_relax);
                currentTab = 2;
                break;
            case 2:
                toolbar.setTitle(R.string.fit_sleep);
                currentTab = 0;
                break;
            case 3:
                // The music tab is titled with the current track, or with the generic player title
                // when no track title is set.
                String mediaTitle = TextUtils.isEmpty(dataManager.getCurrentTitle())
                        ? getResources().getText(R.string.music_player).toString()
                        : dataManager.getCurrentTitle();
                toolbar.setTitle(mediaTitle);
                currentTab = 3;
                break;
        }
        refreshPowerIcon();
    }

    /**
     * The button shows "running" only when the device is running the mode of the visible tab. For
     * example, if the device runs progress 2 while tab 0 is selected (currentTab 1), the button
     * shows stopped and powerOn is false.
     */
    private void refreshPowerIcon() {
        if (deviceState.getCode() == 1) {
            if (deviceState.getProgress() == currentTab) {
                powerButton.setImageResource(R.mipmap.ic_data_start);
                powerOn = true;
            } else {
                powerButton.setImageResource(R.mipmap.ic_data_stop);
                powerOn = false;
            }
        } else if (deviceState.getCode() == -1) {
            if (currentTab == 3) {
                powerOn = true;
                powerButton.setImageResource(R.mipmap.ic_data_start);
            } else {
                powerOn = false;
                powerButton.setImageResource(R.mipmap.ic_data_stop);
            }
        } else {
            powerOn = false;
            powerButton.setImageResource(R.mipmap.ic_data_stop);
        }
    }

    /**
     * Tab 0 gets its default icon and tabs 1–3 get their selected icons.
     */
    private View createTabView(int tabIndex) {
        View tabView = LayoutInflater.from(this).inflate(R.layout.tab_item_custom_2, null);
        ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
        if (tabIndex == 0) {
            tabIcon.setImageResource(tabIconsDefault[tabIndex]);
        } else {
            tabIcon.setImageResource(tabIconsSelected[tabIndex]);
        }
        return tabView;
    }

    private void setPower(boolean newState) {
        // A timed program cannot be turned on with no time left on the dial; the music tab has no
        // such limit.
        if (newState && currentTab != 3 && currentTime <= 0) {
            return;
        }
        updatePlayStatus(newState);
        applyPower(newState);
    }

    /**
     * Shows the power button as on or off without sending anything to the device or the player,
     * for a program or playback that ended by itself.
     */
    final void updatePlayStatus(boolean playing) {
        this.powerOn = playing;
        powerButton.setImageResource(playing ? R.mipmap.ic_data_start : R.mipmap.ic_data_stop);
    }

    /**
     * currentMode is set before any branch, so the badge below reflects the requested state even
     * before the device confirms it.
     */
    private void applyPower(boolean state) {
        userToggling = true;
        currentMode = state ? currentTab : -1;
        if (currentTab == 3) {
            dataManager.switchPlayback(state);
        } else if (state) {
            if (currentTime <= 0) {
                return;
            }
            // The player (which also stops the band's program) stops before the new program starts.
            dataManager.stop();
            device.getState().setMonitor(this);
            // Registers this activity as monitor so the timer callbacks (onTimeUpdate,
            // onTimerFinish) reach the dial.
            device.startSequence(currentTab, currentTime);
        } else {
            device.stopSequence();
            // When stopping, the dial goes back to the program's original duration if the state
            // record holds one. If that value is 0, the current remaining time is kept.
            currentTime = deviceState.getFirstTime() == 0 ? currentTime : deviceState.getFirstTime();
            tickView.setTime(currentTime, false);
        }
        showTabView(currentMode);
    }

    @Override
    protected void initListeners() {
        powerButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        tickView.setOnTimeChangeListener(new SeekCallback(this));
        drawerLayout.setDrawerListener(new FitDrawerListener(this));
    }

    /**
     * Takes a mode, not a tab index. For example, mode 0 lights the badge on tab 2, and -1 hides
     * every badge.
     */
    final void showTabView(int tabIndex) {
        int tabItem;
        switch (tabIndex) {
            case 0:
                tabItem = 2;
                break;
            case 1:
                tabItem = 0;
                break;
            case 2:
                tabItem = 1;
                break;
            case 3:
                tabItem = 3;
                break;
            default:
                tabItem = -1;
        }
        for (int i = 0, size = tabViews.length; i < size; i++) {
            if (tabItem == i) {
                tabViews[i].setVisibility(View.VISIBLE);
            } else {
                tabViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the music-list fragment into the drawer container, passing the controller's three song
     * lists as parceled arguments.
     */
    private void openLocationSettings() {
        listFragment = new FitMusicListFragment();
        Bundle fitBoutique = new Bundle();
        fitBoutique.putParcelableArrayList("defautList", dataManager.contentMusic);
        fitBoutique.putParcelableArrayList("musicList", dataManager.mediaStoreMusic);
        fitBoutique.putParcelableArrayList("recentList", dataManager.savedMusic);
        listFragment.setArguments(fitBoutique);
        android.support.v4.app.FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fl_menu, listFragment, null);
        beginTransaction.commit();
    }

    /**
     * Fills the shared devices list with every registered type-5 connection. The indicator shows
     * it and selects the first entry when the list is not empty.
     */
    private void showMeasurePermissionDialog() {
        devices = new ArrayList<>();
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getRegistry().listByType(5));
        deviceIndicator.setChangMember(this);
        deviceIndicator.setTitles(devices, getResColor(R.color.text));
        if (devices.size() > 0) {
            deviceIndicator.setVisibility(View.VISIBLE);
            deviceIndicator.setCurrentItemFrist(0);
        } else {
            deviceIndicator.setVisibility(View.GONE);
        }
    }

    private void showLocationPermissionDialog() {
        if (getIntent() != null) {
            // The cast assumes any connection found under handle 5 is a BleDevice. Without one,
            // the fresh BleDevice created with the field stays in use.
            ConnectionApi connectionApi = bleManager.findDeviceByHandle(5);
            if (connectionApi != null) {
                device = (BleDevice) connectionApi;
            }
            deviceState = device.getState().getRecord();
        }
    }

    /**
     * Wheel position p holds value p + 1, so positions 0–9 show 1–10, and scrollToPosition(0)
     * starts at value 1.
     */
    private void initWheel() {
        List<Integer> numbers = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            numbers.add(i);
        }
        wheelAdapter = new IntegerListAdapter(this, numbers);
        scrollView.setSlideOnFling(true);
        scrollView.setAdapter(wheelAdapter);
        scrollView.addScrollStateChangeListener(this);
        scrollView.addOnItemChangedListener(this);
        scrollView.setItemTransitionTimeMillis(150);
        scrollView.setItemTransformer(new com.yarolegovich.discretescrollview.transform.ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build()
        );
        scrollView.scrollToPosition(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_status_bar, menu);
        this.optionsMenu = menu;
        // Menu item 1 is shown only on the music tab, the same rule updateToolbarForTab applies
        // when tabs change later.
        if (currentTab < 3) {
            optionsMenu.getItem(1).setVisible(false);
        } else if (currentTab == 3) {
            optionsMenu.getItem(1).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_popup:
                togglePopup();
                break;
            case R.id.action_menu:
                drawerLayout.openDrawer(Gravity.RIGHT);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
                break;
        }
        // The menu action opens the drawer and reports the event as handled through setBox. Every
        // other item, including the popup one, is passed on to the base class as well.
        return itemId == R.id.action_menu
                ? setBox() : super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        super.initToolbar();
        this.toolbar.setTitle(getResString(R.string.please_choose_action));
        this.toolbar.setTitleTextColor(getResColor(R.color.white));
        this.appBarLayout.setBackgroundResource(R.color.toolbar_1);
        this.toolbar.setNavigationIcon(R.mipmap.back);
    }

    private boolean setBox() {
        drawerLayout.openDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
        return true;
    }

    /**
     * Converts a 1-based speed value into a wheel position clamped to 0–9. For example, 7 gives 6,
     * 12 gives 9 and 0 gives 0.
     */
    private void scrollToIndex(int selectedItemPosition) {
        int position = selectedItemPosition - 1;
        if (position < 0) {
            position = 0;
        }
        if (position > 9) {
            position = 9;
        }
        scrollView.scrollToPosition(position);
    }

    @Override
    public void onPairData(DeviceInfo deviceInfo, ThresholdData thresholdData) {
        // Reports from any device other than the selected one, compared by MAC, are ignored.
        if (deviceInfo.getSerial().equals(device.getSettings().getMac())) {
            // Target 1 means the device is on and high carries its mode; target 0 means off. Any
            // other target skips both branches and only refreshes the icon and badge.
            if (thresholdData.getTarget() == 1) {
                userToggling = false;
                powerOn = true;
                powerButton.setImageResource(R.mipmap.ic_data_start);
                device.getState().setMonitor(this);
                currentMode = thresholdData.getHigh();
                if (firstLaunch) {
                    firstLaunch = false;
                    selectTab(currentMode);
                }
                // In music mode the device and the player are both started, and the wheel speed is
                // pushed once until the next "off". Timed modes record the mode in the state
                // record and start the countdown from currentTime.
                if (currentMode == 3) {
                    device.start();
                    dataManager.ensurePlaying();
                    if (needsSync) {
                        device.sendSpeed(selectedTick);
                        needsSync = false;
                    }
                } else {
                    device.getState().getRecord().submit(currentMode);
                    device.startTimer(currentTime);
                }
            } else if (thresholdData.getTarget() == 0) {
                userToggling = false;
                powerOn = false;
                powerButton.setImageResource(R.mipmap.ic_data_stop);
                if (currentMode == 3) {
                    device.stopSequence();
                    dataManager.stop();
                } else {
                    device.stopSending();
                }
                currentMode = -1;
                device.getState().setMonitor(null);
                needsSync = true;
            }
            refreshPowerIcon();
            showTabView(currentMode);
            // Low carries the device's speed value, and 0 means no value. selectedTick is set
            // before scrolling, so if the wheel's change callback fires, onPageSelected sees no
            // change and sends nothing back. Values above 3 show the warning bar; for example, 5
            // moves the wheel to position 4 and shows the warning.
            if (thresholdData.getLow() != 0) {
                selectedTick = thresholdData.getLow();
                scrollToIndex(thresholdData.getLow());
                if (thresholdData.getLow() > 3) {
                    warnBar.setVisibility(View.VISIBLE);
                } else {
                    warnBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDataReceived(DeviceInfo deviceInfo) {
        AppHelper.incrementConfigCounter(this);
    }

    @Override
    public void onStatus(int battery) {
        // Clamps the battery value to 0–100 before using it as the image level. For example, -5
        // becomes 0 and 130 becomes 100.
        if (battery < 0) {
            battery = 0;
        }
        if (battery > 100) {
            battery = 100;
        }
        batteryLevelIcon.setVisibility(View.VISIBLE);
        batteryLevelIcon.setImageLevel(battery);
    }

    public void onPageSelected(BaseViewHolder baseViewHolder, int currentItem) {
        // wheel changes during the first seconds after start-up are not sent to the device
        if (System.currentTimeMillis() - startTime < 3000){
            // Each ignored change schedules FitInitRunnable to run after 2000 ms.
            mainHandler.postDelayed(new FitInitRunnable(this), 2000);
            if (null != baseViewHolder) {
                TextView tvNum = baseViewHolder.findView(R.id.tv_integer);
                if (tvNum != null) {
                    tvNum.setTextColor(getResColor(R.color.bg_time_center));
                }
            }
            return;
        }
        // Position to value is +1, so position 4 sends 5, and only when it differs from the last
        // value.
        if (selectedTick != currentItem + 1) {
            selectedTick = currentItem + 1;
            device.sendSpeed(currentItem + 1);
        }
        if (null != baseViewHolder) {
            TextView tvNum = baseViewHolder.findView(R.id.tv_integer);
            if (tvNum != null) {
                tvNum.setTextColor(getResColor(R.color.bg_time_center));
                Logger.log("FitActivity", "onCurrentItemChanged:" + currentItem);
            }
        }
    }

    /**
     * Returns a number to the normal colour when scrolling ends; onPageSelected gives the selected
     * number the highlight colour.
     */
    public void resetPageColor(BaseViewHolder baseViewHolder, int currentItem) {
        TextView tvNum = baseViewHolder.findView(R.id.tv_integer);
        if (tvNum != null) {
            tvNum.setTextColor(getResColor(R.color.bg_time));
        }
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, RecyclerView.ViewHolder currentHolder, RecyclerView.ViewHolder newCurrent) {
        // The casts assume the wheel adapter creates BaseViewHolder items.
        onPageScrolled(scrollPosition, currentPosition, newPosition, (BaseViewHolder) currentHolder, (BaseViewHolder) newCurrent);
    }

    public void onPageScrolled(float scrollPosition, int currentPosition, int newPosition, BaseViewHolder currentHolder, BaseViewHolder newCurrent) {
    }

    @Override
    public void onScrollStart(RecyclerView.ViewHolder t, int position) {
        onPageDeselected((BaseViewHolder) t, position);
    }

    public void onPageDeselected(BaseViewHolder baseViewHolder, int currentItem) {
    }

    @Override
    public void onScrollEnd(RecyclerView.ViewHolder t, int position) {
        resetPageColor((BaseViewHolder) t, position);
    }

    @Override
    public void onCurrentItemChanged(RecyclerView.ViewHolder t, int position) {
        onPageSelected((BaseViewHolder) t, position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_pre:
                // Previous and next are handed to the controller along with the current power
                // state.
                dataManager.pause(powerOn);
                break;
            case R.id.cm_data:
                // Power works on the music tab, or on a timed tab with time on the dial.
                if (currentTab == 3 || tickView.getCurrentTime() > 0) {
                    String[] PERMISSION_AUDIO = new String[]
                            {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Only the music tab checks permissions, and short-circuiting skips the check
                    // on timed tabs. If permissions still have to be requested, this press does
                    // not toggle, and the user presses again once they are granted.
                    if (currentTab != 3 || requestPermissionsIfNeeded(PERMISSION_AUDIO, requestCodeAudio)) {
                        setPower(!powerOn);
                    }
                }
                break;
            case R.id.ic_next:
                dataManager.resume(powerOn);
                break;
        }
    }

    @Override
    public void onTimerStart() {
    }

    @Override
    public void onTimerPause() {
    }

    @Override
    public void onTimerFinish() {
        // A finished countdown leaves no time, so setPower refuses to restart a timed program
        // until the dial is set again.
        currentTime = 0;
        runOnUiThread(new FitStatusRunnable(this));
    }

    @Override
    public void onTimeUpdate(long time) {
        // Keeps the remaining time from the device timer; the dial update itself is posted to the
        // UI thread.
        currentTime = time;
        runOnUiThread(new FitNotifyRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused2 = true;
        resumeSkipped = true;
        // When finishing, the monitor and controller are released here already, and destroyed
        // stops onDestroy from doing it again.
        if (isFinishing() && !destroyed) {
            device.getState().setMonitor(null);
            dataManager.release();
            destroyed = true;
        }
    }

    @Override
    protected void onDestroy() {
        if (!destroyed) {
            device.getState().setMonitor(null);
            dataManager.release();
            destroyed = true;
        }
        super.onDestroy();
    }

    @Override
    public void onDataReceived(DeviceInfo devInfo, boolean success) {
        // Handles only connection results for type 5. When deviceAddressFilter is set, the serial
        // must also match it.
        if (devInfo.getCode() == 5 && (TextUtils.isEmpty(deviceAddressFilter) ||
                devInfo.getSerial().equals(deviceAddressFilter))) {
            StateMachine machine = this.device.getState().getRecord();
            if (success) {
                dismissLoadingDialog();
                device.reset();
                device.requestStatus();
                hideLoading();
                // After a successful connection, state -3 restarts the program on a timed tab and
                // -4 restarts it on the music tab. In the other case each calls onConnect on the
                // state machine instead.
                if (machine.getCode() == -3) {
                    if (currentTab != 3) {
                        setPower(true);
                    } else {
                        machine.onConnect();
                    }
                } else if (machine.getCode() == -4) {
                    if (currentTab == 3) {
                        setPower(true);
                    } else {
                        machine.onConnect();
                    }
                }
            } else {
                setPower(false);
            }
            // Re-reads the registry. On success the last registered device becomes current and is
            // rebound to the monitor and controller; with no devices left, the base class handles
            // the result and the battery icon is hidden.
            devices.clear();
            devices.addAll(DeviceManager.getInstance().getRegistry().listByType(5));
            if (!CollectionUtils.isEmpty(devices) && devices.size() > 0) {
                deviceIndicator.selectItem(devices.size() - 1);
                device = (BleDevice) devices.get(devices.size() - 1);
                deviceState = device.getState().getRecord();
                device.getState().setMonitor(this);
                reloadDevices();
                dataManager.setDevice(device);
                currentEntity = findDeviceByAddress(entities, device.getSettings().getMac());
            } else {
                super.onDataReceived(devInfo, success);
                deviceIndicator.refresh();
                batteryLevelIcon.setVisibility(View.GONE);
            }
            updateIndicatorVisibility();
        }
    }

    @Override
    public void onDeviceSelected(ConnectionApi connectionApi) {
        // Switching devices moves the monitor, the controller binding and the popup's entity to
        // the new device. The toolbar and power icon are then recomputed against the new device's
        // state record.
        device = (BleDevice) connectionApi;
        device.getState().setMonitor(this);
        this.deviceState = device.getState().getRecord();
        reloadDevices();
        dataManager.setDevice((BleDevice) connectionApi);
        currentEntity = findDeviceByAddress(entities, device.getSettings().getMac());
        updateToolbarForTab(tabLayout.getSelectedTabPosition());
        device.reset();
        showTabView(currentMode);
    }

    @Override
    public void onAddDevice() {
        // Connects a new BleDevice and shows the loading dialog; the result arrives in
        // onDataReceived(devInfo, success).
        bleManager.reconnect(this, new BleDevice(), getBleProtocol());
        showLoadingDialog();
    }

    /**
     * Keeps device at the indicator's current index, or at the first entry when that index is now
     * out of range. An empty registry leaves device unchanged.
     */
    void reloadDevices() {
        devices.clear();
        List<ConnectionApi> deviceItems = DeviceManager.getInstance().getRegistry().listByType(5);
        devices.addAll(deviceItems);
        deviceIndicator.refresh();
        int currentDeviceIndex = deviceIndicator.getCurrentItem();
        if (!CollectionUtils.isEmpty(devices)) {
            if (currentDeviceIndex < devices.size()) {
                device = (BleDevice) devices.get(currentDeviceIndex);
            } else {
                device = (BleDevice) devices.get(0);
            }
        }
        updateIndicatorVisibility();
    }

    private void updateIndicatorVisibility() {
        // A single device is shown and selected, and an empty list hides the indicator; with two
        // or more devices the visibility is left as it is.
        if (devices.size() == 1) {
            this.deviceIndicator.setVisibility(View.VISIBLE);
            this.deviceIndicator.setCurrentItemFrist(0);
        } else if (devices.size() == 0) {
            this.deviceIndicator.setVisibility(View.GONE);
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog2 == null) {
            loadingDialog2 = new ProgressDialogFragment();
        }
        // Each time the dialog is shown, a new LoadingTimeoutRunnable is scheduled for 10 seconds
        // later.
        if (!loadingDialog2.isShowing()) {
            new Handler().postDelayed(new LoadingTimeoutRunnable(this), 10000);
            loadingDialog2.show(getFragmentManager(), "");
            loadingDialog2.setDismissListener(new FitFragmentCallback(this));
        }
    }

    final void dismissLoadingDialog() {
        if (!paused2 && loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void onChildSelected(int playMode, int playPosition) {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        // Selecting the song that is already chosen only makes sure it plays. Otherwise the play
        // mode picks the list (0 content, 1 media store, 2 saved) and the position is stored on
        // the application before playback switches on.
        if (app.musicPlayMode == playMode && app.musicPosition == playPosition) {
            dataManager.ensurePlaying();
        } else {
            app.musicPlayMode = playMode;
            app.musicPosition = playPosition;
            if (app.musicPlayMode == 0) {
                app.musicList = dataManager.contentMusic;
            } else if (app.musicPlayMode == 1) {
                app.musicList = dataManager.mediaStoreMusic;
            } else if (app.musicPlayMode == 2) {
                app.musicList = dataManager.savedMusic;
            }
            dataManager.updateNowPlaying();
            dataManager.switchPlayback(true);
        }
        // Power is then turned on for whichever tab is current. On the music tab this calls
        // switchPlayback(true) again through applyPower.
        setPower(true);
    }

    /**
     * The popup is built once, at full width and height (-1), and shown over the toolbar by
     * offsetting it by the toolbar's height. Its row visibility is refreshed before every show.
     */
    private void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (popupWindow == null) {
                View view = getLayoutInflater().inflate(R.layout.layout_actionbar_popup, null, false);
                popupWindow = new PopupWindow(view, -1, -1);
                view.setOnClickListener(new PopupDismissClickListener(this));
                initPopupItems(view);
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.popup_bg));
                popupWindow.setOnDismissListener(new FitPopupDismissListener(this));
            }
            updatePopupButtons();
            popupWindow.showAsDropDown(toolbar, 0, -toolbar.getHeight());
        }
    }

    /**
     * Initialized with the other fields during construction, so it already exists when
     * initPopupItems runs.
     */
    private View.OnClickListener popupClickListener = new FitPopupClickListener(this);

    private void initPopupItems(View view) {
        view.findViewById(R.id.popup_config).setOnClickListener(popupClickListener);
        view.findViewById(R.id.popup_ota).setOnClickListener(popupClickListener);
        view.findViewById(R.id.popup_feedback).setOnClickListener(popupClickListener);
        popupFirstItem = view.findViewById(R.id.rl_find_device);
        popupSecondItem = view.findViewById(R.id.rl_reset);
        popupFirstItem.setOnClickListener(new NoteNameClickListener(this));
    }

    /**
     * The find-device and reset rows appear only when stored entities exist and one of them
     * matches the selected device's MAC.
     */
    private void updatePopupButtons() {
        if (CollectionUtils.isEmpty(entities)) {
            popupFirstItem.setVisibility(View.GONE);
            popupSecondItem.setVisibility(View.GONE);
        } else {
            if (currentEntity == null) {
                popupFirstItem.setVisibility(View.GONE);
                popupSecondItem.setVisibility(View.GONE);
            } else {
                popupFirstItem.setVisibility(View.VISIBLE);
                popupSecondItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the audio request is handled here. allZero checks that every result equals
        // PERMISSION_GRANTED, which is 0.
        if (requestCode == requestCodeAudio) {
            if (AppHelper.allZero(grantResults)) {
                onPermissionGranted(requestCodeAudio);
            } else {
                onPermissionDenied(requestCodeAudio);
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Stops the resume that follows the permission dialog from re-selecting the tab.
        resumeSkipped = true;
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Code 0 shows the location message; code 1 also sets resumeSkipped and shows the audio
        // message.
        if (requestCode == requestCodeDefault) {
            showErrorDialog(R.string.permission_denied_location);
        } else if (requestCode == requestCodeAudio) {
            resumeSkipped = true;
            showErrorDialog(R.string.permission_denied_audio);
        }
    }

    /**
     * Shows the message with two buttons, one labelled to open settings and one to cancel, handled
     * by DisableDialogListener and DialogCancelListener.
     */
    private void showErrorDialog(int message) {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.notice)
                .setMessage(message)
                .setNegativeButton(R.string.goto_settings, new DisableDialogListener(this))
                .setPositiveButton(R.string.taskCancel, new DialogCancelListener(this))
                .show();
    }

    @Override
    public boolean requestPermissionsIfNeeded(String[] permissions, int requestCode) {
        // Requests only the permissions in the list that getDeniedPermissions returns. The result
        // is true only when that list is empty, so the caller acts right away only when nothing
        // had to be asked.
        List<String> remainingPermissions = getDeniedPermissions(permissions);
        boolean granted = CollectionUtils.isEmpty(remainingPermissions);
        if (!granted) {
            ActivityCompat.requestPermissions(this, remainingPermissions.toArray(
                    new String[remainingPermissions.size()]), requestCode);
        }
        return granted;
    }
}
