package com.cydavo.smart.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.MemberView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.smart.utils.FloatFormatUtils;
import com.cydavo.smart.utils.WeightUtils;
import com.cydavo.ttutil.ToastUtils;

import java.util.Calendar;
import java.util.List;

/**
 * Sets a member's weight goal: the target weight (kept in kg) and the date to reach it. In the
 * stones unit the first field takes stones and the second pounds; otherwise only the first field
 * is used. Confirming sends the member to the server (MemberPresenter.updateMember).
 */
public class WeightGoalActivity extends BaseActivityForNew implements MemberView {

    private static final String TAG = WeightGoalActivity.class.getSimpleName();

    EditText firstGoalEdit;
    EditText secondGoalEdit;
    TextView goalDateText;
    Calendar goalCalendar = Calendar.getInstance();
    long goalTimeMillis;

    private TextView currentWeightText, firstUnitText, secondUnitText;
    private View dateLayout, confirmButton;

    private MemberEntity member;
    private MemberPresenter presenter;
    private int weightUnit;

    public static void launch(Context context, int memberId) {
        Intent intent = new Intent(context, WeightGoalActivity.class);
        intent.putExtra("member_id", memberId);
        context.startActivity(intent);
    }

    public static void start(Context context, int memberId) {
        launch(context, memberId);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_weight_goal);
    }

    @Override
    public void initPresenters() {
        presenter = new MemberPresenter(this);
    }

    @Override
    protected void initViews() {
        initToolbar();
        toolbar.setTitle(R.string.lbl_weight_goal);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.mipmap.icon_back_r);
        appBarLayout.setBackgroundResource(R.color.main_blue);
        currentWeightText = findViewById(R.id.goal_current_weight);
        firstGoalEdit = findViewById(R.id.goal_first_value);
        secondGoalEdit = findViewById(R.id.goal_second_value);
        firstUnitText = findViewById(R.id.goal_first_unit);
        secondUnitText = findViewById(R.id.goal_second_unit);
        goalDateText = findViewById(R.id.goal_date_text);
        dateLayout = findViewById(R.id.goal_date_layout);
        confirmButton = findViewById(R.id.goal_confirm_button);
    }

    @Override
    public void initData() {
        int memberId = getIntent() == null ? 0 : getIntent().getIntExtra("member_id", 0);
        member = new MemberDao().getByMemberId(memberId);
        if (member == null) {
            member = AppSettings.getInstance().getMember();
        }
        if (member == null) {
            finish();
            return;
        }
        weightUnit = AppSettings.getInstance().getUnits().getWeightUnit();
        currentWeightText.setText(WeightUtils.formatWeightWithUnit((float) member.getWeight(), weightUnit));

        // Stones and pounds: stones in the first field, pounds in the second.
        boolean stones = weightUnit == 2;
        secondGoalEdit.setVisibility(stones ? View.VISIBLE : View.GONE);
        secondUnitText.setVisibility(stones ? View.VISIBLE : View.GONE);
        firstUnitText.setText(stones ? "st" : WeightUtils.getUnitLabelShort(weightUnit));
        secondUnitText.setText("lb");
        double goalKg = member.getTagWeight();
        if (goalKg > 0) {
            float pounds = (float) (goalKg / 0.4535924);
            if (weightUnit == 0) {
                firstGoalEdit.setText(FloatFormatUtils.formatOneDecimal((float) goalKg));
            } else if (weightUnit == 1) {
                firstGoalEdit.setText(FloatFormatUtils.formatOneDecimal(pounds));
            } else {
                int st = (int) (pounds / 14);
                firstGoalEdit.setText(String.valueOf(st));
                secondGoalEdit.setText(FloatFormatUtils.formatOneDecimal(pounds - st * 14));
            }
        }

        // An unset or passed goal date starts one month from today.
        goalTimeMillis = member.getTagTime();
        if (goalTimeMillis <= System.currentTimeMillis()) {
            Calendar start = Calendar.getInstance();
            start.add(Calendar.MONTH, 1);
            goalTimeMillis = start.getTimeInMillis();
        }
        goalCalendar.setTimeInMillis(goalTimeMillis);
        goalDateText.setText(DateUtils.formatDateLong(goalTimeMillis));
    }

    @Override
    protected void initListeners() {
        toolbar.setOnMenuItemClickListener(new WeightGoalMenuItemListener(this));
        firstGoalEdit.setOnClickListener(new WeightGoalFieldSelectAllListener(this));
        secondGoalEdit.setOnClickListener(new WeightGoalSecondFieldSelectAllListener(this));
        dateLayout.setOnClickListener(new WeightGoalActionClickListener(this));
        confirmButton.setOnClickListener(new WeightGoalPrimaryClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_weight_goal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Picks the goal date; days before today cannot be chosen.
     */
    void handleActionClick() {
        DatePickerDialog dialog = new DatePickerDialog(this, new WeightGoalDateSetListener(this),
                goalCalendar.get(Calendar.YEAR), goalCalendar.get(Calendar.MONTH),
                goalCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    /**
     * The picked date becomes the member's pending goal date.
     */
    void onDateChanged(long timeMillis) {
        member.setTagTime(timeMillis);
    }

    /**
     * Reads the target in the current unit, stores it on the member in kg and sends the member.
     */
    void confirmGoal() {
        double goalKg;
        try {
            String first = firstGoalEdit.getText().toString().replaceAll(",", ".");
            if (weightUnit == 2) {
                String second = secondGoalEdit.getText().toString().replaceAll(",", ".");
                float pounds = Integer.valueOf(first) * 14 + (second.isEmpty() ? 0f : Float.valueOf(second));
                goalKg = pounds * 0.4535924;
            } else if (weightUnit == 1) {
                goalKg = Float.valueOf(first) * 0.4535924;
            } else {
                goalKg = Float.valueOf(first);
            }
        } catch (NumberFormatException e) {
            goalKg = 0;
        }
        if (goalKg <= 0) {
            firstGoalEdit.requestFocus();
            ToastUtils.show(getString(R.string.target_weight_must_be_greater_than_0));
            return;
        }
        member.setTagWeight(goalKg);
        member.setTagTime(goalTimeMillis);
        showProgress();
        presenter.updateMember(TAG, member);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void showMember(int errorCode, String errorMsg, MemberEntity entity) {
    }

    @Override
    public void showMemberIdError(Integer errorCode, String errorMsg) {
    }

    @Override
    public void showMembers(List<MemberEntity> arrList) {
    }

    /**
     * The update's reply: 1 is success.
     */
    @Override
    public void showError(int errorCode, String errorMsg) {
        hideProgress();
        if (errorCode == 1) {
            ToastUtils.show(getString(R.string.common_success));
            Intent result = new Intent();
            result.putExtra("member_entity", member);
            setResult(RESULT_OK, result);
            finish();
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, errorCode, errorMsg));
        }
    }

    @Override
    public void showDeleteError(int errorCode, String errorMsg) {
    }
}
