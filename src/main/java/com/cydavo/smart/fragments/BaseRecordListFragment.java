/*
 * Base for list screens of measurement records that the user can assign to a member or delete.
 * After the first layout, LoadOnLayoutListener asks the UnOwnedDevicePresenter for a page.
 * showUnownedList or showError then hand the outcome to handleResult, which filters and orders the
 * records and shows them through a TimeLineAdapter fed by the subclass getters. A row click opens
 * member choice with request code 100, and onActivityResult uploads the row at dataPosition. A row
 * delete goes through a confirm dialog to the UploadPresenter. showError3 removes the row at
 * dataPosition when it gets code 1.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.TimeLineAdapter;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.PageEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.UndistributedEntity;
import com.cydavo.smart.entities.responses.ListManyUnOwnJson;
import com.cydavo.smart.presenter.UnOwnedDevicePresenter;
import com.cydavo.smart.presenter.UploadPresenter;
import com.cydavo.smart.presenter.view.PageNumberView;
import com.cydavo.smart.presenter.view.UnownedListView;
import com.cydavo.smart.services.SyncIntentService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.widget.backtop.BackTopScrollListener;
import com.cydavo.smart.widget.backtop.BackTopView;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class BaseRecordListFragment<T> extends BaseProgressFragment
                                                                    implements SwipeRefreshLayout.OnRefreshListener,
                                                                    PageNumberView,UnownedListView
                                                                    {

    /**
     * Used for log lines, passed to the list presenter and to uploadData, and read by
     * LoadOnLayoutListener.
     */
    static final String logTag = BaseRecordListFragment.class.getSimpleName();

    /**
     * Null until the first response is handled; handleResult replaces it with the filtered list,
     * and the adapter wraps this same list, so in-place reversals show after notifyAdapter.
     */
    private List<T> dataList = null;

    UnOwnedDevicePresenter loader;
    private PageEntity pageRequest;
    UploadPresenter operator;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set only by RefreshOnClickListener and cleared by both result callbacks; swipe refresh and
     * the first layout load leave it unchanged.
     */
    boolean isLoading;
    /**
     * Row that the pending member choice or delete applies to; set by ChooseMemberClickListener
     * and showDeleteDialog, read in onActivityResult and showError3.
     */
    int dataPosition = 0;
    /**
     * Member returned by the chooser; showError3 reads it only while skipSync is false.
     */
    protected MemberEntity member;
    /**
     * True after a delete confirm and false after a member choice; when true, showError3 skips the
     * sync start and the change broadcast.
     */
    boolean skipSync = false;
    /**
     * 2 keeps the per-type order handleResult picks; any other value flips it for all three record
     * types.
     */
    private int sortMode = 2;

    private RecyclerView recyclerView;
    private TimeLineAdapter adapter;
    private LinearLayout emptyView;
    private TextView emptyText;
    /**
     * Static, so it is shared by every subclass instance: the handler from the last newInstance
     * call gets message 1 after each list load, and any instance's onDestroy clears it.
     */
    protected static Handler refreshHandler ;

    private BackTopView backTopView;

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Every call reverses the current list in place and redraws, whatever the mode value, so two
     * calls restore the order; on a null or empty list nothing changes, not even sortMode.
     */
    public void setSortMode(int mode) {
        if (CollectionUtils.isEmpty(dataList)) {
            return ;
        }
        sortMode = mode;
        Collections.reverse(dataList);
        notifyAdapter();
    }

    /**
     * Requires setupAdapter to have run; adapter stays null until the first non-empty result.
     */
    protected void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    protected T getItem(int position) {
        return getDataList().get(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_no_head, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        backTopView = view.findViewById(R.id.back_top_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);

        emptyView = view.findViewById(R.id.layout_empty_view);
        emptyText = view.findViewById(R.id.text_empty_tips);

        initRecyclerView();
        initEmptyView();

        //开始获取数据
        pageRequest = new PageEntity();
        // The first request is page 1 with 32 records per page; this PageEntity is handed to the
        // presenter.
        pageRequest.setSize(32);
        pageRequest.setPage(1);

        // The fragment is passed as the view that receives the list results.
        loader = new UnOwnedDevicePresenter(this, pageRequest, logTag);

        operator = new UploadPresenter(this);

        // Defers the first load to the layout pass, so the spinner is turned on once the refresh
        // layout has been laid out.
        addLayoutListener();
    }

    private void addLayoutListener() {
        refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LoadOnLayoutListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (null != loader) {
            loader.detach();
        }

        if (null != operator) {
            operator.detach();
        }
        // Clears the shared static handler even if another list instance registered it.
        refreshHandler = null;
        super.onDestroy();
    }

    private void initRecyclerView() {
        // The back-to-top control follows this recycler's scrolling.
        backTopView.setScrollListener(new BackTopScrollListener(recyclerView));
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
    }

    private void initEmptyView() {
        // Tapping the empty view retries the load unless a tap-started load is still running.
        emptyView.setOnClickListener(new RefreshOnClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code ChooseMemberClickListener uses; a cancelled chooser or any other
        // code does nothing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 从选择用户页面返回时, 判断是否已选择用户
            member = data.getParcelableExtra("member_entity");
            showProgress();
            int recordType = getRecordType();
            // The uuid is used only in the debug log below.
            String uuid = getItemUuid(dataPosition);
            // Marks this as an assignment, so showError3 runs the sync and, for a main member, the
            // broadcast.
            skipSync = false;
            if(member != null){
                operator.uploadData(getItem(dataPosition), recordType, logTag, member);
                Logger.debug(logTag, "type/uuid/mDataPosition:" + recordType + "/" + uuid + "/" + dataPosition);
            }
        }
    }

    private void setupAdapter() {
        // True hides the empty view; see setEmptyVisibility.
        setEmptyVisibility(true);
        // A new adapter is built for every non-empty result; it wraps dataList itself and reads
        // row text through ListAdapterCallback.
        adapter = new TimeLineAdapter(getActivity(), dataList, new ListAdapterCallback(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChooseMemberClickListener(this));
    }

    public void showDeleteDialog(int position) {
        // Stored so that showError3 removes this row once the delete succeeds.
        dataPosition = position;
        //弹出确认对话框
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();

        dialog.setMessage(getActivity().getResources().getString(R.string.tips_confirm_delete));

        dialog.show(getActivity().getFragmentManager(), "deleteDialog");
        // The callback also holds the position, which it uses to look up the uuid sent with the
        // delete.
        dialog.setCallback(new DeleteConfirmCallback(this, dialog, position));
    }

    /**
     * The adapter calls these row getters through ListAdapterCallback, with positions indexing
     * getDataList().
     */
    public abstract String getItemUuid(int position);

    public abstract long getItemTime(int position);

    public abstract String getItemLabel(int position);

    public abstract List<String> getItemDetails(int position);

    /**
     * The record type: 1 scale, 2 blood pressure, 4 temperature. It picks the server list and is
     * sent as the type of the unowned page.
     */
    public abstract int getRecordType();

    /**
     * The row format of the list; 2 is the blood-pressure format.
     */
    public abstract int getDisplayMode();

    /**
     * The two view-interface queries answer with the record type and the display mode.
     */
    @Override
    public int getMemberCount() {
        return getRecordType();
    }

    @Override
    public int getPageNumber() {
        return getDisplayMode();
    }

    /**
     * Does nothing until onViewCreated has set refreshLayout.
     */
    private void stopRefreshing() {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showUnownedList(ListManyUnOwnJson json, String reason) {
        isLoading = false;
        stopRefreshing();
        handleResult(json, null);
        if (refreshHandler != null) {
            refreshHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void showError(int errorCode, String reason) {
        isLoading = false;
        stopRefreshing();
        handleResult(null, reason);
    }

    @Override
    public void onRefresh() {
        //开始获取数据
        loader.loadPage();
    }

    /**
     * An error reason takes priority, and a null response also shows the empty view. Otherwise the
     * list for getRecordType is filtered and ordered; a null list then shows tip_list_no_data, an
     * empty one shows tips_empty_location_data, and only a non-empty one gets an adapter.
     */
    private void handleResult(ListManyUnOwnJson json, String result) {
        if (!TextUtils.isEmpty(result)){
            Logger.debug(logTag,"获取数据失败result:");
            emptyText.setText(result);
            setEmptyVisibility(false);
        } else {
            if (json == null) {
                emptyText.setText(result);
                setEmptyVisibility(false);
            } else {
                // sortDesc is false only for mode 2. With the default mode 2, the scale list (type
                // 1) is reversed while the blood pressure and temperature lists keep response
                // order; any other mode flips all three.
                boolean sortDesc = sortMode == 2 ? false : true;
                switch (getRecordType()) {
                    case 1: {
                        List<UndistributedEntity> undistributedEntityList = json.getBalanceUnknows();
                        Iterator<UndistributedEntity> it = undistributedEntityList.iterator();
                        while (it.hasNext()) {
                            // Entries whose status is 0 are removed in place through the iterator
                            // before display; the two cases below do the same.
                            if (it.next().getStatus() == 0) {
                                it.remove();
                            }
                        }
                        // Unchecked cast: the subclass's T must match the entity type of its
                        // record type.
                        dataList = (List<T>) undistributedEntityList;
                        reverseIfNeeded(!sortDesc);
                    }
                    break;
                    case 2: {
                        List<BloodPressureEntity> bloodPressureEntityList = json.getBloodUnknows();
                        Iterator<BloodPressureEntity> it = bloodPressureEntityList.iterator();
                        while (it.hasNext()) {
                            if (it.next().getStatus() == 0) {
                                it.remove();
                            }
                        }
                        dataList = (List<T>) bloodPressureEntityList;
                        reverseIfNeeded(sortDesc);
                    }
                    break;
                    case 4: {
                        List<TemperatureEntity> temperatureEntityList = json.getTemperatureUnknows();
                        Iterator<TemperatureEntity> it = temperatureEntityList.iterator();
                        while (it.hasNext()) {
                            if (it.next().getStatus() == 0) {
                                it.remove();
                            }
                        }
                        dataList = (List<T>) temperatureEntityList;
                        reverseIfNeeded(sortDesc);
                    }
                    break;
                }
                // A record type other than 1, 2 or 4 matches no case and leaves dataList as it
                // was, which may still be null.
                if (dataList == null) {
                    Logger.debug(logTag, "position data is null");
                    emptyText.setText(getActivity().getResources().getString(R.string.tip_list_no_data));
                    setEmptyVisibility(false);
                } else if (dataList.size() <= 0) {
                    Logger.debug(logTag, "position data size is 0");
                    emptyText.setText(getActivity().getResources().getString(R.string.tips_empty_location_data));
                    setEmptyVisibility(false);
                } else {
                    Logger.debug(logTag, "数据总数为：" + String.valueOf(dataList.size()));
                    setupAdapter();
                }
            }
        }
    }

    private void reverseIfNeeded(boolean isDesc) {
        if (isDesc) {
            Collections.reverse(dataList);
        }
    }



    @Override
    public void showError3(int errorCode, String result) {
        hideProgress();
        if (errorCode == 1) {
            Logger.debug(logTag, "删除数据成功");
            // The count is read before removeItem, so it equals the count after this removal: 5
            // rows store 4.
            AppHelper.setPositionData(getActivity(), adapter.getItemCount()-1);
            // member is dereferenced only on this branch.
            if (!skipSync) {
                SyncIntentService.startSyncSleep(getActivity());
                // Only a member whose getIsMain() is 1 triggers the local data-change broadcast.
                if (member.getIsMain() == 1) {
                    LocalBroadcastManager.getInstance(getActivity())
                            .sendBroadcast(new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE"));
                }
            }
            adapter.removeItem(dataPosition);
            // When the last row is removed, the empty view comes back.
            if (CollectionUtils.isEmpty(adapter.getData())) {
                setEmptyVisibility(false);
            }
        } else {
            //操作失败
            Logger.debug(logTag, "操作失败");
            // Any code other than 1 leaves the list as it is and shows toast text that AppHelper
            // derives from the code and the result.
            ToastUtils.show(AppHelper.getStringForType(getContext(), errorCode, result));
        }
    }

    /**
     * The parameter means the list has content: true hides the empty view, false shows it; this
     * class never changes the recycler's own visibility.
     */
    private void setEmptyVisibility(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
