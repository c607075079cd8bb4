/*
 * Starts a QQ sign-in through the Tencent SDK and passes the outcome to a QqLoginCallback set by
 * the caller. The SDK client and its QqLoginListener are built on the first login call and reused;
 * an existing valid session is logged out first, so each call runs a new login. The callback must
 * be set before login, since the listener calls it directly.
 */
package com.cydavo.smart.login;

import android.app.Activity;
import android.content.Context;

import com.tencent.tauth.Tencent;
import com.cydavo.ttutil.log.Logger;

/**
 * QQ登录
 */

public class QqLogin {

    private Context context;

    private static QqLogin instance;

    Tencent tencent;

    String openId;

    QqLoginCallback callback;

    private QqLoginListener listener = null;

    public QqLogin(Context context) {
        this.context = context;
    }

    public static QqLogin getInstance(Context context) {
        if (instance == null) {
            synchronized (QqLogin.class) {
                if (instance == null) {
                    instance = new QqLogin(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void login(Activity activity) {
        Logger.debug("QQ", "------------------------");

        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
            listener = new QqLoginListener(this);
        }

        if(!tencent.isSessionValid()) {
            tencent.login(activity, "get_user_info,get_simple_userinfo,get_user_profile", listener);
        } else {
            tencent.logout(activity);
            tencent.login(activity, "get_user_info,get_simple_userinfo,get_user_profile", listener);
        }
    }

    /**
     * Returns null until the first login call has created the listener.
     */
    public QqLoginListener getListener() {
        return listener;
    }

    public void setCallback(QqLoginCallback callback) {
        this.callback = callback;
    }
}
