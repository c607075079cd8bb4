/*
 * Handles a tap in the language list dialog. It marks the tapped entry selected, stores its short
 * name in app settings and closes the dialog. It then sends the name to the paired watch over the
 * Wearable data layer under path "/.language" and resets navigation to a new HomeActivity. The
 * send result arrives later through LanguageSendListener, which reaches the settings activity
 * through this object.
 */
package com.cydavo.smart.activities;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.wearable.DataMap;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.LanguageAdapter;
import com.cydavo.smart.base.adapter.OnItemClickListener;
import com.cydavo.smart.entities.LanguageEntity;
import com.cydavo.smart.fragments.ListDialogFragment;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;

class LanguageSelectListener implements OnItemClickListener {
    final SettingsActivity settingsActivity;
    final ArrayList languageList;
    final LanguageAdapter adapter;
    final ListDialogFragment dialog;

    LanguageSelectListener(SettingsActivity activity, ArrayList list, LanguageAdapter adapter, ListDialogFragment dialog) {
        this.settingsActivity = activity;
        this.languageList = list;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        ((LanguageEntity) languageList.get(position)).setSelected(true);
        // Refreshes the adapter so the tapped row's new selected state is drawn.
        adapter.notifyDataSetChanged();
        String shortName = ((LanguageEntity) languageList.get(position)).getShortName();
        AppSettings.getInstance().setLanguageShortName(shortName);
        dialog.dismiss();

        //更改手表的语言
        DataMap dataMap = new DataMap();
        dataMap.putString("language", shortName);
        // The listener is registered before sendMapData so the success callback is in place to
        // record the first watch connection.
        settingsActivity.wearUtil.setOnSendDataListener(new LanguageSendListener(this));
        settingsActivity.wearUtil.sendMapData(dataMap, "/.language");
        Logger.debug(SettingsActivity.TAG, "发送数据" + shortName);

        //首页复位
        ActivityStack.getInstance().finishActivitiesAbove(SettingsActivity.class);
        // Starts a new HomeActivity and then finishes the settings screen, so the user lands back
        // on home after the change.
        settingsActivity.startActivity(new Intent(settingsActivity, HomeActivity.class));
        settingsActivity.finish();
    }
}
