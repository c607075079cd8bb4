package com.cydavo.smart.presenter;

import android.text.TextUtils;

import com.cydavo.smart.api.BannerApi;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.BannerView;

public class BannerPresenter extends BasePresenter<BannerView>{

    public BannerPresenter(BannerView view) {
        super(view);
    }

    /**
     * A null or empty tag falls back to "BannerPresenter", so the request always carries a tag.
     */
    public void loadBanners(String tag) {
        BannerApi.getBanners(TextUtils.isEmpty(tag)?"BannerPresenter":tag,
                new BannerCallback(this));
    }
}
