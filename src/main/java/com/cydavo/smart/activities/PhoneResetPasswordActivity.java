/*
 * Resets an account password using the phone number and an SMS code. The send-code button asks
 * ResetPasswordPresenter to check the number. showError2 then offers registration for res 1,
 * requests an SMSSDK code and starts a 60-second countdown for 6004, and otherwise shows a message
 * and re-enables the button. SmsVerifier fills the code field from incoming SMS through
 * smsVerifyListener. save validates the form before calling
 * ChangePasswordPresenter.resetPasswordByPhone, and the outcomes come back through the QueryView
 * and ThirdPartyBindView callbacks. onDestroy unregisters the verifier, interrupts the countdown
 * and detaches both presenters.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.fragments.TwoButtonDialogCallback;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.login.SmsCallback;
import com.cydavo.smart.login.SmsVerifier;
import com.cydavo.smart.presenter.ChangePasswordPresenter;
import com.cydavo.smart.presenter.ResetPasswordPresenter;
import com.cydavo.smart.presenter.view.QueryView;
import com.cydavo.smart.presenter.view.ThirdPartyBindView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.PhoneValidator;
import com.cydavo.smart.utils.SmsContentObserver;
import com.cydavo.smart.widget.CustomEditText;
import com.cydavo.smart.widget.LengthRangeValidator;
import com.cydavo.ttutil.PasswordEncoder;
import com.cydavo.ttutil.ToastUtils;

/**
 * 通过手机号重置密码的界面
 */
