/*
 * Receives data sent from a paired Wear device and stores the measurements on the phone. Each data
 * change builds a new Google API client and waits up to 30 seconds for it to connect. On success
 * the events go to WearConnectUtil with a listener built around this service, and the client is
 * disconnected either way. Each sync method turns one JSON field of a PhoneWearSyncDataEntity into
 * a list and inserts it in bulk through the matching DAO.
 */
package com.cydavo.smart.services;

import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;
import com.cydavo.smart.common.entity.PhoneWearSyncDataEntity;
import com.cydavo.smart.common.util.WearConnectUtil;
import com.cydavo.smart.common.util.WearConnectUtil.OnReceiveDataListener;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConnectWearService extends WearableListenerService {

    static final String TAG = ConnectWearService.class.getSimpleName();

    Gson gson = new Gson();

    OnReceiveDataListener receiveListener = new WearDataListener(this);

    private GoogleApiClient apiClient;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        // blockingConnect waits on the calling thread; WearableListenerService delivers
        // onDataChanged off the main thread, so the wait does not block the UI.
        apiClient = new GoogleApiClient.Builder(ConnectWearService.this)
                .addApi(Wearable.API).build();
        ConnectionResult connectionResult = apiClient.blockingConnect(30,
                TimeUnit.SECONDS);
        if (!connectionResult.isSuccess()) {
            Logger.debug(TAG, "手机Failed to connect to GoogleApiClient.");
        } else {
            WearConnectUtil.getInstance().convertData(dataEventBuffer, receiveListener);
        }
        // Runs after both outcomes, so the client does not stay connected once the buffer is
        // handled.
        apiClient.disconnect();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);
        Logger.debug(TAG, "手机onMessageReceived:" + messageEvent.getPath());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy; the listener was created with this service as its argument.
        receiveListener = null;
    }


    final void ignoreMessage(String message) {

    }

    /**
     * Any parse exception is swallowed and becomes an empty list, so bad weight JSON writes
     * nothing instead of failing the sync.
     */
    final void syncWeightData(PhoneWearSyncDataEntity entity) {
        SomaticDataDao somaticDataDao = new SomaticDataDao();
        List list = null;
        try {
            // The token's getType gives Gson the list's element type; with a raw List type Gson
            // would build generic maps instead of entities.
            list = (List) gson.fromJson(entity.getWeightData(),
                    new SomaticDataListToken(this).getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(list)) {
            somaticDataDao.insertAll(list);
        }
    }

    /**
     * Steps follow the same pattern: any parse exception means nothing is inserted.
     */
    final void syncStepData(PhoneWearSyncDataEntity entity) {
        List list = null;
        try {
            list = (List) gson.fromJson(entity.getStepData(), new StepListToken(this)
                    .getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(list)) {
            StepDataDao dao = new StepDataDao();
            dao.insertAll(list);
        }

    }

    /**
     * Temperature follows the same pattern, with the DAO created only when there is something to
     * insert.
     */
    final void syncTemperatureData(PhoneWearSyncDataEntity entity) {
        List list = null;
        try {
            list = (List) gson.fromJson(entity.getTemperatureData(),
                    new TemperatureListToken(this).getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(list)) {
            TemperatureDao dao = new TemperatureDao();
            dao.insertAll(list);
        }
    }

    /**
     * Blood pressure follows the same pattern and the same empty-list guard.
     */
    final void syncBloodPressureData(PhoneWearSyncDataEntity entity) {
        List list = null;
        try {
            list = (List) gson.fromJson(entity.getBloodPressureData(),
                    new BloodPressureListToken(this).getType());
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        if (!CollectionUtils.isEmpty(list)) {
            BloodPressureDao dao = new BloodPressureDao();
            dao.insertAll(list);
        }
    }
}
