/*
 * Lets a tap anywhere on a BodyDataFragment card toggle its check box, which then drives
 * ItemCheckChangeListener.
 */
package com.cydavo.smart.fragments;

import android.view.View;
import android.widget.CheckBox;

class ItemClickListener implements View.OnClickListener {
    final BodyDataFragment fragment;
    final CheckBox checkBox;
    ItemClickListener(BodyDataFragment bodyDataFragment,CheckBox checkBox) {
        this.fragment = bodyDataFragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // A hidden check box means the card has no bar and a permanently shown detail section, so
        // the tap is ignored.
        if (checkBox.getVisibility() == View.VISIBLE) {
            checkBox.setChecked(!checkBox.isChecked());
        }
    }
}
