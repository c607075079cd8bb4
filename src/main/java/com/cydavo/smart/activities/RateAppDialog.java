/*
 * Shows a non-cancelable, full-width, centered prompt with four choices: close, rate in the app
 * market, decline, or send feedback. Close, rate and feedback each set the review-tip-shown flag
 * in the "config" preferences, so a caller that checks that flag can skip the prompt later.
 * Decline only dismisses and leaves the flag unset. Feedback passes the signed-in account's email,
 * or empty values when there is no account, to the feedback helper before opening it.
 */
package com.cydavo.smart.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cydavo.feedbacklib.FeedbackHelper;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.config.PrefKeys;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;

public class RateAppDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public RateAppDialog(Context context) {
        super(context, R.style.share_dialog);
        this.context = context;
        setContentView(R.layout.dialog_rate_app);
        // Blocks both back-button and outside-touch dismissal, so the dialog closes only through
        // one of its four buttons.
        setCancelable(false);
        Window window = getWindow();
        // getWindow can return null, so width, height and gravity are applied only when both the
        // window and its attributes exist.
        final WindowManager.LayoutParams lp = window != null ? window.getAttributes() : null;
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.btn_rate_ok).setOnClickListener(this);
        findViewById(R.id.btn_rate_cancel).setOnClickListener(this);
        findViewById(R.id.btn_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                PrefsUtils.putBoolean(context, "config", PrefKeys.reviewTipShownKey, true);
                dismiss();
                break;
            case R.id.btn_rate_ok:
                openMarket(context);
                PrefsUtils.putBoolean(context, "config", PrefKeys.reviewTipShownKey, true);
                dismiss();
                break;
            case R.id.btn_rate_cancel:
                dismiss();
                break;
            case R.id.btn_feedback:
                dismiss();
                // The flag is written before the feedback screen opens, so it stays set even if
                // opening fails below.
                PrefsUtils.putBoolean(context, "config", PrefKeys.reviewTipShownKey, true);
                if (AppSettings.getInstance().getAccount() != null) {
                    FeedbackHelper.setAppExtInfo(AppSettings.getInstance().getAccount().getEmail(), "");
                } else {
                    FeedbackHelper.setAppExtInfo("", "");
                }

                // Only a non-null, non-empty return is treated as an error message and shown as a
                // toast.
                String errMsg = FeedbackHelper.openFeedback(context);
                if (!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void openMarket(Context context) {
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.connect_to_market_error);
            }
        }
    }
}
