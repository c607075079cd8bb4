/*
 * Expands or collapses the detail section of one BodyDataFragment card when that card's check box
 * toggles.
 */
package com.cydavo.smart.fragments;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final BodyDataFragment fragment;
    final CheckBox checkBox;
    final View view;
    final LinearLayout detailLayout;
    ItemCheckChangeListener(BodyDataFragment bodyDataFragment,CheckBox checkBox,View view,LinearLayout detailLayout) {
        this.fragment = bodyDataFragment;
        this.checkBox = checkBox;
        this.view = view;
        this.detailLayout = detailLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the stored check box, which is the same one this listener is attached to in
        // bindViews. A new LayoutTransition is set before the details are shown so the expansion
        // animates; it is cleared before hiding so the collapse happens without animation.
        if (checkBox.isChecked()) {
            ((ViewGroup) view).setLayoutTransition(new LayoutTransition());
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) view).setLayoutTransition(null);
            detailLayout.setVisibility(View.GONE);
        }
    }
}
