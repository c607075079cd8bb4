/*
 * Opens DashboardActivity for the member tapped in NavigationDrawerFragment's member list, passing
 * its id under member_id, then closes the START drawer.
 */
package com.cydavo.smart.fragments;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.cydavo.smart.activities.DashboardActivity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.ttcom.view.adapter.OnItemClickListener;

/**
 * 抽屉中用户item点击监听
 */

class DrawerMemberClickListener implements OnItemClickListener {
    final NavigationDrawerFragment fragment;

    DrawerMemberClickListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent i = new Intent(fragment.activity, DashboardActivity.class);
        // position must index memberAdapter's current items, and the item at that position is cast
        // to MemberEntity.
        i.putExtra("member_id",  ((MemberEntity) fragment.memberAdapter.getItem(position)).getMemberId());
        fragment.startActivity(i);
        fragment.activity.closeDrawer(GravityCompat.START);
    }
}
