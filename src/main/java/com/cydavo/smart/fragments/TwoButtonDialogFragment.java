/*
 * Shows a confirm dialog with one text view and OK and cancel buttons. Title, message, confirm
 * text, cancel visibility and callback are plain fields that onCreateDialog reads; only setTitle
 * and setMessage also update a dialog that already exists. Cancel dismisses the dialog and then
 * calls onCancel, while OK only calls onConfirm, so the callback has to close the dialog itself.
 * isShowing follows show, dismiss and onDismiss.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cydavo.smart.R;

public class TwoButtonDialogFragment extends DialogFragment implements View.OnClickListener {

    private Activity activity;
    /**
     * Null until onCreateDialog runs; updateText checks it to tell whether the dialog exists yet.
     */
    private TextView titleView;

    private String title;
    private String message;
    private String confirmText;
    private TextView confirmButton;
    private TextView cancelButton;
    private int gravity = Gravity.CENTER;
    private boolean showing = false;

    /**
     * Defaults: the window wraps its content and is centered, the text is left-aligned, and the
     * cancel button is visible.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int titleGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private int cancelVisibility = View.VISIBLE;

    private TwoButtonDialogCallback callback;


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
                .inflate(R.layout.d_two_button_confirm_dialog, null, false);
        dialog.setContentView(view);
        // An outside tap closes the dialog without calling the callback; onDismiss still clears
        // showing.
        dialog.setCanceledOnTouchOutside(true);

        titleView = view.findViewById(R.id.title);
        confirmButton = view.findViewById(R.id.btn_ok);
        cancelButton = view.findViewById(R.id.btn_cancel);
        cancelButton.setVisibility(cancelVisibility);

        titleView.setGravity(titleGravity);
        titleView.setText(getDisplayText());

        // Without confirm text the button keeps the layout's label.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;

        window.setAttributes(params);
        return dialog;
    }

    /**
     * Back to the defaults: no title, message or confirm text, cancel shown, no callback.
     */
    public void init() {
        // Gravity, width and title gravity keep their values; the reset confirm text and cancel
        // visibility take effect only when the dialog is next created.
        title = null;
        message = null;
        confirmText = null;
        cancelVisibility = View.VISIBLE;
        callback = null;
    }

    public void setTitle(String title) {
        this.title = title;
        updateText();
    }

    /**
     * The layout has one text view, so the message is shown below the title in it (alone when no
     * title is set).
     */
    public void setMessage(String message) {
        this.message = message;
        updateText();
    }

    private String getDisplayText() {
        if (TextUtils.isEmpty(message)) {
            return title;
        }
        // Title "Delete?" and message "Data is lost" give "Delete?", two line breaks, then "Data
        // is lost". With no message the result is the title alone, which may be null.
        return TextUtils.isEmpty(title) ? message : title + "\n\n" + message;
    }

    private void updateText() {
        // Only once the dialog exists; before that onCreateDialog shows the text.
        if (titleView != null) {
            titleView.setText(getDisplayText());
        }
    }

    public void setConfirmText(String confirmText) {
        // Takes effect only at the next onCreateDialog, unlike the title and message.
        this.confirmText = confirmText;
    }

    public void setCallback(TwoButtonDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Both aliases set the same single callback field, so whichever of the three setters is called
     * last wins.
     */
    public void setOnButtonClickListener(TwoButtonDialogCallback callback) {
        setCallback(callback);
    }

    public void setOnConfirmListener(TwoButtonDialogCallback callback) {
        setCallback(callback);
    }

    public void hideCancel() {
        // Read only when the dialog is built, so it must be called before show.
        this.cancelVisibility = View.GONE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // OK does not dismiss the dialog; the callback decides whether it closes.
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also cleared in onDismiss when the dialog is closed another way.
        showing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
