/*
 * Shows a health dashboard for one member. readIntent, called from initViews, takes the member id
 * from the launching intent and loads that member's record, which then drives the name and avatar
 * header. loadMemberData queries weight, blood pressure, temperature and step records for that
 * member and builds one swipeable pager per metric, hiding each section that has no data, except
 * weight, which is always built. Pull-to-refresh and the sync menu item both rotate the sync icon
 * and start the sync service. The local broadcast receiver registered in initData is unregistered
 * in onDestroy.
 */
package com.cydavo.smart.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.ViewPageAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.utils.BilingualLabel;
import com.cydavo.smart.widget.BloodDashboardView;
import com.cydavo.smart.widget.CircleIndicator;
import com.cydavo.smart.widget.CircleTextImageView;
import com.cydavo.smart.widget.OnOffViewPager;
import com.cydavo.smart.widget.StepsDashboardView;
import com.cydavo.smart.widget.TemperatureDashboardView;
import com.cydavo.smart.widget.WeightDashboardView;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 仪表盘主页activity
 */

public class DashboardActivity extends BaseActivityForNew implements SwipeRefreshLayout.OnRefreshListener {

    static final String TAG = DashboardActivity.class.getSimpleName();

    SwipeRefreshLayout refreshLayout;
    LinearLayout bloodContainer;
    LinearLayout temperatureContainer;
    private OnOffViewPager weightPager;
    private OnOffViewPager bloodPager;
    private OnOffViewPager temperaturePager;
    private CircleIndicator weightIndicator;
    private CircleIndicator bloodIndicator;
    private CircleIndicator temperatureIndicator;
    private MemberPresenter imageLoader;
    private LocalBroadcastManager localBroadcastManager;
    private LinearLayout stepsContainer;
    /**
     * Only assigned in loadSteps, and only for a main member whose step tag is non-zero, so for
     * other members it keeps whatever value it already had.
     */
    private List<StepEntity> stepEntities;

    /**
     * Starts as an empty entity so the header code has an object to read even when readIntent
     * finds no intent; readIntent replaces it.
     */
    MemberEntity member = new MemberEntity();
    /**
     * Stays 0 only when getIntent returns null; with an intent but no "member_id" extra,
     * readIntent sets it to 1.
     */
    int memberId = 0;

    TemperatureDao temperatureDao;
    BloodPressureDao bloodPressureDao;
    SomaticDataDao somaticDataDao;

    List<BloodPressureEntity> bloodPressures;
    List<SomaticDataEntity> somaticDataList;

    /**
     * 接收服务发送的消息接收器
     */
    private BroadcastReceiver receiver = new DashboardReceiver(this);

