/*
 * Shows a step-loading screen that reads a member id from the intent and animates a value from 0
 * to 100 over four seconds. Separate listener classes, given this activity, handle each animation
 * update and the close button, so the fields they may use are package-private.
 */
package com.cydavo.smart.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.widget.RoundProgressBar;

public class LoadStepsActivity extends BaseActivityForNew {
    ValueAnimator progressAnimator;
    TextView stepsTextView;
    RoundProgressBar progressBar;
    private TextView closeButton;
    int memberId;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to -1 when the "member_entity" extra is missing.
            memberId = intent.getIntExtra("member_entity", -1);
        }

        progressAnimator = ValueAnimator.ofInt(0, 100);
        // With 100 steps over 4000 ms, the value rises by about one every 40 ms.
        progressAnimator.setDuration(4000L);
        progressAnimator.addUpdateListener(new LoadStepsProgressListener(this));
        progressAnimator.start();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_loading_steps);
    }

    @Override
    protected void findViews() {
        closeButton = findViewById(R.id.close);
        stepsTextView = findViewById(R.id.steps);
        progressBar = findViewById(R.id.steps_progress);
    }

    @Override
    protected void initListeners() {
        closeButton.setOnClickListener(new LoadStepsCloseListener(this));
    }
}
