/*
 * Activity form of the version-update screen. It inflates the layout UpdateDialog uses and looks
 * up the same view ids into fields.
 */
package com.cydavo.online;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 版本更新界面
 */
public class VersionUpdateActivity extends AppCompatActivity {

    private TextView versionText;
    private TextView sizeText;
    private TextView messageText;
    private CheckBox ignoreCheckBox;
    private Button notNowButton;
    private Button updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        // initViews must follow setContentView, because findViewById only searches the inflated
        // layout. Called earlier, every field would be null.
        initViews();
    }

    /**
     * The ids match the ones UpdateDialog binds, so both screens depend on the same layout.
     */
    private void initViews() {
        versionText = findViewById(R.id.tv_latest_version);
        sizeText = findViewById(R.id.tv_target_size);
        messageText = findViewById(R.id.tv_update_message);
        ignoreCheckBox = findViewById(R.id.cb_ignore_update);
        notNowButton = findViewById(R.id.btn_not_now);
        updateButton = findViewById(R.id.btn_update_now);
        LinearLayout ignoreLayout = findViewById(R.id.ll_ignore);
    }

}
