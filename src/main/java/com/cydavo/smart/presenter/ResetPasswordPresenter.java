/*
 * Checks a password-reset token with the server, using a token taken from the view's query in the
 * constructor.
 */
package com.cydavo.smart.presenter;

import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.QueryView;

/**
 * 重置密码中间逻辑层
 *
 */
public class ResetPasswordPresenter extends BasePresenter<QueryView> {
    private String userToken;

    public ResetPasswordPresenter(QueryView view) {
        super(view);
        // Read once here; a later change to the view's query is not seen by verifyCode.
        userToken = view.getQuery();
    }

    /**
     * 重置密码时效token验证
     * @param tag 请示任务标签用于中断
     */
    public void verifyCode(String tag) {
        // The tag is passed on unchanged, with no default for an empty one.
        SmartApi.checkAccountExists(tag, userToken, new ResetPasswordCallback(this));
    }

}
