/*
 * Lets a presenter read a query string and report an error.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.presenter.base.BaseView;

public interface QueryView extends BaseView {
    void showError2(int code, String msg);

    String getQuery();
}
