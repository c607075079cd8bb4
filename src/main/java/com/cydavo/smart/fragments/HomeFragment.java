/*
 * Runs the home screen: a pull-to-refresh list of measurement cards whose header holds a
 * horizontal strip of device images and a swipeable pager of step and weight pages, and whose
 * footer holds a goals card. onCreateView builds the views and starts the member and home-data
 * loads. It then registers a local broadcast receiver for sync and data-change actions and a BLE
 * registry listener, and onDestroyView removes both. HomeDataPresenter answers through the
 * HomeDataView methods, which fill the card list, rebuild the pager from the weight list, and
 * finish deletes started from the long-press popup. The member, the loading flag, currentPage and
 * deviceFlags are shared by these paths.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.BloodMeasureActivity;
import com.cydavo.smart.activities.FitActivity;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.activities.TemperatureMeasureActivity2;
import com.cydavo.smart.activities.WeightGoalActivity;
import com.cydavo.smart.activities.WeightTrackingActivity;
import com.cydavo.smart.activities.adapter.DeviceImageAdapter;
import com.cydavo.smart.activities.adapter.HomeCardAdapter;
import com.cydavo.smart.activities.adapter.ViewPagerAdapter;
import com.cydavo.smart.controller.DataRepository;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.DeviceDao;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.BaseHomeEntity;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.DeviceImageEntity;
import com.cydavo.smart.entities.HomeBloodPressureEntity;
import com.cydavo.smart.entities.HomeTemperatureEntity;
import com.cydavo.smart.entities.HomeWeightEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.presenter.HomeDataPresenter;
import com.cydavo.smart.presenter.view.HomeDataView;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.DeviceSortUtils;
import com.cydavo.smart.widget.CircleIndicator;
import com.cydavo.smart.widget.OnOffViewPager;
import com.cydavo.smart.widget.StepsTrendView;
import com.cydavo.smart.widget.TargetStepsView;
import com.cydavo.smart.widget.TargetWeightView;
import com.cydavo.smart.widget.WeightTrendView;
import com.cydavo.smart.widget.backtop.BackTopScrollListener;
import com.cydavo.smart.widget.backtop.BackTopView;
import com.cydavo.koogeek.ble.callback.SyncCallback;
import com.cydavo.koogeek.ble.connection.ConnectionApi;
import com.cydavo.koogeek.ble.entity.registry.DeviceRegistry;
import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;
import com.cydavo.umeng.Analytics;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseProgressFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		HomeDataView, OnItemClickListener
{

	static final String TAG = HomeFragment.class.getSimpleName();
	SwipeRefreshLayout swipeRefresh;
	HomeCardAdapter mainAdapter;
	public RecyclerView homeRecyclerView;
	HomeActivity homeActivity;
	private HomeDataPresenter presenter;
	private LayoutInflater inflater;
	private ArrayList<View> pageViews;
	private ArrayList<Integer> pageColors;
	private List<HomeWeightEntity> weightEntities;
	private ViewPagerAdapter pagerAdapter;
	private LocalBroadcastManager localBroadcastManager;
	private BannerPageChangeListener pageListener;
	private boolean firstResume;
	OnOffViewPager viewPager;
	private CircleIndicator circleIndicator;
	StepsTrendView stepsTrendView;
	MemberEntity member;
	AccountEntity account;
	PopupWindow popupWindow;
	private View popupView;

	private RecyclerView headerRecyclerView;
	DeviceImageAdapter cardAdapter;
	private List<DeviceImageEntity> deviceImages;
	/**
	 * Bit set passed to DeviceImageAdapter.moveDeviceToTop: setRefreshing toggles 0x01, and
	 * onResume adds 0x04 for a connected device already in the database or 0x02 for one that is
	 * not.
	 */
	int deviceFlags;
	private BackTopView backTopView;
	private CardView cardView;

	/**
	 * Guards loadMemberData against overlapping loads; it is cleared only when showHomeEntities
	 * delivers a result.
	 */
	private boolean loading = false;
	String statusText = "";
	/**
	 * Pager page to restore after refreshPages rebuilds the adapter; values past the page count
	 * fall back to 0.
	 */
	int currentPage;
	/**
	 * Makes the step sync and step service binding happen once per created view, even though
	 * refreshPages runs on every weight list.
	 */
	private boolean shouldAnimateSteps = true;

	/**
	 * Added to the device registry in onCreateView and removed in onDestroyView, so BLE events
	 * reach this fragment only while its view exists.
	 */
	private SyncCallback bleCallback = new DeviceConnectionCallback(this);

	public HomeFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The cast makes this fragment usable only inside HomeActivity; any other host throws
		// ClassCastException here.
		homeActivity = (HomeActivity) getActivity();
		localBroadcastManager = LocalBroadcastManager
				.getInstance(homeActivity);
		presenter = new HomeDataPresenter(this);
		// Lets the first onResume skip a sync, because onCreateView has already started loading.
		firstResume = true;
		account = AppSettings.getInstance().getAccount();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		Logger.debug(TAG, "onCreateView");
		this.inflater = inflater;

		View root = inflater.inflate(R.layout.fragment_home, container, false);
		bindViews(root);
		setupViews();
		setupListeners();
		// The member load runs through DataRepository with refresh set, while the presenter loads
		// the home cards in parallel.
		fetchHomeData(true);
		presenter.loadHomeData();

		IntentFilter filter = new IntentFilter();
		filter.addAction("koogeek.intent.action.USER_DATA_CHANGE");
		filter.addAction("koogeek.intent.action.SOMATIC_DATA_CHANGE");

		//同步所有数据(设备+称重数据)
		filter.addAction("com.cydavo.koogeek.sync.all");
		//只同步设备数据
		filter.addAction("com.cydavo.koogeek.sync.all_devices");
		//只同步单个设备
		filter.addAction("com.cydavo.koogeek.sync.devices");
		//只同步步数
		filter.addAction("com.cydavo.koogeek.step.service");

		// Unregistered in onDestroyView, so these actions are handled only while the view exists.
		localBroadcastManager.registerReceiver(syncReceiver, filter);
		DeviceManager.getInstance().getRegistry().addListener(bleCallback);
		return root;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (firstResume)
		{
			firstResume = false;
		} else
		{
			onRefresh();
		}
		// For each connected device, looks up its MAC in the local database and moves its image to
		// the front of the header strip.
		DeviceRegistry registry = DeviceManager.getInstance().getRegistry();
		if (registry != null)
		{
			List<ConnectionApi> connectionApis = registry.getDevices();
			if (!CollectionUtils.isEmpty(connectionApis))
			{
				for (ConnectionApi connectionApi : connectionApis)
				{
					if (connectionApi != null)
					{
						String bluetooth = connectionApi.getSettings().getMac();
						DeviceEntity entity = new DeviceDao().queryByBluetooth(bluetooth);
						//数据库中已有该设备
						if (entity != null)
						{
							// Example: with 0x01 still set by setRefreshing, a known device is
							// passed as 0x05 (0x01 | 0x04).
							deviceFlags |= 0x04;
						} else
						{
							deviceFlags |= 0x02;
						}
						cardAdapter.moveDeviceToTop(connectionApi.getSettings().getType(), deviceFlags);
						// Clearing every bit here, 0x01 included, means any later device in the
						// loop is passed only its own 0x02 or 0x04 bit.
						deviceFlags = 0;
					}
				}
			}
		}
	}


	@Override
	public void onPause()
	{
		super.onPause();
	}

	final void doNothing()
	{
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Steps are written to the database before the step service is unbound below, so the last
		// count is kept.
		AppHelper.syncStepsToDb(homeActivity);
		//同步设备监听
		DeviceManager.getInstance().getRegistry().removeListener(bleCallback);
		//移除步数，设备数据监听
		localBroadcastManager.unregisterReceiver(syncReceiver);

		//移除步数监听
		if (stepsTrendView != null)
		{
			stepsTrendView.unbindStepService();
			stepsTrendView = null;
			// Resetting the flag lets the next refreshPages on a new view sync steps and bind the
			// service again.
			shouldAnimateSteps = true;
		}
		//释放DeviceImageAdapter
		if (cardAdapter != null)
		{
			cardAdapter.release();
		}

		if (presenter != null)
		{
			presenter.detach();
		}
	}

	private void setupViews()
	{
		// The card adapter starts empty; showHomeEntities fills it once the presenter answers.
		mainAdapter = new HomeCardAdapter(homeActivity, new ArrayList<BaseHomeEntity>(0), member);
		View headerView = inflater.inflate(R.layout.header_home_card, null);
		View footerView = inflater.inflate(R.layout.footer_home_card, null);

		cardView = footerView.findViewById(R.id.cv_goals);
		headerRecyclerView = headerView.findViewById(R.id.rv_card_view2);
		LinearLayoutManager layoutManager = new LinearLayoutManager(homeActivity);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

		headerRecyclerView.setHasFixedSize(true);
		headerRecyclerView.setNestedScrollingEnabled(false);
		headerRecyclerView.setLayoutManager(layoutManager);
		headerRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// The list handed to the adapter is the same one stored in deviceImages, so onItemClick
		// can map a tapped position back to its device type.
		cardAdapter = new DeviceImageAdapter(homeActivity, loadDeviceImages());
		headerRecyclerView.setAdapter(cardAdapter);
		cardAdapter.setOnItemClickListener(this);

		//加载引导
		cardAdapter.nextGuideStep();


		viewPager = headerView.findViewById(R.id.cav_scrollable);
		circleIndicator = headerView.findViewById(R.id.ci_indicator);
		mainAdapter.setFooterView(footerView);
		mainAdapter.setHeaderView(headerView);
		homeRecyclerView.setLayoutManager(new LinearLayoutManager(homeActivity));
		homeRecyclerView.setItemAnimator(new DefaultItemAnimator());
		homeRecyclerView.setAdapter(mainAdapter);

		pageListener = new BannerPageChangeListener(this);
		viewPager.addOnPageChangeListener(pageListener);
		//加载相关数据
		presenter.loadMemberData(member);
		//设置下拉刷新
		swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefresh.setOnRefreshListener(this);

		//设置回到顶部
		if (backTopView != null)
		{
			// setBackTopView may run before or after this point; whichever runs second, with both
			// views present, attaches the scroll listener.
			backTopView.setScrollListener(new BackTopScrollListener(homeRecyclerView));
		}
	}

	protected List<DeviceImageEntity> loadDeviceImages()
	{
		deviceImages = DeviceSortUtils.getSortedDevices(this.getActivity());
		return deviceImages;
	}

	private void setupListeners()
	{
		HomeAdapterItemClickForwarder listener = new HomeAdapterItemClickForwarder(this);
		mainAdapter.setListener(listener);
		mainAdapter.setOnItemClickListener(new HomeItemClickNavigator(this));
		cardView.setOnClickListener(this);
	}

	private void bindViews(View root)
	{
		homeRecyclerView = root.findViewById(R.id.rv_home);
		swipeRefresh = root.findViewById(R.id.srl_swipe);
	}

	final void showMenuPopup(View anchor, final int position)
	{
		// Built once and reused; only its delete handler is replaced on each show.
		if (popupWindow == null)
		{
			popupView = inflater.inflate(R.layout.popup_window_home, null);
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
		}
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		int width = homeActivity.getResources().getDisplayMetrics().widthPixels;
		// x is half the screen width less 50 px, e.g. 490 on a 1080 px wide screen; y is the
		// anchor's screen top less popupWindow.getHeight().
		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width / 2 - 50, location[1] - popupWindow.getHeight());

		TextView deleteTextView = popupView.findViewById(R.id.home_delete);
		// Rebound on every show so the delete acts on the position of the card pressed this time.
		deleteTextView.setOnClickListener(new ConfirmClickListener(this, position));
	}

	void deleteItem(int oPosition)
	{
		// The progress shown here is hidden by the matching show*Saved callback once the
		// presenter's upload returns.
		homeActivity.showProgress();
		Analytics.onEvent(homeActivity, "home_delete");
		// The type lookup uses the header-adjusted index while getItem below receives the raw
		// adapter position; e.g. one header and a tap at 3 reads the type at index 2.
		int position = oPosition - mainAdapter.getHeaderCount();
		int type = mainAdapter.getItemType(position);
		switch (type)
		{
			// Type 1 is a weight card, 3 blood pressure, and both 4 and 5 temperature; any other
			// type only leaves the progress showing.
			case 1:
				HomeWeightEntity weightEntity = (HomeWeightEntity) mainAdapter.getItem(oPosition);
				HomeDataPresenter deleteWeightPresenter = new HomeDataPresenter(this);
				deleteWeightPresenter.uploadWeight(TAG, weightEntity);
				break;
			case 3:
				HomeBloodPressureEntity bp = (HomeBloodPressureEntity) mainAdapter.getItem(oPosition);
				new HomeDataPresenter(this).uploadBloodPressure(TAG, bp);
				break;
			case 4:
				HomeTemperatureEntity temperatureEntity = (HomeTemperatureEntity) mainAdapter.getItem(oPosition);
				new HomeDataPresenter(this).uploadTemperature(TAG, temperatureEntity);
				break;
			case 5:
				temperatureEntity = (HomeTemperatureEntity) mainAdapter.getItem(oPosition);
				new HomeDataPresenter(this).uploadTemperature(TAG, temperatureEntity);
				break;
			default:
				break;
		}
	}

	void fetchHomeData(boolean refresh)
	{
		// MemberLoadAction carries the refresh flag along with this fragment to handle the loaded
		// member.
		new DataRepository()
				.loadMember(new MemberLoadAction(this, refresh));
	}

	/**
	 * 刷新ViewPagers
	 */
	final void refreshPages()
	{
		// Both lists are rebuilt on every call and stay index-aligned: one color per page, later
		// handed to the page listener for background and toolbar colors.
		pageViews = new ArrayList<>();
		pageColors = new ArrayList<>();
		MemberEntity memberEntity = new MemberDao().getMainMember();
		if (memberEntity != null)
		{
			// Stores per account whether step tracking is on, i.e. whether the main member's step
			// tag is nonzero.
			PrefsUtils.putBoolean(homeActivity, "steps", account.getAccount(), 0 != memberEntity.getTagstep());
			if (memberEntity.getTagstep() == 0)
			{
				TargetStepsView stepsPage = new TargetStepsView(homeActivity);
				stepsPage.setMemberEntity(memberEntity);
				pageViews.add(stepsPage);
				pageColors.add(homeActivity.getColorCompat(R.color.color_ffa4c13c));
			} else
			{
				// Today's step count is cached under the account name joined with the date key for
				// offset 0.
				String keyForOnset = AppSettings.getInstance().getAccount().getAccount() + DateUtils.getDateKeyForOffset(0);
				int step = PrefsUtils.getInt(homeActivity, "steps", keyForOnset, 0);
				//实例化 StepsPage
				if (stepsTrendView == null)
				{
					stepsTrendView = new StepsTrendView(homeActivity, memberEntity);
				}
				stepsTrendView.setSteps(step);
				pageViews.add(stepsTrendView);
				pageColors.add(homeActivity.getColorCompat(R.color.color_ffa4c13c));
				//同步并监听步数
				if (shouldAnimateSteps)
				{
					AppHelper.syncStepsToDb(homeActivity);
					stepsTrendView.bindStepService();
					shouldAnimateSteps = false;
				}
			}
		}
		if (memberEntity != null)
		{
			if (memberEntity.getTagWeight() == 0)
			{
				TargetWeightView targetWeightPage = new TargetWeightView(homeActivity);
				targetWeightPage.setMemberEntity(memberEntity);
				pageViews.add(targetWeightPage);
				pageColors.add(homeActivity.getColorCompat(R.color.mark_color_1));

			} else
			{
				WeightTrendView trendPage = new WeightTrendView(homeActivity);
				trendPage.setMemberEntity(memberEntity);
				// The first list element is passed as the newest record and the last as the
				// oldest; an empty or null list leaves both unset.
				if (weightEntities != null && weightEntities.size() > 0)
				{
					HomeWeightEntity newestWeight = weightEntities.get(0);
					HomeWeightEntity oldestWeight = weightEntities.get(weightEntities.size() - 1);
					trendPage.setNewestSomaticDataEntity(newestWeight.getEntity());
					trendPage.setOldestSomaticDataEntity(oldestWeight.getEntity());
				}
				pageViews.add(trendPage);
				pageColors.add(homeActivity.getColorCompat(R.color.mark_color_1));
			}
		}
		//重新初始化
		pagerAdapter = new ViewPagerAdapter(pageViews, viewPager);
		viewPager.setAdapter(pagerAdapter);
		pageListener.setColors(pageColors);
		//如果页数小于当前页码
		if (pagerAdapter.getCount() < currentPage)
		{
			currentPage = 0;
		}

		try
		{
			//通过反射修改ViewPager的私有字段
			Field field = ViewPager.class.getDeclaredField("mFirstLayout");
			field.setAccessible(true);
			field.set(viewPager, true);
			pagerAdapter.notifyDataSetChanged();
			//设置默认值
			if (currentPage == 0)
			{
				viewPager.setCurrentItem(0, false);
				viewPager.setBackgroundColor(pageColors.get(0));
				homeActivity.setToolbarColor(pageColors.get(0));
			} else
			{
				viewPager.setCurrentItem(currentPage, false);
				// The modulo keeps the color index in range, e.g. currentPage 1 with two colors
				// reads index 1.
				int color = pageColors.get(currentPage % pageColors.size());
				viewPager.setBackgroundColor(color);
				homeActivity.setToolbarColor(color);
			}
		} catch (Exception e)
		{
			Logger.error(TAG, e.toString());
		}
		// Re-attached after the adapter swap so the dots match the new page count.
		circleIndicator.setViewPager(viewPager);
	}


	/**
	 * Unlike loadMemberData, this neither checks nor sets loading; a null member is ignored.
	 */
	public synchronized void setMember(MemberEntity memberEntity)
	{
		if (memberEntity != null)
		{
			member = memberEntity;
			if (member.getIsMain() == 1)
			{
				// Only the main member's records are loaded with the account name; for any other
				// member null is passed.
				presenter.loadMemberRecords(member, account.getAccount());
			} else
			{
				presenter.loadMemberRecords(member, null);
			}
		}
	}

	final synchronized void loadMemberData()
	{
		// A second call before showHomeEntities arrives does nothing.
		if (!loading)
		{
			loading = true;
			if (member != null)
			{
				if (member.getIsMain() == 1)
				{
					presenter.loadMemberRecords(member, account.getAccount());
				} else
				{
					presenter.loadMemberRecords(member, null);
				}
				presenter.loadMemberData(member);
			}
		}
	}

	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.tv_go_weight_goal:
			case R.id.tv_view_goal:
			case R.id.tv_goals_title:
				// Goal and tracking screens open only for the main member; others get a toast.
				if (member.getIsMain() != 1)
				{
					ToastUtils.show(R.string.toast_not_main_user);
					return;
				}
				Analytics.onEvent(getContext(), "home_weight_goal");
				WeightGoalActivity.launch(homeActivity, member.getMemberId());
				break;
			case R.id.tv_view_tracking:
				if (member.getIsMain() != 1)
				{
					ToastUtils.show(R.string.toast_not_main_user);
					return;
				}
				{
					Analytics.onEvent(getContext(), "home_weight_track");
					WeightTrackingActivity.launch(homeActivity, member.getMemberId(), 0);
				}
				break;
			case R.id.home_card_weight:
				startActivity(new Intent(homeActivity, WeighingActivity.class));
				break;
			case R.id.home_card_blood:
				startActivity(new Intent(homeActivity, BloodMeasureActivity.class));
				break;
			case R.id.home_card_temperature:
				startActivity(new Intent(homeActivity, TemperatureMeasureActivity2.class));
				break;
			case R.id.home_card_fit:
				FitActivity.launch(homeActivity);
			default:
				break;
		}
	}


	@Override
	public void onRefresh()
	{
		Logger.debug(TAG, "onRefresh sync all");
		// The result arrives through the sync broadcasts registered in onCreateView.
		SyncIntentService.startSyncAll(homeActivity);
	}

	@Override
	public void setRefreshing(boolean refreshing)
	{
		if (refreshing)
		{
			// Only the 0x01 bit of deviceFlags changes here; the swipe indicator itself is stopped
			// in showHomeEntities.
			deviceFlags |= 0x01;
		} else
		{
			deviceFlags &= ~0x01;

		}
	}

	@Override
	public void showLoading(int showLoading)
	{

	}

	@Override
	public void showHomeEntities(List<BaseHomeEntity> homeEntities)
	{
		swipeRefresh.setRefreshing(false);
		mainAdapter.updateData(homeEntities, member);
		mainAdapter.notifyDataSetChanged();
		// Clearing the flag lets loadMemberData start another load.
		loading = false;
	}

	@Override
	public void showWeightList(List<HomeWeightEntity> weightEntities)
	{
		//保存数据
		this.weightEntities = weightEntities;
		//刷新页面
		refreshPages();
	}

	@Override
	public void showWeightSaved(int type, String message, HomeWeightEntity weightEntity)
	{
		homeActivity.hideProgress();
		// A code of 1 means the upload succeeded; anything else is shown as a toast text from
		// AppHelper.
		if (type != 1)
		{
			ToastUtils.showText(AppHelper.getStringForType(homeActivity, type, message));
		} else
		{
			SomaticDataEntity data = weightEntity.getEntity();
			Logger.debug(TAG, " " + data.getUuid());
			// The change broadcast goes out only if at least one local row with this uuid was
			// removed.
			int result = new SomaticDataDao().removeByUuid(data.getUuid());
			if (result > 0)
			{
				broadcastSomaticChange();
			}
		}
	}

	@Override
	public void showBloodPressureSaved(int retCode, String message, HomeBloodPressureEntity entity)
	{
		homeActivity.hideProgress();
		if (retCode != 1)
		{
			ToastUtils.showText(AppHelper.getStringForType(homeActivity, retCode, message));
		} else
		{
			BloodPressureEntity data = entity.getEntity();
			Logger.debug(TAG, " " + data.getUuid());
			BloodPressureDao dao = new BloodPressureDao();
			// This path only counts local rows with the uuid and broadcasts when any exist; it
			// removes nothing locally.
			int count = dao.countByUuid(data.getUuid());
			if (count > 0)
			{
				broadcastSomaticChange();
			}
		}
	}

	@Override
	public void showTemperatureSaved(int retCode, String message, HomeTemperatureEntity entity)
	{
		homeActivity.hideProgress();
		if (retCode != 1)
		{
			ToastUtils.showText(AppHelper.getStringForType(homeActivity, retCode, message));
		} else
		{
			TemperatureEntity data = entity.getEntity();
			Logger.debug(TAG, " " + data.getUuid());
			TemperatureDao dao = new TemperatureDao();
			// Deletes local rows with the uuid, broadcasting only when any were removed.
			int count = dao.deleteByUuid(data.getUuid());
			if (count > 0)
			{
				broadcastSomaticChange();
			}
		}
	}

	/**
	 * 添加返回顶部界面
	 */
	public void setBackTopView(BackTopView backTopView)
	{
		this.backTopView = backTopView;
		// Before the view exists the listener is left for setupViews to attach.
		if (homeRecyclerView != null)
		{
			this.backTopView.setScrollListener(new BackTopScrollListener(homeRecyclerView));
		}
	}

	@Override
	public void onItemClick(View view, int position)
	{
		// Marks the device-strip guide as seen and redraws the strip.
		PrefsUtils.putBoolean(getActivity(), "config", "is_not_guide_home_devices", true);
		cardAdapter.notifyDataSetChanged();
		int type = deviceImages.get(position).getType();
		// Type 1 opens weighing, 2 blood pressure, 4 temperature and 5 fit; any other type only
		// records the guide flag.
		switch (type)
		{
			case 1:
				Analytics.onEvent(getContext(), "home_item_weight");
				startActivity(new Intent(homeActivity, WeighingActivity.class));
				break;
			case 2:
				Analytics.onEvent(getContext(), "home_item_blood");
				startActivity(new Intent(homeActivity, BloodMeasureActivity.class));
				break;
			case 4:
				Analytics.onEvent(getContext(), "home_item_temperature");
				startActivity(new Intent(homeActivity, TemperatureMeasureActivity2.class));
				break;
			case 5:
				Analytics.onEvent(getContext(), "home_item_fit");
				FitActivity.launch(homeActivity);
				break;
		}
	}

	private void broadcastSomaticChange()
	{
		// This fragment registers for the same action, so the broadcast also reaches its own
		// syncReceiver, along with other local listeners.
		Intent intent = new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE");
		if (member != null)
		{
			intent.putExtra("member_id", member.getMemberId());
		}
		LocalBroadcastManager.getInstance(homeActivity).sendBroadcast(intent);
	}

	//设备同步监听
	private BroadcastReceiver syncReceiver = new SyncBroadcastReceiver(this);
}
