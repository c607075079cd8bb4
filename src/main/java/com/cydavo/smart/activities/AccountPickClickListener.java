package com.cydavo.smart.activities;

import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;
import com.cydavo.smart.fragments.ListDialogFragment;

/**
 * Picking a device account closes the list and asks for its token.
 */
class AccountPickClickListener implements OnItemClickListener {
    final RegisterActivity activity;
    final ListDialogFragment fragment;

    AccountPickClickListener(RegisterActivity activity, ListDialogFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        fragment.dismiss();
        // position indexes accountList, the list the adapter was built from.
        activity.requestGoogleToken(activity.accountList.get(position));
    }
}
