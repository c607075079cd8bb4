/*
 * Changes or resets the account password, in one of two modes set by the forgot_password extra. In
 * forgot mode the current-password field is hidden, and a verification code plus the email from
 * the intent are used instead. Otherwise the verify-code row is hidden, and the current password
 * is checked here against the stored encoded one. save checks the fields in a fixed order, shows
 * the first problem as a toast and stops, or else calls ChangePasswordPresenter. The outcome comes
 * back through the ThirdPartyBindView callbacks, which hide the progress and then either finish or
 * show a message.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.presenter.ChangePasswordPresenter;
import com.cydavo.smart.presenter.view.ThirdPartyBindView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.PasswordEncoder;
import com.cydavo.ttutil.ToastUtils;

public class ResetPasswordActivity extends BaseActivityForNew implements View.OnClickListener,
        ThirdPartyBindView {

    private static final String LOG_TAG = ResetPasswordActivity.class.getSimpleName();

    private EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private EditText verifyCodeInput;
    private String email;
    /**
     * Set only from the forgot_password extra; it is false when the intent doesn't have it.
     */
    private boolean forgotPassword;

    @Override
    public String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void initViews() {
        currentPasswordInput = findViewById(R.id.reset_password_current);
        newPasswordInput = findViewById(R.id.reset_password_new);
        confirmPasswordInput = findViewById(R.id.reset_password_repeat);
        verifyCodeInput = findViewById(R.id.reset_password_verify_code);
        initToolbar();
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            forgotPassword = intent.getBooleanExtra("forgot_password", false);
            email = intent.getStringExtra("email");
        }
        // Forgot mode makes the app bar black and uses the toolbar background colour. Normal mode
        // uses the tab colour and adds a back icon.
        if (forgotPassword) {
            currentPasswordInput.setVisibility(View.GONE);
            findViewById(R.id.reset_password_hint).setVisibility(View.GONE);
            appBarLayout.setBackgroundColor(Color.BLACK);
            toolbar.setBackgroundResource(R.color.toolbar_background);
            toolbar.setTitle(R.string.login_reset_password);
        } else {
            findViewById(R.id.reset_password_verify_code_layout).setVisibility(View.GONE);
            toolbar.setTitleTextColor(getColorCompat(R.color.text_white));
            toolbar.setBackgroundResource(R.color.bg_tab);
            appBarLayout.setBackgroundResource(R.color.bg_tab);
            toolbar.setNavigationIcon(R.mipmap.device_back_icon);
            toolbar.setTitle(R.string.my_reset_password);
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                save();
                break;
        }
    }

    /**
     * Checks run in this order, and the first one that fails wins. In normal mode only, the
     * current password must be present, be 6 to 20 characters, and encode to the stored value.
     * Then come the new password, the confirmation, their match, and in forgot mode the code. The
     * bounds are inclusive, so 6 and 20 pass while 5 and 21 fail.
     */
    private void save() {
        String currentPassword = currentPasswordInput.getText().toString();
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        String verifyCode = verifyCodeInput.getText().toString();
        String accountPassword = AppSettings.getInstance().getAccount().getPassword();

        if (!forgotPassword) {
            if (TextUtils.isEmpty(currentPassword)) {
                ToastUtils.show(getString(R.string.login_input_password));
                currentPasswordInput.requestFocus();
                return;
            } else if (currentPassword.length() < 6 || currentPassword.length() > 20) {
                ToastUtils.show(getString(R.string.login_password_limit));
                currentPasswordInput.requestFocus();
                return;
            } else if (!PasswordEncoder.encode(currentPassword).equals(accountPassword)) {
                ToastUtils.show(getString(R.string.change_password_current_error));
                currentPasswordInput.requestFocus();
                return;
            }
        }

        if (TextUtils.isEmpty(newPassword)) {
            ToastUtils.show(getString(R.string.login_input_new_password));
            newPasswordInput.requestFocus();
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            ToastUtils.show(getString(R.string.login_password_limit));
            newPasswordInput.requestFocus();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.show(getString(R.string.login_input_confirm_password));
            confirmPasswordInput.requestFocus();
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 20) {
            ToastUtils.show(getString(R.string.login_password_limit));
            confirmPasswordInput.requestFocus();
        } else if (!newPassword.equals(confirmPassword)) {
            ToastUtils.show(getString(R.string.register_confirm_password_no_match));
            confirmPasswordInput.requestFocus();
        } else {
            if (forgotPassword) {
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show(getResources().getString(R.string.forgot_password_verify_code_empty));
                    verifyCodeInput.requestFocus();
                    return;
                } else if (verifyCode.length() != 6){
                    ToastUtils.show(getResources().getString(R.string.forgot_password_verify_code_error));
                    return;
                }
            }
            ChangePasswordPresenter presenter = new ChangePasswordPresenter(this);
            showProgress();
            // Forgot mode sends the intent's email, the new password and the code. Normal mode
            // sends the account email, the new password and the encoded current password.
            if (forgotPassword) {
                presenter.resetPasswordByEmail(LOG_TAG, email, newPassword, verifyCode);
            } else {
                String identifier = AppSettings.getInstance().getAccount().getEmail();
                presenter.changePassword(LOG_TAG, identifier, newPassword, PasswordEncoder.encode(currentPassword));
            }
        }
    }

    /**
     * Type 1 means success: the encoded returned password is stored as the account password, then
     * the screen finishes. AppHelper turns any other type into a message, and the screen stays
     * open.
     */
    @Override
    public void showBindResult(int type, String identifier, String password) {
        hideProgress();
        if (type == 1) {
            AppSettings.getInstance().setAccountPassword(PasswordEncoder.encode(password));
            finish();
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, type, identifier));
        }
    }

    /**
     * Type 1 is treated as success here too; the screen closes with a success toast.
     */
    @Override
    public void showError(int type, String message) {
        hideProgress();
        if (type == 1) {
            finish();
            ToastUtils.show(R.string.common_success);
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, type, message));
        }
    }
}
