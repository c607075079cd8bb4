/*
 * Collects the Wi-Fi network name and password that a device will be configured with, then hands
 * them to the binding screen for that device's model. The incoming device entity sets the toolbar
 * title and colours and supplies the delay that is passed onward. onResume prefills the form from
 * the current connection and from a password saved per network name. Submitting saves or blanks
 * that password; if Bluetooth is off it asks the system to enable it, and the same routing resumes
 * in onActivityResult once that request returns RESULT_OK. Leaving by back or by toolbar
 * navigation goes through a confirmation dialog.
 */
package com.cydavo.smart.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cydavo.koogeek.ble.manager.DeviceManager;
import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.fragments.TwoButtonDialogCallback;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.umeng.Analytics;

public class BindForWifiConfigActivity extends BaseActivityForNew implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = BindForWifiConfigActivity.class.getSimpleName();
    private EditText ssidEdit;
    private EditText pwdEdit;
    private CheckBox showPwdCheck;
    private CheckBox rememberPwdCheck;
    private RelativeLayout submitLayout;
    /**
     * Replaced in setupToolbar when an intent is present and its type is set to "1" there; this is
     * the entity that startBindActivity forwards.
     */
    private DeviceEntity deviceEntity = new DeviceEntity();
    private DeviceManager bleManager;
    /**
     * Milliseconds, forwarded unchanged as the "config_delay" extra. setupToolbar reads it from
     * the starting intent and falls back to 60 * 1000 = 60000 when the extra is missing.
     */
    private long configDelay;

    @Override
    public void inflateLayout() {
        setContentView(R.layout.activity_bind_for_wifi_config);
    }

    @Override
    protected void bindViews() {
        ssidEdit = findViewById(R.id.ssid_editText);
        pwdEdit = findViewById(R.id.pwd_editText);
        // Focus goes to the password field because onResume fills the network name whenever Wi-Fi
        // is connected.
        pwdEdit.requestFocus();
        showPwdCheck = findViewById(R.id.show_pwd_checkBox);
        rememberPwdCheck = findViewById(R.id.remember_pwd_checkBox);
        submitLayout = findViewById(R.id.bottom_layout_solid_with_icon);
        // Must come after submitLayout is found, because setupToolbar may tint that view for one
        // model.
        setupToolbar();
    }

    @Override
    public void initData() {
        bleManager = DeviceManager.getInstance();
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.remember_pwd_layout).setOnClickListener(this);
        this.submitLayout.setOnClickListener(this);
        this.showPwdCheck.setOnCheckedChangeListener(this);
        this.rememberPwdCheck.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from another screen refills both fields and
        // overwrites whatever was typed. This happens only while Wi-Fi is connected and reports a
        // non-empty name; otherwise the fields are left as they are.
        super.onResume();
        if (SystemUtils.isWifiConnected(this)) {
            String ssid = SystemUtils.getWifiSsid(this);
            // Passwords live in the "WIFI" preferences, keyed by network name. A name with nothing
            // saved yields "", which clears the password field.
            String savedPwd = PrefsUtils.getString(getContext(), "WIFI", ssid, "");
            if (!ssid.equals("")) {
                AppHelper.setTextWithCursor(this.ssidEdit, ssid);
                AppHelper.setTextWithCursor(this.pwdEdit, savedPwd);
            }
        }
    }

    private void setupToolbar() {
        initToolbar();
        Intent intent = getIntent();
        if (intent != null) {
            DeviceEntity deviceEntity = intent.getParcelableExtra("device_entity");
            if (deviceEntity == null) {
                deviceEntity = new DeviceEntity();
            }
            // The held copy's type is then overwritten with "1" before anything is forwarded.
            this.deviceEntity = DeviceEntity.copy(deviceEntity);
            this.deviceEntity.setType("1");
            configDelay = intent.getLongExtra("config_delay", 60 * 1000);
            // TextUtils.isEmpty covers both null and "", so the name becomes the title whenever no
            // alias is set.
            if (TextUtils.isEmpty(this.deviceEntity.getAlias())) {
                toolbar.setTitle(this.deviceEntity.getName());
            } else {
                toolbar.setTitle(this.deviceEntity.getAlias());
            }
        }

        // Colours depend on the exact model name. The first match also tints the submit bar, the
        // second tints only the toolbar, and any other name keeps the base styling.
        if (deviceEntity.getName().equals("KS-BP2")) {
            applyToolbarColor(R.color.color_blood_pressure);
            submitLayout.setBackgroundColor(getColorById(R.color.color_blood_pressure));
        } else if (deviceEntity.getName().equals("Koogeek-S1")) {
            applyToolbarColor(R.color.color_scale_wifi);
        }

        // Toolbar navigation asks for confirmation instead of closing at once, the same as
        // onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void applyToolbarColor(int color) {
        toolbar.setTitleTextColor(getColorById(R.color.accent_white));
        appBarLayout.setBackgroundResource(color);
        toolbar.setBackgroundResource(color);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
    }

    /**
     * Confirm finishes this screen. Cancel re-enables the submit bar and closes the dialog,
     * leaving the typed values in place.
     */
    final void showLogoutDialog() {
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        dialog.setMessage(getStringById(R.string.quit_title_wifi));
        dialog.setCallback(new TwoButtonDialogCallback() {
            @Override
            public void onConfirm() {
                BindForWifiConfigActivity.this.finish();
            }

            @Override
            public void onCancel() {
                BindForWifiConfigActivity.this.submitLayout.setEnabled(true);
                dialog.dismiss();
            }
        });

        // An exception while showing the dialog is printed and swallowed, so the screen simply
        // stays open.
        try {
            dialog.show(getFragmentManager(), "ShowLogoutConfirmDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_layout_solid_with_icon:
                Analytics.onEvent(getContext(), "configure_wifi_submit");
                // The remember box decides what is stored. When it is unchecked, "" is stored and
                // replaces any earlier saved password for that name. Example: name Home with
                // remember off saves "" under Home, so the next onResume leaves the password
                // blank.
                String pwdSave = this.pwdEdit.getText().toString();
                if (!this.rememberPwdCheck.isChecked()) {
                    pwdSave = "";
                }
                // Keyed by the network name as typed, which may differ from the one onResume
                // detected.
                PrefsUtils.putString(getContext(), "WIFI", this.ssidEdit.getText().toString(), pwdSave);

                // When Bluetooth is off, the enable request uses code 10 and routing continues in
                // onActivityResult only if the user agrees. The password above has been saved
                // either way.
                if (!bleManager.getBluetoothHelper().isBluetoothEnabled()) {
                    startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 10);
                } else {
                    // The device name picks the next screen, and a name matching none of the three
                    // leaves the form open. The third model goes through its own starter, which
                    // receives only the credentials and the key, not the entity or the delay.
                    if (this.deviceEntity.getName().equals("KS-BP2")) {
                        startBindActivity(BindWifiForBloodBP2PromptActivity.class, "1");
                    } else if (this.deviceEntity.getName().equals("Koogeek-S1")) {
                        startBindActivity(BindWifiForBalanceS1Activity.class, "1");
                    } else if (this.deviceEntity.getName().equals("KS-BP2A")) {
                        BindWifiForBloodBP2ADeviceActivity.startWifiConfig(this, ssidEdit.getText().toString(), pwdEdit.getText().toString(), "1");
                    }
                }
                break;

            case R.id.remember_pwd_layout:
                // Tapping the whole row toggles the box. onCheckedChanged has no case for this
                // box, so only its checked state changes.
                this.rememberPwdCheck.toggle();
                break;
            default:
                break;
        }
    }

    /**
     * Packs the entity, the credentials as currently typed, the given key and configDelay into
     * extras for the target screen. This screen stays on the back stack.
     */
    private void startBindActivity(Class target, String configKey) {
        Intent intent = new Intent(this, target);
        intent.putExtra("device_entity", deviceEntity);
        intent.putExtra("ssid", ssidEdit.getText().toString());
        intent.putExtra("pwd", pwdEdit.getText().toString());
        intent.putExtra("wifi_config_key", configKey);
        intent.putExtra("config_delay", configDelay);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.show_pwd_checkBox:
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    this.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    this.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                this.pwdEdit.setSelection(this.pwdEdit.getText().toString().length());
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back only leaves through the dialog's confirm button.
        showLogoutDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Only RESULT_OK continues, and the fields are read as they are at that moment.
                // Any other result leaves the user on the form with Bluetooth still off.
                if (resultCode == Activity.RESULT_OK) {
                    if (this.deviceEntity.getName().equals("KS-BP2")) {
                        startBindActivity(BindWifiForBloodBP2PromptActivity.class, "1");
                    } else if (this.deviceEntity.getName().equals("Koogeek-S1")) {
                        startBindActivity(BindWifiForBalanceS1Activity.class, "1");
                    } else if (this.deviceEntity.getName().equals("KS-BP2A")) {
                        BindWifiForBloodBP2ADeviceActivity.startWifiConfig(this, ssidEdit.getText().toString(), pwdEdit.getText().toString(), "1");
                    }
                }
                break;

            default:
                break;
        }

    }
}
