/*
 * Shows a reminder prompt whose message and device icon come from the message and type extras of
 * the intent that started it. The now button opens the measuring activity for that type. Content
 * is read in onResume rather than in onCreate. onNewIntent replaces the stored intent, so an
 * instance that is brought back shows the latest reminder.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.scale.activities.WeighingActivity;
import com.cydavo.smart.R;

public class ReminderDialogActivity extends Activity implements View.OnClickListener {
    private TextView messageView;
    private ImageView iconView;
    /**
     * The raw type extra, kept for onClick and parsed again when the now button is pressed.
     */
    private String deviceType;

    public void refreshContent() {
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        String message = intent.getStringExtra("message");
        String type = intent.getStringExtra("type");
        messageView.setText(message);
        showIcon(type);
        this.deviceType = type;
    }

    /**
     * If parsing fails, including when the extra is missing, the type falls back to 1. Values
     * other than 1, 2, 4 and 5 leave the icon as it was.
     */
    private void showIcon(String type) {
        int typeInt = 1;
        try {
            typeInt = Integer.valueOf(type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (typeInt == 1) {
            iconView.setImageResource(R.mipmap.scale_selected_icon);
        } else if (typeInt == 2) {
            iconView.setImageResource(R.mipmap.blood_selected_icon);
        } else if (typeInt == 4) {
            iconView.setImageResource(R.mipmap.thermometer_selected_icon);
        } else if (typeInt == 5) {
            iconView.setImageResource(R.mipmap.fit_selected_icon);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        initViews();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshContent();
    }

    public void setLayout() {
        setContentView(R.layout.activity_reminder_tip);
    }

    protected void initViews() {
        messageView = findViewById(R.id.reminder_tip_message);
        iconView = findViewById(R.id.reminder_tip_image);
    }

    protected void initListeners() {
        findViewById(R.id.reminder_btn_later).setOnClickListener(this);
        findViewById(R.id.remainder_btn_now).setOnClickListener(this);
    }

    /**
     * Every click finishes the prompt. Only the now button first starts a measuring activity, so
     * the later button just closes it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.remainder_btn_now:
                openDeviceActivity(deviceType);
                break;
        }
        finish();
    }

    private void openDeviceActivity(String type) {
        int typeInt = 1;
        try {
            typeInt = Integer.valueOf(type);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        if (typeInt == 1) {
            intent.setClass(this, WeighingActivity.class);
        } else if (typeInt == 2) {
            intent.setClass(this, BloodMeasureActivity.class);
        } else if (typeInt == 4) {
            intent.setClass(this, TemperatureMeasureActivity2.class);
        } else if (typeInt == 5) {
            intent.setClass(this, FitActivity.class);
        }
        // A type that matches no case leaves the component unset, so nothing is started.
        if (intent.getComponent() != null) {
            startActivity(intent);
        }
    }
}
