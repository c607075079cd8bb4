/*
 * Shows today's step count, its percentage of the member's step goal and the time of the last step
 * record, and animates a progress value from 0 up to that percentage. refresh reloads the main
 * member and today's stored count, then calls bindStepService. bindStepService starts and binds
 * the step service only while the steps setting allows it, and otherwise releases any binding. The
 * member field must be set before setSteps or updateSteps runs, because the goal is read from it;
 * the member constructor sets it, and so does refresh when it finds a main member. Clicks on the
 * step area and the trend area go to separate listeners that each receive this view.
 */
package com.cydavo.smart.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.services.StepCallback;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

/**
 * 步数自定义圆形百分比控件
 */
public class StepsTrendView extends LinearLayout {
    private TextView stepsText;
    RoundProgressBar progressBar;
    private TextView percentText;
    private TextView timeText;

    StepService stepService;
    /**
     * Holds the result of bindService, so unbindStepService only unbinds a connection this view
     * actually made.
     */
    private boolean bound = false;
    private ServiceConnection serviceConnection = new StepsServiceConnection(this);
    StepCallback stepListener = new StepsUpdateListener(this);
    Context context;
    MemberEntity member;

    /**
     * The layout constructors leave member null until refresh finds a main member.
     */
    public StepsTrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public StepsTrendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public StepsTrendView(Context context, MemberEntity member) {
        super(context);
        this.member = member;
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Inflates with attachToRoot true, so the lookups below search this view's own new
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.steps_trend, this, true);
        stepsText = view.findViewById(R.id.tvSteps);
        timeText = view.findViewById(R.id.tvTime);
        progressBar = view.findViewById(R.id.protressbar);
        percentText = view.findViewById(R.id.percent);
        view.findViewById(R.id.layout_step).setOnClickListener(new StepsGoalClickListener(this));
        view.findViewById(R.id.layout_trend).setOnClickListener(new StepsTrendAmapClickListener(this));
    }

    public void setSteps(int step) {
        updateSteps(step);
    }

    /**
     * Re-reads the main member (its goal may have changed) and today's stored steps, then binds
     * or releases the step service as the steps setting now says.
     */
    public void refresh() {
        MemberEntity mainMember = new MemberDao().getMainMember();
        if (mainMember != null) {
            member = mainMember;
        }
        // The key is the account name followed by today's date key (offset 0), so each account
        // keeps one stored count per day. A missing entry shows as 0 steps.
        String key = AppSettings.getInstance().getAccount().getAccount() + DateUtils.getDateKeyForOffset(0);
        updateSteps(PrefsUtils.getInt(context, "steps", key, 0));
        bindStepService();
    }


    /**
     * 根据步数计算百分比
     */
    private int calcPercent(int step, int target) {
        // Float division keeps the fraction before scaling, and the cast truncates: 4500 of a 6000
        // goal gives 0.75 × 100 = 75. A target of 0 gives Infinity or NaN, which the cast turns
        // into Integer.MAX_VALUE or 0.
        return (int) (((float) step / target) * 100);
    }

    public void bindStepService() {
        if (AppSettings.getInstance().isStepAllowed()) {
            // Starting the service before binding keeps it running after this view unbinds,
            // because a started service is not stopped by the last unbind.
            context.startService(new Intent(context, StepService.class));
            bound = context.bindService(new Intent(context, StepService.class), serviceConnection,
                    Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
        } else {
            unbindStepService();
        }
    }

    /**
     * 更新步数
     */
    final void updateSteps(final int step) {
        //计算百分比
        final int progress = calcPercent(step, member.getTagstep());
        String time = PrefsUtils.getString(context, "steps", "step_time", "");
        if (stepsText != null) {
            stepsText.setText(String.format("%d", step));
            percentText.setText(String.format("%d%%", progress));
            // With zero steps the stored time is replaced by 00:00.
            timeText.setText(step == 0 ? "00:00" : time);
        }
        // Each call starts a fresh one-second animator that counts from 0 to the percentage. Every
        // frame goes to TrendProgressListener with this view.
        final ValueAnimator va = ValueAnimator.ofInt(0, progress);
        va.setDuration(1000);
        va.addUpdateListener(new TrendProgressListener(this));
        va.start();


    }


    public void unbindStepService() {
        if (bound) {
            // Cleared before unbinding, so a second call does nothing.
            bound = false;
            context.unbindService(serviceConnection);
        }
    }
}
