/*
 * Shows one member's blood pressure history as a scrollable chart of each record's getPluse value,
 * with the selected record's systolic, diastolic, pulse, time and, for one device model, HRV
 * values, and lets the user delete that record. onCreateView binds views, loads records oldest
 * first, draws the chart, then hooks up listeners and a local broadcast receiver. The selected
 * record's index lives in the host activity's relativePosition, and a record's chart x is that
 * index plus windowRadius. Deletion goes through a confirm dialog and an upload via
 * BloodPressurePresenter, and showMessage then broadcasts the change and removes the chart point
 * and the record at the same index. DataChangeReceiver calls deleteEntity when a blood pressure
 * data-change broadcast with is_show 1 arrives.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cydavo.hellochart.model.Viewport;
import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.BloodPressureActivity;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.BloodPressurePresenter;
import com.cydavo.smart.presenter.view.RequestErrorView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 血压统计
 */
public class BloodPressureFragment extends BaseProgressFragment implements View.OnClickListener,RequestErrorView {

    private TextView sysText;
    private TextView diaText;
    private TextView pulseText;
    private TextView sysUnitText;
    private TextView diaUnitText;
    private TextView dateText;
    private LinearLayout deleteLayout;

    private RelativeLayout contentLayout =null;
    private LinearLayout chartContainer;
    private LinearLayout emptyLayout;


    private LinearLayout hrvLayout;
    private TextView hrvText;
    private TextView hrvR1Text;
    private TextView hrvR2Text;
    private TextView hrvR3Text;
    private TextView hrvButton;

    /**
     * Set in onAttach; its relativePosition field is the index into records of the selected
     * record, and most methods here read or change it.
     */
    private BloodPressureActivity activity;
    LineChartView chartView;
    int userId; // 展示的用户
    private MemberEntity member; // 当前成员
    private List<BloodPressureEntity> records;
    /**
     * One value per record, in the same oldest-first order, used as the chart's y values.
     */
    private List<Float> points;
    /**
     * A record's chart x is its index plus windowRadius, and the viewport calls use a width of 2 *
     * windowRadius + 1, that is 7 positions.
     */
    int windowRadius = 3;  // 多留的空白位置
    /**
     * The last record passed to showEntity; DetailClickListener reads its creation time.
     */
    BloodPressureEntity selectedEntity;
    // 广播接收
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver = new DataChangeReceiver(this);
    private File hrvDir = new File(StorageUtils.getRootDir(), "hrv");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes BloodPressureActivity the required host; any other activity throws
        // ClassCastException here.
        activity = (BloodPressureActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager= LocalBroadcastManager.getInstance(activity);
    }

