package com.cydavo.smart.widget;

import android.view.View;

/**
 * The add tab of SelectUserIndicator: asks the listener to add a member.
 */
class UserAddClickListener implements View.OnClickListener {

    final SelectUserIndicator indicator;

    UserAddClickListener(SelectUserIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        if (indicator.changeListener != null) {
            indicator.changeListener.onAddMember();
        }
    }
}
