package com.cydavo.smart.presenter;

import android.content.Context;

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

	public void loginWithWechat(Context context) {
		if (context != null) {
			// A null context sends nothing. The first argument is empty when WeChat is supported
			// and "wechat" otherwise.
			SmartApi.reportException(WXAuthManager.getInstance(context).isSupported() ? "" : "wechat", token, new ThirdPartyCallback(this));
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
		SmartApi.loginWithAccessToken(code, token, new ResetPasswordCallback(this));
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
