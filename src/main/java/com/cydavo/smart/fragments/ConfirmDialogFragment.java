/*
 * Shows a title-less confirmation dialog with a message and cancel and confirm buttons, and routes
 * both clicks and the back key to a ConfirmListener. The host sets the message and listener before
 * the dialog is created. onCreate captures the activity that onCreateDialog then uses as the
 * dialog's context. No button closes the dialog by itself and outside touches are disabled, so the
 * listener must dismiss it.
 */
package com.cydavo.smart.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cydavo.smart.R;

public class ConfirmDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {
    /**
     * The host activity, captured in onCreate and used as the context for the dialog and its
     * layout inflater.
     */
    private Activity listener;
    private TextView titleText;
    private TextView confirmButton;
    private TextView cancelButton;

    private ConfirmListener listenerRef;
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog progressDialog = new Dialog(listener, R.style.alertStyle);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View viewContent = LayoutInflater.from(listener).inflate(R.layout.layout_confirm, null, false);
        progressDialog.setContentView(viewContent);
        progressDialog.setCanceledOnTouchOutside(false);

        titleText = viewContent.findViewById(R.id.confirm_title);
        cancelButton = viewContent.findViewById(R.id.cancel);
        confirmButton = viewContent.findViewById(R.id.confirm);

        // setMessage must run before the dialog is created, because a later call does not change
        // the title already shown.
        titleText.setText(message);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        progressDialog.setOnKeyListener(this);

        return progressDialog;
    }

    public void setListener(ConfirmListener listenerRef) {
        this.listenerRef = listenerRef;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listenerRef != null) {
                    listenerRef.onCancel();
                }
                break;
            case R.id.confirm:
                if (listenerRef != null) {
                    listenerRef.onConfirm();
                }
                break;
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first back press reaches onBack, and auto-repeats are ignored. Returning true
        // consumes every key, so the back key never cancels the dialog on its own.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (listenerRef != null) {
                listenerRef.onBack();
            }
        }
        return true;
    }
}
