package com.cydavo.smart.services;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.cydavo.smart.common.entity.PhoneWearSyncDataEntity;

/**
 * Watch sync task
 */
class WearSyncTask implements Runnable {

    final WearDataListener owner;
    final PhoneWearSyncDataEntity entity;

    WearSyncTask(WearDataListener owner, PhoneWearSyncDataEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        // The sync order is weight, steps, blood pressure, then temperature, and each step uses
        // the same entity.
        owner.wearService.ignoreMessage("收到手表同步数据，开始同步！");
        owner.wearService.syncWeightData(this.entity);
        owner.wearService.syncStepData(this.entity);
        owner.wearService.syncBloodPressureData(this.entity);
        owner.wearService.syncTemperatureData(this.entity);
        // The local broadcast is sent only after all four syncs return, so this app's receivers
        // reload once, after the full set is written.
        LocalBroadcastManager.getInstance(owner.wearService.getApplicationContext())
                .sendBroadcast(new Intent("koogeek.intent.action.SOMATIC_DATA_CHANGE"));
    }
}