    /**
     * loadMemberData reads memberId and fills the pagers and containers bound in initViews, so initViews
     * must already have run. The receiver is registered only after the first load has finished.
     */
    @Override
    public void initData() {
        loadMemberData();
        registerReceiver();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_dashboard);
    }

    @Override
    protected void initViews() {
        setupToolbar();

        // Must come before the header code below, because the name and avatar are read from the
        // member that readIntent loads.
        readIntent();

        weightPager = findViewById(R.id.weight_pages);
        weightIndicator = findViewById(R.id.weight_indicator);
        bloodPager = findViewById(R.id.blood_pages);
        bloodIndicator = findViewById(R.id.blood_indicator);
        temperaturePager = findViewById(R.id.temperature_pages);
        temperatureIndicator = findViewById(R.id.temperature_indicator);
        stepsContainer = findViewById(R.id.steps_container);
        bloodContainer = findViewById(R.id.blood_container);
        temperatureContainer = findViewById(R.id.temperature_container);

        //name and avatar
        TextView nameTextView = findViewById(R.id.dashboard_name_text);
        CircleTextImageView avatarView = findViewById(R.id.dashboard_image);

        // The shown name joins both labels with one space, so with one label empty the text still
        // contains the space, e.g. "ab " for main "ab" and an empty alternate.
        BilingualLabel labels = new BilingualLabel(this);
        labels.setLabels(member.getFirstName(), member.getLastName());
        String main, constant;
        main = labels.getLabel();
        constant = labels.getAlternateLabel();
        nameTextView.setText(String.format("%s %s", main, constant));
        // Without an image URL the avatar shows upper-cased initials: the first character of each
        // non-empty label, e.g. labels "ab" and "cd" give "AC"; with both labels empty the text is
        // "".
        if (TextUtils.isEmpty(member.getImageUrl())) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(main)) {
                sb.append(main.charAt(0));
            }
            if (!TextUtils.isEmpty(constant)) {
                sb.append(constant.charAt(0));
            }
            avatarView.setText(sb.toString().toUpperCase());
            avatarView.setTextColorResource(R.color.white);
        } else {
            // With an image URL the text is emptied and the image is loaded through a
            // MemberPresenter that is created on first need and reused afterwards.
            avatarView.setText("");
            if (imageLoader == null) {
                imageLoader = new MemberPresenter();
            }
            imageLoader.loadImage(member.getImageUrl(), avatarView);
        }

        ////setup pull to refresh
        refreshLayout = findViewById(R.id.refresh_layout);
        // The refresh spinner cycles through these four colors while a refresh is shown.
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull gesture calls onRefresh, which starts a sync without the progress dialog that the
        // menu path shows.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initListeners() {
        // Taps anywhere on the name and avatar container are handled by
        // PersonalCenterClickListener, which is given this activity.
        findViewById(R.id.dashboard_user_container).setOnClickListener(new PersonalCenterClickListener(this));
    }

    /**
     * 注册服务回调广播接受器
     */
    private void registerReceiver() {
        // A local broadcast manager delivers only intents sent inside this app's process; any
        // intent with either action below reaches DashboardReceiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cydavo.koogeek.get.balance");
        intentFilter.addAction("koogeek.intent.action.DATA_CHANGE");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.dashboard_title));
        toolbar.setTitleTextColor(getColorById(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.ic_navi_devices);
        appBarLayout.setBackgroundResource(R.color.color_light_orange);
    }

    /**
     * 读取intent
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to member id 1.
            memberId = intent.getIntExtra("member_id", 1);
            MemberDao memberDao = new MemberDao();
            // The DAO can return null for an unknown id; the empty entity fallback keeps later
            // getter calls from dereferencing null.
            member = memberDao.getByMemberId(memberId);
            if (member == null) {
                member = new MemberEntity();
            }
        }
    }

    /**
     * Loading steps
     */
    private void loadSteps() {
        // Steps are loaded by the logged-in account from AppSettings, not by memberId, and only
        // when the member is a main member (isMain == 1) with a non-zero step tag.
        if (member.getTagstep() != 0 && member.getIsMain() == 1) {
            //主用户
            stepEntities = new StepDataDao().findByAccount(AppSettings.getInstance().getAccount().getAccount());
        }

        // With no step records the container is hidden and no view is added.
        if (CollectionUtils.isEmpty(stepEntities)) {
            stepsContainer.setVisibility(View.GONE);
            return;
        }
        stepsContainer.setVisibility(View.VISIBLE);
        StepsDashboardView view = new StepsDashboardView(this, member);
        view.setStepEntity(stepEntities);
        stepsContainer.addView(view);
    }

    /**
     * 加载数据库所有用户数据
     */
    final void loadMemberData() {
        //weight view
        somaticDataDao = new SomaticDataDao();
        // Weight pages are built even for an empty list, unlike blood pressure and temperature,
        // whose containers are hidden when they have no data.
        somaticDataList = somaticDataDao.listRecentWeek(memberId);
        setupWeightViews(somaticDataList);

        //blood pressure
        bloodPressureDao = new BloodPressureDao();
        bloodPressures = bloodPressureDao.listRecentByAccount(memberId);
        // With no recent readings the whole blood section is hidden and no pager adapter is set.
        if (CollectionUtils.isEmpty(bloodPressures)) {
            bloodContainer.setVisibility(View.GONE);
        } else {
            bloodContainer.setVisibility(View.VISIBLE);
            setupBloodViews(bloodPressures);
        }

        //temperature
        temperatureDao = new TemperatureDao();
        // Types 1, 2 and 3 are queried separately and passed unchanged to TemperatureDashboardView
        // as its page type.
        List<TemperatureEntity> internalTemperatures = temperatureDao.findRecentByAccountAndType(memberId, 1);
        List<TemperatureEntity> skinTemperatures = temperatureDao.findRecentByAccountAndType(memberId, 2);
        List<TemperatureEntity> environmentTemperatures = temperatureDao.findRecentByAccountAndType(memberId, 3);
        // The temperature section is hidden only when all three lists are empty; otherwise at
        // least one page exists.
        if (CollectionUtils.isEmpty(internalTemperatures) && CollectionUtils.isEmpty(skinTemperatures) &&
                CollectionUtils.isEmpty(environmentTemperatures)) {
            temperatureContainer.setVisibility(View.GONE);
        } else {
            temperatureContainer.setVisibility(View.VISIBLE);
            setupTemperatureViews(internalTemperatures, skinTemperatures, environmentTemperatures);
        }
        //loading steps
        loadSteps();
    }

    /**
     * Each non-empty list adds one page, always in type order 1, 2, 3, e.g. data only for type 2
     * gives a single-page pager showing type 2.
     */
    void setupTemperatureViews(List<TemperatureEntity> inList, List<TemperatureEntity> skList,
                                       List<TemperatureEntity> tList) {
        ArrayList<View> views = new ArrayList<>();
        if (!CollectionUtils.isEmpty(inList)) {
            views.add(new TemperatureDashboardView(this, inList, memberId, 1));
        }
        if (!CollectionUtils.isEmpty(skList)) {
            views.add(new TemperatureDashboardView(this, skList, memberId, 2));
        }
        if (!CollectionUtils.isEmpty(tList)) {
            views.add(new TemperatureDashboardView(this, tList, memberId, 3));
        }
        // The adapter is built from the page list above, then the pager gets a page listener,
        // returns to page 0, and is bound to its indicator.
        ViewPageAdapter pageAdapter = new ViewPageAdapter(views);
        temperaturePager.setAdapter(pageAdapter);
        temperaturePager.addOnPageChangeListener(new DashboardPageListener(this));
        temperaturePager.setCurrentItem(0, false);
        temperatureIndicator.setViewPager(temperaturePager);
    }

    /**
     * Always two pages over the same reading list, with page types 4 and 5.
     */
    void setupBloodViews(List<BloodPressureEntity> bloodPressureList) {
        ArrayList<View> views = new ArrayList<>();
        views.add(new BloodDashboardView(this, bloodPressureList, memberId, 4));
        views.add(new BloodDashboardView(this, bloodPressureList, memberId, 5));
        ViewPageAdapter pageAdapter = new ViewPageAdapter(views);
        bloodPager.setAdapter(pageAdapter);
        bloodPager.addOnPageChangeListener(new DashboardPageListener(this));
        bloodPager.setCurrentItem(0, false);
        bloodIndicator.setViewPager(bloodPager);
    }

    /**
     * Always three pages over the same weekly list, with page types 1, 2 and 3.
     */
    void setupWeightViews(List<SomaticDataEntity> somaticDatas) {
        ArrayList<View> weightViews = new ArrayList<>();
        weightViews.add(new WeightDashboardView(this, somaticDatas, memberId, 1));
        weightViews.add(new WeightDashboardView(this, somaticDatas, memberId, 2));
        weightViews.add(new WeightDashboardView(this, somaticDatas, memberId, 3));
        final ViewPageAdapter pageAdapter = new ViewPageAdapter(weightViews);
        weightPager.setAdapter(pageAdapter);
        weightPager.addOnPageChangeListener(new DashboardPageListener(this));
        weightPager.setCurrentItem(0, false);
        weightIndicator.setViewPager(weightPager);
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // The pull gesture already shows the layout's own spinner, so only the sync is started
        // here.
        startSync();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle the action bar item click here
        if (item.getItemId() == R.id.menu_device_sync) {
            // The menu path shows the progress dialog before syncing, which the pull-to-refresh
            // path does not.
            showProgress();
            startSync();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void startSync() {
        // The sync icon spins once with a constant rate over 500 ms while the service starts; the
        // animation does not wait for the sync to finish.
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_relative_to_self);
        LinearInterpolator lin = new LinearInterpolator(); // 设置动画匀速运动
        rotate.setInterpolator(lin);
        rotate.setDuration(500);
        findViewById(R.id.menu_device_sync).startAnimation(rotate);
        // The sync runs in SyncIntentService, not on this activity.
        SyncIntentService.startSyncHeartRate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData.
        localBroadcastManager.unregisterReceiver(receiver);
    }

}
