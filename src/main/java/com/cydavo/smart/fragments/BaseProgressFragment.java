/*
 * Gives fragments one progress dialog that can't be dismissed by an outside touch: showProgress
 * creates it on first use and reuses it, hideProgress dismisses it, and onDestroy dismisses it and
 * drops it.
 */
package com.cydavo.smart.fragments;

import android.support.v4.app.Fragment;

import com.cydavo.smart.R;
import com.cydavo.smart.widget.CustomDialog;

public class BaseProgressFragment extends Fragment {

    protected CustomDialog progressDialog;

    @Override
    public void onDestroy() {
        // Dismissed first so a dialog still on screen is closed before its reference is dropped.
        hideProgress();
        progressDialog = null;
        super.onDestroy();
    }

    /**
     * Needs an attached activity on first call, since the dialog is built from getActivity().
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomDialog(getActivity(), R.layout.progress_dialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    public void hideProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
