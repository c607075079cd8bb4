package com.cydavo.smart.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * When MemberChooseView's popup closes, the avatar is shown again and the popup dropped.
 */
class MemberChooseDismissListener implements PopupWindow.OnDismissListener {

    final MemberChooseView chooseView;

    MemberChooseDismissListener(MemberChooseView chooseView) {
        this.chooseView = chooseView;
    }

    @Override
    public void onDismiss() {
        chooseView.setVisibility(View.VISIBLE);
        chooseView.popupWindow = null;
    }
}
