package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.responses.BannerRespon;
import com.cydavo.smart.entities.responses.ListBaseJson;

import java.util.ArrayList;
import java.util.List;

class BannerCallback implements ResponseListener<ListBaseJson<BannerRespon>> {
    final BannerPresenter presenter;

    BannerCallback(final BannerPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ListBaseJson<BannerRespon> bannerResponListBaseJson) {
        // The response is dropped when the view has been detached.
        if (presenter.view != null) {
            List<BannerRespon> list = bannerResponListBaseJson.getList();
            // A null list from the server becomes an empty one, so showBanners never receives
            // null.
            if (list == null) {
                list = new ArrayList<>();
            }
            presenter.view.showBanners(list);
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, ListBaseJson<BannerRespon> bannerResponListBaseJson) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, volleyError);
        }
    }
}
