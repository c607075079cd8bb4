package com.cydavo.smart.presenter;

import android.text.TextUtils;

import com.cydavo.smart.api.BannerApi;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.BannerView;

public class BannerPresenter extends BasePresenter<BannerView>{

    /**
     * Told whether a boot-page load succeeded; isActive false drops the result.
     */
    public interface IBannerPresenterCallback {
        void run(boolean isSucc);

        boolean isActive();
    }

    /**
     * Set by the callback constructor. A load then stores the first banner as the boot page
     * (prefs settings/key_title_boot_page, key_img_boot_page, key_url_boot_page).
     */
    IBannerPresenterCallback callback;

    public BannerPresenter(BannerView view) {
        super(view);
    }

    public BannerPresenter(IBannerPresenterCallback callback) {
        this.callback = callback;
    }

    /**
     * A null or empty tag falls back to "BannerPresenter", so the request always carries a tag.
     */
    public void loadBanners(String tag) {
        BannerApi.getBanners(TextUtils.isEmpty(tag)?"BannerPresenter":tag,
                new BannerCallback(this));
    }

    public void load(String tag) {
        loadBanners(tag);
    }

    /**
     * Drops the view and the callback, so a reply still in flight is ignored.
     */
    public void destroy() {
        detach();
        callback = null;
    }
}
