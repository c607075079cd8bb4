/*
 * Runs the blood pressure measuring screen around one BpDevice, which is both the connection
 * handed to the base class and the holder of the state code, round counts and last result.
 * Connection reports arrive in onDataReceived and through the receiver and listener fields. Each
 * path sets a state with enterForegroundState or setState, then calls updateViewsForState to pick
 * the visible layouts. Member loading goes from MemberPresenter to showMembers, which builds the
 * chart pager; onMemberPicked later refreshes that pager's two fragments. initData must run before
 * onResume, because resetMeasure uses the list and adapter that initList creates.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.koogeek.ble.entity.data.DeviceInfo;
import com.cydavo.koogeek.ble.entity.device.DeviceSpec;
import com.cydavo.koogeek.ble.listener.MeasureListener;
import com.cydavo.koogeek.ble.listener.bloodpressure.BloodPressureCompositeListener;
import com.cydavo.online.ConfigManager;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.BloodPressureAdapter;
import com.cydavo.smart.activities.adapter.FragmentListPagerAdapter;
import com.cydavo.smart.activities.adapter.MeasureTimeAdapter;
import com.cydavo.smart.base.act.BluetoothActivity;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.MeasureTimeEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.fragments.BloodPressureChartFragment;
import com.cydavo.smart.fragments.BloodPressureChartFragment2;
import com.cydavo.smart.fragments.ListDialogFragment;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.login.CountdownListener;
import com.cydavo.smart.login.CountdownManager;
import com.cydavo.smart.measure.device.BpDevice;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.MemberView;
import com.cydavo.smart.widget.CircleIndicator;
import com.cydavo.smart.widget.MemberActionListener;
import com.cydavo.smart.widget.OnOffViewPager;
import com.cydavo.smart.widget.SelectUserIndicator;
import com.cydavo.smart.widget.WarnBarLayout;
import com.cydavo.smart.widget.chart.CardiographView;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the click listener for the measure buttons and the menu's stop item, as the
 * member view fed by MemberPresenter, and as the listener for member changes on the indicator.
 */
public class BloodMeasureActivity extends BluetoothActivity implements View.OnClickListener, MemberView, MemberActionListener {
    private static final String TAG = BloodMeasureActivity.class.getSimpleName();
    private AnimationSet fadeAnimation;
    private AnimationSet expandAnimation;
    private AnimationSet shrinkAnimation;
    /**
     * Stored record for the monitor in use. It is read from the launching intent, then replaced by
     * a lookup by address when a connection is seen; while it is null, the stop and note menu
     * items stay hidden.
     */
    DeviceEntity device;
    /**
     * Stored devices of type 2, loaded once in initData; an empty list also hides the stop and
     * note menu items.
     */
    private List<DeviceEntity> devices;
    private RecyclerView cardList;
    private BloodPressureAdapter cardAdapter;
    /**
     * Cards for the current session, newest first; resetMeasure empties it.
     */
    private List<BloodPressureData> dataList;
    SelectUserIndicator userIndicator = null;
    int memberId;
    /**
     * Position of the selected member in the indicator; showMembers sets it when the saved member
     * is found.
     */
    int memberIndex = 0;
    private RelativeLayout bottomLayout;
    private FrameLayout typeFrame;
    RelativeLayout emptyLayout;
    BloodPressureChartFragment trendFragment;
    BloodPressureChartFragment2 dataFragment;
    private LocalBroadcastManager broadcastManager;
    /**
     * Stored records of the selected member, in the reverse of the dao's order; when the monitor
     * is not connected, emptyLayout is shown only if this list has entries.
     */
    private List<BloodPressureEntity> localData;
    private Button executeButton;
    private Button restartButton;
    private Button finishButton;
    private Button cancelButton;
    private FrameLayout timesLayout;
    TextView timesText;
    private LinearLayout emptyOperateLayout;
    private LinearLayout measureOperateLayout;
    private LinearLayout executeProgressLayout;
    TextView textRate_A;
    TextView startMeasureHintText;
    TextView textRate_B;
    TextView textRate_C;
    TextView textState;
    private CountdownManager countDownHelper;
    /**
     * Non-null only between startCountDown and stopCountDown; stopCountDown uses it to tell
     * whether there is anything to undo.
     */
    private CountdownListener countDownTask;
    final WeakHandler handler = new WeakHandler(this);
    private ImageView ringImage;
    private ImageView bodyImage;
    private ImageView levelImage;
    private WarnBarLayout warnBar;
    private LinearLayout bpaHintLayout;
    PopupWindow menuPopup;
    private View stopView;
    private View cancelView;
    /**
     * Whether the monitor is connected, kept boxed and read with booleanValue; while true,
     * onMemberPicked leaves emptyLayout untouched.
     */
    Boolean measuring = Boolean.valueOf(false);
    boolean isME = true;
    CardiographView bpaCurveView;
    /**
     * When true, onPause neither stops nor releases the monitor, even with rounds left.
     */
    boolean isFinish;
    private PollingThread mThread;
    /**
     * Keeps PollingThread running; cleared when the screen is destroyed.
     */
    volatile boolean polling = true;
    /**
     * Created with the screen and never reassigned, so every method can reach it at any time.
     */
    BpDevice mBpDevice = new BpDevice();
    /**
     * Registered for the local data-change action in registerReceiver and removed in onDestroy.
     */
    private BroadcastReceiver mDataReceiver = new MeasureDataReceiver(this);
    /**
     * Returned by getBleProtocol; it is built with a reference back to this screen.
     */
    BloodPressureCompositeListener bleConnectionCallback = new BloodMeasureReportListener(this);