public class PhoneResetPasswordActivity extends BaseActivityForNew implements
        View.OnClickListener, QueryView, ThirdPartyBindView {
    private final static String TAG = PhoneResetPasswordActivity.class.getSimpleName();

    private ChangePasswordPresenter smsPresenter = null;
    private CustomEditText phoneInput, codeInput, passwordInput,
            confirmPasswordInput;
    /**
     * Made unclickable on a send tap, and made clickable again in showError2, either directly or
     * when the countdown reaches 0.
     */
    TextView sendCodeButton;

    /**
     * Captured on a send tap and used by the SMSSDK request in showError2. save overwrites it with
     * the current input.
     */
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The presenters tag their requests with it, so they are cancelled with this screen.
     */
    @Override
    public String getQuery() {
        return TAG;
    }

    private void setupTitleBar() {
        toolbar.setTitle(R.string.title_activity_reset_password);
        toolbar.setBackgroundColor(getColorById(R.color.color_6));

    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_reset_password_phone);
    }

    @Override
    protected void initViews() {
        initToolbar();
        setupTitleBar();
        phoneInput = findViewById(R.id.input_phone);
        codeInput = findViewById(R.id.input_code);
        passwordInput = findViewById(R.id.input_password);
        // These input verifiers allow 4 to 20 characters, but save rejects anything outside 6 to
        // 20.
        passwordInput.setTextVerifier(new LengthRangeValidator(4, 20));
        confirmPasswordInput = findViewById(R.id.input_password_confirm);
        confirmPasswordInput.setTextVerifier(new LengthRangeValidator(4, 20));
        sendCodeButton = findViewById(R.id.button_send_verifying_code);
    }

    @Override
    public void initData() {
        smsPresenter = new ChangePasswordPresenter(this);
        resetPresenter=new ResetPasswordPresenter(this);
        // Prefills the phone field from the "phone" extra, if one was passed.
        phoneInput.setText(getIntent().getStringExtra("phone"));

        smsListener = new EventHandler();
        registerSmsVerifier();
    }

    private void registerSmsVerifier() {
        // The callback is set before register, so an SMS that arrives at once can still fill the
        // code. It is unregistered in onDestroy.
        SmsVerifier verifier = SmsVerifier.getInstance(this);
        verifier.setCallback(smsVerifyListener);
        verifier.register();
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.button_okay).setOnClickListener(this);
        findViewById(R.id.button_send_verifying_code).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_send_verifying_code:
                phoneNumber = phoneInput.getText().toString();
                // An invalid number shows a toast and sends no request, and the button stays
                // clickable.
                if (!PhoneValidator.isValidPhone(this, phoneNumber)) {
                    Toast.makeText(this, getString(R.string.toast_phone_number_invalid), Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCodeButton.setClickable(false);
                resetPresenter.verifyCode(phoneNumber);
                break;
            case R.id.button_okay:
                save();
                break;

            default:
                break;
        }

    }

    private void save() {
        phoneNumber = phoneInput.getText().toString();
        final String password = passwordInput.getText().toString();
        final String confirm = confirmPasswordInput.getText().toString();
        String code = codeInput.getText().toString();
        // The checks run in order, and the first one that fails shows a toast and focuses its
        // field, so each tap reports at most one problem.
        if (!PhoneValidator.isValidPhone(this, phoneNumber)) {
            ToastUtils.show(getString(R.string.toast_phone_number_incorrect));
            phoneInput.requestFocus();
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getResources().getString(R.string.toast_enter_verifying_code));
            codeInput.requestFocus();
        } else if (code.length() != 4) {
            ToastUtils.show(getResources().getString(R.string.toast_verifying_code_is_invalid));
            codeInput.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show(getString(R.string.toast_password_could_not_be_empty));
            passwordInput.requestFocus();
        } else if ( password.length() < 6
                || password.length() > 20) {
            ToastUtils.show(getString(R.string.toast_password_must_be_seven_to_five));
            passwordInput.requestFocus();
        } else if (TextUtils.isEmpty(confirm)) {
            ToastUtils
                    .show(getString(R.string.toast_confirm_password_not_correct));
            confirmPasswordInput.requestFocus();
        } else if (!password.equals(confirm)) {
            ToastUtils
                    .show(getString(R.string.toast_confirm_password_not_correct));
            confirmPasswordInput.requestFocus();
        } else {
            // This progress indicator is hidden in the result callbacks.
            showProgress();
            smsPresenter
                    .resetPasswordByPhone(
                            TAG, phoneNumber, password,
                            code);
        }
    }


    /**
     * Writes the text extracted by SmsVerifier into the code field.
     */
    SmsCallback smsVerifyListener=new SmsCallback() {
        @Override
        public void showMessage(String result) {
            codeInput.setText(result);
        }
    };
    @Override
    public void showBindResult(int res, String msg, String password) {
        hideProgress();
        // On success, the encoded password is stored locally before the screen closes. Otherwise
        // the message is mapped from res.
        if (res == 1) {
            // 将密码存本地
            AppSettings.getInstance().setAccountPassword(
                    PasswordEncoder.encode(password));
            finish();
        } else {
            ToastUtils.show(AppHelper
                    .getStringForType(this,res, msg));
        }

    }

    @Override
    public void showError(int res, String msg) {
        hideProgress();
        // For res 1 the screen closes and a "sent" toast is shown. Other codes show the mapped
        // message.
        if (res == 1) {
            finish();
            ToastUtils.show(R.string.toast_sent);
        } else {
            ToastUtils.show(AppHelper.getStringForType(
                    this, res, msg));
        }
    }

    @Override
    public void showError2(int res, String msg) {
        hideProgress();
        // Res 1 re-enables the button and asks whether to register. Confirming closes this screen
        // and opens RegisterActivity.
        if (res == 1) {
            sendCodeButton.setClickable(true);
            TwoButtonDialogFragment dialogFragment = new TwoButtonDialogFragment();
            dialogFragment
                    .setMessage(getStringById(R.string.message_expired_do_you_want_to_register_an_dt_account_now));
            dialogFragment.show(getFragmentManager(),
                    "ShowGogToRegisterDialog");
            dialogFragment
                    .setCallback(new TwoButtonDialogCallback() {

                        @Override
                        public void onConfirm() {
                            finish();
                            Intent intent = new Intent(
                                    PhoneResetPasswordActivity.this,
                                    RegisterActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }else if(res==6004){
            // Asks SMSSDK to send a code to the number captured on the last send tap. The button
            // stays unclickable until the countdown ends.
            SMSSDK.getVerificationCode("86", phoneNumber);
            // 60S内不允许再次获取验证码
            countdownSeconds = 60;
            // The first label shows "(60)". Each later step is posted from the worker thread.
            sendCodeButton.setText(getString(R.string.title_get_verifying_code) + "(" + countdownSeconds + ")");
            // The worker thread sleeps one second per step and posts each label update to the
            // button's thread. At 0 it posts making the button clickable again.
            countdownThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // After each one-second sleep the count drops by one: the labels show 59, 58
                    // and so on down to 1, and at 0 the button is reset and the loop stops.
                    while (countdownSeconds>0) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt, such as the one from onDestroy, ends the worker at
                            // once without touching the views.
                            return;
                        }
                        countdownSeconds--;
                        // 重新获取验证码
                        if (countdownSeconds == 0) {
                            // Posted like the steps: a view may only be changed on its own thread.
                            sendCodeButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    sendCodeButton.setClickable(true);
                                    sendCodeButton.setText(getString(R.string.title_send_verifying_code));
                                }
                            });
                            break;
                        }
                        sendCodeButton.post(new Runnable() {
                            @Override
                            public void run() {
                                sendCodeButton.setText(getString(R.string.title_send_verifying_code) + "(" + countdownSeconds + ")");
                            }
                        });

                    }

                }
            });
            countdownThread.start();

        }
            else {
            sendCodeButton.setClickable(true);
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(getContext(), res, msg));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SmsVerifier.getInstance(this).unregister();
        // Interrupting the worker stops it from posting label updates after the screen is gone.
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
        if (permissionObserver != null) {
            getContentResolver().unregisterContentObserver(permissionObserver);
        }
        if(smsPresenter!=null){
            smsPresenter.detach();
        }

        if(resetPresenter!=null){
            resetPresenter.detach();
        }
    }
    private ResetPasswordPresenter resetPresenter;

    /**
     * Written by the countdown worker and read by the runnables it posts to the button.
     */
    int countdownSeconds=60;
    private Thread countdownThread;
    EventHandler smsListener;
    private SmsContentObserver permissionObserver;



}
