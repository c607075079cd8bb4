/*
 * Turns a banner-list reply into two separate outputs. The attached view gets the list to display.
 * An active boot-page callback gets a yes/no answer after the first banner is saved to
 * preferences. Both targets are read from the shared BannerPresenter when the reply arrives, so
 * destroy(), or a presenter built with only one of them, silences that path.
 */
package com.cydavo.smart.presenter;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.entities.responses.BannerRespon;
import com.cydavo.smart.entities.responses.ListBaseJson;
import com.cydavo.ttutil.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

class BannerCallback implements ResponseListener<ListBaseJson<BannerRespon>> {
    final BannerPresenter presenter;

    BannerCallback(final BannerPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ListBaseJson<BannerRespon> bannerResponListBaseJson) {
        if (presenter.view != null) {
            List<BannerRespon> list = bannerResponListBaseJson.getList();
            // A missing list is shown as empty, so showBanners never receives null.
            if (list == null) {
                list = new ArrayList<>();
            }
            presenter.view.showBanners(list);
        }
        // Read once into a local so the null check and the later run call use the same reference
        // even if destroy clears the field in between.
        BannerPresenter.IBannerPresenterCallback callback = presenter.callback;
        if (callback != null && callback.isActive()) {
            List<BannerRespon> list = bannerResponListBaseJson.getList();
            // Needs a non-null, non-empty list whose first element is not null; e.g. a list [null,
            // b] counts as not found and stores nothing.
            boolean found = list != null && !list.isEmpty() && list.get(0) != null;
            if (found) {
                // The first banner becomes the boot page that AdActivity shows next start.
                BannerRespon banner = list.get(0);
                SmartApplication context = SmartApplication.getInstance();
                PrefsUtils.putString(context, "settings", "key_title_boot_page", banner.getTitle());
                PrefsUtils.putString(context, "settings", "key_img_boot_page", banner.getImg());
                PrefsUtils.putString(context, "settings", "key_url_boot_page", banner.getUrl());
            }
            // Called on both outcomes, so a missing first banner reports false instead of leaving
            // the caller without an answer.
            callback.run(found);
        }
    }

    @Override
    public void onError(int errorCode, String volleyError, ListBaseJson<BannerRespon> bannerResponListBaseJson) {
        if (presenter.view != null) {
            presenter.view.showError(errorCode, volleyError);
        }
        BannerPresenter.IBannerPresenterCallback callback = presenter.callback;
        // A failed request reports false to an active callback; the boot-page preferences keep
        // whatever was stored before.
        if (callback != null && callback.isActive()) {
            callback.run(false);
        }
    }
}
