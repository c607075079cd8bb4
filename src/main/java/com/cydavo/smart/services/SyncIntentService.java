/*
 * IntentService that runs server sync jobs on its worker thread. Each intent's BOARD_SYNC_TYPE
 * picks which tasks go onto the shared SyncCoordinator, and runAll then runs them. Type 1, also
 * the value used when the extra is absent, calls start() and queues the full member, device, fetch
 * and push set. It also refreshes push settings when a push token exists. Types 2, 4, 6 and 7 each
 * queue one task, and any other type queues nothing before runAll.
 */
package com.cydavo.smart.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydavo.fcm.PushConfig;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.sync.DataFetchTask;
import com.cydavo.smart.sync.PushBalanceTask;
import com.cydavo.smart.sync.PushBloodPressureTask;
import com.cydavo.smart.sync.PushStepTask;
import com.cydavo.smart.sync.PushTemperatureTask;
import com.cydavo.smart.sync.PushUnsyncedBalanceTask;
import com.cydavo.smart.sync.PushUnsyncedBloodPressureTask;
import com.cydavo.smart.sync.PushUnsyncedTemperatureTask;
import com.cydavo.smart.sync.SyncCoordinator;
import com.cydavo.smart.sync.SyncDevicesTask;
import com.cydavo.smart.sync.SyncMembersTask;

public class SyncIntentService extends IntentService {
    private static final String TAG = SyncIntentService.class.getSimpleName();

    /**
     * One coordinator lasts for the whole service instance and is reused by every intent, which
     * IntentService handles one at a time.
     */
    private SyncCoordinator syncCoordinator = new SyncCoordinator();

    public SyncIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int syncType = intent.getIntExtra("BOARD_SYNC_TYPE", 1);
        switch (syncType) {
            case 1:
                // Only the full sync calls start(), and it does so before any task is added.
                syncCoordinator.start();
                syncCoordinator.addTask(new SyncMembersTask());
                syncCoordinator.addTask(new SyncDevicesTask());
                syncCoordinator.addTask(new DataFetchTask());
                syncCoordinator.addTask(new PushBalanceTask());
                syncCoordinator.addTask(new PushUnsyncedBalanceTask());
                syncCoordinator.addTask(new PushTemperatureTask());
                syncCoordinator.addTask(new PushUnsyncedTemperatureTask());
                syncCoordinator.addTask(new PushBloodPressureTask());
                syncCoordinator.addTask(new PushStepTask());
                syncCoordinator.addTask(new PushUnsyncedBloodPressureTask());
                // Push settings are updated only when a push token is present.
                if(!TextUtils.isEmpty(PushConfig.getInstance().getToken())){
                    SmartApi.updatePushSettings(null,"");
                }
                break;
            case 2:
                syncCoordinator.addTask(new SyncMembersTask());
                break;
            case 4:
                syncCoordinator.addTask(new SyncDevicesTask());
                break;
            case 6:
                syncCoordinator.addTask(new DataFetchTask());
                break;
            case 7:
                syncCoordinator.addTask(new PushBalanceTask());
                break;
            default:
                break;

        }
        syncCoordinator.runAll();
    }

    /**
     * Sends type 2, which queues only SyncMembersTask.
     */
    public static void startSyncRecords(Context context){
        Intent intent = new Intent(context,SyncIntentService.class);
        intent.putExtra("BOARD_SYNC_TYPE",2);
        context.startService(intent);
    }

    /**
     * Sends type 7, which queues only PushBalanceTask.
     */
    public static void startSyncSleep(Context context){
        Intent intent = new Intent(context,SyncIntentService.class);
        intent.putExtra("BOARD_SYNC_TYPE",7);
        context.startService(intent);
    }

    /**
     * Sends type 6, which queues only DataFetchTask.
     */
    public static void startSyncHeartRate(Context context){
        Intent intent = new Intent(context,SyncIntentService.class);
        intent.putExtra("BOARD_SYNC_TYPE",6);
        context.startService(intent);
    }

    /**
     * Sends type 1, the full task set.
     */
    public static void startSyncAll(Context context){
        Intent intent = new Intent(context,SyncIntentService.class);
        intent.putExtra("BOARD_SYNC_TYPE",1);
        context.startService(intent);
    }
}
