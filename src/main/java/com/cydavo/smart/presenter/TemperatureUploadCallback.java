/*
 * Handles the server reply to a temperature upload. On success it deletes the uploaded record from
 * the local database by its uuid and shows the reply message. On error the record stays stored and
 * the error goes to the view.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

/**
 * Describe：TemperatureUploadCallback
 */

class TemperatureUploadCallback implements ResponseListener<ListBaseJson<ReqSomaticEntity<TemperatureEntity>>> {

    final TemperatureUploadPresenter presenter;

    final TemperatureEntity entity;

    TemperatureUploadCallback(TemperatureUploadPresenter presenter, TemperatureEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onSuccess(ListBaseJson<ReqSomaticEntity<TemperatureEntity>> response) {
        TemperatureDao dao = new TemperatureDao();
        // Deletion waits for success, so a record whose upload failed stays stored and can be
        // uploaded again.
        dao.deleteByUuid(entity.getUuid());
        if (presenter.view != null) {
            presenter.view.showMessage(response.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, ListBaseJson<ReqSomaticEntity<TemperatureEntity>> tag) {
        if (presenter.view != null) {
            // The third argument is always null rather than the tag the listener received.
            presenter.view.showVolleyError(errorCode, errorMsg, null);
        }
    }
}
