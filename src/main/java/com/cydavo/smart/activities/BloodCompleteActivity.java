/*
 * Displays the outcome of one blood pressure measurement and the history around it. The intent's
 * BloodPressureData, user id, measurement count, device entity and device name drive several parts
 * of the screen: the toolbar title, a pointer gauge, and the systolic, diastolic and pulse values
 * in the user's chosen unit. For a KS-BP2A they also drive a panel of abnormal-signal statistics.
 * Two chart fragments in a pager show history from BloodPressureDao, and the top chart slides away
 * as the page scrolls. While shown, the screen keeps a Bluetooth listener and a local broadcast
 * receiver, and certain device events send the user back to BloodMeasureActivity and close this
 * screen.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.data.PulseData;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.FragmentListPagerAdapter;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.fragments.BloodPressureChartFragment;
import com.cydavo.smart.fragments.BloodPressureChartFragment2;
import com.cydavo.smart.measure.device.BloodPressureDevice;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.smart.widget.BloodPointerView;
import com.cydavo.smart.widget.CircleIndicator;
import com.cydavo.smart.widget.OnOffViewPager;
import com.cydavo.ttutil.log.Logger;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 血压测量完成后结果显示
 */
public class BloodCompleteActivity extends BluetoothActivity implements BloodPressureCompositeListener {
    private static final String TAG = BloodCompleteActivity.class.getSimpleName();

    private RelativeLayout pointerLayout;
    private TextView sysValueText;
    private TextView diaValueText;
    private TextView pulseText;
    private TextView sysUnitText;
    private TextView diaUnitText;
    /**
     * Fallback zeros, overwritten first from intent extras and then from bloodData when it is
     * present.
     */
    private float sys = 0;
    private float dia = 0;
    private int pulse = 0;
    private LinearLayout abnormalLayout;
    private TextView peakText;
    private TextView lowText;
    private TextView highText;
    private TextView averageText;
    PopupWindow menuPopup;
    RelativeLayout sceneTopView;
    private LocalBroadcastManager broadcastManager;
    int userId;
    private int times;//测量次数
    BloodPressureChartFragment2 chartFragment2;
    BloodPressureChartFragment chartFragment;
    private DeviceEntity deviceEntity;

    private TextView timesText;
    RelativeLayout topChartView;
    ScrollView scrollView;
    private TextView historyView;
    private BloodPressureDevice bleController = new BloodPressureDevice();
    private String deviceName;
    /**
     * Folder holding per-measurement files; here it is only used to check whether the file for
     * this result exists.
     */
    private File hrvDir;
    GestureDetectorCompat gestureDetector;
    /**
     * Distance the top chart slides up when the page is scrolled past 100 px; it is 0 until the
     * height has been read after layout.
     */
    int topHeight;
    /**
     * Measurement passed in by start. When the intent lacks it, the extras' fallback values are
     * shown and the abnormal panel stays hidden.
     */
    BloodPressureData bloodData;
    private static final String KEY_DATA = "key_data";
    private static final String KEY_USER = "key_user";
    private static final String KEY_TIMES = "key_times";
    /**
     * Neither start method here puts KEY_SYS, KEY_DIA or KEY_PULS; they are read only as
     * fallbacks.
     */
    private static final String KEY_SYS = "key_sys";
    private static final String KEY_DIA = "key_dia";
    private static final String KEY_PULS = "key_puls";
    private static final String DEVICEENTITY = "DeviceEntity";
    private static final String KEY_DEVICE_NAME = "key_device_name";

    public BloodCompleteActivity() {
        hrvDir = new File(StorageUtils.getRootDir(), "hrv");
    }

