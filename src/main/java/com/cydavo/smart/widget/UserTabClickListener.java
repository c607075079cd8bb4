package com.cydavo.smart.widget;

import android.view.View;

/**
 * Selects the tapped member tab and reports the member to the indicator's listener.
 */
class UserTabClickListener implements View.OnClickListener {

    final SelectUserIndicator indicator;
    final int index;

    UserTabClickListener(SelectUserIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurrentItem(index);
        if (indicator.changeListener != null && index < indicator.members.size()) {
            indicator.changeListener.onMemberPicked(indicator.members.get(index));
        }
    }
}
