/*
 * Shows the user's devices in a list, with an empty-state text and a manage button. DataRepository
 * loads the devices, and DevicesLoadAction receives the result. The list reloads when the view is
 * built, whenever HomeActivity reports the drawer opened, and when sync broadcasts arrive. The
 * receiver for those broadcasts is registered in onCreateView and removed in onDestroyView, so it
 * only fires while a view exists.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.activities.adapter.DeviceListAdapter;
import com.cydavo.smart.controller.DataRepository;
import com.cydavo.smart.entities.DeviceEntity;

import java.util.ArrayList;
import java.util.List;

public class NavigationDeviceFragment extends BaseProgressFragment
{
	static final String TAG = NavigationDeviceFragment.class.getSimpleName();
	RecyclerView deviceList;
	TextView emptyView;
	DeviceListAdapter devicesAdapter;
	DeviceListAdapter otherDevicesAdapter;
	HomeActivity homeActivity;
	/**
	 * Kept on the fragment rather than the view, so a rebuilt view starts from the last loaded
	 * list.
	 */
	List<DeviceEntity> devices = new ArrayList<>();
	private DataRepository deviceLoader;
	private List<DeviceEntity> otherDevices = new ArrayList<>();
	private TextView manageButton;
	private BroadcastReceiver deviceReceiver = new DeviceSyncReceiver(this);
	private LocalBroadcastManager localBroadcastManager;

	public NavigationDeviceFragment()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		homeActivity = (HomeActivity) getActivity();
		deviceLoader = new DataRepository();
		localBroadcastManager = LocalBroadcastManager
				.getInstance(homeActivity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
																	 Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.fragment_navigation_devices, container, false);
		// Below API 21 the layout's padding is dropped.
		if (Build.VERSION.SDK_INT < 21)
		{
			root.setPadding(0, 0, 0, 0);
		}
		bindViews(root);
		setupList();
		setupListeners();
		loadDevices();

		IntentFilter filter = new IntentFilter();
		//同步所有设备信息
		filter.addAction("com.cydavo.koogeek.sync.all_devices");
		//同步单个设备信息
		filter.addAction("com.cydavo.koogeek.sync.devices");
		// Paired with the unregister in onDestroyView; without it the receiver would keep firing
		// after the view is gone.
		localBroadcastManager.registerReceiver(deviceReceiver, filter);
		return root;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		localBroadcastManager.unregisterReceiver(deviceReceiver);
	}

	private void bindViews(View root)
	{
		emptyView = root.findViewById(R.id.tv_empty);
		deviceList = root.findViewById(R.id.rv_device);

		manageButton = root.findViewById(R.id.tv_manage_devices);
	}

	private void setupList()
	{
		deviceList.setLayoutManager(new LinearLayoutManager(homeActivity));
		devicesAdapter = new DeviceListAdapter(homeActivity, devices);
		deviceList.setAdapter(devicesAdapter);
		// The empty text reflects the list contents at the time the view is built.
		if (devicesAdapter.getItemCount() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
		} else
		{
			emptyView.setVisibility(View.GONE);
		}
		devicesAdapter.setShowLastDivider(false);
		// A second adapter with its own list and click listener.
		otherDevicesAdapter = new DeviceListAdapter(homeActivity, otherDevices);
		otherDevicesAdapter.setShowLastDivider(false);
	}

	private void setupListeners()
	{
		manageButton.setOnClickListener(new OpenDevicesListClickListener(this));
		devicesAdapter.setOnItemClickListener(new DeviceItemClickListener(this));
		otherDevicesAdapter.setOnItemClickListener(new WeighingItemClickListener(this));
	}

	final void loadDevices()
	{
		// The repository reports back through DevicesLoadAction, which holds this fragment.
		deviceLoader.loadDevices(new DevicesLoadAction(this), 1);
	}

	/**
	 * HomeActivity reports the end drawer opening (true) and closing (false); each opening reloads
	 * the device list.
	 */
	public void setSlideState(boolean opened)
	{
		if (opened)
		{
			loadDevices();
		}
	}

	public boolean hasDevices()
	{
		// False before the view is built, since the adapter is created in setupList.
		return devicesAdapter != null && devicesAdapter.getItemCount() > 0;
	}

}
