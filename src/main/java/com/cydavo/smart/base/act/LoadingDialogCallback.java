/*
 * Button callback for the loading dialog in BaseActivityForNew: cancel dismisses that activity's
 * dialog, and confirm does nothing.
 */
package com.cydavo.smart.base.act;

import com.cydavo.smart.fragments.TwoButtonDialogCallback;

class LoadingDialogCallback implements TwoButtonDialogCallback{

    final BaseActivityForNew activity;

    LoadingDialogCallback(BaseActivityForNew activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onConfirm() {

    }
}