    /**
     * Shorter form with no count or device name. times then reads as 0, so the count label is
     * hidden, and deviceName is null, so the abnormal panel is hidden.
     */
    public static void start(Context context, BloodPressureData bloodData, int userId, DeviceEntity deviceEntity) {
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, bloodData);
        intent.putExtra(KEY_USER, userId);
        intent.putExtra(DEVICEENTITY, deviceEntity);
        intent.setClass(context, BloodCompleteActivity.class);
        context.startActivity(intent);
    }

    /**
     * cs becomes the measurement count, which is shown only when it is greater than 1.
     */
    public static void start(Context context, BloodPressureData bloodData, int userId, int cs,
                             DeviceEntity deviceEntity, String deviceName) {
        Intent intent = new Intent();
        intent.putExtra(KEY_DATA, bloodData);
        intent.putExtra(KEY_USER, userId);
        intent.putExtra(KEY_TIMES, cs);
        intent.putExtra(DEVICEENTITY, deviceEntity);
        intent.putExtra(KEY_DEVICE_NAME, deviceName);
        intent.setClass(context, BloodCompleteActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected ConnectionApi getDevice() {
        return bleController;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return this;
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_blood_complete);
    }

    /**
     * The order matters. showLocationPermissionDialog reads sys, dia, bloodData, userId and
     * deviceName, which showResult and openLocationSettings then use. It also touches historyView
     * and timesText, so the views must already be found.
     */
    @Override
    public void loadData() {
        showLocationPermissionDialog();
        showResult();
        openLocationSettings();
        registerDataReceiver();
        AppHelper.incrementConfigCounter(this);
    }

    @Override
    protected void initView() {
        // Sets up the toolbar. updateTitle in loadData may later replace this title with the
        // device alias.
        onAddMember();
        sceneTopView = findViewById(R.id.scene_top_view);
        pointerLayout = findViewById(R.id.pointerLayout);
        sysValueText = findViewById(R.id.sysValueText);
        sysUnitText = findViewById(R.id.sysUnitText);
        diaValueText = findViewById(R.id.diaValueText);
        diaUnitText = findViewById(R.id.diaUnitText);
        pulseText = findViewById(R.id.pulseText);


        timesText = findViewById(R.id.cs_view);
        abnormalLayout = findViewById(R.id.abnormalLayout);
        peakText = findViewById(R.id.peakView);
        lowText = findViewById(R.id.lowView);
        highText = findViewById(R.id.highView);
        averageText = findViewById(R.id.averageView);
        topChartView = findViewById(R.id.top_chart_view);
        scrollView = findViewById(R.id.scene_scroll_view);
        historyView = findViewById(R.id.historyView);

        // The height is only known after layout. The listener removes itself so that it records
        // topHeight from the first pass only.
        topChartView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topChartView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topHeight = topChartView.getHeight();
            }
        });

    }

    @Override
    protected void initListener() {
        // A queued second read of the height that also sets topHeight; whichever read runs later
        // wins.
        topChartView.post(new Runnable() {
            @Override
            public void run() {
                topHeight = topChartView.getHeight();
            }
        });
        // Both overrides defer to SimpleOnGestureListener, which returns false, so the detector
        // reports touches as unhandled and the ScrollView keeps scrolling normally.
        gestureDetector = new GestureDetectorCompat(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {//单击事件

                        return super.onSingleTapUp(e);
                    }

                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                });
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View childAt = scrollView.getChildAt(0);
                // At the very bottom (scrollY equals content height minus viewport height), the
                // chart is left where it is.
                if (scrollView.getScrollY() == (childAt.getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        // On release, a scrollY of 0 or below 100 brings the chart back, and a
                        // scrollY above 100 slides it up by topHeight. For example, scrollY 150
                        // moves it to -topHeight over 400 ms. A scrollY of exactly 100 changes
                        // nothing.
                        case MotionEvent.ACTION_UP:
                            if (scrollView.getScrollY() == 0) {
                                topChartView.animate().translationY(0f).setDuration(400).start();
                            } else if (scrollView.getScrollY() > 100) {
                                topChartView.animate().translationY(-topHeight).setDuration(400).start();
                            } else if (scrollView.getScrollY() < 100) {
                                topChartView.animate().translationY(0f).setDuration(400).start();
                            }
                            break;
                    }
                }
                return gestureDetector.onTouchEvent(event);
            }
        });

        historyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the history list for the same user id the charts use.
                BloodPressureHrvListActivity.start(v.getContext(), userId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerDataReceiver, which loadData calls.
        broadcastManager.unregisterReceiver(dataReceiver);
    }

    private void onAddMember() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.set_bm_complete_tilte));
        appBarLayout.setBackgroundResource(R.color.ph_style_app_bar_blood_bg_f);
        toolbar.setNavigationIcon(R.drawable.ph_comm_back_drawable);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void showLocationPermissionDialog() {
        Intent intent = getIntent();
        if (intent != null) {
            // Extra values are read first, then replaced by bloodData's values when bloodData is
            // present.
            sys = intent.getFloatExtra(KEY_SYS, 0f);
            dia = intent.getFloatExtra(KEY_DIA, 0f);
            pulse = intent.getIntExtra(KEY_PULS, 0);
            bloodData = (BloodPressureData) intent.getSerializableExtra(KEY_DATA);
            userId = intent.getIntExtra(KEY_USER, 0);

            if (bloodData != null) {
                sys = bloodData.getSystolic();
                dia = bloodData.getDiastolic();
                pulse = bloodData.getHeartRate();
                // The file name follows the same time + userId + hrv.txt pattern that
                // BloodBP2AShowActivity reads. The history link appears only when that file
                // exists; with bloodData null, the link keeps its layout visibility.
                File file = new File(hrvDir, bloodData.getTime() + userId + "hrv.txt");
                if (file.exists()) {
                    historyView.setVisibility(View.VISIBLE);
                } else {
                    historyView.setVisibility(View.GONE);
                }
            }
            times = intent.getIntExtra(KEY_TIMES, 0);
            deviceEntity = (DeviceEntity) intent.getParcelableExtra(DEVICEENTITY);
            deviceName = intent.getStringExtra(KEY_DEVICE_NAME);
            // Uses the alias of the entity just read; without an alias, the title set in initView
            // stays.
            updateTitle();
            if (times > 1) {
                timesText.setVisibility(View.VISIBLE);
                // times is turned into a string for the blood_info_times format; for example, 3
                // fills its placeholder with "3".
                timesText.setText(String.format(getString(R.string.blood_info_times), times + ""));
            } else {
                timesText.setVisibility(View.GONE);
            }
        }
    }


    private void showResult() {
        // This one unit setting drives the gauge, both value formats and both unit labels, so all
        // of them agree.
        int bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A new BloodPointerView is built from sys and dia and added to pointerLayout at full
        // width and wrapped height.
        pointerLayout.addView(new BloodPointerView(this, sys, dia, bloodUnit), lp);
        String formatSys = PressureUnitUtils.formatPressure(sys, bloodUnit);
        String formatDia = PressureUnitUtils.formatPressure(dia, bloodUnit);
        sysValueText.setText(formatSys);
        diaValueText.setText(formatDia);
        pulseText.setText(String.format("%d", pulse));
        sysUnitText.setText(PressureUnitUtils.getUnitName(bloodUnit));
        diaUnitText.setText(PressureUnitUtils.getUnitName(bloodUnit));
        // The panel needs both the data object and the device name KS-BP2A, compared without
        // regard to case.
        if (bloodData != null && "KS-BP2A".equalsIgnoreCase(deviceName)) {
            abnormalLayout.setVisibility(View.VISIBLE);
            // A peak of -1 marks missing statistics, so all four fields then show "--".
            if (bloodData.getPeakValue() != -1) {
                // Each value is rounded half-up to two decimals before display; for example, 0.456
                // shows as 0.46.
                float peakValue = new BigDecimal(bloodData.getPeakValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float lowValue = new BigDecimal(bloodData.getLowValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float highValue = new BigDecimal(bloodData.getHighValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                float averageValue = new BigDecimal(bloodData.getAverageValue()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                peakText.setText(getString(R.string.blooding_complete_abnormal_peak_ndf) + String.valueOf(peakValue));
                lowText.setText(String.valueOf(lowValue));
                highText.setText(String.valueOf(highValue));
                averageText.setText(String.valueOf(averageValue));
            } else {
                peakText.setText(getString(R.string.blooding_complete_abnormal_peak_ndf) + "--");
                lowText.setText("--");
                highText.setText("--");
                averageText.setText("--");
            }
        } else {
            abnormalLayout.setVisibility(View.GONE);
        }
    }

    //右上角的Menu按钮
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bloodpressure, menu);
        // Replaces the icon of the first menu item with a state selector drawable.
        MenuItem addDeviceItem = menu.getItem(0);
        addDeviceItem.setIcon(R.drawable.blood_complete_menu_selector);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.addDevice) {
            onAddDevice();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onAddDevice() {
        // Works as a toggle: a second press dismisses the popup. The popup is built once on first
        // use and reused afterwards.
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else {
            if (menuPopup == null) {
                View menuView = getLayoutInflater().inflate(R.layout.popup_blood_complete_menu, null, false);
                menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A tap anywhere on the full-screen backdrop closes the menu.
                menuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuPopup.dismiss();
                    }
                });
                menuView.findViewById(R.id.pop_hint).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuPopup.dismiss();

                        RelativeLayout mainView = findViewById(R.id.blood_complete_title);
                        View popupView = getLayoutInflater().inflate(R.layout.popup_blood_prompt, null, false);
                        // This window has just been built, so it is not showing yet, and the else
                        // branch shows it aligned with the top of the title view by offsetting it
                        // by minus the view's height.
                        PopupWindow mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        } else {
                            mPopupWindow.showAsDropDown(mainView, 0, -mainView.getHeight());
                        }

                    }
                });
                menuView.findViewById(R.id.pop_ota).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(BloodCompleteActivity.this, "OTA升级", Toast.LENGTH_SHORT).show();
                        menuPopup.dismiss();
                    }
                });
                menuView.findViewById(R.id.pop_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuPopup.dismiss();
                    }
                });
                // Not focusable, so the activity keeps receiving input. Outside-touchable together
                // with a background drawable lets a touch outside dismiss the popup.
                menuPopup.setFocusable(false);
                menuPopup.setOutsideTouchable(true);
                menuPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_main_style_color_dark));
                menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
            // A negative y offset equal to the toolbar height lines up the popup's top with the
            // toolbar's top instead of its bottom.
            menuPopup.showAsDropDown(toolbar, 0, -toolbar.getHeight());

        }
    }

    private void registerDataReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(BloodCompleteActivity.this);
        IntentFilter intentFilter = new IntentFilter();
        // Handled by BloodCompleteReceiver, which is built with this activity.
        intentFilter.addAction("koogeek.intent.action.DATA_CHANGE");
        broadcastManager.registerReceiver(dataReceiver, intentFilter);
    }

    private void updateTitle() {
        if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.getAlias())) {
            toolbar.setTitle(deviceEntity.getAlias());
        }
    }

    final List<BloodPressureEntity> loadHistory() {
        BloodPressureDao bloodPressureDao = new BloodPressureDao();
        // A null result from the DAO becomes an empty list, and the list is reversed in place
        // before the chart receives it.
        List<BloodPressureEntity> bloodPressureEntities = bloodPressureDao.listRecentByAccount(userId);
        if (bloodPressureEntities == null) {
            bloodPressureEntities = new ArrayList<>();
        }
        Collections.reverse(bloodPressureEntities);
        return bloodPressureEntities;
    }

    public void openLocationSettings() {
        OnOffViewPager viewPager = findViewById(R.id.viewpager);
        CircleIndicator circleInd = findViewById(R.id.indicator);
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Page 0 gets the history list directly; page 1 is created with only the user id.
        chartFragment2 = BloodPressureChartFragment2.newInstance(userId, true);
        chartFragment2.setBloodList(loadHistory());
        chartFragment = BloodPressureChartFragment.newInstance(userId, true);
        fragments.add(chartFragment2);
        fragments.add(chartFragment);
        viewPager.setAdapter(new FragmentListPagerAdapter<>(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        circleInd.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any position other than 0 maps to chartFragment, which matches the two pages
                // added above.
                if (i == 0) {
                    chartFragment2.isSelected();
                } else {
                    chartFragment.isSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * The field initializer runs during construction, so the receiver exists before
     * registerDataReceiver registers it.
     */
    private BroadcastReceiver dataReceiver = new BloodCompleteReceiver(this);

    @Override
    public void onBloodPressureResult(DeviceInfo device, int status) {
        // Status 1001 reopens BloodMeasureActivity and closes this result screen.
        if (status == 1001) {
            Intent intent = new Intent(getContext(), BloodMeasureActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDataReceived(DeviceInfo device, boolean status) {
        // The base class handles the event first. Only a DeviceInfo with code 2 and a true status
        // then opens BloodMeasureActivity and finishes this screen.
        super.onDataReceived(device, status);
        Logger.d(TAG, "state:" + status);
        if (device.getCode() == 2 && status) {
            Intent intent = new Intent(getContext(), BloodMeasureActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDataReceived(DeviceInfo device) {

    }

    @Override
    public void onBloodPressureInfo(PulseData pulseData) {

    }

    @Override
    public void onBloodPressureSaved(BloodPressureData data) {

    }

    @Override
    public void onBloodPressureData(BloodPressureData data) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onSyncFinished(boolean isSuccess) {

    }
}
