/*
 * Uploads the step records returned by findUnlocked in one batch, skipping a first record dated
 * today, and saves the uploaded list on success. The list is kept in steps between pushPending and
 * onSuccess. An empty list reports result 1 and a true flag without a request. An error, or a
 * response without its in list, reports result 2 and a false flag.
 */
package com.cydavo.smart.sync;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.controller.SyncManager;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.CollectionUtils;

import java.util.List;

public class PushStepTask extends SyncTask implements ResponseListener<ListManyUploadDataJson> {
    private List<StepEntity> steps;

    @Override
    public void run() {
        pushPending();
    }

    private void pushPending() {
        steps = new StepDataDao().findUnlocked();
        if (!CollectionUtils.isEmpty(steps)) {
            // The date is turned into text and parsed as yyyyMMdd. Only the first record is
            // checked: if it falls at or after the start of today it is removed, so a list holding
            // only today's record becomes empty and is reported as done.
            long firstdate = DateUtils.parseTimeMillis(steps.get(0).getDate() + "","yyyyMMdd");
            if(firstdate>=DateUtils.getStartOfToday()){
                //避免把今日记录传到服务器.
                steps.remove(0);
            }
        }
        if (steps == null || steps.size() == 0) {
            reporter.putResult("result_push_key_step", 1);
            reporter.putFlag("com.cydavo.koogeek.push.step", true);
        } else {
            SomaticApi.uploadSomaticDataBatch(AppHelper.buildSomaticRequest(steps, "in"), 3, "", this);
        }
    }

    @Override
    public void onSuccess(ListManyUploadDataJson data) {
        // No record is matched against the response here: any non-null in list makes every record
        // that was sent go to saveSteps.
        if (data != null && data.getIn() != null) {
            SyncManager.getInstance().saveSteps(steps);
            reporter.putResult("result_push_key_step", 1);
            reporter.putFlag("com.cydavo.koogeek.push.step", true);
        } else {
            reporter.putResult("result_push_key_step", 2);
            reporter.putFlag("com.cydavo.koogeek.push.step", false);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, ListManyUploadDataJson errorResponse) {
        reporter.putResult("result_push_key_step", 2);
        reporter.putFlag("com.cydavo.koogeek.push.step", false);
    }
}
