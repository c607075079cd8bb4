/*
 * Shows a non-cancelable, title-less progress dialog and tracks with its own flag whether the
 * dialog is on screen. show sets the flag before handing off. dismiss clears it after notifying
 * the optional DismissListener. onCreateDialog places and sizes the window from the gravity and
 * width fields.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cydavo.smart.R;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Captured in onCreate and used as the dialog's context.
     */
    private Activity activity;

    private int gravity = Gravity.CENTER;
    /**
     * Only show and dismiss change this flag.
     */
    private boolean showing = false;
    private DismissListener dismissListener;

    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Not cancelable, so the back key cannot close the dialog and only dismiss does.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog progressDialog = new Dialog(activity, R.style.alertStyle);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewContent = LayoutInflater.from(activity).inflate(R.layout.layout_progress, null, false);
        progressDialog.setContentView(viewContent);
        progressDialog.setCanceledOnTouchOutside(false);

        Window window = progressDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = gravity;
        attributes.width = width;
        window.setAttributes(attributes);

        return progressDialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The listener runs before showing is cleared, so a listener that reads isShowing still
        // sees true.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
