/*
 * Parses a server response body into the entity type given to the constructor and sends it to the
 * callback according to its ret code. Code -22 starts a relogin with the stored account instead of
 * calling the callback, and ReloginCallback gives the final answer.
 */
package com.cydavo.smart.request;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.cydavo.http.callback.GsonResponseListener;
import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.BaseJson;
import com.cydavo.smart.utils.AppHelper;

import java.lang.reflect.Type;

/**
 * @desc 解析json
 */

public class JsonResponseHandler<T extends BaseJson> extends GsonResponseListener {

    public JsonResponseHandler(ResponseListener callback, Type type) {
        super(callback, type);
    }

    @Override
    public void parseAndDeliver(String responseBody) {
        if (null != callback) {
            // With no target type the body cannot be parsed, so it is reported as -1001, the same
            // code as malformed JSON.
            if (null == type) {
                callback.onError(-1001, "", null);
                return;
            }
            T entity;
            try {
                entity = new Gson().fromJson(responseBody, type);
            } catch (JsonSyntaxException e) {
                Log.e("ConnectControl", "json syntax error", e);
                callback.onError(-1001, "", null);
                return;
            }
            if (null != entity) {
                // A ret of 1 is success and -22 triggers a silent relogin. Any other ret goes to
                // onError with the server message and the parsed entity.
                if (entity.getRet() == 1) {
                    callback.onSuccess(entity);
                } else if (entity.getRet() == -22) {
                    // The callback is not called here; ReloginCallback calls it once the login
                    // finishes, or the app logs out instead.
                    reLogin();
                } else {
                    callback.onError(entity.getRet(),
                            entity.getMsg(), entity);
                }
            } else {
                // Gson returns null for a null or empty body, which is reported as -100 rather
                // than -1001.
                callback.onError(-100, "", null);
            }
        }
    }

    private void reLogin() {
        if (AppSettings.getInstance().isLoggedIn()) {
            final AccountEntity entity = AppSettings.getInstance().getAccount();
            // Captures the account so ReloginCallback can update and save it after a successful
            // login.
            SmartApi.login(AppSettings.getInstance().getAccount(), "", new ReloginCallback(this, entity));

        } else {
            // With no stored session there is nothing to log in with, so the user is sent to the
            // login screen.
            AppHelper.logoutToLogin(null);
        }
    }
}
