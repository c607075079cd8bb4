/*
 * The app's home screen. It places home, navigation and device fragments in a drawer layout,
 * tracks a current member and binds the Bluetooth LE service. It also registers itself with the
 * device registry for data callbacks. initData starts sync, update checks, remote config and the
 * service binding, then calls setCurrentMember, which uses views assigned in findViews, so those
 * must already be set. On each resume it applies remote config and checks permission, GPS and
 * Bluetooth state in turn, resuming background scanning only when all are ready. onPause pauses
 * the scan, and onDestroy undoes the registrations, binding and device connections.
 */
package com.cydavo.smart.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.fcm.PushConfig;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.session.DeviceImpl;
import com.cydavo.koogeek.ble.state.StateMachine;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.online.ConfigManager;
import com.cydavo.online.UpdateAgent;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.config.PrefKeys;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.fragments.HomeFragment;
import com.cydavo.smart.fragments.NavigationDeviceFragment;
import com.cydavo.smart.fragments.NavigationDrawerFragment;
import com.cydavo.smart.googlefit.GoogleFitUtil;
import com.cydavo.smart.presenter.BannerPresenter;
import com.cydavo.smart.services.BluetoothLeBinder;
import com.cydavo.smart.services.BluetoothLeService;
import com.cydavo.smart.services.MusicService;
import com.cydavo.smart.services.SendPhoneDataToWearService;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.BleDelayConfigurator;
import com.cydavo.smart.widget.MemberChooseView;
import com.cydavo.smart.widget.backtop.BackTopView;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.umeng.Analytics;
import com.cydavo.umeng.UmengSdkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 首页
 */
public class HomeActivity extends BaseActivityForNew implements SyncCallback {
    /**
     * Used as the log tag and as the key passed to bootPageLoader.load.
     */
    public static final String TAG = HomeActivity.class.getSimpleName();

