/*
 * Starts a background load of the main member, whose result reaches this presenter's
 * MemberSelectView through MemberLoadTask.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.MemberSelectView;

public class MemberLoadPresenter extends BasePresenter<MemberSelectView> {

    public MemberLoadPresenter(MemberSelectView view) {
        super(view);
    }

    public void loadMember() {
        MemberLoadTask task = new MemberLoadTask(this);
        // Each call makes a new task, because an AsyncTask instance can be executed only once.
        task.execute();
    }
}
