package com.cydavo.smart.base.act;

import com.cydavo.smart.fragments.ConfirmDialogCallback2;

class LoadingDialogCallback implements ConfirmDialogCallback2{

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
