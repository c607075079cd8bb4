/*
 * Uploads one somatic record. It wraps the record in a request built by AppHelper and hands that
 * request to SomaticApi. SomaticDataUploadCallback then removes the local copy on success.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.request.ReqSomaticBaseEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.MessageErrorView;
import com.cydavo.smart.utils.AppHelper;

/**
 * <p>Description  : SomaticDataUploadPresenter.</p>
 */

public class SomaticDataUploadPresenter extends BasePresenter<MessageErrorView> {

    public SomaticDataUploadPresenter(MessageErrorView view) {
        super(view);
    }

    public void uploadSomaticData(String TAG, SomaticDataEntity dataEntity) {
        // The fixed string "de" is passed to the request builder as it stands.
        ReqSomaticBaseEntity<ReqSomaticEntity<SomaticDataEntity>> somaticRequest = AppHelper.buildSomaticDataRequest(dataEntity, "de");
        SomaticApi.uploadSomaticData(somaticRequest, TAG, new SomaticDataUploadCallback(this, dataEntity));
    }
}