    @Override
    public void initData() {
        // Listens for ACTION_CLOSE_SYSTEM_DIALOGS; onDestroy unregisters this receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, filter);

        // Kept so checkPermissions can reach the Bluetooth helper.
        bleManager = DeviceManager.getInstance();
        Uri data = getIntent().getData();
        // A data URI whose text starts with "touch" is forwarded with the same data to the
        // "com.cydavo.smart.touch" action. This activity still finishes its own setup afterwards.
        if (data != null && data.toString().startsWith("touch")) {
            Intent intent = new Intent();
            intent.setAction("com.cydavo.smart.touch");
            intent.setData(data);
            startActivity(intent);
        }
        SyncIntentService.startSyncAll(this);
        // Only the launch intent is handled here; later intents reach handleClickAction through
        // onNewIntent.
        handleClickAction(getIntent());
        initBootPage();
        ConfigManager.getInstance().fetchConfig(this);
        // 检查更新
        UpdateAgent.checkUpdate(this, AppSettings.getInstance().getLanguageShortName(), null);
        // The tint manager exists only on Lollipop and later; setToolbarColor checks it for null,
        // so older versions color only the toolbar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBarTintManager = new StatusBarTintManager(this);
            statusBarTintManager.setStatusBarTintEnabled(true);
        }
        // 检查配置
        BleDelayConfigurator.applyBleDelays(this);
        // 绑定蓝牙服务
        Intent blueIntent = new Intent(this, BluetoothLeService.class);
        // The result is stored so onDestroy unbinds only when binding succeeded.
        this.serviceBound = bindService(blueIntent, bleServiceConnection, Context.BIND_AUTO_CREATE);
        // 请求Remote config
        remoteConfigManager = UmengSdkHelper.getInstance();
        remoteConfigManager.updateOnlineConfig(this);
        // 手表数据服务
        startService(new Intent(this, SendPhoneDataToWearService.class));
        // 检查Rateme
        if (AppHelper.shouldPromptRating(this)) {
            new RateAppDialog(this).show();
        }
        // 此处优先加载缓存中的成员
        setCurrentMember(new MemberDao().getMainMember());
        // The listener is removed again in onDestroy, before all devices are disconnected.
        registerBleCallback();
    }

    /**
     * @Description 弹出需要获取位置权限的对话框
     */
    private void showLocationPermissionDialog() {
        // Skipped while a runtime permission request is pending, so the two prompts never stack.
        if (!permissionRequesting) {
            Analytics.onEvent(this, "permission_location");
            new AlertDialog.Builder(this)
                    .setTitle(R.string.permission_home)
                    .setMessage(R.string.permission_location_rationale)
                    .setNegativeButton(R.string.exit, new HomeLocationDenyListener(this))
                    .setPositiveButton(R.string.open,
                            new HomeLocationPermissionListener(this))
                    .show();
        }
    }

    /**
     * Uses permissionRequestCode, the same code as the runtime permission requests, for the system
     * location settings screen.
     */
    final void openLocationSettings() {
        startActivityForResult(
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                permissionRequestCode);
    }

    private void registerBleCallback() {
        // After this, onDataReceived and onSyncFinished receive callbacks from the registry.
        DeviceManager.getInstance().getRegistry().addListener(this);
    }

    // 主成员状态改变，重置当前成员
    private void setCurrentMember(final MemberEntity mainMember) {
        memberChooseView.setGravity(RelativeLayout.ALIGN_PARENT_BOTTOM);
        memberChooseView.setCloseGravity(0);
        // A null argument falls back to a fresh main member lookup, which can itself return null.
        currentMember = mainMember == null ? (new MemberDao().getMainMember())
            : mainMember;
        memberChooseView.setMember(currentMember);
        homeFragment.setMember(currentMember);
        // Fires the click listener of backTopView, the same view handed to homeFragment in
        // findViews.
        backTopView.callOnClick();
    }

    private void initBootPage() {
        // The stored URL defaults to "", so the prefetch below runs only for a non-empty value
        // beginning with "http".
        String bootImgUrl = PrefsUtils
            .getString(HomeActivity.this, "settings",
                "key_img_boot_page", "");
        if (!TextUtils.isEmpty(bootImgUrl) && bootImgUrl.startsWith("http")) {// 若有启动图片，则预取出来
            ImageLoader.getInstance().prefetchBitmap(bootImgUrl, this, null);
        }

        // The presenter is created once per activity; its callback ignores the load result and
        // always reports itself active. onDestroy destroys it.
        if (bootPageLoader == null) {
            bootPageLoader = new BannerPresenter(new BannerPresenter.IBannerPresenterCallback() {

                @Override
                public void run(boolean isSucc) {
                }

                @Override
                public boolean isActive() {
                    return true;
                }
            });
        }
        bootPageLoader.load(TAG);
    }

    /**
     * @param intent 若有点击跳转动作，则跳转
     */
    private void handleClickAction(Intent intent) {
        // Only an intent with extras and a non-empty "click_action" string is forwarded. For
        // example, extras {click_action: A, id: 7} start a new intent with action A carrying both
        // extras.
        if (intent != null && intent.getExtras() != null) {
            String action = intent.getStringExtra("click_action");
            if (!TextUtils.isEmpty(action)) {
                Intent intent2 = new Intent();
                intent2.putExtras(intent.getExtras());
                intent2.setAction(action);
                // Restricting the package means only this app's components can resolve the
                // forwarded action.
                intent2.setPackage(getPackageName());
                startActivity(intent2);
            }
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.home_layout);
    }

    @Override
    public void findViews() {
        // Must run first, because toolbar is used below.
        initToolbar();
        drawerLayout = findViewById(R.id.drawer_layout);
        backTopView = findViewById(R.id.btv_up);
        FragmentManager manager = getSupportFragmentManager();
        navigationDrawerFragment = (NavigationDrawerFragment) manager
            .findFragmentById(R.id.navigation_drawer);
        homeFragment = (HomeFragment) manager
            .findFragmentById(R.id.home_fragment);
        navigationDeviceFragment = (NavigationDeviceFragment) manager
            .findFragmentById(R.id.device_fragment);
        homeFragment.setBackTopView(backTopView);
        // Assigned before setToolbarColor, which also colors this view whenever the toolbar
        // exists.
        maintenanceHintView = findViewById(R.id.maintenance_hint);
        // Set up the drawer.
        toolbar.setNavigationIcon(R.drawable.f_menu);
        toolbar.setTitleTextColor(Color.WHITE);
        // The end (device) drawer cannot be swiped open; it opens only by code, from the devices
        // menu item.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
            Gravity.END);
        // Applies the color stored in statusBarColor, which starts fully transparent unless
        // setToolbarColor was called earlier.
        setToolbarColor(statusBarColor);
        memberChooseView = findViewById(R.id.mcv);
    }

    @Override
    protected void initListeners() {
        memberChooseView.setOnItemClickListener(new MemberChooseView.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position maps to an entry of the member popup.
                MemberEntity picked = memberChooseView.getMember(position);
                // The popup's two extra entries are no members: -100 adds a member, -1000 a device.
                if (picked.getId() == -100) {
                    startActivity(new Intent(HomeActivity.this, ProfileEditorActivity.class)
                        .putExtra("forward_home_activity", false));
                } else if (picked.getId() == -1000) {
                    startActivity(new Intent(HomeActivity.this, DevicesListActivity.class));
                } else {
                    setCurrentMember(picked);
                }
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon opens only the start drawer.
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        drawerLayout
            .setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerStateChanged(int arg0) {
                }

                @Override
                public void onDrawerSlide(View arg0, float arg1) {
                }

                @Override
                public void onDrawerOpened(View arg0) {
                    // The device drawer updates the fragment's slide state; the start drawer
                    // refreshes its badge (unowned-data count, feedback) from the server.
                    if (arg0 == navigationDeviceFragment.getView()) {
                        navigationDeviceFragment.setSlideState(true);
                    } else if (arg0 == navigationDrawerFragment.getView()) {
                        navigationDrawerFragment.refreshUnreadCount();
                    }
                }

                @Override
                public void onDrawerClosed(View arg0) {
                    if (arg0 == navigationDeviceFragment.getView()) {
                        navigationDeviceFragment.setSlideState(false);
                    }
                }
            });
    }

    @Override
    public void onBackPressed() {
        // An open start drawer closes first, then an open end drawer; only when both are closed
        // does back leave the activity.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            // Sets the service's static running flag before the activity finishes.
            BluetoothLeService.isRunning = true;
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem deviceItem = menu.add(0, R.id.m_devices, 0, R.string.device);
        // The flag in "config" defaults to 0, so the plain icon shows until the devices item is
        // first tapped, which stores 1.
        boolean neverClicked = PrefsUtils.getInt(this, "config",
            PrefKeys.addDeviceActionKey, 0) == 0;
        deviceItem
            .setIcon(neverClicked ? R.drawable.f_menu_device : R.drawable.f_menu_device_arrow);
        deviceItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.m_devices:
                // Taps are ignored while the device drawer is already open.
                if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                    // With no devices the drawer would be empty, so the device list screen opens
                    // instead.
                    if (navigationDeviceFragment.hasDevices()) {
                        drawerLayout.openDrawer(Gravity.END);
                    } else {
                        Intent intent = new Intent(this,
                            DevicesListActivity.class);
                        startActivity(intent);
                    }
                    item.setIcon(R.drawable.f_menu_device_arrow);
                    // Persists the first tap so onCreateOptionsMenu shows the arrow icon from then
                    // on.
                    PrefsUtils.putInt(HomeActivity.this, "config",
                        PrefKeys.addDeviceActionKey, 1);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeDrawer(int direction) {
        drawerLayout.closeDrawer(direction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
        }
        GoogleFitUtil.getInstance().disconnectGoogleFit();
        if (serviceBound) {
            unbindService(bleServiceConnection);
            serviceBound = false;
        }
        if (bootPageLoader != null) {
            bootPageLoader.destroy();
        }
        PushConfig.getInstance().clear();
        DeviceManager.getInstance().getRegistry().removeListener(this);
        // The listener is removed first so disconnecting all devices raises no callbacks here.
        DeviceManager.getInstance().disconnectAll();
        Intent intent = new Intent();
        intent.setAction(MusicService.STOP_DESTROY_ACTION);
        // Tells the music service, through its stop action, that the home screen is gone.
        sendBroadcast(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleClickAction(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        Logger.debug(TAG, "onResume");
        // The hint shows only when "isSystemMaintaining" is exactly "1"; any other value or a
        // missing one hides it.
        String configParams = remoteConfigManager
            .getConfigParams(this, "isSystemMaintaining");
        String systemMaintainHint = remoteConfigManager.getConfigParams(
            this, "SystemMaintainingHint");
        Logger.debug(TAG, "configParams = " + configParams
            + ", systemHint = " + systemMaintainHint);
        if ("1".equals(configParams)) {
            maintenanceHintView.setVisibility(View.VISIBLE);
            maintenanceHintView.setText(systemMaintainHint);
        } else {
            maintenanceHintView.setVisibility(View.GONE);
        }
        // 计步器步灵敏度
        String sensitivityStr = remoteConfigManager
            .getConfigParams(this, "StepSensitivity");
        // For example, "1.5" is stored as 1.5f under "steps"/"step_sensitivity". An empty or
        // unparsable value leaves the stored value unchanged.
        if (!TextUtils.isEmpty(sensitivityStr)) {
            try {
                PrefsUtils.putFloat(this, "steps", "step_sensitivity",
                    Float.valueOf(sensitivityStr));
            } catch (NumberFormatException e) {
            }
        }

        // Runs on every resume, so returning from settings or a permission dialog rechecks the
        // state.
        checkPermissions();
    }

    private void checkPermissions() {
        // These start true so that, below Android M, only the Bluetooth state decides whether
        // scanning resumes.
        boolean locationPermissionGranted = true;
        boolean isGpsOpen = true;
        boolean isBluetoothOpen = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0以上
            // 请求必要权限
            if (firstPermissionCheck) {
                firstPermissionCheck = false;
                requestPermissionsIfNeeded(requiredPermissions, permissionRequestCode);
            }

            String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
            // 检查位置权限
            locationPermissionGranted = AppHelper.hasPermissions(HomeActivity.this, locationPermissions);
            // 检查Gps是否已打开
            isGpsOpen = AppHelper.isGpsEnabled(HomeActivity.this);
            // 检查蓝牙是否已打开
            isBluetoothOpen = bleManager.getBluetoothHelper().isBluetoothEnabled();
            // Only one prompt is raised per call, in the order location permission, then GPS, then
            // Bluetooth.
            if (isPermissionsAllowed()) {
                if (!locationPermissionGranted) {// 检查位置权限
                    requestPermissionsIfNeeded(locationPermissions, permissionRequestCode);
                } else if (!isGpsOpen) {// 检查GPS定位开启
                    // 弹出位置权限提示框
                    showLocationPermissionDialog();
                } else if (!isBluetoothOpen && !permissionRequesting) {// 检查蓝牙状态
                    bleManager.getBluetoothHelper().enableBluetooth();
                    // Both flags are cleared once Bluetooth enabling has been requested.
                    permissionsAllowed = false;
                    SmartApplication.bluetoothPromptAllowed = false;
                    Analytics.onEvent(HomeActivity.this,
                            "permission_bluetooth");
                }
            }
        } else {
            isBluetoothOpen = bleManager.getBluetoothHelper().isBluetoothEnabled();
            // 检查蓝牙是否已打开
            if (!isBluetoothOpen && !permissionRequesting && isPermissionsAllowed()) {
                bleManager.getBluetoothHelper().enableBluetooth();
                permissionsAllowed = false;
                SmartApplication.bluetoothPromptAllowed = false;
                Analytics.onEvent(HomeActivity.this,
                        "permission_bluetooth");
            }
        }

        // backgroundTaskController stays null until assigned elsewhere, so no scan resumes before
        // then.
        if (isGpsOpen && locationPermissionGranted && isBluetoothOpen
            && null != backgroundTaskController) {
            backgroundTaskController.resumeScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (null != backgroundTaskController) {
            // Scanning is paused whenever the screen leaves the foreground, matching the resume in
            // checkPermissions.
            backgroundTaskController.pauseScan();
        }
        Logger.debug(TAG, "onPause");
    }

    public void setToolbarColor(int color) {
        this.statusBarColor = color;
        if (toolbar != null) {
            toolbar.setBackgroundColor(statusBarColor);
            maintenanceHintView.setBackgroundColor(statusBarColor);
        }
        if (statusBarTintManager != null) {
            statusBarTintManager.setStatusBarTintColor(statusBarColor);
        }
    }

    /**
     * Zero serves as the single code for every permission request and for the location settings
     * request.
     */
    private int permissionRequestCode = 0;
    private int statusBarColor = Color.argb(0, 0, 0, 0);
    private StatusBarTintManager statusBarTintManager;
    private MemberChooseView memberChooseView;
    private MemberEntity currentMember;
    private TextView maintenanceHintView;
    /**
     * True between onResume and onPause; package-private, so other classes in this package can
     * read it.
     */
    boolean resumed;
    private BannerPresenter bootPageLoader;
    DrawerLayout drawerLayout;
    /**
     * Set when a request is sent; onPermissionsGranted clears it. While set,
     * requestPermissionsIfNeeded sends nothing and the location dialog is not shown.
     */
    boolean permissionRequesting = false;
    private boolean dialogShown = false;
    private boolean bluetoothDialogShown = false;
    private boolean serviceBound = false;
    BluetoothLeBinder backgroundTaskController;
    NavigationDrawerFragment navigationDrawerFragment;

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // PERMISSION_GRANTED is 0, so all-zero results mean every requested permission was
            // granted.
            if (AppHelper.allZero(grantResults)) {
                onPermissionsGranted(permissionRequestCode);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    onPermissionsDenied(permissionRequestCode);
                }
            }
        }
    }

    public void onPermissionsDenied(int requestCode) {
        Log.d(TAG, "获取权限失败=" + requestCode);
        showPermissionHomeDialog();
    }

    private void showPermissionHomeDialog() {
        Analytics.onEvent(this, "permission_home");
        new AlertDialog.Builder(HomeActivity.this)
                .setTitle(R.string.permission_home)
                .setMessage(R.string.permission_home_rationale)
                .setNegativeButton(R.string.exit,
                        new HomeDenyPermissionListener(
                                HomeActivity.this))
                .setPositiveButton(R.string.open, new HomeDismissPermissionListener(HomeActivity.this))
                .show();
    }

    public boolean requestPermissionsIfNeeded(
        String[] permissions, int requestCode) {
        // Returns true only when no request is pending and nothing needs requesting; a pending or
        // newly sent request returns false.
        boolean permissionsGranted = false;
        if (permissionRequesting) {
            permissionsGranted = false;
        } else {
            List<String> deniedPermissions = filterDeniedPermissions(permissions);
            if (CollectionUtils.isEmpty(deniedPermissions)) {
                permissionsGranted = true;
            } else {
                permissionRequesting = true;
                ActivityCompat.requestPermissions(
                    this,
                    deniedPermissions
                        .toArray(new String[deniedPermissions.size()]),
                    requestCode);
            }
        }
        return permissionsGranted;
    }

    public void onPermissionsGranted(int requestCode) {
        permissionRequesting = false;
    }

    private List<String> filterDeniedPermissions(String[] permissions) {
        List<String> deniedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            // A permission counts as needed if it is not granted, or if the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                deniedPermissions.add(permission);
            }
        }
        return deniedPermissions;
    }

    @Override
    public void onDataReceived(final DeviceInfo info,
                               final boolean isSuccess) {
        // Only code 5 is handled: the serial is used as a MAC to find the connection, whose state
        // machine moves to connected or disconnected depending on isSuccess.
        if (info.getCode() == 5) {
            ConnectionApi connection = DeviceManager.getInstance()
                .getRegistry().findByMac(info.getSerial());
            // An unknown device is ignored; the cast assumes the registry's connections are
            // DeviceImpl.
            if (connection != null) {
                StateMachine stateMachine = ((DeviceImpl) connection).getState()
                    .getRecord();
                if (isSuccess) {
                    stateMachine.onConnect();
                } else {
                    stateMachine.onDisconnect();
                }
            }
        }
    }

    @Override
    public void onSyncFinished(boolean complete) {

    }

    /**
     * Both objects are built with this activity and live as long as it does.
     */
    private ServiceConnection bleServiceConnection = new HomeServiceConnection(this);
    private BroadcastReceiver systemDialogReceiver = new HomeSystemDialogReceiver(this);
    private UmengSdkHelper remoteConfigManager;
    private NavigationDeviceFragment navigationDeviceFragment;
    private HomeFragment homeFragment;
    /**
     * The permissions requested on the first resume on Android M and later.
     */
    private String[] requiredPermissions = {
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE};
    private boolean firstPermissionCheck = true;
    public BackTopView backTopView;
    private DeviceManager bleManager;
}
