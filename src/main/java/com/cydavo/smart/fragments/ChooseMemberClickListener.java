/*
 * Row click handler for the record list: it stores the tapped row in dataPosition and opens
 * ChooseMemberActivity with request code 100, which onActivityResult matches in order to upload
 * that row for the chosen member.
 */
package com.cydavo.smart.fragments;

import android.content.Intent;
import android.view.View;

import com.cydavo.smart.activities.ChooseMemberActivity;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;

class ChooseMemberClickListener implements OnItemClickListener {

    final BaseRecordListFragment fragment;

    ChooseMemberClickListener(BaseRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.dataPosition = position;
        Intent intent = new Intent(fragment.getActivity(), ChooseMemberActivity.class);
        fragment.startActivityForResult(intent, 100);
    }

}
