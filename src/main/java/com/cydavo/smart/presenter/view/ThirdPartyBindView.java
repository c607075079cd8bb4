/*
 * Callbacks that report a third-party bind result with its JSON code, or an error code and
 * message.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.presenter.base.BaseView;

public interface ThirdPartyBindView extends BaseView {

    void showError(int errorCode, String errorMsg);

    void showBindResult(int errorCode, String errorMsg, String jsonCode);

}
