/*
 * Loads every stored member on a background thread and hands the list to the view of the given
 * DataLoaderPresenter on the main thread. doInBackground delegates to queryMembers and
 * onPostExecute delegates to deliverMembers, so either step can be overridden alone.
 */
package com.cydavo.smart.presenter;

import android.os.AsyncTask;

import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

import java.util.List;

class AllMembersLoadTask extends AsyncTask<Void, Integer, List<MemberEntity>> {

    final DataLoaderPresenter presenter;

    AllMembersLoadTask(DataLoaderPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    protected List<MemberEntity> doInBackground(Void... params) {
        return queryMembers(params);
    }

    @Override
    protected void onPostExecute(List<MemberEntity> memberEntities) {
        deliverMembers(memberEntities);
    }


    protected List<MemberEntity> queryMembers(Void[] params) {
        return new MemberDao().queryAll();
    }

    protected void deliverMembers(List<MemberEntity> members) {
        // If the presenter's view is null when the query finishes, the loaded list is dropped
        // without error.
        if (presenter.view != null) {
            presenter.view.showMembers(members);
        }
    }
}