    @Override
    public void onClick(View paramView) {
        // Start and finish both call startMeasure. Stop ends the run and then shows the progress
        // layout through restartMeasure. Restart clears the curve and returns to state 1001 with
        // an empty card list.
        switch (paramView.getId()) {
            case R.id.lnt_body_measure_time: {
                this.showTimesDialog();
                break;
            }
            case R.id.btn_body_measure_start: {
                this.mBpDevice.startMeasure();
                break;
            }
            case R.id.tv_blood_stop:
                // The menu's stop item closes the menu, then stops as the stop button does.
                this.menuPopup.dismiss();
            case R.id.btn_body_measure_stop: {
                this.mBpDevice.stopMeasure();
                // Cancels any countdown and moves to state 1005, which hides the cancel button and
                // shows the progress layout.
                this.restartMeasure();
                break;
            }
            case R.id.btn_body_measure_restart: {
                if (this.bpaCurveView != null) {
                    this.bpaCurveView.clearPoints();
                }

                // State 1001 brings the start controls back; resetMeasure then reloads the round
                // count, so the next run starts with a full count.
                this.mBpDevice.setState(1001);
                this.updateViewsForState(this.mBpDevice.getState());
                this.resetMeasure();
                break;
            }
            case R.id.btn_body_measure_finish: {
                this.mBpDevice.startMeasure();
                break;
            }
            default:
                break;
        }

    }

    /**
     * The menu's disconnect item: drops the link to the monitor.
     */
    final void onPopupItemClick() {
        this.mBpDevice.disconnect();
    }

    /**
     * The countdown is stopped before the state changes, so the views it swapped are restored
     * before state 1005 lays out the progress controls.
     */
    final void restartMeasure() {
        this.stopCountDown();
        this.mBpDevice.setState(1005);
        this.updateViewsForState(this.mBpDevice.getState());
    }

    /**
     * Builds the five choices for the round-count dialog, with times 1 to 5. Each label is the
     * measuring-times string filled with its number, so i = 3 fills in "3".
     */
    public List<MeasureTimeEntity> onAddDevice() {
        ArrayList list = new ArrayList();

        for (int i = 1; i <= 5; ++i) {
            MeasureTimeEntity measureTimeEntity = new MeasureTimeEntity();
            measureTimeEntity.setTimes(i);
            measureTimeEntity.setDesc(String.format(this.getString(R.string.content_measuring_times), new Object[]{"" + i}));
            list.add(measureTimeEntity);
        }

        return list;
    }

    /**
     * Sets the screen up once, and the order matters. handleMessage uses the three animations, so
     * they are built before the thread starts. resetMeasure, called from onResume, needs the
     * dataList and cardAdapter that initList builds at the end.
     */
    @Override
    public void initData() {
        this.applyWarnBarStyle();
        // The saved round count defaults to 1 when unset, and total and remaining both start at
        // it; a saved 3 gives total 3 and remaining 3.
        int measureTimes = PrefsUtils.getInt(this, "blood", "arm_blood_measure_times", 1);
        this.mBpDevice.setTotal(measureTimes);
        this.mBpDevice.setRemaining(measureTimes);
        this.timesText.setText(String.format(this.getString(R.string.content_measuring_times), new Object[]{"" + measureTimes}));
        // Starting state code; onResume replaces it through enterForegroundState.
        this.mBpDevice.setState(1000);
        // The guide opens on every run until the flag is set; this method never sets it.
        boolean isShow = PrefsUtils.getBoolean(this, "blood", "is_blood_guide", false);
        if (!isShow) {
            this.showGuide();
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            // device stays null when there is no intent or no such extra, and updateTitle then
            // keeps the default title.
            this.device = (DeviceEntity) intent.getParcelableExtra("DeviceEntity");
        }

        this.updateTitle();
        this.initExpandAnimation();
        this.initFadeAnimation();
        this.initShrinkAnimation();
        // startThread does not start the thread again while it is alive.
        this.startThread();
        // Type 2 is the same code that onDataReceived and showGuide check for.
        this.devices = new DeviceDao().queryByType(2);
        this.userIndicator.setChangMember(this);
        MemberPresenter memberPresenter = new MemberPresenter(this);
        // Results come back through showMembers, which saves the chosen member and builds the
        // chart pager.
        memberPresenter.loadMembers(0);
        this.registerReceiver();
        this.initList();
    }

