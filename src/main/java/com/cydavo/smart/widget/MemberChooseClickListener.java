package com.cydavo.smart.widget;

import android.view.View;

/**
 * A tap on the popup's background (outside the list) closes MemberChooseView's popup.
 */
class MemberChooseClickListener implements View.OnClickListener {

    final MemberChooseView chooseView;

    MemberChooseClickListener(MemberChooseView chooseView) {
        this.chooseView = chooseView;
    }

    @Override
    public void onClick(View v) {
        if (chooseView.popupWindow != null) {
            chooseView.popupWindow.dismiss();
        }
    }
}
