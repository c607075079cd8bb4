/*
 * Shows a message with one confirm button in a dialog that back presses and outside taps cannot
 * cancel, so the user can close it only with the button. The message is read when the dialog is
 * built, and onStart then sizes the window to three quarters of the screen width. Pressing the
 * button dismisses the dialog first and then calls the SingleButtonCallback, if one is set.
 * isShowing reports a flag that show sets and dismiss clears.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.cydavo.smart.R;

public class SingleButtonDialogFragment extends DialogFragment implements View.OnClickListener{

    private Activity activity;
    private TextView messageView;

    /**
     * Read only in onCreateDialog; calling setMessage after the dialog is built does not change
     * the text shown.
     */
    private String message;
    private Button button;
    private int gravity = Gravity.CENTER;
    private boolean showing = false;

    /**
     * Applied in onCreateDialog, but onStart replaces it with 75% of the screen width.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int textGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private int extra = 0;

    private SingleButtonCallback callback;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity, R.style.full_view_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(activity)
                .inflate(R.layout.d_single_button_confirm_dialog, null, false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        messageView = view.findViewById(R.id.text_message);
        button = view.findViewById(R.id.btn_confirm);
        messageView.setGravity(textGravity);

        // A null or empty message clears the text instead of leaving the layout's text.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        } else {
            messageView.setText("");
        }

        button.setOnClickListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;

        window.setAttributes(params);
        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // onStart runs after the dialog is created, so this width wins over params.width: a
            // screen 1080 pixels wide gives 810 pixels, and the height wraps the content.
            dialog.getWindow().setLayout((int)(dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCallback(SingleButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The dialog is dismissed before the callback runs, so the callback already sees
                // isShowing as false.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Set before super.show, so isShowing is true as soon as show is called; only dismiss()
        // clears it.
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
