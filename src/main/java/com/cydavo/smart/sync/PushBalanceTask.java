/*
 * Uploads the balance records returned by listLocked in one batch, then saves the records the
 * response did not list. An empty or null list reports result 1 and a true flag at once, without a
 * request. An error, or a response without its in list, reports result 2 and a false flag and
 * saves nothing.
 */
package com.cydavo.smart.sync;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.controller.SyncManager;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.smart.entities.responses.UploadResponseEntity;
import com.cydavo.smart.utils.AppHelper;

import java.util.Iterator;
import java.util.List;

public class PushBalanceTask extends SyncTask implements ResponseListener<ListManyUploadDataJson> {
    private static final String TAG = PushBalanceTask.class.getSimpleName();
    /**
     * Filled by pushPending and read again in onSuccess, so a response must belong to the latest
     * run; each run replaces it.
     */
    private List<SomaticDataEntity> pendingBalances;

    @Override
    public void run() {
        this.pushPending();
    }

    private void pushPending() {
        pendingBalances = new SomaticDataDao().listLocked();
        if (pendingBalances != null && pendingBalances.size() != 0) {
            SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(pendingBalances, "in"), 1, "", this);
        } else {
            reporter.putResult("result_push_key_balance", 1);
            reporter.putFlag("com.cydavo.koogeek.push.balance", true);
        }
    }

    /**
     * Removes only the first record whose uuid equals the response entry's, then stops. equals is
     * called on the record's uuid, so each pending record must have one.
     */
    private void removeUploaded(UploadResponseEntity uploaded, List<SomaticDataEntity> allList) {
        Iterator iterator = allList.iterator();

        while (iterator.hasNext()) {
            SomaticDataEntity next = (SomaticDataEntity) iterator.next();
            if (next.getUuid().equals(uploaded.getUuid())) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public void onSuccess(ListManyUploadDataJson data) {
        // Example: pending A, B and C with a response listing B leaves A and C, which are then
        // passed to saveSomaticData. A response entry that matches no record removes nothing.
        if (data != null && data.getIn() != null) {
            Iterator iterator = data.getIn().iterator();

            while (iterator.hasNext()) {
                UploadResponseEntity inserted = (UploadResponseEntity) iterator.next();
                this.removeUploaded(inserted, pendingBalances);
            }
            SyncManager.getInstance().saveSomaticData(pendingBalances);
            reporter.putResult("result_push_key_balance", 1);
            reporter.putFlag("com.cydavo.koogeek.push.balance", true);
        } else {
            reporter.putResult("result_push_key_balance", 2);
            reporter.putFlag("com.cydavo.koogeek.push.balance", false);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, ListManyUploadDataJson errorResponse) {
        reporter.putResult("result_push_key_balance", 2);
        reporter.putFlag("com.cydavo.koogeek.push.balance", false);
    }
}
