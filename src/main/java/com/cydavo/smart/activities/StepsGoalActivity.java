/*
 * Lets the main member pick a daily step goal between 5000 and 25000 in steps of 1000 with a seek
 * bar, and saves it through MemberPresenter. initData loads the main member and shows its goal,
 * and a missing member closes the screen. The Next button either submits the goal or, when step
 * access is not allowed in AppSettings, opens a confirm dialog. The presenter reports back through
 * showError; tag 1 is handled as completion and moves to LoadStepsActivity on a first run or back
 * to HomeActivity otherwise.
 */
package com.cydavo.smart.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.MemberView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.List;

public class StepsGoalActivity extends BaseActivityForNew implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MemberView {

    public static String TAG = StepsGoalActivity.class.getSimpleName();

    private TextView stepsText;
    private SeekBar stepsSeekBar;
    private ImageView goalImage;

    /**
     * Taken from the "is_first" extra; it decides where showError goes after the save completes.
     */
    private boolean isFirst;
    private MemberEntity member;

    /**
     * Created the first time submitGoal runs and reused for later submits.
     */
    private MemberPresenter stepsRequest;

    /**
     * Rounding step used by onProgressChanged: 0 rounds down and 1000 rounds up.
     */
    private int stepOffset;

    @Override
    public void initData() {
        member = new MemberDao().getMainMember();

        if (member == null) {
            ToastUtils.show(getStringRes(R.string.account_null));
            finish();
        } else {
            Intent i = getIntent();
            if (i != null) {
                isFirst = i.getBooleanExtra("is_first", false);
            }
            initSteps();
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_steps);
    }

    @Override
    protected void initView() {
        setupToolbar();
        stepsText = findViewById(R.id.text_steps);
        goalImage = findViewById(R.id.image_goal);
        stepsSeekBar = findViewById(R.id.seek_bar_steps);
    }

    @Override
    protected void setListeners() {
        stepsSeekBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.button_next).setOnClickListener(this);
    }

    public static void start(Context context, MemberEntity memberEntity, boolean isFirst) {
        Intent intent = new Intent();
        intent.putExtra("member_entity", memberEntity);
        intent.putExtra("is_first", isFirst);
        intent.setClass(context, StepsGoalActivity.class);
        context.startActivity(intent);
    }

    private void setupToolbar() {
        initToolbar();
        toolbar.setTitle(getResources().getString(R.string.step_goal));
        toolbar.setTitleTextColor(getColorRes(R.color.white));
        toolbar.setNavigationIcon(R.mipmap.ic_toolte_white);
        appBarLayout.setBackgroundResource(R.color.steps_bg);
    }

    /**
     * A stored goal of 0 becomes 10000 on the member and on screen. The seek bar is offset by
     * 5000, so a goal of 10000 sets progress 5000, and a max of 20000 gives goals up to 25000.
     */
    private void initSteps() {
        int goal = member.getTagstep();
        if (goal == 0) {
            member.setTagstep(10000);
        }
        goal = goal == 0 ? 10000 : goal;
        setGoalImage(goal / 1000);

        stepsSeekBar.setMax(20000);
        stepsSeekBar.setProgress(goal - 5000);
        stepsText.setText(String.format("%d", goal));

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Logger.d("SSS", "余数：" + progress % 1000);
        // Rounds progress to the nearest thousand and adds the 5000 offset. A remainder of 500 or
        // less rounds down: 7400 gives 12000. A remainder over 500 rounds up: 7600 gives 13000.
        // Progress 19999 gives 25000.
        int yushu = progress % 1000;
        if (yushu <= 500) {
            stepOffset = 0;
        } else if (yushu > 500) {
            stepOffset = 1000;
        }
        int goal = progress - progress % 1000 + stepOffset + 5000;
        // Only the in-memory member changes here; nothing is saved until submitGoal.
        member.setTagstep(goal);
        stepsText.setText(String.format("%d", goal));
        setGoalImage(goal / 1000);
    }

    /**
     * Takes the goal in thousands: 5..8, 9..13, 14..19 and 20..25 choose the four images, which
     * covers every value onProgressChanged can produce. Any other value leaves the current image
     * in place.
     */
    private void setGoalImage(int goal) {
        if (5 <= goal & goal <= 8) {
            goalImage.setBackgroundResource(R.mipmap.sunholidays);
        } else if (9 <= goal & goal <= 13) {
            goalImage.setBackgroundResource(R.mipmap.sunholidays1);
        } else if (14 <= goal & goal <= 19) {
            goalImage.setBackgroundResource(R.mipmap.sunholidays2);
        } else if (20 <= goal & goal <= 25) {
            goalImage.setBackgroundResource(R.mipmap.sunholidays3);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_next:
                if (AppSettings.getInstance().isStepAllowed()) {
                    submitGoal();
                } else {
                    showGoalDialog();
                }
                break;
        }
    }

    private void showGoalDialog() {
        TwoButtonDialogFragment twoButtonDialogFragment = new TwoButtonDialogFragment();
        twoButtonDialogFragment.setMessage(getStringRes(R.string.tips_open_google_fit));
        // The dialog's callback gets both the activity and the dialog, so it can act on either.
        twoButtonDialogFragment.setCallback(new StepsGoalConfirmListener(this, twoButtonDialogFragment));
        twoButtonDialogFragment.show(getFragmentManager(), "");
    }

    /**
     * Shows progress, then sends the whole member, with its updated tag step, tagged with TAG;
     * showError hides the progress.
     */
    final void submitGoal() {
        showProgress();
        if (stepsRequest == null) {
            stepsRequest = new MemberPresenter(this);
        }
        stepsRequest.updateMember(TAG, member);
    }

    @Override
    public void showMembers(List<MemberEntity> memberEntity) {

    }

    @Override
    public void showMember(int tag, String requestTag, MemberEntity memberEntity) {

    }

    @Override
    public void showError(int tag, String error) {
        hideProgress();
        // Tag 1 broadcasts the user-data change and stores a true "steps" flag under the account
        // name before leaving the screen. Any other tag shows an error toast and keeps the screen
        // open.
        if (tag == 1){
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("koogeek.intent.action.USER_DATA_CHANGE"));
            PrefsUtils.put(this, "steps", AppSettings.getInstance().getAccount().getAccount(), true);
            if (isFirst) {
                Intent intent = new Intent();
                intent.putExtra("member_entity", member.getMemberId());
                intent.setClass(this, LoadStepsActivity.class);
                startActivity(intent);
            } else {
                // Closes any activities stacked above this one before opening HomeActivity, and
                // finish then closes this one.
                ActivityStack.getInstance().finishActivitiesAbove(StepsGoalActivity.class);
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }else{
            ToastUtils.show(AppHelper.getStringForType(this,tag,error));
        }
    }

    @Override
    public void showDeleteError(int errorCode, String requestTag) {

    }

    @Override
    public void showMemberIdError(Integer id, String requestTag) {

    }
}
