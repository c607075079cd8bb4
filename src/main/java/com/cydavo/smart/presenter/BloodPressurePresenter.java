/*
 * Sends one blood-pressure record to the server as a somatic request built with the "de" marker.
 * The reply goes to a BloodPressureCallback that holds the same entity.
 */
package com.cydavo.smart.presenter;

import android.text.TextUtils;

import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.request.ReqSomaticBaseEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.RequestErrorView;
import com.cydavo.smart.utils.AppHelper;

public class BloodPressurePresenter extends BasePresenter<RequestErrorView> {

    public BloodPressurePresenter(RequestErrorView view) {
        super(view);
    }

    public void uploadBloodPressure(BloodPressureEntity entity, String tag) {
        // An empty or null tag falls back to "BloodPresenter", so the request always carries a
        // non-empty tag.
        String Tag = TextUtils.isEmpty(tag) ? "BloodPresenter" : tag;

        //转换json对象
        ReqSomaticBaseEntity<ReqSomaticEntity> postJson = AppHelper.buildSomaticRequestObject(entity, "de");
        SomaticApi.getSomaticDataPage(postJson, 2, Tag, new BloodPressureCallback(this, entity));
    }
}
