/*
 * Opens PersonalCenterActivity for the tapped member, passing the list entry at that position as
 * the "member_entity" extra. Each entry must implement Parcelable, or the cast throws
 * ClassCastException.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.cydavo.smart.base.adapter.OnItemClickListener;

import java.util.List;

class SettingsMemberClickListener implements OnItemClickListener {
    final SettingsActivity activity;
    final List list;

    SettingsMemberClickListener(SettingsActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, PersonalCenterActivity.class);
        intent.putExtra("member_entity", (Parcelable) list.get(position));
        activity.startActivity(intent);
    }
}
