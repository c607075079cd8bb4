/*
 * Callbacks for a screen that shows a list of banner responses or an error code and message.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.responses.BannerRespon;
import com.cydavo.smart.presenter.base.BaseView;

import java.util.List;

public interface BannerView extends BaseView {
    void showBanners(List<BannerRespon> banners);

    void showError(int code, String message);
}
