/*
 * Refreshes parts of the home screen in response to four broadcast actions: a finished full sync,
 * a user data change, a step service update and a somatic data change. Other actions are ignored.
 */
package com.cydavo.smart.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.log.Logger;

class SyncBroadcastReceiver extends BroadcastReceiver {

    final HomeFragment fragment;

    SyncBroadcastReceiver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug(HomeFragment.TAG, "onReceive action " + action);
        switch (action) {
            case "com.cydavo.koogeek.sync.all":
                // The result defaults to -1 when the extra is missing; only 1 counts as success
                // and is passed to fetchHomeData as true.
                int result = intent.getIntExtra("sync_somatic_data_result", -1);
                Logger.debug(HomeFragment.TAG, "同步完成 result = " + result);
                fragment.fetchHomeData(result == 1);
                // Only a failed sync stops the pull-to-refresh spinner here.
                if(result != 1){
                    fragment.swipeRefresh.setRefreshing(false);
                }
                break;
            case "koogeek.intent.action.USER_DATA_CHANGE":
                fragment.fetchHomeData(false);
                break;
            case "com.cydavo.koogeek.step.service":
                // The steps trend refreshes only when the per-account steps preference is true,
                // and that preference defaults to false.
                if (PrefsUtils.getBoolean(fragment.homeActivity, "steps", fragment.account.getAccount(), false)) {
                    fragment.stepsTrendView.refresh();
                }
                break;
            case "koogeek.intent.action.SOMATIC_DATA_CHANGE":
                // Skipped until a member has been loaded.
                if (fragment.member != null) {
                    fragment.loadMemberData();
                }
                break;
            default:
                break;
        }
    }
}
