/*
 * After a batch upload replies with success, stores the uploaded item in the local table chosen by
 * the int tag. It then logs that table through UploadPresenter.logData and reports ret and msg to
 * the view. The local save does not depend on the view, so it happens even after detach. On
 * failure nothing is stored and only the error is shown.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.entities.BloodPressureEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.TemperatureEntity;
import com.cydavo.smart.entities.UndistributedEntity;
import com.cydavo.smart.entities.responses.ListManyUploadDataJson;
import com.cydavo.ttutil.log.Logger;

import java.util.List;

class UploadResultCallback implements ResponseListener<ListManyUploadDataJson> {
    final UploadPresenter presenter;
    /**
     * 1, 2 or 4, as passed to uploadData; it must match item's class or the cast in onSuccess
     * throws ClassCastException.
     */
    final int tag;
    final Object item;
    final MemberEntity memberEntity;

    UploadResultCallback(final UploadPresenter presenter, final int tag, final Object item, final MemberEntity memberEntity){
        this.presenter = presenter;
        this.tag = tag;
        this.item = item;
        this.memberEntity = memberEntity;
    }

    @Override
    public void onSuccess(ListManyUploadDataJson listManyUploadDataJson) {

        // Every onSuccess stores the item; the response's ret is not checked before saving.
        switch (tag) {
            case 1: {
                UndistributedEntity undistributedEntity = (UndistributedEntity) item;
                // Rebuilt from the member and the raw item the same way uploadData built the
                // request, so the stored row is built from the same inputs as the upload.
                SomaticDataEntity dataEntity = new SomaticDataEntity(memberEntity, undistributedEntity);
                Logger.d(UploadPresenter.TAG, undistributedEntity.getCreateTime() + " uuid:" + undistributedEntity.getUuid());
                new SomaticDataDao().saveOrUpdate(dataEntity);

                // The member's rows are read in descending order only so they can be logged.
                List<SomaticDataEntity> temps = new SomaticDataDao().listByAccountDesc(dataEntity.getAccount());
                presenter.logData(temps);
            }
            break;
            case 2: {
                //血压
                BloodPressureEntity bloodPressureEntity = (BloodPressureEntity) item;
                // Sets the account again from the same member; uploadData already did this on the
                // same object, so the value does not change.
                bloodPressureEntity.setAccount(String.valueOf(memberEntity.getMemberId()));
                Logger.d(UploadPresenter.TAG, bloodPressureEntity.getCreatetime() + " uuid:" + bloodPressureEntity.getUuid());
                new BloodPressureDao().save(bloodPressureEntity);

                // The account string is parsed back to int for the query; e.g. member id 42
                // becomes "42" and then 42.
                presenter.logData(new BloodPressureDao().listByAccount(Integer.parseInt(bloodPressureEntity.getAccount())));
            }
            break;

            case 4: {
                //体温
                TemperatureEntity temperatureEntity = (TemperatureEntity) item;
                temperatureEntity.setAccount(String.valueOf(memberEntity.getMemberId()));
                Logger.d(UploadPresenter.TAG, temperatureEntity.getCreatetime() + " uuid:" + temperatureEntity.getUuid());
                new TemperatureDao().save(temperatureEntity);

                // Same pattern as case 2, against the temperature table.
                presenter.logData(new TemperatureDao().findByAccount(Integer.parseInt(temperatureEntity.getAccount())));
            }
            break;
            // Any other tag stores nothing, but the view is still told the result below.
            default: {
            }
            break;
        }
        // Reached for every tag, after the local save.
        if (presenter.view != null) {
            presenter.view. showError3(listManyUploadDataJson.getRet(),listManyUploadDataJson.getMsg());
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, ListManyUploadDataJson listManyUploadDataJson) {
        if(presenter.view != null){
            presenter.view. showError3(errorCode,volleyError);
        }
    }
}
