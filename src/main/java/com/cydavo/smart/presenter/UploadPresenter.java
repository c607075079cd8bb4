/*
 * Sends two kinds of request: a delete of device data by type, and an upload of one measurement
 * item for a member. The upload builds an "in" somatic request from the item's runtime class. It
 * passes the int tag on to UploadResultCallback, which uses it to choose the local table, so the
 * tag must match the item's class.
 */
package com.cydavo.smart.presenter;

import com.google.gson.Gson;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.UndistributedEntity;
import com.cydavo.smart.entities.request.ReqSomaticBaseEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.PageNumberView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.ttutil.log.Logger;

public class UploadPresenter extends BasePresenter<PageNumberView>{

    /**
     * Simple class name, also used by UploadResultCallback as its log tag.
     */
    public static final String TAG = UploadPresenter.class.getSimpleName();

    public UploadPresenter(PageNumberView view) {
        super(view);
    }

    public void loadData(int type, String tag) {
        // Only delegates; the request is made in showError3.
        showError3(type, tag);
    }

    private void showError3(int type, String tag) {
        // Both the caller's tag and the class TAG are sent, and the reply goes to UploadCallback.
        SmartApi.deleteDeviceData(type, tag, TAG, new UploadCallback(this));
    }

    /**
     * 上传体征、体温或血压数据
     * @param item
     * @param type
     */
    public void uploadData(Object item, int tag,String type,MemberEntity member) {

        // Stays null when item is none of the three handled classes, and is then sent as null.
        ReqSomaticBaseEntity<ReqSomaticEntity> postJson = null;

        //数据来源未分好组
        if(item instanceof UndistributedEntity){
            UndistributedEntity undistributedEntity = (UndistributedEntity) item;

            SomaticDataEntity entity = new SomaticDataEntity(member, undistributedEntity);
            postJson = AppHelper.buildSomaticRequestObject(entity, "in");
        }
        //体温
        else if(item instanceof TemperatureEntity){
            TemperatureEntity temperatureEntity = (TemperatureEntity) item;
            // Sets the account on the caller's object itself, so the item keeps the member id
            // after this call.
            temperatureEntity.setAccount(String.valueOf(member.getMemberId()));
            postJson = AppHelper.buildSomaticRequestObject(temperatureEntity, "in");

        }
        //血压
        else if(item instanceof BloodPressureEntity){
            BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) item;
            bloodPressureEntity.setAccount(String.valueOf(member.getMemberId()));
            postJson = AppHelper.buildSomaticRequestObject(bloodPressureEntity, "in");
        }

        // tag selects the local save in UploadResultCallback: 1 for UndistributedEntity, 2 for
        // BloodPressureEntity, 4 for TemperatureEntity. Any other value saves nothing locally.
        SomaticApi.uploadSomaticDataBatch(postJson, tag, type, new UploadResultCallback(this,tag,item,member));
    }

    final void logData(Object object){
        Gson gson = new Gson();
        // Serializes with a fresh Gson and logs at debug level; used to dump a local table after a
        // save.
        Logger.d(TAG, gson.toJson(object));
    }
}