    public static BloodPressureFragment newInstance(int userId, int pos, int units){
        BloodPressureFragment fragment = new BloodPressureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        bundle.putInt("key_pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: views must be bound before loadData writes the unit labels or the empty
        // state, and loadData must fill points and relativePosition before setupChart draws and
        // selects.
        View view = inflater.inflate(R.layout.activity_blood_statistics,container,false);
        bindViews(view);
        loadData();
        setupChart();
        bindListeners();
        registerReceiver();
        return view;
    }



    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("koogeek.intent.action.DATA_CHANGE");
        // Registered per view and unregistered in onDestroyView, so broadcast deletions only reach
        // a chart that exists.
        broadcastManager.registerReceiver(receiver,filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(receiver);
    }

    private void bindViews(View view) {
        chartView = view.findViewById(R.id.chartView);
        sysText = view.findViewById(R.id.text_sys);
        diaText = view.findViewById(R.id.text_dia);
        pulseText = view.findViewById(R.id.text_pulse);
        sysUnitText = view.findViewById(R.id.text_sys_unit);
        diaUnitText = view.findViewById(R.id.text_dia_unit);
        deleteLayout = view.findViewById(R.id.layout_delete);
        dateText = view.findViewById(R.id.text_date);
        contentLayout = view.findViewById(R.id.content_layout);
        chartContainer = view.findViewById(R.id.chart_container);
        emptyLayout = view.findViewById(R.id.layout_history_empty);


        hrvLayout = view.findViewById(R.id.hrv_layout);
        hrvText = view.findViewById(R.id.hrv_text);
        hrvR1Text = view.findViewById(R.id.hrv_r1_text);
        hrvR2Text = view.findViewById(R.id.hrv_r2_text);
        hrvR3Text = view.findViewById(R.id.hrv_r3_text);
        hrvButton = view.findViewById(R.id.hrv_button);
    }

    private void loadData() {
        // load data
        Bundle arguments = getArguments();
        // Needs the arguments set by newInstance; getArguments() is null for a fragment created
        // any other way.
        userId = arguments.getInt("user_id");
        int thisPos = arguments.getInt("key_pos",0); // 默认选中最后一条
        BloodPressureDao dao = new BloodPressureDao();
        // 查询成员
        MemberDao memberDao = new MemberDao();
        member = memberDao.getByMemberId(userId);
        // 查询血压记录
        records = dao.listByAccountOldestFirst(userId);
        // A null query result becomes an empty list, so size() and get() below need no null
        // checks.
        records = records == null ? new ArrayList<BloodPressureEntity>() : records;
        // key_pos 从列表末尾倒数，换算为列表下标
        thisPos = (thisPos >= records.size() || thisPos < 0) ? 0 : thisPos;
        // With 5 records, key_pos 0 gives index 4 (the newest) and key_pos 1 gives 3; key_pos 7 is
        // out of range, becomes 0 and also gives 4. With no records the index is -1, and
        // selectPosition returns before using it.
        activity.relativePosition = records.size() - thisPos -1;// 默认值
        points = new ArrayList<>();
        if (records != null) {
            for (BloodPressureEntity entity : records) {
                String temp = PressureUnitUtils.getUnitName(AppSettings.getInstance().getUnits().getBloodUnit());
                sysUnitText.setText(temp);
                diaUnitText.setText(temp);
                points.add((float) entity.getPluse());
            }
        }
        // An empty history hides the content and the chart and shows the empty layout; the chart
        // is still set up afterwards.
        if (records == null || records.isEmpty()) {
            setEmptyState(true);
        }
    }


    private void setupChart() {
        ChartPreset preset = new ChartPreset(activity).setupBloodOxygen();
        // 最大最小偏移处理
        if (!CollectionUtils.isEmpty(points)) {
            float yMax = Collections.max(points);
            float yMin = Collections.min(points);
            // The bounds round outward to tens and the range then widens to at least 20 to 130.
            // Pulses from 57 to 88 give 90 and 50, which become maxValue 130 and minValue 20; a
            // pulse of 142 gives maxValue 150.
            yMax = (int) (Math.ceil(yMax / 10) * 10);
            yMin = (int) (Math.floor(yMin / 10) * 10);
            yMin = (yMin < 20)?yMin:20;
            preset.maxValue = (yMax > 130)?yMax:130;
            preset.minValue = yMin;
        }
        ChartBuilder.getInstance().drawScrollChart(points, 3,activity.relativePosition, chartView, preset,false);
        // set current select item
        selectPosition(activity.relativePosition + windowRadius);
        refreshChart();
    }

    private void refreshChart() {
        // Resetting first lets ChartAnimationRunnable, 300 ms later, animate the proportion from 0
        // to 1.
        chartView.resetProportionForItem();
        new Handler().postDelayed(new ChartAnimationRunnable(this), 300);
    }


        protected void bindListeners() {
        chartView.setOnValueTouchListener(valueTouchListener);
        deleteLayout.setOnClickListener(this);
        hrvButton.setOnClickListener(new DetailClickListener(this));
        }

    com.cydavo.hellochart.listener.LineChartOnValueSelectListener valueTouchListener = new ChartTouchListener(this);

    /**
     * @param posAbsl 绝对位置
     */
    private void selectPosition(int posAbsl) {
        // posAbsl is a chart x; minus windowRadius it is the record index, so 3 selects
        // records.get(0). Nothing happens while records is empty.
        if (records.size() == 0)
            return;
        activity.relativePosition = posAbsl - windowRadius;
        // 显示默认项的数值
        showEntity(records.get(activity.relativePosition));
    }

    private void showEntity(BloodPressureEntity entry) {
        selectedEntity = entry;
        // The detail button is shown only when an HRV file for this record's creation time and
        // userId exists in hrvDir.
        if(new File(hrvDir,selectedEntity.getCreatetime()+userId+"hrv.txt").exists()){
            hrvButton.setVisibility(View.VISIBLE);
        }else{
            hrvButton.setVisibility(View.GONE);
        }
        int unit = AppSettings.getInstance().getUnits().getBloodUnit();
        // 显示默认项的数值
        String txtSys = PressureUnitUtils.formatPressure(entry.getSys(), unit);
        sysText.setText(txtSys);
        String temp = PressureUnitUtils.formatPressure(entry.getDiy(), unit);
        diaText.setText(temp);
        pulseText.setText(entry.getPluse() + "");
        // 数值对应的时间
        dateText.setText(DateUtils.formatDateTimeStyle(entry.getCreatetime(), 2, 2));
        // hrv
        if ("KS-BP2A".equalsIgnoreCase(entry.getDeviceName())) {
            // The HRV block is shown only for records whose device name matches this model,
            // ignoring case; it is hidden for all other records.
            hrvLayout.setVisibility(View.VISIBLE);
            if (entry.getHrv() != null) {
                double thHrv;
                try {
                    thHrv = Double.valueOf(entry.getHrv());
                } catch (NumberFormatException e) {
                    thHrv = -1;
                }
                // A value that does not parse becomes -1 and shows dashes, as a null value does; a
                // stored value of exactly -1 also shows dashes.
                if (thHrv != -1) {
                    // Each value is rounded half up to two decimals, so "45.678" displays as
                    // 45.68.
                    float hrv = new BigDecimal(entry.getHrv()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    float hrvR1 = new BigDecimal(entry.getHrvR1()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    float hrvR2 = new BigDecimal(entry.getHrvR2()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    float hrvR3 = new BigDecimal(entry.getHrvR3()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    hrvText.setText(getString(R.string.ecg_result_hrv) + String.valueOf(hrv));
                    hrvR1Text.setText(String.valueOf(hrvR1));
                    hrvR2Text.setText(String.valueOf(hrvR2));
                    hrvR3Text.setText(String.valueOf(hrvR3));
                } else {
                    hrvText.setText(getString(R.string.ecg_result_hrv) + "--");
                    hrvR1Text.setText("--");
                    hrvR2Text.setText("--");
                    hrvR3Text.setText("--");
                }
            } else {
                hrvText.setText(getString(R.string.ecg_result_hrv) + "--");
                hrvR1Text.setText("--");
                hrvR2Text.setText("--");
                hrvR3Text.setText("--");
            }
        } else
            hrvLayout.setVisibility(View.GONE);

    }

    /**
     * Same mapping as selectPosition, used by ChartTouchListener: chart x minus windowRadius is
     * the record index. It does nothing while records is empty.
     */
    final void selectIndex(int p) {
        if (records.size() == 0)
            return;
        activity.relativePosition = p - windowRadius;
        // 显示默认项的数值
        showEntity(records.get(activity.relativePosition));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_delete:
                if (records == null || records.size() == 0) {
                    ToastUtils.show(getResources().getString(R.string.delete_empty_check_msg));
                } else {
                    showDeleteDialog();
                }
                break;
        }
    }

    private void showDeleteDialog() {
        // Confirming runs ConfirmDialogListener, which dismisses the dialog and calls
        // uploadSelected.
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        dialog.setTitle(getResources().getString(R.string.confirm_delete_msg));
        dialog.setCallback(new ConfirmDialogListener(this,dialog));
        dialog.show(activity.getFragmentManager(), getResources().getString(R.string.dialog_tag_delete_confirm));
    }

    final void uploadSelected() {
        if (records == null || records.size() == 0) {
            ToastUtils.show(getResources().getString(
                    R.string.delete_empty_check_msg));
        } else {
            // The progress indicator stays up until showMessage or showVolleyError hides it.
            showProgress();
            // Sends the selected record with an empty second argument; the record is removed
            // locally only when showMessage runs.
            new BloodPressurePresenter(this).uploadBloodPressure(records.get(activity.relativePosition), "");
        }
    }

    @Override
    public void showMessage(String message) {
        // This must run before deleteEntity, because pos_del is read from relativePosition, which
        // the deletion may decrement when the last record is removed.
        sendDataChange();// 发送消息，通知其他界面删除并刷新
        if (member != null && member.getIsMain() == 1) {// 主号时通知刷新躯体数据
            sendSomaticDataChange();
        }
        deleteEntity(activity.relativePosition);
        hideProgress();
    }

    @Override
    public void showVolleyError(int extra, String message, VolleyError error) {
        ToastUtils.show(AppHelper.getStringForType(activity, extra, message));
        hideProgress();
    }

    final void deleteEntity(int relativePosition) {
        // Out-of-range positions are ignored, including every position once the list is empty.
        if (relativePosition < 0 || relativePosition >= records.size()) {
            return;
        }
        // The first chart line holds one point per record in the same order, so the same index
        // removes from both.
        com.cydavo.hellochart.model.Line line = (com.cydavo.hellochart.model.Line) chartView.getLineChartData().getLines().get(0);
        List<lecho.lib.hellocharts.model.PointValue> values = line.getValues();
        line.offsetValuesAfter(relativePosition, -1f);
        values.remove(relativePosition);
        records.remove(relativePosition);
        updateMaxViewport(values, chartView);
        scrollToSelected(values);
        // The record shown afterwards is the one at the current selection, which can differ from
        // the deleted index when the delete came from a broadcast.
        if (values.size() > 0) {
            // data
            showEntity(records.get(activity.relativePosition));
        } else if (values.size() == 0) {
            setEmptyState(true);
        }
    }

    private void updateMaxViewport(List<lecho.lib.hellocharts.model.PointValue> values, LineChartView victoryLineChartView) {// 更新最大视口
        Viewport maxViewport = new Viewport(victoryLineChartView.getMaximumViewport());
        maxViewport.left = 0;
        // Keeps windowRadius blank positions on each side: 4 points give right = 4 + 6 - 1 = 9,
        // with the points at x 3 to 6.
        maxViewport.right = values.size() + 2 * windowRadius - 1;
        victoryLineChartView.setMaximumViewport(maxViewport);
    }

    private void scrollToSelected(List<lecho.lib.hellocharts.model.PointValue> values) {
        // 如果删除的是当前选中的最后一个
        if (activity.relativePosition == values.size()) {
            // Deleting the selected last one of 5 records leaves 4 values with index 4, so the
            // selection steps back to 3. Deleting the only record gives -1, and deleteEntity then
            // shows the empty state.
            activity.relativePosition--;
        }
        // move select line
        chartView.getLineChartRenderer().setSelectedX(activity.relativePosition + windowRadius);
        // Moves to chart x index + windowRadius with a width of 2 * windowRadius + 1 over 500 ms,
        // matching setSelectedX.
        chartView.setCurrentViewportWithAnimation(activity.relativePosition + windowRadius, 2 * windowRadius + 1, 500);
    }

    public void refreshView() {
        // Re-syncs the selection line, the viewport and the shown values from relativePosition
        // without animation. It returns early when there is no activity or records is empty.
        if(activity != null) {
            if (CollectionUtils.isEmpty(records))
                return;
            // 如果删除的是当前选中的最后一个
            if (activity.relativePosition == records.size()) {
                activity.relativePosition--;
            }
            // move select line
            chartView.getLineChartRenderer().setSelectedX(activity.relativePosition + windowRadius);
            chartView.setCurrentViewportNoAnimation(activity.relativePosition + windowRadius, 2 * windowRadius + 1, 0);
            if (records.size() > 0) {
                // data
                showEntity(records.get(activity.relativePosition));
            } else if (records.size() == 0) {
                setEmptyState(true);
            }
        }
    }

    private void sendSomaticDataChange() {
        // member_id is added only when a member was found; the broadcast is sent either way.
        Intent intent = new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE");
        if (member != null) {
            intent.putExtra("member_id", member.getMemberId());
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }


    private void sendDataChange() {
        Intent intent = new Intent("koogeek.intent.action.DATA_CHANGE");
        // Type 2 marks blood pressure data. is_show 2 is not the value 1 that DataChangeReceiver
        // acts on, so this fragment's own receiver ignores the broadcast it sends after deleting
        // locally.
        intent.putExtra("koogeek.intent.action.DATA_TYPE", 2);
        intent.putExtra("pos_del", activity.relativePosition);
        intent.putExtra("is_show", 2);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            contentLayout.setVisibility(View.GONE);
            chartContainer.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            chartContainer.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

}
