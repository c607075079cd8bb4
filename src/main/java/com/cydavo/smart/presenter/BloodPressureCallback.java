/*
 * Handles the reply to one blood-pressure upload. On success the DAO is called with the uploaded
 * entity's uuid and the server message is shown. On failure only the error is shown and local data
 * is not touched.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.entities.responses.ListBaseJson;

class BloodPressureCallback implements ResponseListener<ListBaseJson<ReqSomaticEntity<TemperatureEntity>>> {
    /**
     * The uploaded record, kept so the success path can reach its local rows by uuid.
     */
    final BloodPressureEntity entity;
    final BloodPressurePresenter presenter;

    BloodPressureCallback(final BloodPressurePresenter presenter, final BloodPressureEntity entity){
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onSuccess(ListBaseJson<ReqSomaticEntity<TemperatureEntity>> listBaseJson) {
        // countByUuid deletes the rows with this uuid; the count it returns is discarded.
        new BloodPressureDao().countByUuid(entity.getUuid());
        if (presenter.view != null) {
            presenter.view.showMessage(listBaseJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, ListBaseJson<ReqSomaticEntity<TemperatureEntity>> listBaseJson) {
        if (presenter.view != null) {
            // Passes null as the third argument; the response body is not forwarded to the view.
            presenter.view.showVolleyError(errorCode, volleyError, null);
        }
    }
}
