/*
 * Callbacks that show a Volley request error with its code and tag, or a plain message.
 */
package com.cydavo.smart.presenter.view;

import com.android.volley.VolleyError;
import com.cydavo.smart.presenter.base.BaseView;

public interface RequestErrorView extends BaseView {

    void showVolleyError(int code, String tag, VolleyError error);

    void showMessage(String msg);
}
