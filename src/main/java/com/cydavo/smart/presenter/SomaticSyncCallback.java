/*
 * Finishes a SomaticSyncTask upload. On success the local rows with the task entity's uuid are
 * removed and the server's ret and msg go to the view. On failure only the error is shown and the
 * local record stays.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class SomaticSyncCallback implements ResponseListener<ListBaseJson<ReqSomaticEntity<SomaticDataEntity>>> {

    final SomaticSyncTask task;

    SomaticSyncCallback( final SomaticSyncTask task){
        this.task = task;
    }

    @Override
    public void onSuccess(ListBaseJson<ReqSomaticEntity<SomaticDataEntity>> listBaseJson) {
        // Removal runs before and apart from the view check, so it also happens after the view is
        // detached.
        new SomaticDataDao().removeByUuid(task.entity.getUuid());
        if (task.presenter.view != null) {
            task.presenter.view.showError(listBaseJson.getRet(), listBaseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, ListBaseJson<ReqSomaticEntity<SomaticDataEntity>> listBaseJson) {
        if (task.presenter.view != null) {
            task.presenter.view.showError(errorCode, volleyError);
        }
    }
}
