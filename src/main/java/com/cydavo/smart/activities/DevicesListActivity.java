/*
 * Shows the user's device list. initData creates a DevicePresenter with this activity as its
 * DeviceListView and starts a load; the presenter later reports back through either showDevices or
 * showError, and both hide the progress indicator shown before the request. A non-empty list is
 * shown in reverse order in a RecyclerView, while an empty result or an error shows the empty view
 * instead. Tapping the empty view starts another load.
 */
package com.cydavo.smart.activities;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.DeviceAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.smart.presenter.DevicePresenter;
import com.cydavo.smart.presenter.view.DeviceListView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.CollectionUtils;

import java.util.Collections;
import java.util.List;

/**
 * 获取设备列表的activity
 */

public class DevicesListActivity extends BaseActivityForNew implements View.OnClickListener, DeviceListView {
    private final static String TAG = DevicesListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private DevicePresenter devicesPresenter;
    private TextView emptyView;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_devices_list);
    }

    @Override
    protected void initViews() {
        setupToolbar();

        //list
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public void initData() {
        // The presenter is given this activity as its view so results come back through the
        // DeviceListView callbacks below.
        devicesPresenter = new DevicePresenter(this);
        loadDevices();
    }

    @Override
    protected void initListeners() {
        emptyView.setOnClickListener(this);
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(R.string.devices_title);
        toolbar.setTitleTextColor(getColorById(R.color.white));
        appBarLayout.setBackgroundResource(R.color.color_light_orange);
        toolbar.setBackgroundResource(R.color.color_light_orange);
        toolbar.setNavigationIcon(R.mipmap.ic_navi_devices);
    }

    private void loadDevices() {
        // Progress is shown before every request, including retries from the empty view, and
        // hidden in both callbacks.
        showProgress();
        devicesPresenter.loadDevices();
    }

    private void showDevices(List<DeviceEntity> devices) {
        if (CollectionUtils.isEmpty(devices)) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        // Reverses the list in place; the adapter and the click listener both receive this same
        // reversed list, so a clicked position maps to the item shown there.
        Collections.reverse(devices);
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager and adapter are created anew on every successful load, replacing the
        // previous ones.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        DeviceAdapter deviceAdapter = new DeviceAdapter(this, devices);
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new DeviceItemClickListener(this, devices));
    }

    @Override
    public void onClick(View v) {
        // Only the empty view is given this listener, so a tap there retries the load.
        loadDevices();
    }

    @Override
    public void showDevices(ListBaseJson<DeviceEntity> result, String rawJsonData) {
        hideProgress();
        showDevices(result.getList());
    }

    @Override
    public void showError(int error, String message) {
        hideProgress();
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Error codes of 1 or below leave the empty view's current text as it is; larger codes
        // replace it with text from AppHelper.getStringForType.
        if (error > 1) {
            emptyView.setText(AppHelper.getStringForType(getContext(), error, message));
        }
    }
}
