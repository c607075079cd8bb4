/*
 * A dashboard card that combines a column chart of step values, today's step count and date, and a
 * progress ring. The ring animates toward today's count as a percentage of the member's step
 * target. initViews inflates the layout into this view and gives the fitness area a click
 * listener. setStepEntity feeds the chart and then refreshes the texts and the ring.
 */
package com.cydavo.smart.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.hellochart.view.ColumnChartView;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.chart.ColumnChartBuilder;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class StepsDashboardView extends LinearLayout {

	private ColumnChartView chart;
	private TextView stepsText, dateText;
	RoundProgressBar progressBar;

	Context context;
	/**
	 * Set only by the constructor that takes a member; animateProgress reads its step target.
	 */
	MemberEntity member;

	private int unusedCount = 0;
	private List<Float> stepValues = new ArrayList<>();
	public StepsDashboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public StepsDashboardView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context = context;
		initViews();
	}

	public StepsDashboardView(Context context, MemberEntity member) {
		super(context);
		this.context = context;
		this.member = member;
		initViews();
	}


	/**
	 * Values are added after those from earlier calls, since the list is not cleared here, and
	 * then everything is re-rendered.
	 */
	public void setStepEntity(List<StepEntity> stepEntities){
		for(StepEntity stepEntity:stepEntities){
			stepValues.add((float)stepEntity.getStep());
		}
		refreshSteps();
	}

	private void initViews() {
		// attachToRoot true makes the inflated views children of this layout, so the lookups below
		// find them.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.steps_dashboard, this,true);
		LinearLayout openFitnessLayout = view.findViewById(R.id.openFitnessLayout);
		chart = view.findViewById(R.id.chart);
		stepsText = view.findViewById(R.id.steps);
		dateText = view.findViewById(R.id.steps_date);
		progressBar = view.findViewById(R.id.progress);
		openFitnessLayout.setOnClickListener(new DailyStepsClickListener(this));

	}

	private void refreshSteps() {
		// With no values the chart is left as it was.
		if (stepValues!=null && stepValues.size()>0){
			ColumnChartBuilder.getInstance().render(stepValues,chart);
		}
		
		// Today's count is read through PrefsUtils with "steps" and a key made of the account plus
		// today's date key, defaulting to 0.
		String key = AppSettings.getInstance().getAccount().getAccount()+ DateUtils.getDateKeyForOffset(0);
		int stepsGoal = PrefsUtils.getInt(context, "steps", key, 0);
		dateText.setText(DateUtils.formatDateStyle(System.currentTimeMillis(), 2));
		stepsText.setText(String.format("%d", stepsGoal));

		animateProgress(stepsGoal);
	}

	private void animateProgress(int stepsGoal){
		// Example: 5000 steps against a target of 8000 give 62.5, truncated to 62. The float
		// division keeps the ratio from truncating to 0, and the listener receives each animated
		// value over 1000 ms.
		ValueAnimator animator = ValueAnimator.ofInt(0,(int)(stepsGoal / (float)member.getTagstep() * 100f));
		animator.setDuration(1000);
		animator.addUpdateListener(new DashboardProgressListener(this));
		animator.start();
	}

	
}
