/*
 * Queries members on a background thread and delivers the list to the MemberPresenter's view on
 * the main thread. The int given by MemberPresenter.loadMembers selects the query. queryMembers
 * and deliverMembers hold the two steps that doInBackground and onPostExecute call.
 */
package com.cydavo.smart.presenter;

import android.os.AsyncTask;

import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

import java.util.List;

class MemberListLoadTask extends AsyncTask<Void, Integer, List<MemberEntity>> {

    final MemberPresenter presenter;

    final int memberId;

    MemberListLoadTask(MemberPresenter presenter, int memberId) {
        super();
        this.presenter = presenter;
        this.memberId = memberId;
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
        // A positive value filters through findByAgeYears; zero or a negative value loads every
        // member. Example: 30 calls findByAgeYears(30), and 0 calls queryAll().
        return memberId > 0 ? new MemberDao().findByAgeYears(memberId) : new MemberDao().queryAll();
    }

    protected void deliverMembers(List<MemberEntity> members) {
        if (presenter.view != null) {
            presenter.view.showMembers(members);
        }
    }

}
