/*
 * Reloads NavigationDrawerFragment's member list when either the member-list sync action or the
 * user-data-change action is broadcast. Each time, a new MemberPresenter is built with the
 * fragment as its view and loadMembers(0) is called. Any other action is only logged.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.ttutil.log.Logger;

/**
 * 用户列表变更监听器。
 *
 */

class MemberSyncReceiver extends BroadcastReceiver {
    final NavigationDrawerFragment fragment;

    MemberSyncReceiver(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.info(NavigationDrawerFragment.TAG, "onReceive action = " + action);
        if ("com.cydavo.koogeek.sync.member.list".equals(action)) {
            new MemberPresenter(fragment).loadMembers(0);
        }else if ("koogeek.intent.action.USER_DATA_CHANGE".equals(action)){
            new MemberPresenter(fragment).loadMembers(0);
        }
    }
}
