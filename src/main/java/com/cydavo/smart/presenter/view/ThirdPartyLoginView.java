package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.presenter.base.BaseView;

import java.util.List;

/**
 * Each operation has its own error callback: login, bind, refresh and unbind. onBindSuccess passes
 * a tag where onLoginSuccess passes the password. The query string is read back from the view.
 */
public interface ThirdPartyLoginView extends BaseView {
    /**
     * 得到查询条件
     *
     * @return
     */
    String getQuery();

    /**
     * 第三方登录成功
     *
     * @param errorCode
     * @param entity
     * @param password
     */
    void onLoginSuccess(int errorCode, LoginResponseEntity entity, String password);

    /**
     * 第三方登录失败
     *
     * @param errorCode
     * @param errorMsg
     */
    void onLoginError(int errorCode, String errorMsg);

    /**
     * 绑定失败
     *
     * @param errorCode
     * @param errorMsg
     */
    void onBindError(int errorCode, String errorMsg);

    /**
     * 得第三方列表
     *
     * @param errorCode
     * @param entities  第三方列表
     */
    void showThirdInterfaces(int errorCode, List<ThirdInterfaceEntity> entities);

    /**
     * 绑定成功
     *
     * @param errorCode
     * @param entity
     * @param tag
     */
    void onBindSuccess(int errorCode, LoginResponseEntity entity, String tag);

    /**
     * 刷新失败
     *
     * @param errorCode
     * @param errorMsg
     */
    void onRefreshError(int errorCode, String errorMsg);

    /**
     * 解绑失败
     *
     * @param errorCode
     * @param errorMsg
     */
    void onUnbindError(int errorCode, String errorMsg);
}