    private void applyWarnBarStyle() {
        this.warnBar.setBackgroundResource(R.color.warn_bar_blue_bg);
        this.warnBar.setTitleColor(this.getResColor(R.color.defaultBlueColor));
    }

    /**
     * Types 1 and 2 show the configured notice unless it is empty or equal to the value saved as
     * ignored. Type 3 shows a fixed warning text. Any other type hides the bar.
     */
    private void showWarn(int warnType) {
        switch (warnType) {
            case 1:
            case 2:
                String noticeUrl = ConfigManager.getInstance().getConfig(this, "notice_blood");
                String ignoreUrl = PrefsUtils.getString(this, "settings", "key_setting_blood_notice_message_is_ignore", "");
                // If the config value equals the saved ignore value, the bar is hidden. If the
                // ignore value is empty, the bar shows the config value with a click callback that
                // receives the same text.
                if (!TextUtils.isEmpty(noticeUrl) && !noticeUrl.equals(ignoreUrl)) {
                    this.warnBar.setVisibility(View.VISIBLE);
                    this.warnBar.setTitle(noticeUrl);
                    this.warnBar.setWarnClickListener(new BloodMeasureNoticeCallback(this, noticeUrl));
                } else {
                    this.warnBar.setVisibility(View.GONE);
                }
                break;
            case 3:
                this.warnBar.setVisibility(View.VISIBLE);
                this.warnBar.setTitle(this.getResString(R.string.mine_blood_warring));
                break;
            default:
                this.warnBar.setVisibility(View.GONE);
        }

    }

    /**
     * The adapter is built on dataList itself, so every add or clear must be followed by
     * notifyDataSetChanged, as addRecord and resetMeasure do.
     */
    private void initList() {
        this.dataList = new ArrayList();
        this.cardAdapter = new BloodPressureAdapter(this, this.dataList);
        LinearLayoutManager cardLayout = new LinearLayoutManager(this);
        this.cardList.setLayoutManager(cardLayout);
        this.cardList.setHasFixedSize(false);
        this.cardList.setAdapter(this.cardAdapter);
    }

    @Override
    public void setLayoutView() {
        this.setContentView(R.layout.activity_blood_measure);
    }

    /**
     * Only looks views up; listeners are attached later in bindListeners.
     */
    @Override
    protected void initViews() {
        this.setupToolbar();
        this.ringImage = this.findViewById(R.id.img_ring);
        this.bodyImage = this.findViewById(R.id.img_body);
        this.levelImage = this.findViewById(R.id.img_blood_level);
        this.userIndicator = this.findViewById(R.id.mSelectUserIndicator);
        this.textState = this.findViewById(R.id.tv_blood_state);
        this.emptyLayout = this.findViewById(R.id.empty_layout);
        this.emptyOperateLayout = this.findViewById(R.id.empty_operate_layout);
        this.measureOperateLayout = this.findViewById(R.id.measure_operate_layout);
        this.cardList = this.findViewById(R.id.lst_blood);
        this.timesText = this.findViewById(R.id.tv_body_measure_times);
        this.timesLayout = this.findViewById(R.id.lnt_body_measure_time);
        this.executeButton = this.findViewById(R.id.btn_body_measure_start);
        this.startMeasureHintText = this.findViewById(R.id.tv_blood_measure_hint);
        this.textRate_A = this.findViewById(R.id.tv_rate_A);
        this.textRate_B = this.findViewById(R.id.tv_rate_B);
        this.textRate_C = this.findViewById(R.id.tv_rate_C);
        this.cancelButton = this.findViewById(R.id.btn_body_measure_stop);
        this.executeProgressLayout = this.findViewById(R.id.ln_body_measure_go_on);
        this.restartButton = this.findViewById(R.id.btn_body_measure_restart);
        this.finishButton = this.findViewById(R.id.btn_body_measure_finish);
        this.warnBar = this.findViewById(R.id.warn_bar);
        this.bpaCurveView = this.findViewById(R.id.picture_curve);
        this.bottomLayout = this.findViewById(R.id.rlt_empty);
        this.typeFrame = this.findViewById(R.id.frl_select);
        this.bpaHintLayout = this.findViewById(R.id.bpa_hint_layout);
    }

    /**
     * Leaves at once in three cases: the monitor is not enabled, its display name is the first one
     * in the check, or at most one round remains. Otherwise a confirm dialog is shown. For
     * example, an enabled monitor with another name and 3 rounds left opens the dialog, whose
     * callback is given this screen.
     */
    @Override
    public void onBackPressed() {
        DeviceSpec styles = this.mBpDevice.getSettings();
        // Ask for confirmation while a multi-round measurement is still running
        if (!styles.isEnabled() || "KS-BP1".equals(styles.getDisplayName()) || this.mBpDevice.getRemaining() <= 1) {
            this.finish();
            return;
        }
        TwoButtonDialogFragment confirmDialog = new TwoButtonDialogFragment();
        confirmDialog.setMessage(this.getString(R.string.tip_long_time_waiting));
        confirmDialog.setCallback(new FinishOnCallback(this));
        confirmDialog.show(this.getFragmentManager(), "ShowConfirmFragment");
    }

