/*
 * Shows one user's blood pressure readings as a chart of [getSys, getDiy] points with fixed 170
 * and 85 labels, or an empty tip when there are none. The host supplies readings through
 * setBloodList or updateData, and both rebuild pointData from the list. The chart view receives
 * the points only in updateVisibility or updateData, once the views exist. onCreateView binds the
 * views, reads the user id and click flag from the newInstance arguments, and applies the current
 * list. When clickable, a tap opens the blood pressure screen for that user.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.utils.PressureUnitUtils;
import com.cydavo.smart.widget.CustomLinePointView;
import com.cydavo.ttutil.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureChartFragment2 extends BaseProgressFragment {

    /**
     * Set in onAttach; OpenBloodPressureListener uses it to start the next screen.
     */
    Activity activity;
    private LayoutInflater inflater;

    private RelativeLayout clickArea;

    private CustomLinePointView linePointView;

    private View rootView;
    private TextView emptyText;
    private TextView highText;
    private TextView lowText;
    /**
     * May be set before the view exists; onCreateView then displays it.
     */
    List<BloodPressureEntity> bloodList;
    int bloodUserId;
    /**
     * Overwritten from the arguments in readArguments.
     */
    private boolean clickable = true;
    /**
     * One [getSys(), getDiy()] pair per reading, in list order; this same list object is passed to
     * setData.
     */
    private List<float[]> pointData = new ArrayList<float[]>();
    private int bloodUnit;

    public BloodPressureChartFragment2() {
        super();
    }

    /**
     * The id and flag go into the arguments so they survive recreation; readArguments reads them
     * back.
     */
    public static BloodPressureChartFragment2 newInstance(int bloodUserId, boolean clickable){
        BloodPressureChartFragment2 bloodFragment = new BloodPressureChartFragment2();
        Bundle args = new Bundle();
        args.putInt("blood_user_id", bloodUserId);
        args.putBoolean("is_click", clickable);
        bloodFragment.setArguments(args);
        return bloodFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity.
        activity = (Activity)context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_chart_blood, container, false);
        // bindViews must run first, because readArguments sets the range labels on highText and
        // lowText.
        bindViews();
        readArguments();
        updateVisibility();
        setupPlaceholder();
        setupClick();

        return rootView;
    }

    private void bindViews() {
        linePointView = rootView.findViewById(R.id.line_point_view);
        clickArea = rootView.findViewById(R.id.click_area);
        lowText = rootView.findViewById(R.id.text_low_blood_point);
        highText = rootView.findViewById(R.id.text_high_blood_point);
        emptyText = rootView.findViewById(R.id.empty_blood_tips);
    }

    /**
     * Expects the arguments from newInstance; the unit is read from the current app settings, so
     * the labels use the unit in effect when the view was created.
     */
    private void readArguments() {
        Bundle args = getArguments();
        bloodUserId = args.getInt("blood_user_id");
        clickable = args.getBoolean("is_click");
        bloodUnit = AppSettings.getInstance().getUnits().getBloodUnit();
        setupRangeText();
    }

    /**
     * With readings, shows the chart and both labels; otherwise hides the chart (INVISIBLE keeps
     * its space) and the labels and shows the empty tip.
     */
    private void updateVisibility() {
        if (!CollectionUtils.isEmpty(bloodList)) {
            linePointView.setVisibility(View.VISIBLE);
            linePointView.setData(pointData);
            emptyText.setVisibility(View.GONE);
            highText.setVisibility(View.VISIBLE);
            lowText.setVisibility(View.VISIBLE);
        } else {
            linePointView.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            highText.setVisibility(View.GONE);
            lowText.setVisibility(View.GONE);
        }
    }

    private void setupPlaceholder() {
    }

    private void setupClick() {
        if (clickable) {
            clickArea.setOnClickListener(new OpenBloodPressureListener(this));
        }
    }

    /**
     * The fixed values 170 and 85 are formatted in bloodUnit for the high and low labels.
     */
    private void setupRangeText() {
        highText.setText(PressureUnitUtils.formatPressure(170.0F, bloodUnit));
        lowText.setText(PressureUnitUtils.formatPressure(85.0F, bloodUnit));
    }

    /**
     * Appends to pointData without clearing it. updateData and setBloodList clear first.
     */
    private void buildPoints() {
        if(!CollectionUtils.isEmpty(bloodList)){
            for(BloodPressureEntity entity : bloodList){
                float[] point = new float[2];
                point[0] = entity.getSys();
                point[1] = entity.getDiy();
                pointData.add(point);
            }
        }
    }

    /**
     * Also writes the id into the arguments so a recreated fragment reads the new user. Points are
     * rebuilt even with no views; in that case it stops early and onCreateView shows the data
     * later.
     */
    public void updateData(int bloodUserId, List<BloodPressureEntity> bloodList){
        this.bloodUserId = bloodUserId;
        if (getArguments() != null) {
            getArguments().putInt("blood_user_id", bloodUserId);
        }
        this.bloodList = bloodList;
        pointData.clear();
        buildPoints();
        if (linePointView == null) {
            return;
        }
        if(!CollectionUtils.isEmpty(this.bloodList)){
            linePointView.setVisibility(View.VISIBLE);
            linePointView.setData(pointData);
            emptyText.setVisibility(View.GONE);
            highText.setVisibility(View.VISIBLE);
            lowText.setVisibility(View.VISIBLE);
        } else {
            linePointView.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            highText.setVisibility(View.GONE);
            lowText.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the host pager when this page becomes the selected one: the points are shown
     * again once the view exists.
     */
    public void isSelected() {
        if (linePointView != null) {
            updateVisibility();
        }
    }

    /**
     * Only rebuilds the points; the views change on the next updateVisibility call, from
     * onCreateView or isSelected.
     */
    public void setBloodList(List<BloodPressureEntity> bloodList){
        this.bloodList = bloodList;
        pointData.clear();
        buildPoints();
    }

}
