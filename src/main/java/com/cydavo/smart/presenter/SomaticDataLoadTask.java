/*
 * Reads somatic records for one member on a background thread and delivers them to the
 * SomaticDataPresenter's view on the main thread. querySomaticData and deliverSomaticData hold the
 * two steps that doInBackground and onPostExecute call.
 */
package com.cydavo.smart.presenter;

import android.os.AsyncTask;

import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;

import java.util.List;

class SomaticDataLoadTask extends AsyncTask<Void, Integer, List<SomaticDataEntity>> {

    final SomaticDataPresenter presenter;

    final MemberEntity member;

    /**
     * SomaticDataPresenter.loadSomaticDataList creates this task only with a non-null member, and
     * the query relies on that.
     */
    SomaticDataLoadTask(SomaticDataPresenter presenter, MemberEntity member) {
        super();
        this.presenter = presenter;
        this.member = member;
    }

    @Override
    protected List<SomaticDataEntity> doInBackground(Void... params) {
        return querySomaticData(params);
    }


    @Override
    protected void onPostExecute(List<SomaticDataEntity> somaticDataEntities) {
        deliverSomaticData(somaticDataEntities);
    }


    protected List<SomaticDataEntity> querySomaticData(Void... params) {
        SomaticDataDao somaticDataDao = new SomaticDataDao();
        // Queries by the member's id with the fixed second argument 2, and passes the result on
        // unchanged.
        return somaticDataDao.listTopByAccount(member.getMemberId(), 2);
    }

    protected void deliverSomaticData(List<SomaticDataEntity> data) {
        // The result is dropped if the view is null when the task finishes.
        if (presenter.view != null) {
            presenter.view.showSomaticData(data);
        }
    }
}
