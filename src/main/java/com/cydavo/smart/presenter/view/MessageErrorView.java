package com.cydavo.smart.presenter.view;

import com.android.volley.VolleyError;
import com.cydavo.smart.presenter.base.BaseView;

public interface MessageErrorView extends BaseView {
    /**
     * 显示错误码
     *
     * @param code
     * @param tag
     * @param error
     */
    void showVolleyError(int code, String tag, VolleyError error);

    /**
     * A plain message path beside the Volley error path above.
     */
    void showMessage(String msg);
}
