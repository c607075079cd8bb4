/*
 * Presenter for a MemberListView whose loadData starts a fresh AllMembersLoadTask.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.MemberListView;

public class DataLoaderPresenter extends BasePresenter<MemberListView> {

    public DataLoaderPresenter(MemberListView loginView) {
        super(loginView);
    }

    /**
     * An AsyncTask can run only once, so each call builds a new task.
     */
    public void loadData(){
        new AllMembersLoadTask(this).execute();
    }
}