    @Override
    protected void bindListeners() {
        this.executeButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
        this.restartButton.setOnClickListener(this);
        this.timesLayout.setOnClickListener(this);
        // The toolbar's back arrow goes through BackClickListener rather than straight to
        // onBackPressed.
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
    }

    /**
     * Picks the guide from the display name of the registered type-2 connection. The first name
     * gets type 1 and the next two share type 2. When nothing is registered or the name is not
     * listed, the general guide opens.
     */
    final void showGuide() {
        ConnectionApi connectionApi = this.bleManager.getRegistry().findByType(2);
        if (connectionApi == null) {
            BloodGuideAllActivity.start(this);
        } else {
            switch (connectionApi.getSettings().getDisplayName()) {
                case "KS-BP1":
                    BloodGuideAllActivity.startWithType(this, 1);
                    break;
                case "KS-BP2":
                case "KS-BP2A":
                    BloodGuideAllActivity.startWithType(this, 2);
                    break;
                default:
                    BloodGuideAllActivity.start(this);
                    break;
            }
        }

    }

    private void setupToolbar() {
        this.initToolbar();
        this.toolbar.setTitle(this.getResources().getString(R.string.mine_blood));
        this.appBarLayout.setBackgroundResource(R.color.theme_color);
        this.toolbar.setNavigationIcon(R.drawable.icon_back);
        this.toolbar.setTitleTextColor(Color.WHITE);
    }

    /**
     * Rebuilds the screen from the device. measuring mirrors whether the settings are enabled, the
     * cards and counts are reset, enterForegroundState picks the state and the views follow it.
     * The connected path and listener registration run only when the settings are enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Keep the screen on while this screen is shown
        try {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        this.measuring = Boolean.valueOf(this.mBpDevice.getSettings().isEnabled());
        this.resetMeasure();
        this.enterForegroundState(this.mBpDevice);
        this.updateViewsForState(this.mBpDevice.getState());
        if (this.measuring.booleanValue()) {
            this.mBpDevice.onDeviceConnected();
            // Matches the monitor's address against the stored devices so that updateTitle can
            // show the alias.
            this.device = this.findDeviceByAddress(this.devices, this.mBpDevice.getSettings().getMac());
            this.updateTitle();
            this.mBpDevice.registerListener();
            this.emptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Drops the last result and the cards, then reloads total and remaining from the same
     * preference initData reads, with default 1.
     */
    final void resetMeasure() {
        this.mBpDevice.setLastResult((BloodPressureData) null);
        this.dataList.clear();
        this.cardAdapter.notifyDataSetChanged();
        int measureTimes = PrefsUtils.getInt(this, "blood", "arm_blood_measure_times", 1);
        this.mBpDevice.setTotal(measureTimes);
        this.mBpDevice.setRemaining(measureTimes);
    }

