/*
 * Loads one page of unowned devices and acts as its own response listener, so the reply comes back
 * to this presenter's view.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.entities.PageEntity;
import com.cydavo.smart.entities.responses.ListManyUnOwnJson;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.UnownedListView;

public class UnOwnedDevicePresenter extends BasePresenter<UnownedListView> implements ResponseListener<ListManyUnOwnJson> {

    /**
     * Page and tag are fixed at construction; each loadPage sends this same PageEntity instance.
     */
    private PageEntity page;
    private String tag;

    public UnOwnedDevicePresenter(UnownedListView view, PageEntity page, String tag) {
        super(view);
        this.page = page;
        this.tag=tag;
    }

    public void loadPage(){
        // The request needs the view's member count, so with no view attached nothing is sent and
        // no reply comes.
        if (view!=null) {
            SmartApi.getUnownedPage(page, view.getMemberCount(), tag, this);
        }
    }

    @Override
    public void onSuccess(ListManyUnOwnJson listManyUnOwnJson) {
        // A reply that arrives after detach is dropped.
        if (view!=null) {
            view.showUnownedList(listManyUnOwnJson, listManyUnOwnJson.getMsg());
        }
    }

    @Override
    public void onError(int i, String s, ListManyUnOwnJson listManyUnOwnJson) {
        if (view!=null) {
            view.showError(i, s);
        }
    }
}
