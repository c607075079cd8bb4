/*
 * Lets a presenter read the page number and report an error.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.presenter.base.BaseView;

public interface PageNumberView extends BaseView {

    int getPageNumber();

    void showError3(int code, String msg);
}
