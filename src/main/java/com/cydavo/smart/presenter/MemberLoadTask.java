/*
 * Reads the main member from the local database on a background thread and passes it to the
 * MemberLoadPresenter's view on the main thread. queryMember and deliverMember hold the two steps
 * so that either one can be overridden.
 */
package com.cydavo.smart.presenter;

import android.os.AsyncTask;

import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

class MemberLoadTask extends AsyncTask<Void, Integer, MemberEntity> {

    final MemberLoadPresenter presenter;

    MemberLoadTask(MemberLoadPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    protected MemberEntity doInBackground(Void... params) {
        return queryMember(params);
    }

    @Override
    protected void onPostExecute(MemberEntity memberEntity) {
        deliverMember(memberEntity);
    }


    protected MemberEntity queryMember(Void... params) {
        MemberDao memberList = new MemberDao();
        // Whatever getMainMember returns is passed on unchanged to showMember.
        return memberList.getMainMember();
    }

    protected void deliverMember(MemberEntity member) {
        // A null view at delivery time drops the result.
        if (presenter.view != null) {
            presenter.view.showMember(member);
        }
    }
}
