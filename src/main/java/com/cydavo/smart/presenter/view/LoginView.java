package com.cydavo.smart.presenter.view;

import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.presenter.base.BaseView;

import java.util.List;

/**
 * Login outcomes come through three callbacks: onLoginSuccess and onLoginFailed carry a state and
 * the password, onLoginError only a code and a message. Register, verify and bind errors each have
 * their own method.
 */
public interface LoginView extends BaseView {
    /**
     * 显示查询第三方平台
     *
     * @param errorCode
     * @param entities  第三方平台
     */
    void showThirdInterfaces(int errorCode, List<ThirdInterfaceEntity> entities);

    /**
     * 获取登录帐号
     *
     * @return
     */
    String getAccount();

    /**
     * 登陆成功
     *
     * @param state
     * @param data
     * @param password
     */
    void onLoginSuccess(int state, LoginResponseEntity data, String password);

    /**
     * 登录错误
     *
     * @param errorCode
     * @param errorMsg
     */
    void onLoginError(int errorCode, String errorMsg);

    /**
     * 登陆失败
     *
     * @param state    返回结果标记
     * @param message  返回信息
     * @param password
     */
    void onLoginFailed(int state, String message, String password);

    /**
     * 注册错误
     *
     * @param errorCode
     * @param errorMsg
     */
    void onRegisterError(int errorCode, String errorMsg);

    /**
     * 验证失败
     *
     * @param errorCode
     * @param errorMsg
     */
    void onVerifyError(int errorCode, String errorMsg);

    /**
     * 绑定错误
     *
     * @param errorCode
     * @param errorMsg
     */
    void onBindError(int errorCode, String errorMsg);
}
