package com.cydavo.smart.presenter;

import android.content.Context;

import com.cydavo.smart.activities.Global;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.presenter.view.LoginView;
import com.cydavo.smart.presenter.view.ThirdPartyLoginView;
import com.cydavo.smart.wxapi.WXAuthManager;

/**
 * Only one of loginView and accountView is set, by whichever constructor ran. Callbacks try
 * loginView first, then accountView.
 */
public class AccountPresenter{
	/**
	 * The QQ app id sent with a QQ sign-in, the one QqLogin creates its Tencent instance with.
	 */
	static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	LoginView loginView;
	ThirdPartyLoginView accountView;
	private String token;

	public AccountPresenter(LoginView loginView) {
		// token is read once here, so later changes to the view's value are not seen.
		token = loginView.getAccount();
		this.loginView = loginView;
	}

	public AccountPresenter(ThirdPartyLoginView accountView) {
		token = accountView.getQuery();
		this.accountView = accountView;
	}

	/**
	 * Sets the view the login results go to.
	 */
	public void attachView(LoginView loginView) {
		this.loginView = loginView;
	}

	/**
	 * 登录
	 */
	public void login(AccountEntity accountEntity) {
		SmartApi.login(accountEntity, token, new LoginCallback(this));
	}

	/**
	 * 注册
	 */
	public void register(AccountEntity accountEntity) {
		// Reads accountView.getQuery() on each call instead of using token. This needs the
		// ThirdPartyLoginView constructor and a presenter that has not been released.
		SmartApi.updateAccount(accountEntity, accountView.getQuery(), new RegisterCallback(this));
	}

	public void updateAccount(AccountEntity accountEntity){
		// Same requirement as register: accountView must be set.
		SmartApi.resetPassword(accountEntity, accountView.getQuery(), new UpdateAccountCallback(this));
	}

	/**
	 * Registers with an email and password.
	 */
	public void registerByEmail(AccountEntity accountEntity) {
		register(accountEntity);
	}

	/**
	 * Registers with a phone number, password and SMS code.
	 */
	public void registerByPhone(AccountEntity accountEntity) {
		updateAccount(accountEntity);
	}

	/**
	 * Lists the third-party sign-in providers the server offers.
	 */
	public void getThirdInterfaces(Context context) {
		loginWithWechat(context);
	}

	/**
	 * Signs in with a token from Google or Facebook, or a WeChat authorisation code.
	 */
	public void login(String token, int src) {
		if (src == Global.LOGIN_GOOGLE_SRC) {
			resetPassword(token);
		} else if (src == Global.LOGIN_WECHAT_SRC) {
			setPassword(token);
		} else if (src == Global.LOGIN_FACEBOOK_SRC) {
			bindPhone(token);
		}
	}

	/**
	 * Signs in with a Weibo access token.
	 */
	public void login(String account, String token, String refreshToken, int src) {
		if (src == Global.LOGIN_WEIBO_SRC) {
			verifyCode(token);
		}
	}

	/**
	 * Signs in with a QQ access token and open id.
	 */
	public void login(String openId, String token, String refreshToken, long expiresIn, int src) {
		if (src == Global.LOGIN_QQ_SRC) {
			bindAccount(QQ_APP_ID, token, openId);
		}
	}

	public void loginWithWechat(Context context) {
		if (context != null) {
			// A null context sends nothing. The first argument is empty when WeChat is supported
			// and "wechat" otherwise.
			SmartApi.reportException(WXAuthManager.getInstance(context).isWeChatInstalled() ? "" : "wechat", token, new ThirdPartyCallback(this));
		}
	}

	public void logout() {
		SmartApi.getUserLogin(token, new LogoutCallback(this));
	}

	/*发送邮箱验证码*/
	public void sendVerifyCode(String email) {
		// The email is handed to SendCodeCallback, which passes it back to the view.
		SmartApi.requestEmailVerification(email, token, new SendCodeCallback(this, email));
	}

	public void resetPassword(String pass) {
		SmartApi.verifyAuthToken(pass, token, new VerifyEmailCallback(this));
	}

	public void setPassword(String pass) {
		SmartApi.fetchDeviceSettings(token, pass, new ChangeEmailCallback(this));
	}

	public void bindAccount(String email,String pass,String code){
		SmartApi.loginWithOAuth(email, pass, code, token, new BindAccountCallback(this));
	}

	public void verifyCode(String code) {
		SmartApi.loginWithAccessToken(code, token, new AccessTokenLoginCallback(this));
	}

	public void bindPhone(String phone) {
		SmartApi.refreshSession(phone, token, new BindPhoneCallback(this));
	}

	/**
	 * After release, callbacks still in flight find both views null and drop their results.
	 */
	public void release() {
		if (loginView != null) {
			loginView = null;
		}

		if (accountView != null) {
			accountView = null;
		}
	}
}
