/*
 * Handles the delete choice in the home item menu: it closes the menu popup and asks for
 * confirmation in a two-button dialog, whose callback later deletes the item at the stored
 * position.
 */
package com.cydavo.smart.fragments;

import android.view.View;

import com.cydavo.smart.R;
import com.cydavo.smart.base.act.BaseActivityForNew;

class ConfirmClickListener implements View.OnClickListener {

    final HomeFragment fragment;
    final int position;

    ConfirmClickListener(HomeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();
        // The host activity must be a BaseActivityForNew, which supplies the string lookups and
        // the fragment manager.
        BaseActivityForNew activity = (BaseActivityForNew) fragment.getActivity();
        TwoButtonDialogFragment dialogFragment = new TwoButtonDialogFragment();
        dialogFragment.setMessage(activity.getResString(R.string.view_diet_confirm_delete_data));
        dialogFragment.setCallback(new ConfirmDialogCallback(this, dialogFragment));
        dialogFragment.show(activity.getFragmentManager(), activity.getResString(R.string.dailog_tag));
    }
}
