/*
 * Shows one member's blood pressure history as a scrollable line chart, with a detail panel for
 * the selected reading, and lets the user delete that reading. onCreateView reads the records
 * oldest first, turns them into systolic/diastolic pairs and draws them with windowRadius padding
 * slots on each side, so a chart x is the record index plus windowRadius. The selected index is
 * kept in the host activity's currentIndex and is shared by selection, deletion and refresh. A
 * deletion is confirmed in a dialog, sent through a presenter, and on success removed from both
 * the chart lines and the list.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cydavo.hellochart.listener.LineChartOnValueSelectListener;
import com.cydavo.hellochart.model.Line;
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

import lecho.lib.hellocharts.model.PointValue;

public class BloodPressureFragment2 extends BaseProgressFragment implements View.OnClickListener, RequestErrorView {

    private RelativeLayout chartContainer = null;
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;

    /**
     * Record whose values are shown in the detail panel; showEntity sets it.
     */
    BloodPressureEntity selectedEntity;//当前选中的数据
    int userId;

    private BloodPressureActivity activity;

    LineChartView chartView;
    /**
     * Detail panel text views; hrvR1Text to hrvR3Text show the three extra HRV values.
     */
    private TextView dateText, sysText, diaText, pulseText, sysUnitText, diaUnitText, hrvText, hrvR1Text, hrvR2Text, hrvR3Text, hrvButton;
    private LinearLayout deleteLayout, hrvLayout;

    private int temperatureUnit;

    private MemberEntity member;

    /**
     * Listens for the local DATA_CHANGE action; registered in onCreateView and unregistered in
     * onDestroyView, so each view lifetime has exactly one registration.
     */
    private BroadcastReceiver dataReceiver = new DeleteReceiver(this);
    private LocalBroadcastManager broadcastManager;
    /**
     * All records for userId, oldest first. This list and the values of the first two chart lines
     * must stay index-aligned, because a deletion removes the same position from all three.
     */
    private List<BloodPressureEntity> records;
    /**
     * One {systolic, diastolic} pair per record, in the same order as records.
     */
    private List<float[]> points;

    /**
     * Empty slots padded on each side of the chart. Record i sits at chart x = i + 3, and the
     * visible window spans 2 * 3 + 1 = 7 slots.
     */
    int windowRadius = 3;

    /**
     * Folder holding per-reading HRV files; showEntity only checks whether such a file exists.
     */
    private File hrvDir = new File(StorageUtils.getRootDir(), "hrv");

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a BloodPressureActivity, because currentIndex is read
        // and written on it throughout.
        activity = (BloodPressureActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastManager.getInstance(activity);
    }

    /**
     * pos counts back from the newest record, with 0 meaning the newest; loadData turns it into a
     * list index.
     */
    public static BloodPressureFragment2 newInstance( int userId, int pos, int bluetooth) {
        BloodPressureFragment2 fragment = new BloodPressureFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        bundle.putInt("key_pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blood2_layout, container, false);
        bindViews(view);
        // loadData must run before setupChart, because it fills points and sets currentIndex,
        // which the chart drawing and the first selection use.
        loadData();
        setupChart();
        bindListeners();
        registerReceiver();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(dataReceiver);
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("koogeek.intent.action.DATA_CHANGE");
        broadcastManager.registerReceiver(dataReceiver, filter);
    }

    private void bindViews(View rootView) {
        chartView = rootView.findViewById(R.id.bloodChartView);
        sysText = rootView.findViewById(R.id.systolicText);
        diaText = rootView.findViewById(R.id.diastoleText);
        pulseText = rootView.findViewById(R.id.pulseText);
        sysUnitText = rootView.findViewById(R.id.systolicUnitText);
        diaUnitText = rootView.findViewById(R.id.diastoleUnitText);
        deleteLayout = rootView.findViewById(R.id.deleteLayout);
        dateText = rootView.findViewById(R.id.dateText);
        chartContainer = rootView.findViewById(R.id.record_root);
        contentLayout = rootView.findViewById(R.id.rl_content);
        emptyLayout = rootView.findViewById(R.id.rl_empty);

        hrvLayout = rootView.findViewById(R.id.chartLayout);
        hrvText = rootView.findViewById(R.id.hrvText);
        hrvR1Text = rootView.findViewById(R.id.hrvTextR1);
        hrvR2Text = rootView.findViewById(R.id.hrvTextR2);
        hrvR3Text = rootView.findViewById(R.id.hrvTextR3);

        hrvButton = rootView.findViewById(R.id.hrvButton);
    }

    private void loadData() {
        Bundle arg = getArguments();
        // getArguments is assumed non-null, so the fragment must be created through newInstance.
        userId = arg.getInt("user_id");
        int pos = arg.getInt("key_pos", 0);


        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit();

        BloodPressureDao dao = new BloodPressureDao();
        MemberDao memberDao = new MemberDao();
        member = memberDao.getByMemberId((userId));
        records = dao.listByAccountOldestFirst(userId);
        // A null result becomes an empty list, so later code can call size() and get() without
        // null checks.
        records = records == null ? new ArrayList<BloodPressureEntity>() : records;
        points = new ArrayList<>();

        // An out-of-range pos falls back to 0. Example: with 10 records and pos 2, currentIndex
        // becomes 10 - 2 - 1 = 7, the third newest.
        pos = pos < records.size() && pos >= 0 ? pos : 0;
        activity.currentIndex = records.size() - pos - 1;
        if (records != null) {
            for (BloodPressureEntity bpEntity : records) {

                String strUnit = PressureUnitUtils.getUnitName(AppSettings.getInstance().getUnits().getBloodUnit());
                points.add(new float[]{bpEntity.getSys(), bpEntity.getDiy()});
                sysUnitText.setText(strUnit);
                diaUnitText.setText(strUnit);

            }
        }
        if (records == null || records.isEmpty()) {
            setEmptyState(true);
        }


    }

    private void setupChart() {
        ChartPreset preset = new ChartPreset(activity).setupBloodPressure();
        if (!CollectionUtils.isEmpty(points)) {
            // The top of the axis comes from the largest systolic value (slot 0) and the bottom
            // from the smallest diastolic value (slot 1).
            float max = maxValue(points, 0);
            float min = minValue(points, 1);
            // Rounds outward to multiples of 10. Example: a max of 153 gives 160 and a min of 72
            // gives 70. The clamps below then raise a top under 140 to 140 and set the bottom to 0
            // unless it is negative, so 72 still ends at 0.
            int maxTop = (int) (Math.ceil(max / 10) * 10);
            int minTop = (int) (Math.floor(min / 10) * 10);
            minTop = minTop < 0 ? minTop : 0;
            maxTop = maxTop > 140 ? maxTop : 140;
            preset.maxValue = maxTop;
            preset.minValue = minTop;
        }
        ChartBuilder.getInstance().drawBloodChart(points, 3, activity.currentIndex, chartView, preset, false);

        // selectPosition takes a chart x, so the record index is shifted by windowRadius here and
        // shifted back inside selectPosition.
        selectPosition(activity.currentIndex + windowRadius);
        refreshChart();
    }


    private float maxValue(List<float[]> points, int dimension) {
        MaxValueComparator comparator = new MaxValueComparator(this, dimension);
        return Collections.max(points, comparator)[dimension];
    }

    private float minValue(List<float[]> points, int dimension) {
        MinValueComparator comparator = new MinValueComparator(this, dimension);
        return Collections.min(points, comparator)[dimension];
    }

    private void refreshChart() {
        chartView.resetProportionForItem();
        // The Handler is bound to the calling thread's looper, so the animation starts 300 ms
        // later on the UI thread.
        new Handler().postDelayed(new ChartAnimationRunnable2(this), 300);
    }

    LineChartOnValueSelectListener valueTouchListener = new ChartViewportListener(this);


    protected void bindListeners() {
        chartView.setOnValueTouchListener(valueTouchListener);
        deleteLayout.setOnClickListener(this);
        hrvButton.setOnClickListener(new BloodBpClickListener(this));

    }

    /**
     * position is a chart x, not a list index; the padding is subtracted before reading records.
     */
    private void selectPosition(int position) {
        if (records.size() == 0) {
            return;
        }

        activity.currentIndex = position - windowRadius;
        showEntity(records.get(activity.currentIndex));
    }

    private void showEntity(BloodPressureEntity bloodPressureEntity) {
        this.selectedEntity = bloodPressureEntity;
        // A reading gets the HRV button only when a file named from its creation time, the user id
        // and the "hrv.txt" suffix exists in hrvDir.
        File hrvFile = new File(hrvDir, selectedEntity.getCreatetime() + userId + "hrv.txt");
        if (hrvFile.exists()) {
            hrvButton.setVisibility(View.VISIBLE);
        } else {
            hrvButton.setVisibility(View.GONE);
        }

        int unit = AppSettings.getInstance().getUnits().getBloodUnit();
        String strSys = PressureUnitUtils.formatPressure(bloodPressureEntity.getSys(), unit);
        sysText.setText(strSys);

        String strDia = PressureUnitUtils.formatPressure(bloodPressureEntity.getDiy(), unit);
        diaText.setText(strDia);

        pulseText.setText(bloodPressureEntity.getPluse() + "");

        dateText.setText(DateUtils.formatDateTimeStyle(bloodPressureEntity.getCreatetime(), 2, 2));

        // HRV values are shown only for readings from the device named here, compared without
        // regard to case.
        if ("KS-BP2A".equalsIgnoreCase(bloodPressureEntity.getDeviceName())) {
            hrvLayout.setVisibility(View.VISIBLE);

            if (bloodPressureEntity.getHrv() != null) {
                // -1 marks a value that did not parse, so a stored value of exactly -1 is also
                // shown as "--".
                double hrv = -1;
                try {
                    hrv = Double.valueOf(bloodPressureEntity.getHrv());
                } catch (NumberFormatException e) {
                    // not a number: shown as "--" below
                }
                if (hrv != -1) {
                    // Each value is rounded to two decimals, half up, before being shown. Example:
                    // "45.678" becomes 45.68.
                    BigDecimal bdHrv = new BigDecimal(bloodPressureEntity.getHrv()).setScale(2,
                            BigDecimal.ROUND_HALF_UP);
                    float hrvF = bdHrv.floatValue();
                    BigDecimal bdHrvR1 = new BigDecimal(bloodPressureEntity.getHrvR1()).setScale(2,
                            BigDecimal.ROUND_HALF_UP);
                    float hrvF1 = bdHrvR1.floatValue();
                    BigDecimal bdHrvR2 = new BigDecimal(bloodPressureEntity.getHrvR2()).setScale(2,
                            BigDecimal.ROUND_HALF_UP);
                    float hrvF2 = bdHrvR2.floatValue();
                    BigDecimal bdHrvR3 = new BigDecimal(bloodPressureEntity.getHrvR3()).setScale(2,
                            BigDecimal.ROUND_HALF_UP);
                    float hrvF3 = bdHrvR3.floatValue();

                    hrvText.setText(getString(R.string.hrv_text_up) + String.valueOf(hrvF));
                    hrvR1Text.setText(String.valueOf(hrvF1));
                    hrvR2Text.setText(String.valueOf(hrvF2));
                    hrvR3Text.setText(String.valueOf(hrvF3));
                } else {
                    hrvText.setText(getString(R.string.hrv_text_up) + "--");
                    hrvR1Text.setText("--");
                    hrvR2Text.setText("--");
                    hrvR3Text.setText("--");
                }
            } else {
                hrvText.setText(getString(R.string.hrv_text_up) + "--");
                hrvR1Text.setText("--");
                hrvR2Text.setText("--");
                hrvR3Text.setText("--");
            }
        } else {
            hrvLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same mapping as selectPosition: index is a chart x and is shifted back by windowRadius.
     */
    final void selectIndex(int index) {
        if (records.size() == 0) {
            return;
        }
        activity.currentIndex = index - windowRadius;
        showEntity(records.get(activity.currentIndex));


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deleteLayout:
                if (records == null || records.size() == 0) {
                    ToastUtils.show(getResources().getString(R.string.tip_no_data));
                    return;
                }
                showDeleteDialog();
                break;
        }
    }

    private void showDeleteDialog() {
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        dialog.setMessage(getResources().getString(R.string.blood_alert_delete));
        dialog.setOnButtonClickListener(new ConfirmCallbackAdapter(this, dialog));
        dialog.show(activity.getFragmentManager(), getResources().getString(R.string.tip_confirm));
    }

    final void uploadSelected() {
        if (records == null || records.size() == 0) {
            ToastUtils.show(getResources().getString(R.string.tip_no_data));
            return;
        }
        showProgress();
        // Sends the currently selected record. The fragment is passed to the presenter as its
        // view, and showMessage or showVolleyError hide the progress shown here.
        BloodPressureEntity entity = records.get(activity.currentIndex);
        BloodPressurePresenter presenter = new BloodPressurePresenter(this);
        presenter.uploadBloodPressure(entity, "");
    }

    @Override
    public void showMessage(String message) {
        // The broadcast reads currentIndex before deleteEntity may move it back, so pos_del
        // carries the position being deleted.
        sendDataChange();

        // Only the main member also triggers the somatic data-change broadcast.
        if (member != null && member.getIsMain() == 1) {
            sendSomaticDataChange();
        }
        deleteEntity(activity.currentIndex);
        hideProgress();
    }

    @Override
    public void showVolleyError(int errorNo, String errorMessage, VolleyError error) {
        ToastUtils.show(AppHelper.getStringForType(activity, errorNo, errorMessage));
        hideProgress();
    }

    final void deleteEntity(int position) {
        if (position < 0 || position >= records.size()) {
            return;
        }
        // The first two chart lines are updated together with records, so the chart points and the
        // list keep the same indexes after the removal.
        Line pressure1 = (Line) chartView.getLineChartData().getLines().get(0);
        Line pressure2 = (Line) chartView.getLineChartData().getLines().get(1);
        List<PointValue> valuesPressure1 = pressure1.getValues();
        List<PointValue> valuesPressure2 = pressure2.getValues();
        // offsetValuesAfter is called with -1 on both lines at the deleted position before that
        // point is removed.
        pressure1.offsetValuesAfter(position, -1);
        pressure2.offsetValuesAfter(position, -1);
        valuesPressure1.remove(position);
        valuesPressure2.remove(position);
        records.remove(position);
        updateMaxViewport(valuesPressure1, chartView);
        scrollToSelected(valuesPressure1);
        // With points left, the record now at currentIndex (after scrollToSelected's adjustment)
        // is shown; otherwise the empty layout replaces the chart.
        if (valuesPressure1.size() > 0) {
            showEntity(records.get(activity.currentIndex));
        } else if (valuesPressure1.size() == 0) {
            setEmptyState(true);
        }
    }

    private void updateMaxViewport(List<PointValue> values, LineChartView chartView) {
        Viewport maxViewport = new Viewport(chartView.getMaximumViewport());
        maxViewport.left = 0;
        // The maximum viewport covers the data plus windowRadius padding on each side. Example: 5
        // values give right = 5 + 6 - 1 = 10.
        maxViewport.right = values.size() + windowRadius * 2 - 1;
        chartView.setMaximumViewport(maxViewport);
    }

    private void scrollToSelected(List<PointValue> values) {
        // After the last record is deleted, currentIndex equals the new size, so it steps back
        // one. Example: with 4 records and index 3, deleting leaves 3 records and index 2.
        if (activity.currentIndex == values.size()) {
            activity.currentIndex--;
        }
        chartView.getLineChartRenderer().setSelectedX(activity.currentIndex + windowRadius);
        // Centres a seven-slot window on the selection over 500 ms.
        chartView.setCurrentViewportWithAnimation(activity.currentIndex + windowRadius, windowRadius * 2 + 1, 500);
    }

    public void refreshView() {

        // Does nothing before the fragment is attached or while there are no records.
        if (activity == null || CollectionUtils.isEmpty(records)) return;

        // Same end-of-list correction as scrollToSelected, but the viewport is moved without
        // animation.
        if (activity.currentIndex == records.size()) {
            activity.currentIndex--;
        }
        chartView.getLineChartRenderer().setSelectedX(activity.currentIndex + windowRadius);
        chartView.setCurrentViewportNoAnimation(activity.currentIndex + windowRadius, windowRadius * 2 + 1, 0);
        if (records.size() > 0) {
            showEntity(records.get(activity.currentIndex));
        } else if (records.size() == 0) {
            setEmptyState(true);
        }

    }

    private void sendSomaticDataChange() {
        Intent intent = new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE");
        if (member != null) {
            intent.putExtra("member_id", member.getMemberId());
        }
        // Both broadcasts go through LocalBroadcastManager, so they reach receivers in this app
        // only.
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(intent);
    }

    private void sendDataChange() {
        Intent intent = new Intent("koogeek.intent.action.DATA_CHANGE");
        // This fragment's own dataReceiver is registered for the same action, so it receives this
        // broadcast as well.
        intent.putExtra("koogeek.intent.action.DATA_TYPE", 2);
        intent.putExtra("pos_del", activity.currentIndex);
        intent.putExtra("is_show", 1);
        LocalBroadcastManager.getInstance(activity)
                .sendBroadcast(intent);
    }

    /**
     * Switches between the chart plus detail panel and the empty placeholder; every call in this
     * class passes true.
     */
    private void setEmptyState(boolean empty) {
        if (empty) {
            chartContainer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            chartContainer.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
