/*
 * Shows all of a user's temperature records of one type on a scrolling chart, with the selected
 * record's value and date above it. The user can share a screenshot or remove the selected record.
 * Records are kept in reverse DAO order, and chart x positions are offset by windowRadius from
 * list indices, so chart index i maps to temperatures.get(i - windowRadius).
 * ChartValueTouchListener reports touches through selectPoint. Removal runs through a confirm
 * dialog, shareSelected and the upload presenter, then showMessage updates the chart and list and
 * sends broadcasts.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cydavo.hellochart.model.Viewport;
import com.cydavo.hellochart.model.Line;
import com.cydavo.hellochart.view.LineChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.chart.ChartBuilder;
import com.cydavo.smart.chart.ChartPreset;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.presenter.TemperatureUploadPresenter;
import com.cydavo.smart.presenter.view.ErrorMessageView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.utils.TemperatureUtils;
import com.cydavo.ttutil.StorageUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lecho.lib.hellocharts.model.PointValue;

/**
 * 体温的详情页面
 *
 */
public class TemperatureDetailFragment extends BaseProgressFragment implements View.OnClickListener, ErrorMessageView {
    LineChartView chartView;

    private LinearLayout shareButton;
    private LinearLayout deleteButton;

    private TextView valueView;
    private TextView dateView;

    private int temperatureUnit;
    private Activity activity;
    /**
     * Number of padding positions on each side of the records. A chart index is the record index
     * plus windowRadius, and the viewport spans windowRadius*2+1 positions (7 with 3).
     */
    int windowRadius = 3;
    private int userId;
    private MemberEntity member;

    private RelativeLayout chartContainer = null;
    private LinearLayout emptyLayout;

    /**
     * Holds the records in reverse DAO order after loadData. removeSelectedEntry removes the same
     * index from this list and from the chart line's points, so the two stay aligned.
     */
    private List<TemperatureEntity> temperatures;
    private List<Float> values;

    /**
     * Index into temperatures, not a chart index. It stays 0 when there are no records.
     */
    private int selectedIndex = 0;

