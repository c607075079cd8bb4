/*
 * Uploads the blood pressure records returned by listAnonymous in one batch with type 21, then
 * saves the records the response did not list. Results use the same key and flag action as
 * PushBloodPressureTask, so in one sync the coordinator's map keeps only the later of the two. An
 * empty list reports result 1 without a request.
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

/**
 * 上传未同步的血压数据
 */
public class PushUnsyncedBloodPressureTask extends SyncTask implements ResponseListener<ListManyUploadDataJson> {
    /**
     * Set by pushPending and read in onSuccess, so both refer to the same run.
     */
    private List<BloodPressureEntity> bloodPressures;

    @Override
    public void run() {
        pushPending();
    }

    /**
     * 上传未同步的血压数据
     */
    private void pushPending() {
        bloodPressures = new BloodPressureDao().listAnonymous();
        if (bloodPressures == null || bloodPressures.size() == 0) {
            reporter.putResult("result_push_key_blood_pressure", 1);
            reporter.putFlag("com.cydavo.koogeek.push.blood_pressure", true);
        } else {
            SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(bloodPressures, "in"), 21, "", this);
        }
    }

    /**
     * Removes only the first record with the entry's uuid, then returns. Each record must have a
     * non-null uuid, since equals is called on it.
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
        // Example: records A, B and C with a response listing B leave A and C for
        // saveBloodPressures. A null response or in list saves nothing and reports result 2.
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
