/*
 * Lets a presenter read how many members the account has, then show an unowned-data list or an
 * error.
 */
package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.responses.ListManyUnOwnJson;
import com.cydavo.smart.presenter.base.BaseView;

public interface UnownedListView extends BaseView {

    /**
     * 获取当前账号下的会员数
     *
     * @return 当前账号下的会员数
     */
    int getMemberCount();

    /**
     * 显示未归属数据列表
     *
     * @param json
     * @param msg
     */
    void showUnownedList(ListManyUnOwnJson json, String msg);

    /**
     * Reports a failed request with its error code and message text.
     */
    void showError(int errorCode, String err);
}
