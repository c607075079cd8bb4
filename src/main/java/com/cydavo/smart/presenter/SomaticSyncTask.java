package com.cydavo.smart.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.cydavo.smart.R;
import com.cydavo.smart.api.SomaticApi;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.utils.AppHelper;

/**
 * Background task that re-reads the stored record by the entity's iid. It then either deletes it
 * or uploads it. onPostExecute calls onSyncFinished, which reports a local delete to the view.
 */
class SomaticSyncTask extends AsyncTask<Void,Void,Void> {

    final Context context;
    final SomaticDataPresenter presenter;
    final SomaticDataEntity entity;
    final String tag;
    /**
     * Rows removed by a local delete, or null when the record was uploaded instead.
     */
    Integer removedRows;

    SomaticSyncTask(SomaticDataPresenter presenter,SomaticDataEntity entity,Context context, String tag){
        this.presenter = presenter;
        this.entity = entity;
        this.context = context;
        this.tag = tag;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return doSync(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onSyncFinished(aVoid);
    }

    protected Void doSync(Void... voids) {
        SomaticDataEntity existEntiy = new SomaticDataDao().findByRid(entity.getIid());

        // A locktime of 0 means no upload: the local row is removed by uuid instead.
        if (existEntiy.getLocktime() == 0) {
            int row =   new SomaticDataDao().removeByUuid(entity.getUuid());
            // The view is told in onSyncFinished, on the main thread.
            removedRows = row;
        } else{
            // Uploads the stored copy, not the entity passed in. The callback keeps this task so
            // it can reach the entity and presenter.
            SomaticApi.uploadSomaticData(AppHelper.buildSomaticDataRequest(existEntiy,"de"),tag,new SomaticSyncCallback(this));
        }
        return null;
    }

    protected void onSyncFinished(Void voids){
        if (removedRows != null && presenter.view != null) {
            // Passes 1 if at least one row was removed, -1 otherwise.
            presenter.view.showError(removedRows > 0 ? 1 : -1, context.getString(R.string.somatic_update_error));
        }
    }
}
