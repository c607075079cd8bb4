/*
 * Uploads the balance records returned by listUnlocked in one batch with type 61, then saves the
 * records the response did not list. Results go under the same key and flag action as
 * PushBalanceTask. If both run in one sync, the coordinator keeps only the later value in its map
 * while counting both. An empty list reports result 1 at once.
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

/**
 * 上传未同步的体重数据
 */
public class PushUnsyncedBalanceTask extends SyncTask implements ResponseListener<ListManyUploadDataJson> {
    /**
     * Filled by pushPending and read in onSuccess, so the response is matched against the latest
     * run's list.
     */
    private List<SomaticDataEntity> pendingBalances;

    @Override
    public void run() {
        this.pushPending();
    }

    /**
     * 上传未同步的体重数据
     */
    private void pushPending() {
        pendingBalances = new SomaticDataDao().listUnlocked();
        if (pendingBalances != null && pendingBalances.size() != 0) {
            SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(pendingBalances, "in"), 61, "", this);
        } else {
            reporter.putResult("result_push_key_balance", 1);
            reporter.putFlag("com.cydavo.koogeek.push.balance", true);
        }
    }

    /**
     * Removes only the first record whose uuid equals the entry's, then returns. Each pending
     * record must have a non-null uuid.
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
        // Example: pending A and B with a response listing B leave A, which saveSomaticData
        // receives. A null response or in list saves nothing and reports result 2.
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