    /**
     * Created during construction with this fragment. It reads chartView and windowRadius only
     * when a touch arrives.
     */
    com.cydavo.hellochart.listener.LineChartOnValueSelectListener valueTouchListener = new ChartValueTouchListener(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    public static TemperatureDetailFragment newInstance(int userId, int position, int keyType) {
        TemperatureDetailFragment fragment = new TemperatureDetailFragment();
        Bundle args = new Bundle();
        args.putInt("user_id", userId);
        args.putInt("key_pos", position);
        args.putInt("key_type", keyType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_temperature_detail, container, false);
        // bindViews must run first, because loadData may call setEmptyState, which uses the bound
        // views.
        bindViews(view);
        loadData();
        renderChart();
        setListeners();
        return view;
    }

    private void bindViews(View view) {
        chartView = view.findViewById(R.id.chart_detail);
        valueView = view.findViewById(R.id.tv_temperature_value);
        shareButton = view.findViewById(R.id.btn_share);
        deleteButton = view.findViewById(R.id.btn_delete);
        dateView = view.findViewById(R.id.tv_date);
        chartContainer = view.findViewById(R.id.layout_detail_chart_container);
        emptyLayout = view.findViewById(R.id.layout_empty);
    }

    private void loadData() {
        Bundle args = getArguments();
        userId = args.getInt("user_id");
        int position = args.getInt("key_pos", 0);
        int keyType = args.getInt("key_type", 2);

        temperatureUnit = AppSettings.getInstance().getUnits().getTemperatureUnit(); //当前体温的单位

        TemperatureDao temperatureDao = new TemperatureDao();
        member = new MemberDao().getByMemberId(userId);
        temperatures = temperatureDao.findAllByAccountAndType(userId, keyType); //查询
        // A null result becomes an empty list, so the size checks below and in selectPoint never
        // see null.
        temperatures = temperatures == null ? new ArrayList<TemperatureEntity>() : temperatures;
        // After the reverse, the DAO's element at position p sits at index size - p - 1, which is
        // how selectedIndex is computed below.
        Collections.reverse(temperatures);

        values = new ArrayList<Float>();

        if(temperatures != null){
            for (TemperatureEntity item : temperatures) {
                values.add(item.getTemperature());
            }
        }

        if (temperatures != null && temperatures.size() > 0) {
            // An out-of-range position falls back to 0. Example: with 5 records, position 2 gives
            // selectedIndex 5 - 2 - 1 = 2, and position 7 becomes 0, giving selectedIndex 4.
            position = (position >= temperatures.size() || position < 0 ) ? 0 : position;
            selectedIndex = temperatures.size() - position - 1;
        }else{
            // The chart is still drawn with empty values, but its container is hidden and
            // selectPoint returns early.
            setEmptyState(true);
        }
    }

    private void renderChart() {
        ChartPreset config = new ChartPreset(activity).setupTemperature();
        // selectPoint takes a chart index, so windowRadius is added back. Example: selectedIndex 4
        // with radius 3 gives selectPoint(7), which shows record 4.
        ChartBuilder.getInstance().drawScrollChart(values, windowRadius, selectedIndex, chartView, config, false);
        selectPoint(selectedIndex+windowRadius);
        animateChartIn();
    }

    private void animateChartIn() {
        // The proportion is reset first. 300 ms later ChartRevealRunnable animates it from 0 to 1
        // over 1500 ms.
        chartView.resetProportionForItem();
        // new Handler() binds to the calling thread's looper, which is the thread running
        // onCreateView.
        new Handler().postDelayed(new ChartRevealRunnable(this), 300L);
    }

    protected void setListeners() {
        chartView.setOnValueTouchListener(valueTouchListener);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Selects the record at the given chart index and shows it.
     */
    void selectPoint(int i) {
        // With no records, the selection and the labels are left unchanged.
        if(temperatures.size() == 0){
            return;
        }
        // Converts a chart index to a record index. Precondition: i lies in windowRadius to size +
        // windowRadius - 1, otherwise get throws IndexOutOfBoundsException.
        selectedIndex = i - windowRadius;
        final TemperatureEntity entity = temperatures.get(selectedIndex);
        showEntity(entity);
    }

    private void showEntity(TemperatureEntity entity) {
        String temperatureTxt = TemperatureUtils.formatTemperatureWithUnit(entity.getTemperature(), temperatureUnit);
        int length = temperatureTxt.length();
        // Only the last character of the formatted text gets the 16 dp size. Example: a
        // 5-character text such as 36.5C gets the span from index 4 to 5.
        setSpannedText(valueView, temperatureTxt, length-1, length); //显示格式中的单位

        String dateStr = DateUtils.formatDateTimeStyle(entity.getCreatetime(), 2, 2); //日期格式
        dateView.setText(dateStr);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_delete:
                // setEmptyState never hides the delete button, so with no records this toast is
                // shown in place of the dialog.
                if(temperatures == null || temperatures.size() == 0){
                    ToastUtils.show(getResources().getString(R.string.error_no_temperature));
                    return;
                }
                showDeleteDialog();
                break;
            case R.id.btn_share:
                shareChart();
                break;
        }
    }

    /**
     * Shares a snapshot of this page (the selected record, its date and the chart) as an image.
     * A failed capture or save shares nothing.
     */
    private void shareChart() {
        Analytics.onEvent(activity, "share");
        Bitmap bitmap = SystemUtils.captureView(getView());
        if (bitmap != null) {
            // The file is named by the current time in milliseconds, so each share writes a new
            // file into the image directory.
            File file = new File(StorageUtils.getImageDir(activity), System.currentTimeMillis() + ".jpg");
            if (SystemUtils.saveBitmap(file, bitmap)) {
                SystemUtils.shareImage(activity, getString(R.string.label_share), file,
                        "--\n#SmartHealth\nhttp://www.smarthealth.example/download.html");
            }
        }
    }


    private void showDeleteDialog(){
        TwoButtonDialogFragment confirmDialog = new TwoButtonDialogFragment();
        confirmDialog.setMessage(getResources().getString(R.string.confirm_delete));
        // The callback also gets the dialog, so onConfirm can dismiss it before the removal
        // starts.
        confirmDialog.setCallback(new DeleteConfirmListener(this, confirmDialog));
        confirmDialog.show(activity.getFragmentManager(), getResources().getString(R.string.tips_confirm_dialog));
    }

    final void shareSelected(){
        // Guards temperatures.get below. With no records it shows a toast instead of starting an
        // upload.
        if(temperatures == null || temperatures.size() == 0){
            ToastUtils.show(getResources().getString(R.string.error_no_temperature));
            return;
        }
        // This progress is hidden only by showMessage or showVolleyError, whichever one the
        // presenter calls back.
        showProgress();
        TemperatureUploadPresenter temperaturePresenter = new TemperatureUploadPresenter(this);
        // The presenter is given this fragment as its ErrorMessageView, so the result arrives in
        // showMessage or showVolleyError.
        temperaturePresenter.uploadTemperature(temperatures.get(selectedIndex), "");
    }

    @Override
    public void showMessage(String msg) {
        // This is the presenter's success path. Other screens are notified first, then the
        // selected record leaves the chart and the list.
        broadcastDataChange(); //广播变化通知（修改）

        if(member != null){
            broadcastSomaticChange(); //广播更新身材指数成功
        }

        removeSelectedEntry();
        hideProgress();
    }

    @Override
    public void showVolleyError(int action, String message, VolleyError error) {
        // On error nothing is removed. The toast text is built from the action and the message.
        ToastUtils.show(AppHelper.getStringForType(activity, action, message));
        hideProgress();
    }

    private void removeSelectedEntry(){

        // Only the first line of the chart data is edited, and its point list is changed in place.
        Line onlyLine = (Line) this.chartView.getLineChartData().getLines().get(0);
        List<PointValue> values = onlyLine.getValues();
        // Points after the selected one are offset by -1. Then the selected point is removed from
        // the line and from temperatures at the same index.
        onlyLine.offsetValuesAfter(selectedIndex, -1F);
        values.remove(selectedIndex);
        temperatures.remove(selectedIndex);

        // Shrinks the scrollable range to the new count before the viewport moves.
        adjustMaximumViewport(values, this.chartView);

        int currentPosition = 2;
        moveToSelected(values, currentPosition);

        // After moveToSelected, selectedIndex points at the record that followed the removed one,
        // or at the one before it if the last was removed.
        if(values.size()>0){
            showEntity(temperatures.get(selectedIndex));
            setEmptyState(false);
        } else if(values.size()==0){
            // With no records left, the value shows -- and the empty layout replaces the chart.
            // dateView keeps its old text.
            valueView.setText("--");
            setEmptyState(true);
        }
    }

    private void moveToSelected(List<PointValue> values, int currentPosition) {

        // Removing the last record leaves selectedIndex one past the end, so it steps back.
        // Example: with 5 records, removing index 4 leaves size 4 and index 3. With no records
        // left it becomes -1.
        if (selectedIndex == values.size()) {
            selectedIndex--;
        }
        // Both the renderer's selected x and the viewport use chart indices, so windowRadius is
        // added.
        this.chartView.getLineChartRenderer().setSelectedX(selectedIndex + windowRadius); //设置选择的数据索引属性
        this.chartView.setCurrentViewportWithAnimation(selectedIndex + windowRadius, (windowRadius * 2) + 1, 500L); //左右长度计算后，开始滚动
    }

    private void adjustMaximumViewport(List<PointValue> values, LineChartView chart) {

        Viewport maximumViewport = new Viewport(chart.getMaximumViewport());
        maximumViewport.left = 0;
        // The range covers the records plus windowRadius padding on each side. Example: 4 points
        // with radius 3 give 0 to 9, ten positions.
        maximumViewport.right = values.size() + windowRadius * 2 - 1;

        chart.setMaximumViewport(maximumViewport);
    }

    private void broadcastSomaticChange(){
        // Sent from showMessage only when a member was found in loadData. Receivers in the same
        // process get the member id.
        Intent intent = new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE");
        if (member != null) {
            intent.putExtra("member_id",member.getMemberId());
        }
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
    }

    private void broadcastDataChange(){
        Intent refreshIntent = new Intent("koogeek.intent.action.DATA_CHANGE");
        // The data type extra is always 4 here.
        refreshIntent.putExtra("koogeek.intent.action.DATA_TYPE", 4);
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(refreshIntent);
    }

    private void setSpannedText(TextView tv, String txt, int pos1, int pos2) {
        SpannableString ss = new SpannableString(txt);
        ss.setSpan(new AbsoluteSizeSpan(16, true), pos1, pos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体大小 true表示前面的数字是dp
        tv.setText(ss);
    }

    private void setEmptyState(boolean isEmpty){
        if(isEmpty){
            // Only the chart container and the share button are hidden; the delete button stays
            // visible.
            chartContainer.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            chartContainer.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
