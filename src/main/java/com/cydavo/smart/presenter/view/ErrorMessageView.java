package com.cydavo.smart.presenter.view;

import com.android.volley.VolleyError;
import com.cydavo.smart.presenter.base.BaseView;

public interface ErrorMessageView extends BaseView {

    /**
     * 显示错误码
     *
     * @param code
     * @param tag
     * @param error
     */
    void showVolleyError(int code, String tag, VolleyError error);

    /**
     * Same two methods as MessageErrorView, so one class can implement both with one pair.
     */
    void showMessage(String msg);
}
