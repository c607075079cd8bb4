/*
 * Starts background work for somatic data. It loads a member's records through SomaticDataLoadTask
 * and saves the latest record through SomaticSyncTask. Both methods check their inputs and do
 * nothing when a required input is missing.
 */
package com.cydavo.smart.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.SomaticDataView;

/**
 * <p>Description  : SomaticDataPresenter.</p>
 */

public class SomaticDataPresenter extends BasePresenter<SomaticDataView> {

    public SomaticDataPresenter(SomaticDataView view) {
        super(view);
    }


    public void loadSomaticDataList(MemberEntity user) {
        // A null user starts no task, so the view gets no callback.
        if (user != null) {
            SomaticDataLoadTask somaticDataLoadTask = new SomaticDataLoadTask(this, user);
            somaticDataLoadTask.execute();
        }
    }

    public void saveSomaticData(Context context, String account, SomaticDataEntity lastData) {
        // A null context, a null or empty account, or a null lastData makes this call a silent
        // no-op.
        if (context != null && !TextUtils.isEmpty(account) && lastData != null) {
            SomaticSyncTask somaticSyncTask = new SomaticSyncTask(this, lastData, context, account);
            somaticSyncTask.execute();
        }
    }


}
