/*
 * Builds the form parameters for three password requests and sends each through SmartApi with its
 * own callback that reports to the shared view. Changing and email reset go through submitPayload
 * and differ by the "type" value, "1" and "2". Phone reset uses queryWithParams with its own key
 * names and no type.
 */
package com.cydavo.smart.presenter;

import android.text.TextUtils;

import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.presenter.base.BasePresenter;
import com.cydavo.smart.presenter.view.ThirdPartyBindView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
public class ChangePasswordPresenter extends BasePresenter<ThirdPartyBindView> {
    public ChangePasswordPresenter(ThirdPartyBindView view) {
        super(view);
    }

    /**
     * 修改密码
     *
     * @param email    用户邮箱
     * @param pwd      ，新密码
     * @param prePwd   原密码
     * @param tag 唯一标识，用于停止请求
     */
    public void changePassword(String tag, String email, final String pwd, String prePwd) {
        // Only this method substitutes a default tag; the two reset methods below send nothing at
        // all for an empty tag.
        if (TextUtils.isEmpty(tag)) {
            tag = "ChangePasswordPresenter";
        }

        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("type", "1");
        params.put("prepwd", prePwd);
        params.put("passwd", pwd);

        // pwd goes into the callback so showBindResult can return it alongside the result.
        SmartApi.submitPayload(params, tag, new ChangePasswordCallback(this, pwd));
    }

    /**
     * 根据邮箱重置密码
     *
     * @param tag        唯一标识，用于停止请求
     * @param email      邮箱
     * @param passwd     密码
     * @param valcode    验证码
     */
    public void resetPasswordByEmail(String tag, String email, String passwd, String valcode) {
        // An empty or null tag returns silently: no request is made and the view gets no callback.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("email", email);
        params.put("type", "2");
        params.put("valcode", valcode);
        params.put("passwd", passwd);

        // The reply reaches the view through showError for both success and failure.
        SmartApi.submitPayload(params, tag, new ResetByEmailCallback(this));
    }

    /**
     * 根据手机号重置密码
     *
     * @param tag    唯一标识，用于停止请求
     * @param phone  手机号
     * @param pwd    密码
     * @param code   验证码
     */
    public void resetPasswordByPhone(String tag, String phone, String pwd, String code) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Key names differ from the email form: "phone", "code" and "pwd" instead of "email",
        // "valcode" and "passwd".
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pwd", pwd);

        SmartApi.queryWithParams(params, tag, new ResetByPhoneCallback(this));
    }
}
