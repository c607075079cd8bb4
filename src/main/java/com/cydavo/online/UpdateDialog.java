/*
 * Non-cancelable dialog that shows a version's number, size and description and wires its two
 * buttons to click listeners from this package. Which listeners are used and which rows are
 * visible depend on two things: whether the installed version code is at or below forceUpdate, and
 * the server's ignoreShow flag. Each button listener dismisses the dialog and then reports to the
 * optional UpdateDialogCallback.
 */
package com.cydavo.online;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavo.online.entity.UpdateVersionEntityRes;

/**
 * 界面弹出框
 */
public class UpdateDialog extends Dialog {

    private TextView versionText;
    private TextView sizeText;
    private TextView messageText;
    private Button notNowButton;
    private Button updateButton;
    /**
     * Package-visible so IgnoreToggleListener and IgnoreClickListener can read and flip it.
     */
    CheckBox ignoreCheckBox;

    UpdateDialog(Context context, UpdateVersionEntityRes updateInfo, UpdateDialogCallback dialogCallback) {
        super(context, R.style.DialogStyle);
        // With no info the dialog keeps no content and no listeners.
        if (null == updateInfo) {
            return;
        }
        setContentView(R.layout.dialog_version_update);
        // The back key and outside taps cannot close it, so every close goes through a button
        // listener and reaches the callback.
        setCancelable(false);

        Window win = getWindow();
        WindowManager.LayoutParams params = null;
        if (null != win) {
            params = win.getAttributes();
        }
        // Stretches the dialog to full screen width, fits its height to the content and centers
        // it.
        if (null != params) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            win.setAttributes(params);
        }
        versionText = findViewById(R.id.tv_latest_version);
        sizeText = findViewById(R.id.tv_target_size);
        messageText = findViewById(R.id.tv_update_message);
        ignoreCheckBox = findViewById(R.id.cb_ignore_update);
        notNowButton = findViewById(R.id.btn_not_now);
        updateButton = findViewById(R.id.btn_update_now);
        LinearLayout ignoreLayout = findViewById(R.id.ll_ignore);
        ignoreLayout.setOnClickListener(new IgnoreToggleListener(this));

        versionText.setText(updateInfo.getVersion());
        sizeText.setText(updateInfo.getSize());
        messageText.setText(updateInfo.getDescription());

        notNowButton.setOnClickListener(new IgnoreClickListener(this, context, updateInfo, dialogCallback));
        updateButton.setOnClickListener(new UpdateClickListener(this, context, updateInfo, dialogCallback));

        // A null context gives MAX_VALUE, which never takes the forced branch.
        int current_code = UpdateUtils.getVersionCode(context);
        // This branch replaces the listeners set above, since a view keeps only one click
        // listener. With installed 12 and forceUpdate 15, the ignore row is hidden and not-now
        // just closes without recording an ignore.
        if (current_code <= updateInfo.getForceUpdate()) {
            //需要强制更新
            ignoreLayout.setVisibility(View.GONE);
            notNowButton.setVisibility(View.VISIBLE);
            notNowButton.setOnClickListener(new DismissClickListener(this, dialogCallback));
            updateButton.setOnClickListener(new ForceUpdateClickListener(this, context, updateInfo, dialogCallback));
        } else {
            // Outside the forced case, the ignore row shows only when ignoreShow is set.
            // ForceUpdateCallback clears that flag before showing the dialog.
            if (!updateInfo.isIgnoreShow()) {
                ignoreLayout.setVisibility(View.GONE);
            }
        }
    }
}
