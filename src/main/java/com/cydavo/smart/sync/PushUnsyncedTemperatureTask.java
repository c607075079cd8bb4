/*
 * Uploads the temperature records returned by findUnlockedWithAccount in one batch with type 41,
 * then saves the records the response did not list. Results use the same key and flag action as
 * PushTemperatureTask, so in one sync the coordinator's map keeps only the later of the two. An
 * empty list reports result 1 without a request.
 */
package com.cydavo.smart.sync;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.controller.SyncManager;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.smart.entities.responses.UploadResponseEntity;
import com.cydavo.smart.utils.AppHelper;

import java.util.Iterator;
import java.util.List;

/**
 * 上传未同步体温数据
 */
public class PushUnsyncedTemperatureTask extends SyncTask implements ResponseListener<ListManyUploadDataJson> {
    /**
     * Set by pushPending and read in onSuccess, so both refer to the same run.
     */
    private List<TemperatureEntity> temperatures;

    @Override
    public void run() {
        pushPending();
    }

    /**
     * 上传未同步体温数据
     */
    private void pushPending() {
        temperatures = new TemperatureDao().findUnlockedWithAccount();
        if (temperatures == null || temperatures.size() == 0) {
            reporter.putResult("result_push_key_temperature", 1);
            reporter.putFlag("com.cydavo.koogeek.push.temperature", true);
        } else {
            SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(temperatures, "in"), 41, "", this);
        }
    }

    /**
     * Removes only the first record with the entry's uuid, then returns. Each record must have a
     * non-null uuid, since equals is called on it.
     */
    private void removeUploaded(UploadResponseEntity uploaded, List<TemperatureEntity> allRecords) {
        Iterator iterator = allRecords.iterator();
        while (iterator.hasNext()) {
            TemperatureEntity temp = (TemperatureEntity) iterator.next();
            if (temp.getUuid().equals(uploaded.getUuid())) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public void onSuccess(ListManyUploadDataJson data) {
        // Example: records A and B with a response listing both leave an empty list for
        // saveTemperatures. A null response or in list saves nothing and reports result 2.
        if (data != null && data.getIn() != null) {
            for (UploadResponseEntity uploaded : data.getIn()) {
                removeUploaded(uploaded, temperatures);
            }
            SyncManager.getInstance().saveTemperatures(temperatures);
            reporter.putResult("result_push_key_temperature", 1);
            reporter.putFlag("com.cydavo.koogeek.push.temperature", true);
        } else {
            reporter.putResult("result_push_key_temperature", 2);
            reporter.putFlag("com.cydavo.koogeek.push.temperature", false);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, ListManyUploadDataJson errorResponse) {
        reporter.putResult("result_push_key_temperature", 2);
        reporter.putFlag("com.cydavo.koogeek.push.temperature", false);
    }
}
