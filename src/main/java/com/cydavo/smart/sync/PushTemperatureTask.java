/*
 * Uploads the temperature records returned by findUnlocked in one batch with type 4, then saves
 * the records the response did not list. An empty or null list reports result 1 and a true flag
 * without a request. An error, or a response without its in list, reports result 2 and a false
 * flag.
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

public class PushTemperatureTask extends SyncTask implements ResponseListener<ListManyUploadDataJson> {
    /**
     * Set by pushPending and read in onSuccess, so both must refer to the same run.
     */
    private List<TemperatureEntity> temperatures;

    @Override
    public void run() {
        pushPending();
    }

    private void pushPending() {
        temperatures = new TemperatureDao().findUnlocked();
        if (temperatures == null || temperatures.size() == 0) {
            reporter.putResult("result_push_key_temperature", 1);
            reporter.putFlag("com.cydavo.koogeek.push.temperature", true);
        } else {
            SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(temperatures, "in"), 4, "", this);
        }
    }

    /**
     * Removes only the first record with the response entry's uuid, then returns. Each record
     * needs a non-null uuid, since equals is called on it.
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
        // Example: records A, B and C with a response listing A and C leave B, which
        // saveTemperatures receives. An entry that matches nothing removes nothing.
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