    /**
     * The state is set to 1001 on every pause. The monitor is stopped and released only when more
     * than one round remains and isFinish is false: with 2 of 3 rounds left it is stopped, with 1
     * left it is not.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        this.mBpDevice.setState(1001);
        if (this.mBpDevice.getRemaining() > 1 && !this.isFinish) {
            this.mBpDevice.stopMeasure();
            this.mBpDevice.release();
        }

        // Cancels the timer registered under TAG and restores the countdown views.
        this.stopCountDown();
    }

    /**
     * Sets layout visibility from the state code. 1000 shows emptyLayout and the type frame. 1001
     * shows the start controls. 1002 hides all three main layouts. 1003 and 1004 show the measure
     * controls with the cancel button, and 1005 shows them with the progress layout. Any other
     * code changes nothing.
     */
    final void updateViewsForState(int state) {
        switch (state) {
            case 1000:
                this.emptyOperateLayout.setVisibility(View.GONE);
                this.measureOperateLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.typeFrame.setVisibility(View.VISIBLE);
                this.bpaHintLayout.setVisibility(View.GONE);
                this.showWarn(1);
                break;
            case 1001:
                this.emptyOperateLayout.setVisibility(View.VISIBLE);
                this.measureOperateLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.showWarn(1);
                // Only the two names tested here change the type frame and hint layout; for any
                // other name those views keep their previous visibility.
                if (this.mBpDevice != null && "KS-BP2".equalsIgnoreCase(this.mBpDevice.getSettings().getDisplayName())) {
                    this.typeFrame.setVisibility(View.VISIBLE);
                    this.bpaHintLayout.setVisibility(View.GONE);
                } else if (this.mBpDevice != null && "KS-BP2A".equalsIgnoreCase(this.mBpDevice.getSettings().getDisplayName())) {
                    this.typeFrame.setVisibility(View.GONE);
                    this.bpaHintLayout.setVisibility(View.VISIBLE);
                    this.textRate_A.setVisibility(View.INVISIBLE);
                }
                break;
            case 1002:
                this.emptyOperateLayout.setVisibility(View.GONE);
                this.measureOperateLayout.setVisibility(View.GONE);
                this.emptyLayout.setVisibility(View.GONE);
                this.showWarn(1);
                break;
            case 1003:
            case 1004:
                // With more than one round left, warning 3 replaces the notice: 2 left shows the
                // fixed warning, and 1 left shows the notice.
                if (this.mBpDevice.getRemaining() > 1) {
                    this.showWarn(3);
                } else {
                    this.showWarn(1);
                }

                this.emptyOperateLayout.setVisibility(View.GONE);
                this.measureOperateLayout.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
                this.cancelButton.setVisibility(View.VISIBLE);
                this.executeProgressLayout.setVisibility(View.GONE);
                if (this.mBpDevice != null && "KS-BP2".equalsIgnoreCase(this.mBpDevice.getSettings().getDisplayName())) {
                    this.typeFrame.setVisibility(View.VISIBLE);
                    this.bpaCurveView.setVisibility(View.GONE);
                    this.bpaHintLayout.setVisibility(View.GONE);
                    this.startMeasureHintText.setVisibility(View.VISIBLE);
                    this.textRate_A.setVisibility(View.INVISIBLE);
                } else if (this.mBpDevice != null && "KS-BP2A".equalsIgnoreCase(this.mBpDevice.getSettings().getDisplayName())) {
                    this.typeFrame.setVisibility(View.GONE);
                    this.bpaCurveView.setVisibility(View.VISIBLE);
                    this.bpaHintLayout.setVisibility(View.VISIBLE);
                    this.textRate_A.setVisibility(View.VISIBLE);
                    this.startMeasureHintText.setVisibility(View.GONE);
                }
                break;
            case 1005:
                if (this.mBpDevice.getRemaining() > 1) {
                    this.showWarn(3);
                } else {
                    this.showWarn(1);
                }

                this.emptyOperateLayout.setVisibility(View.GONE);
                this.measureOperateLayout.setVisibility(View.VISIBLE);
                this.emptyLayout.setVisibility(View.GONE);
                // The cancel button is hidden while the progress layout is shown.
                this.cancelButton.setVisibility(View.GONE);
                this.executeProgressLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing when no countdown task is set, so repeated calls are harmless. Otherwise it
     * reverses the view swap for the model, cancels the timer under TAG, clears the animations on
     * rate texts B and C, and drops the task.
     */
    private void stopCountDown() {
        if (this.countDownTask != null) {
            if (this.mBpDevice != null && "KS-BP2A".equalsIgnoreCase(this.mBpDevice.getSettings().getDisplayName())) {
                this.textRate_C.setVisibility(View.INVISIBLE);
                this.textRate_A.setVisibility(View.VISIBLE);
            } else {
                this.textRate_B.setVisibility(View.GONE);
                this.startMeasureHintText.setVisibility(View.VISIBLE);
            }

            this.countDownHelper = CountdownManager.getInstance();
            this.countDownHelper.cancelTimer(TAG);
            this.textRate_B.clearAnimation();
            this.textRate_C.clearAnimation();
            this.textRate_B.invalidate();
            this.textRate_C.invalidate();
            this.countDownTask = null;
        }

    }

    /**
     * For the named model, swaps rate text A for C; for others, swaps the start hint for B. It
     * then starts the shared timer with time as its length and a 1000 ms tick. The timer is
     * registered under TAG so that stopCountDown can cancel it.
     */
    void startCountDown(long time, String name) {
        if ("KS-BP2A".equalsIgnoreCase(name)) {
            this.textRate_A.setVisibility(View.INVISIBLE);
            this.textRate_C.setVisibility(View.VISIBLE);
        } else {
            this.startMeasureHintText.setVisibility(View.GONE);
            this.textRate_B.setVisibility(View.VISIBLE);
        }

        this.countDownHelper = CountdownManager.getInstance();
        this.countDownTask = new MeasureProgressCallback(this, name);
        this.countDownHelper.startTimer(time, 1000L, this.countDownTask, TAG);
    }

    /**
     * The adapter gets the current total along with the five choices. The pick listener, which
     * receives the same list and dialog, is attached after the dialog is shown.
     */
    private void showTimesDialog() {
        ListDialogFragment listDialog = new ListDialogFragment();
        listDialog.setGravity(Gravity.CENTER);
        listDialog.setTitle(this.getString(R.string.hint_measure_times));
        listDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        List dataList = this.onAddDevice();
        MeasureTimeAdapter deviceAdapter = new MeasureTimeAdapter(this, dataList, this.mBpDevice.getTotal());
        listDialog.setAdapter(deviceAdapter);
        listDialog.show(this.getFragmentManager(), this.getString(R.string.hint_measure_times));
        deviceAdapter.setOnItemClickListener(new TimesPickListener(this, dataList, listDialog));
    }

    /**
     * For an enabled connection, two names select 1001 and the remaining one 1002; an unknown name
     * keeps the current state. A null or disabled connection resets to 1000.
     */
    private void enterForegroundState(ConnectionApi connectionApi) {
        if (connectionApi != null && connectionApi.getSettings().isEnabled()) {
            switch (connectionApi.getSettings().getDisplayName()) {
                case "KS-BP2":
                    this.mBpDevice.setState(1001);
                    break;
                case "KS-BP1":
                    this.mBpDevice.setState(1002);
                    break;
                case "KS-BP2A":
                    this.mBpDevice.setState(1001);
                    break;
                default:
                    break;
            }
        } else {
            this.mBpDevice.setState(1000);
        }

    }

    /**
     * With no device or an empty alias, the title set in setupToolbar stays.
     */
    private void updateTitle() {
        if (this.device != null && !TextUtils.isEmpty(this.device.getAlias())) {
            this.toolbar.setTitle(this.device.getAlias());
        }

    }

    @Override
    protected ConnectionApi getDevice() {
        return this.mBpDevice;
    }

    @Override
    protected MeasureListener getBleProtocol() {
        return this.bleConnectionCallback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver called from initData.
        this.broadcastManager.unregisterReceiver(this.mDataReceiver);
        // Ends the polling thread's loop.
        this.polling = false;
    }

    /**
     * Uses the app-local broadcast manager, so only broadcasts sent through it reach
     * mDataReceiver.
     */
    private void registerReceiver() {
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("koogeek.intent.action.DATA_CHANGE");
        this.broadcastManager.registerReceiver(this.mDataReceiver, intentFilter);
    }

    /**
     * Acts only on reports with code 2. On connect, the session is marked connected and the stored
     * device is looked up by serial. On disconnect, the session is reset, the level image is
     * hidden and the curve is cleared.
     */
    @Override
    public void onDataReceived(DeviceInfo deviceInfo, boolean isConnected) {
        Logger.d(TAG, "state:" + isConnected);
        super.onDataReceived(deviceInfo, isConnected);
        if (deviceInfo.getCode() == 2) {
            this.textState.setVisibility(View.GONE);
            this.measuring = Boolean.valueOf(isConnected);
            this.enterForegroundState(this.mBpDevice);
            this.updateViewsForState(this.mBpDevice.getState());
            if (isConnected) {
                this.mBpDevice.onDeviceConnected();
                this.device = this.findDeviceByAddress(this.devices, deviceInfo.getSerial());
                this.updateTitle();
                this.emptyLayout.setVisibility(View.GONE);
            } else {
                this.resetMeasure();
                // Visible only when the member has stored records; an empty list hides it.
                this.emptyLayout.setVisibility(CollectionUtils.isEmpty(this.localData) ? View.GONE : View.VISIBLE);
                this.levelImage.setVisibility(View.GONE);
                if (this.bpaCurveView != null) {
                    this.bpaCurveView.clearPoints();
                }
            }
        }

    }

    /**
     * Copies only diastolic, systolic and heart rate into a new object and inserts it at index 0,
     * so the newest reading is the first card.
     */
    void addRecord(BloodPressureData bloodData) {
        BloodPressureData cardData = new BloodPressureData();
        cardData.setDiastolic(bloodData.getDiastolic());
        cardData.setSystolic(bloodData.getSystolic());
        cardData.setHeartRate(bloodData.getHeartRate());
        this.dataList.add(0, cardData);
        this.cardAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu paramMenu) {
        this.getMenuInflater().inflate(R.menu.menu_blood, paramMenu);
        // Assumes the inflated menu has at least one item, and replaces its icon.
        paramMenu.getItem(0).setIcon(R.drawable.icon_more);
        return super.onCreateOptionsMenu(paramMenu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // The more item toggles the popup; the superclass still sees the selection.
        if (paramMenuItem.getItemId() == R.id.menu_item_more) {
            this.openLocationSettings();
        }

        return super.onOptionsItemSelected(paramMenuItem);
    }

    /**
     * A showing popup is dismissed; otherwise the popup is built on first use and shown. The view
     * is built once and reused, so its listeners are attached only once.
     */
    public void openLocationSettings() {
        if (this.menuPopup != null && this.menuPopup.isShowing()) {
            this.menuPopup.dismiss();
        } else {
            if (this.menuPopup == null) {
                View popContentView = this.getLayoutInflater().inflate(R.layout.blood_card_pop, null, false);
                this.menuPopup = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popContentView.setOnClickListener(new DismissClickListener(this));
                popContentView.findViewById(R.id.tv_blood_clear).setOnClickListener(new ConfigClickListener(this));
                popContentView.findViewById(R.id.tv_blood_help).setOnClickListener(new BloodMeasureHintClickListener(this));
                this.stopView = popContentView.findViewById(R.id.tv_blood_stop);
                this.cancelView = popContentView.findViewById(R.id.tv_blood_note);
                // The stop item goes to this screen's onClick, where its case dismisses the popup
                // and falls through into the stop case.
                this.stopView.setOnClickListener(this);
                this.cancelView.setOnClickListener(new BloodMeasureNoteClickListener(this));
                popContentView.findViewById(R.id.tv_blood_disconnect).setOnClickListener(new BloodMeasureDismissClickListener(this));
                popContentView.findViewById(R.id.tv_blood_ota).setOnClickListener(new BloodMeasureOtaClickListener(this));
                popContentView.findViewById(R.id.ltl_send_layout).setOnClickListener(new BloodMeasureExportClickListener(this));
                popContentView.findViewById(R.id.ltl_top_layout).setOnClickListener(new TouchClickListener(this));
                this.menuPopup.setFocusable(false);
                this.menuPopup.setOutsideTouchable(true);
                this.menuPopup.setBackgroundDrawable(this.getResources().getDrawable(R.color.windows_location_settings_bg));
            }

            // Refreshes the stop and note items on every opening, since device and devices can
            // change between openings.
            this.updateCardVisibility();
            // The y offset is minus the toolbar height, so the popup's top lines up with the
            // toolbar's top; a 168 px toolbar gives -168.
            this.menuPopup.showAsDropDown(this.toolbar, 0, -this.toolbar.getHeight());
        }
    }

    /**
     * Saves the pick under the same preference showMembers reads, reloads that member's records
     * and passes them to both chart fragments. It needs the fragments built in
     * showLocationPermissionDialog. emptyLayout changes only while not measuring.
     */
    @Override
    public void onMemberPicked(MemberEntity paramMemberEntity) {
        this.memberId = paramMemberEntity.getMemberId();
        PrefsUtils.putInt(this, "blood", "blood_user", this.memberId);
        this.localData = this.getRecordByUserId(this.memberId);
        this.dataFragment.updateData(this.memberId, this.localData);
        this.trendFragment.updateUser(this.memberId);
        if (!this.measuring.booleanValue()) {
            this.emptyLayout.setVisibility(CollectionUtils.isEmpty(this.localData) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onAddMember() {
        // Request code 100 is the one onActivityResult handles.
        Intent addIntent = new Intent(this, ProfileEditorActivity.class);
        addIntent.putExtra("forward_home_activity", false);
        this.startActivityForResult(addIntent, 100);
    }

    /**
     * The first member is the default; if the saved id is in the list, that member is chosen
     * instead. A saved id 7 at position 2 gives memberId 7 and memberIndex 2. The choice is
     * written back before the pager is built.
     */
    @Override
    public void showMembers(List<MemberEntity> members) {
        // Does nothing for an empty list or one whose first entry is null.
        if (!CollectionUtils.isEmpty(members) && members.get(0) != null) {
            this.memberId = members.get(0).getMemberId();
            int oldId = PrefsUtils.getInt(this, "blood", "blood_user", 0);
            int size = members.size();

            for (int i = 0; i < size; ++i) {
                MemberEntity itemId = members.get(i);
                if (itemId != null && itemId.getMemberId() == oldId) {
                    this.memberId = oldId;
                    this.memberIndex = i;
                    break;
                }
            }

            this.userIndicator.setTitles(members, this.getResColor(R.color.theme_color));
            this.userIndicator.setCurrentItemFrist(this.memberIndex);
            this.handler.post(new ScrollToCenterTask(this));
            PrefsUtils.putInt(this, "blood", "blood_user", this.memberId);
            this.showLocationPermissionDialog();
        }

    }

    /**
     * These callbacks are empty, so single-member results and errors are ignored on this screen.
     */
    @Override
    public void showMember(int paramInt, String paramString, MemberEntity paramMemberEntity) {
    }

    @Override
    public void showError(int paramInt, String paramString) {
    }

    @Override
    public void showMemberIdError(Integer paramInteger, String paramString) {
    }

    @Override
    public void showDeleteError(int paramInt, String paramString) {
    }

    /**
     * Unit 1 of applyDimension is dip, so the result is the value times the display density, cut
     * down by the int cast. 10 at density 2.5 gives 25, and 3.3 at density 1.5 gives 4.
     */
    int dpToPx(float paramFloat) {
        return (int) TypedValue.applyDimension(1, paramFloat, this.getContext().getResources().getDisplayMetrics());
    }

    /**
     * A null dao result becomes an empty list, and the list is reversed in place before it is
     * returned.
     */
    final List<BloodPressureEntity> getRecordByUserId(int mid) {
        BloodPressureDao dao = new BloodPressureDao();
        List re = dao.listByAccount(mid);
        if (re == null) {
            re = new ArrayList();
        }

        Collections.reverse(re);
        return re;
    }

    /**
     * Reloads the member's records and builds the pager with fresh fragments on every call. The
     * data page comes first and the trend page second; page 0 is selected and the indicator is
     * bound to the pager.
     */
    public void showLocationPermissionDialog() {
        this.localData = this.getRecordByUserId(this.memberId);
        // An empty record list hides emptyLayout; a non-empty one leaves it as it is.
        if (CollectionUtils.isEmpty(this.localData)) {
            this.emptyLayout.setVisibility(View.GONE);
        }

        OnOffViewPager pager = this.findViewById(R.id.mViewPager);
        CircleIndicator indicator = this.findViewById(R.id.mCircleIndicator);
        ArrayList list = new ArrayList();
        this.dataFragment = BloodPressureChartFragment2.newInstance(this.memberId, true);
        this.dataFragment.setBloodList(this.localData);
        this.trendFragment = BloodPressureChartFragment.newInstance(this.memberId, true);
        list.add(this.dataFragment);
        list.add(this.trendFragment);
        pager.setAdapter(new FragmentListPagerAdapter<>(this.getSupportFragmentManager(), list));
        pager.setCurrentItem(0);
        indicator.setViewPager(pager);
    }

    /**
     * The stop and note items show only when at least one stored device exists and a current
     * device is set.
     */
    private void updateCardVisibility() {
        if (CollectionUtils.isEmpty(this.devices)) {
            this.stopView.setVisibility(View.GONE);
            this.cancelView.setVisibility(View.GONE);
        } else if (this.device == null) {
            this.stopView.setVisibility(View.GONE);
            this.cancelView.setVisibility(View.GONE);
        } else {
            this.stopView.setVisibility(View.VISIBLE);
            this.cancelView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Message 1 plays the fade on the body image and the expand on the ring together. Message 2
     * pulses rate text B, and other codes are ignored. The animations come from initData.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.bodyImage.startAnimation(this.fadeAnimation);
                this.ringImage.startAnimation(this.expandAnimation);
                break;
            case 2:
                this.textRate_B.startAnimation(this.shrinkAnimation);
                break;
            default:
                break;
        }

    }

    /**
     * Clamps to 0–100 before setting the image level, so 130 becomes 100 and -5 becomes 0; the
     * level image is also made visible.
     */
    final void setLevel(int level) {
        if (level < 0) {
            level = 0;
        } else if (level > 100) {
            level = 100;
        }

        this.levelImage.setVisibility(View.VISIBLE);
        this.levelImage.setImageLevel(level);
    }

    /**
     * Scales from 0.8 to 1.6 about the center over 800 ms, then plays once in reverse, 1600 ms in
     * all; fill-after holds the last frame.
     */
    private void initExpandAnimation() {
        this.expandAnimation = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.8F, 1.6F, 0.8F, 1.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(1);
        this.expandAnimation.addAnimation(scale);
        this.expandAnimation.setDuration(800L);
        this.expandAnimation.setInterpolator(new AccelerateInterpolator());
        this.expandAnimation.setFillAfter(true);
    }

    /**
     * Grows from 0.3 to 2.0 while fading to transparent over 1600 ms. With fill off, the image
     * returns to its normal look afterwards.
     */
    private void initFadeAnimation() {
        this.fadeAnimation = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.3F, 2.0F, 0.3F, 2.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        this.fadeAnimation.addAnimation(scale);
        this.fadeAnimation.addAnimation(alpha);
        this.fadeAnimation.setDuration(1600L);
        this.fadeAnimation.setInterpolator(new AccelerateInterpolator());
        this.fadeAnimation.setFillAfter(false);
        this.fadeAnimation.setFillEnabled(false);
    }

    /**
     * Grows from 0.8 to 1.0 over 1000 ms and back once, 2000 ms in all.
     */
    private void initShrinkAnimation() {
        this.shrinkAnimation = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.8F, 1.0F, 0.8F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(1);
        this.shrinkAnimation.addAnimation(scale);
        this.shrinkAnimation.setDuration(1000L);
        this.shrinkAnimation.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Creates the thread on the first call and starts it only when it is not alive.
     */
    private void startThread() {
        if (this.mThread == null) {
            this.mThread = new PollingThread(this);
        }

        if (!this.mThread.isAlive()) {
            this.mThread.start();
        }

    }

    /**
     * Handles only a successful result that carries data; request 100 is the member editor opened
     * by onAddMember. A returned member becomes current, the record list is emptied, and the
     * member is added to the indicator and saved as the chosen one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            MemberEntity member;
            switch (requestCode) {
                case 100:
                    member = (MemberEntity) data.getParcelableExtra("member_entity");
                    if (member != null) {
                        this.emptyLayout.setVisibility(View.GONE);
                        this.memberId = member.getMemberId();
                        if (this.localData != null) {
                            this.localData.clear();
                        } else {
                            this.localData = new ArrayList<>();
                        }
                        this.userIndicator.addMember(member);
                        PrefsUtils.putInt(this, "blood", "blood_user", member.getMemberId());
                    }
                    break;
                default:
                    break;
            }

        }

    }

}
