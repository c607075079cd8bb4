/*
 * Uploads one temperature record. It wraps the record with AppHelper's somatic request builder and
 * sends it through SomaticApi. TemperatureUploadCallback then deletes the local copy on success.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.request.ReqSomaticBaseEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.ErrorMessageView;
import com.cydavo.smart.utils.AppHelper;

/**
 * <p>Description  : TemperatureUploadPresenter.</p>
 */

public class TemperatureUploadPresenter extends BasePresenter<ErrorMessageView> {

    public TemperatureUploadPresenter(ErrorMessageView view) {
        super(view);
    }

    public void uploadTemperature(TemperatureEntity temperatureEntity, String TAG) {
        // The request is built with the fixed string "de" and the raw ReqSomaticEntity type.
        ReqSomaticBaseEntity<ReqSomaticEntity> somaticRequest =
                AppHelper.buildSomaticRequestObject(temperatureEntity, "de");
        // The call passes the fixed value 4 along with the request. The callback keeps the entity
        // so it can delete it by uuid afterwards.
        SomaticApi.getSomaticDataPage(somaticRequest, 4
                , TAG, new TemperatureUploadCallback(this, temperatureEntity));
    }
}
