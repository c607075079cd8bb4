/*
 * Uploads the blood pressure records returned by listLocalUnlocked in one batch with type 2, then
 * saves the records the response did not list. An empty or null list reports result 1 and a true
 * flag without a request. An error, or a response without its in list, reports result 2 and a
 * false flag.
 */
package com.cydavo.smart.sync;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.controller.SyncManager;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.smart.entities.responses.UploadResponseEntity;
import com.cydavo.smart.utils.AppHelper;

import java.util.Iterator;
import java.util.List;

public class PushBloodPressureTask extends SyncTask implements ResponseListener<ListManyUploadDataJson> {
    /**
     * Set by pushPending and read in onSuccess, so the response is matched against the list of the
     * latest run.
     */
    private List<BloodPressureEntity> bloodPressures;

    @Override
    public void run() {
        pushPending();
    }

    private void pushPending() {
        bloodPressures = new BloodPressureDao().listLocalUnlocked();
        if (bloodPressures == null || bloodPressures.size() == 0) {
            reporter.putResult("result_push_key_blood_pressure", 1);
            reporter.putFlag("com.cydavo.koogeek.push.blood_pressure", true);
        } else {
            SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(bloodPressures, "in"), 2, "", this);
        }
    }

    /**
     * Removes only the first record with the response entry's uuid, then returns. Each record
     * needs a non-null uuid, since equals is called on it.
     */
    private void removeUploaded(UploadResponseEntity uploaded, List<BloodPressureEntity> allRecords) {
        Iterator iterator = allRecords.iterator();

        while (iterator.hasNext()) {
            BloodPressureEntity temp = (BloodPressureEntity) iterator.next();
            if (temp.getUuid().equals(uploaded.getUuid())) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public void onSuccess(ListManyUploadDataJson data) {
        // Example: records A and B with a response listing A leave only B, which
        // saveBloodPressures receives. An empty in list saves every record.
        if (data != null && data.getIn() != null) {
            for (UploadResponseEntity uploaded : data.getIn()) {
                removeUploaded(uploaded, bloodPressures);
            }
            SyncManager.getInstance().saveBloodPressures(bloodPressures);
            reporter.putResult("result_push_key_blood_pressure", 1);
            reporter.putFlag("com.cydavo.koogeek.push.blood_pressure", true);
        } else {
            reporter.putResult("result_push_key_blood_pressure", 2);
            reporter.putFlag("com.cydavo.koogeek.push.blood_pressure", false);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, ListManyUploadDataJson errorResponse) {
        reporter.putResult("result_push_key_blood_pressure", 2);
        reporter.putFlag("com.cydavo.koogeek.push.blood_pressure", false);
    }
}
