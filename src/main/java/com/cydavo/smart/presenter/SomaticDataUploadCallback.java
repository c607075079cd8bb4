/*
 * Handles the server reply to a somatic data upload. On success it removes the uploaded record
 * from the local database by its uuid and shows the reply message. On error the record stays
 * stored and the error goes to the view.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

/**
 * Describe：SomaticDataUploadCallback
 */

class SomaticDataUploadCallback implements ResponseListener<ListBaseJson<ReqSomaticEntity<SomaticDataEntity>>> {

    final SomaticDataUploadPresenter presenter;

    final SomaticDataEntity entity;

    SomaticDataUploadCallback(SomaticDataUploadPresenter presenter, SomaticDataEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onSuccess(ListBaseJson<ReqSomaticEntity<SomaticDataEntity>> response) {
        SomaticDataDao somaticDataDao = new SomaticDataDao();
        // Removal happens only after the server accepts the record. A failed upload leaves the
        // record in place, so it can be sent again later.
        somaticDataDao.removeByUuid(entity.getUuid());
        // The local removal above runs even when no view is attached.
        if (presenter.view != null) {
            presenter.view.showMessage(response.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, ListBaseJson<ReqSomaticEntity<SomaticDataEntity>> tag) {
        if (presenter.view != null) {
            // The last argument is always null here, even though the listener receives a tag.
            presenter.view.showVolleyError(errorCode, errorMsg, null);
        }
    }

}
