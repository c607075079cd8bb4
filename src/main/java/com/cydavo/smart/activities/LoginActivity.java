/*
 * Signs a user in, either with an email or phone number plus a password or through a third-party
 * provider: QQ, Weibo, Facebook, Google, WeChat or a web page opened in BrowserActivity. Input is
 * checked locally and then passed to the AccountPresenter held in loginManager, whose results come
 * back through the LoginView callbacks; those callbacks store the account in AppSettings and
 * choose the next screen. Provider icons are first read from a ThirdLoginDao cache keyed by region
 * language, and the cache is refreshed when the presenter delivers a new list. SDK results arrive
 * in onActivityResult, which routes them by request code to the helper created when that provider
 * was started, so each helper field stays null until its provider is chosen.
 */
package com.cydavo.smart.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.login.LoginResult;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.cydavo.login.AuthManager;
import com.cydavo.login.FacebookLoginManager;
import com.cydavo.login.LoginListener;
import com.cydavo.login.SessionListener;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.AccountAdapter;
import com.cydavo.smart.activities.adapter.ThirdPartyLoginAdapter;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.db.ThirdLoginDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.fragments.ListDialogFragment;
import com.cydavo.smart.login.QqLogin;
import com.cydavo.smart.login.QqLoginCallback;
import com.cydavo.smart.login.WeiboLogin;
import com.cydavo.smart.login.WeiboLoginCallback;
import com.cydavo.smart.presenter.AccountPresenter;
import com.cydavo.smart.presenter.view.LoginView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.PhoneValidator;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.widget.CompositeStringValidator;
import com.cydavo.smart.widget.CustomEditText;
import com.cydavo.smart.widget.EmailAutoText;
import com.cydavo.smart.widget.FullyGridLayoutManager;
import com.cydavo.smart.widget.LengthRangeValidator;
import com.cydavo.smart.wxapi.WXAuthCallback;
import com.cydavo.smart.wxapi.WXAuthManager;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.CollectionUtils;
import com.cydavo.ttutil.PasswordEncoder;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivityForNew implements View.OnClickListener, LoginView {

    /**
     * Used as the log tag and also returned by getAccount.
     */
    static final String TAG11 = LoginActivity.class.getSimpleName();
    private CheckBox rememberCheckBox;

    private TextView forgotPasswordView;

    private TextView registerView;

    private LinearLayout thirdPartyContainer;

    private TextView thirdPartyLoginView;

    private Button loginButton;

    AccountPresenter loginPresenter;

    /**
     * The presenter attached to this activity. Every password, token, verify-code and logout
     * request goes through it, and its answers return through the LoginView callbacks. It is
     * released in onDestroy.
     */
    AccountPresenter loginManager;

    EmailAutoText emailInput;

    CustomEditText passwordInput;

    /**
     * The account being signed in. A password login rebuilds it from the email and the encoded
     * password, and onLoginSuccess adds the account and uuid from the response. Several error
     * paths replace it with an entity that holds only a uuid.
     */
    private AccountEntity accountEntity = new AccountEntity();

    /**
     * Starts as "", but loadIntentEmail overwrites it with null when the intent lacks the
     * "key_e_mail" extra. That null is what makes fillLoginViews fall back to the saved email.
     */
    private String presetEmail = "";

    private String countryCode;

    private ThirdLoginDao thirdInterfaceRepo;

    /**
     * Stays 0 unless the language code is "zh", in which case fillLoginViews sets it to 1. It
     * picks the cached provider list, decides whether resetPasswordFlow accepts phone numbers, and
     * sets the language tag given to downloaded providers.
     */
    private int regionType = 0;//1 为中文环境

    Account[] googleAccounts;

    /**
     * Backs the Google account dialog's adapter. It is cleared and refilled from googleAccounts
     * each time Google sign-in is chosen with the permission granted.
     */
    ArrayList<Account> googleAccountList = new ArrayList<>();

    private RelativeLayout moreLoginView;


    private void loadIntentEmail() {
        Intent intent = getIntent();
        if (intent != null) {
            presetEmail = intent.getStringExtra("key_e_mail");
        }
    }

    /**
     * The third-party container is later indexed by slot in showThirdInterfaces, so its children
     * must match the layout that method expects.
     */
    private void bindLoginViews() {
        thirdPartyContainer = findViewById(R.id.ll_third_party);
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        thirdPartyLoginView = findViewById(R.id.tv_third_party_login);
        forgotPasswordView = findViewById(R.id.tv_forgot_password);
        registerView = findViewById(R.id.tv_register);
        moreLoginView = findViewById(R.id.login_more_rl);
        rememberCheckBox = findViewById(R.id.cb_remember_email);
        loginButton = findViewById(R.id.btn_login);
    }

    @Override
    protected void bindListeners() {

        // Every click registered here goes to onClick, which dispatches on the view id.
        thirdPartyLoginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        moreLoginView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // The password verifier accepts 4 to 20 characters. The check that actually gates a login
        // is the separate 6-to-20 test in loginWithAccount.
        emailInput.setTextVerifier(new CompositeStringValidator());
        passwordInput.setTextVerifier(new LengthRangeValidator(4, 20));

        // Unchecking the box deletes the saved login email immediately. Checking it stores
        // nothing, because onLoginSuccess saves the email on success whatever state the box is in.
        rememberCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                PrefsUtils.remove(LoginActivity.this, "settings", "email_of_login");
            }
        });

        // The keyboard's Done action submits exactly as the login button does. Returning true
        // consumes Done, and any other action returns false so default handling runs.
        passwordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String email = emailInput.getText().toString();
                loginWithAccount(email);
                return true;
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {

        // The email field is read once per click. It is used by login and by forgot-password; the
        // register branch ignores it.
        String email = emailInput.getText().toString();
        switch (v.getId()) {
            case R.id.btn_login:
                loginWithAccount(email);
                break;
            case R.id.tv_forgot_password:
                resetPasswordFlow(email);
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Validates before contacting the server. The identifier passes if it is a valid email or a
     * valid phone number, and the password must be 6 to 20 characters inclusive. For example, a
     * 5-character password shows the alert and moves focus to the password field. Only when both
     * checks pass is progress shown and accountEntity rebuilt, holding only the encoded password.
     */
    private void loginWithAccount(String email) {
        String pwd = passwordInput.getText().toString();

        if (!SystemUtils.isValidEmail(email) && !PhoneValidator.isValidPhone(this, email)) {
            ToastUtils.show(R.string.error_input_correct_email);
        } else if (pwd.length() < 6 || pwd.length() > 20) {
            passwordInput.requestFocus();
            ToastUtils.show(R.string.error_input_password_alert);
        } else {
            showProgress();
            accountEntity = new AccountEntity(email, PasswordEncoder.encode(pwd));
            loginManager.login(accountEntity);
        }
    }

    /**
     * In the zh region (regionType 1), a valid email asks the server for a verify code, and a
     * valid phone number opens PhoneResetPasswordActivity with the number in the "phone" extra. In
     * every other region only an email is accepted, so a phone number there gets the email-format
     * error.
     */
    private void resetPasswordFlow(String email) {

        if (regionType == 1) {
            if (SystemUtils.isValidEmail(email)) {
                showProgress();
                loginManager.sendVerifyCode(email);
            } else if (PhoneValidator.isValidPhone(this, email)) {
                Intent intent = new Intent(this, PhoneResetPasswordActivity.class);
                intent.putExtra("phone", email);
                startActivity(intent);
            } else {
                ToastUtils.show(R.string.error_input_correct_email);
            }
        } else {
            if (SystemUtils.isValidEmail(email)) {
                showProgress();
                loginManager.sendVerifyCode(email);
            } else {
                ToastUtils.show(R.string.error_input_valid_e_mail);
            }
        }
    }

    @Override
    public String getAccount() {
        return TAG11;
    }

    /**
     * Only loginManager is attached to this view, so only its results reach the callbacks below.
     */
    @Override
    public void initPresenters() {
        loginPresenter = new AccountPresenter(this);
        loginManager = new AccountPresenter(this);
        loginManager.attachView(this);
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.layout_login);
    }

    @Override
    protected void initViews() {
        // Order matters: the toolbar must exist, the intent email must be read and the views bound
        // before fillLoginViews fills them.
        initToolbar();
        loadIntentEmail();
        bindLoginViews();
        fillLoginViews();
    }

    /**
     * Prefill priority: an intent email, even an empty one, wins. Only a missing extra (null)
     * falls back to the saved "email_of_login". When either is set, focus moves to the password
     * field.
     */
    private void fillLoginViews() {
        toolbar.setTitle(R.string.email_login_title);
        toolbar.setTitleTextColor(getCompatColor(R.color.colorWhite));
        toolbar.setBackgroundColor(getCompatColor(R.color.colorAppSyncPrimary));
        if (presetEmail != null) {
            AppHelper.setTextWithCursor(emailInput, presetEmail);
            passwordInput.requestFocus();
        } else {
            String email = PrefsUtils.get(this, "settings", "email_of_login", null);
            if (email != null) {
                AppHelper.setTextWithCursor(emailInput, email);
                passwordInput.requestFocus();
            }
        }

        // The device language sets the region. For zh, the hint also changes to a username prompt
        // that covers phone numbers. Cached providers for the region are shown at once, and
        // showThirdInterfaces(int, List) may replace them later.
        countryCode = SystemUtils.getLanguageCode(this);
        thirdInterfaceRepo = new ThirdLoginDao();
        if ("zh".equalsIgnoreCase(countryCode)) {
            regionType = 1;
            TextInputLayout emailTextInputLayout = findViewById(R.id.email_address_text_input_layout);
            emailTextInputLayout.setHint(getString(R.string.prompt_zhlogin_username));
            List<ThirdInterfaceEntity> interfaces = thirdInterfaceRepo.findByLanguage("zh");
            if (!CollectionUtils.isEmpty(interfaces)) {
                showThirdInterfaces(interfaces);
            }
        } else {
            List<ThirdInterfaceEntity> interfaces = thirdInterfaceRepo.findByLanguage("other");
            if (!CollectionUtils.isEmpty(interfaces)) {
                showThirdInterfaces(interfaces);
            }
        }

    }

    @Override
    public void onLoginSuccess(int code, LoginResponseEntity entity, String error) {
        hideProgress();
        if (code == 1) {
            accountEntity.setAccount(entity.getAccount());
            accountEntity.setUuid(entity.getUuid());
            AppSettings.getInstance().setAccount(accountEntity);

            // The email comes from accountEntity, which only a password login fills with one. When
            // present, it is saved for prefill on the next start.
            String email = accountEntity.getEmail();
            if (!TextUtils.isEmpty(email)) {
                PrefsUtils.put(this, "settings", "email_of_login", email);
            }
            if (entity.getPerfect() == 0) {
                Intent editIntent = new Intent(LoginActivity.this, ProfileEditorActivity.class);
                editIntent.putExtra("perfect_person_profile", true);
                ActivityStack.getInstance().finishActivitiesAbove(LoginActivity.class);
                startActivity(editIntent);
                finish();
            } else {
                AppSettings.getInstance().setLoggedIn(true);
                Intent intent = new Intent(this, SyncDataActivity.class);
                startActivity(intent);
            }
        } else if (code == -13) {
            if (!TextUtils.isEmpty(accountEntity.getEmail())) {
                PrefsUtils.put(this, "settings", "email_of_login", accountEntity.getEmail());
            }
            accountEntity.setAccount(entity.getAccount());
            accountEntity.setUuid(entity.getUuid());
            AppSettings.getInstance().setAccount(accountEntity);
            Intent intent = new Intent(LoginActivity.this, ProfileEditorActivity.class);
            intent.putExtra("perfect_person_profile", true);
            startActivity(intent);
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, code, error));
        }
    }

    /**
     * Fills at most three icon slots. With 2 entries, slots 0 and 1 get icons and slot 2 is
     * untouched. With exactly 3, all three show entries because length > 3 fails. With 5, slots 0
     * and 1 show entries 0 and 1, and slot 2 shows the "more" image that opens a popup listing all
     * 5.
     */
    private void showThirdInterfaces(List<ThirdInterfaceEntity> interfaces) {
        final int length = interfaces.size();
        for (int i = 0; i < length; i++) {
            if (i >= 3) {
                break;
            }
            final ThirdInterfaceEntity entity = interfaces.get(i);
            // The icon URL is a fixed host prefix plus the entity's image path. String.concat
            // throws on null, so getImg must not return null.
            String url = "http://static.example".concat(entity.getImg());
            // Each slot used must be a LinearLayout in the container whose first child is the
            // SimpleDraweeView.
            LinearLayout linearLayout = (LinearLayout) thirdPartyContainer.getChildAt(i);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) linearLayout.getChildAt(0);
            if (i == 2 && length > 3) {
                simpleDraweeView.setImageResource(R.drawable.thirdparty_more);
                simpleDraweeView.setOnClickListener((View v) -> showAccountPopup(interfaces));
            } else {
                ImageLoader.getInstance().loadThumbnail(simpleDraweeView, url);
                simpleDraweeView.setOnClickListener(v -> openThirdInterface(entity));
            }
        }
    }

    @Override
    public void showThirdInterfaces(int code, List<ThirdInterfaceEntity> entities) {
        // Presenter callback that delivers the provider list fetched from the server.
        Logger.d(TAG11, "onGetThirdInterfacesComplete ret = " + code + ", " + entities);
        // Only a successful, non-empty result is cached and shown; anything else leaves the icons
        // loaded from the cache in fillLoginViews.
        if (code == 1 && !CollectionUtils.isEmpty(entities)) {
            for (int i = 0; i < entities.size(); i++) {
                // This code only ever sets regionType to 0 or 1, so every entity receives a
                // language tag.
                if (regionType == 0) {
                    entities.get(i).setLanguage("other");
                } else if (regionType == 1) {
                    entities.get(i).setLanguage("zh");
                }
            }
            // Entries are tagged with the current region before caching, so that
            // findByLanguage("zh") or findByLanguage("other") in fillLoginViews returns them on the next
            // start.
            thirdInterfaceRepo.insertAll(entities);
            showThirdInterfaces(entities);
        }
    }

    /**
     * Lists googleAccountList in a centered dialog. Picking a row dismisses the dialog and
     * requests a token for that account.
     */
    final void showGoogleAccountDialog() {
        ListDialogFragment dialogFragment = new ListDialogFragment();
        dialogFragment.setGravity(Gravity.CENTER);
        dialogFragment.setTitle(getResString(R.string.select_account));
        dialogFragment.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        AccountAdapter accountAdapter = new AccountAdapter(this, googleAccountList);
        dialogFragment.setAdapter(accountAdapter);
        dialogFragment.show(getFragmentManager(), "google+");

        accountAdapter.setOnItemClickListener((view, position) -> {
            dialogFragment.dismiss();
            requestGoogleToken(googleAccountList.get(position));
        });

    }

    /**
     * The scope string is "oauth2:" followed by the profile, email and plus.login scopes,
     * separated by spaces. Passing this activity lets AccountManager show its own consent screen.
     * Because the handler is null, the callback runs on the main thread, where the token is sent
     * with the Google source. Any failure from getResult, such as a cancel, an auth error or an IO
     * error, lands in the catch, which hides progress and shows the Google failure message.
     */
    private void requestGoogleToken(Account account) {
        final String userInfo = "https://www.googleapis.com/auth/userinfo.profile";
        final String email = "https://www.googleapis.com/auth/userinfo.email";
        String scope = "oauth2:"
                + " " + userInfo
                + " " + email;
        scope += " " + "https://www.googleapis.com/auth/plus.login";
        AccountManager.get(getContext()).getAuthToken(account, scope, null, this, new AccountManagerCallback<Bundle>() {

            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    Bundle bundle = future.getResult();
                    final String token = bundle.getString(AccountManager.KEY_AUTHTOKEN);
                    showProgress();
                    loginManager.login(token, Global.LOGIN_GOOGLE_SRC);
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    ToastUtils.show(R.string.failed_to_google);
                }
            }
        }, null);
    }

    @Override
    public void onLoginFailed(int code, String error, String email) {
        hideProgress();
        if (code == 1) {
            ToastUtils.show(R.string.dialog_password_error_alert);
            Intent resetPasswordIntent = new Intent(this, ResetPasswordActivity.class);
            resetPasswordIntent.putExtra("forgot_password", true);
            resetPasswordIntent.putExtra("email", email);
            startActivity(resetPasswordIntent);
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, code, error));
        }
    }

    @Override
    public void onLoginError(int code, String error) {

        Logger.d(TAG11, "ret = " + code + ", msg = " + error);

        if (code == 1) {
            AccountEntity account = new AccountEntity();
            account.setUuid(error);
            AppSettings.getInstance().setAccount(account);
            loginManager.logout();

        } else {
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(this, code, error));
        }
    }

    public void openThirdInterface(ThirdInterfaceEntity entity) {
        // An entry with a url opens in the in-app browser with request code 1; an entry without
        // one starts the sign-in its name gives (qq, weibo, facebook, google), else WeChat login.
        if (!TextUtils.isEmpty(entity.getUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("title", entity.getName());
            bundle.putString("url", entity.getUrl());
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        } else if ("qq".equalsIgnoreCase(entity.getName())) {
            initTencent();
        } else if ("weibo".equalsIgnoreCase(entity.getName())) {
            initWeibo();
        } else if ("facebook".equalsIgnoreCase(entity.getName())) {
            // Facebook sign-in.
            initShare();
        } else if ("google".equalsIgnoreCase(entity.getName())) {
            // The device's Google accounts, once the accounts permission is granted.
            if (checkPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, permissionRequestCode)) {
                // If the accounts permission is missing, checkPermissions starts a request and
                // returns false, so no dialog appears on this tap.
                googleAccounts = AccountManager.get(this).getAccountsByType("com.google");
                googleAccountList.clear();
                googleAccountList.addAll(Arrays.asList(googleAccounts));
                showGoogleAccountDialog();
            }
        } else {
            // Any other name starts WeChat sign-in. The callback is set before login, so results
            // reach wxAuthCallback.
            WXAuthManager wxAuthManager = WXAuthManager.getInstance(this);
            wxAuthManager.setCallback(wxAuthCallback);
            wxAuthManager.login();
            showProgress();
        }
    }

    /**
     * Releases the WeChat manager and the presenter. The provider helpers are null-checked because
     * each is only created when its provider is chosen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXAuthManager.getInstance(this).release();
        if (loginManager != null) {
            loginManager.release();
        }

        if (shareHelper != null) {
            shareHelper.clear();
        }
        if (statisticsHelper != null) {
            statisticsHelper.clear();
        }

    }

    /**
     * Lists all entries in a three-column grid inside a full-width popup anchored to the bottom of
     * the screen. The popup is focusable and has a background drawable, so touches outside it and
     * the close icon both dismiss it.
     */
    private void showAccountPopup(List<ThirdInterfaceEntity> entities) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popup_third_login, null);
        RecyclerView recyclerView = view.findViewById(R.id.third_party_recycler_view);

        ImageView close = view.findViewById(R.id.iv_close);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3));
        recyclerView.setAdapter(new ThirdPartyLoginAdapter(this, entities));

        PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(thirdPartyContainer, Gravity.BOTTOM, 0, 0);

        close.setOnClickListener(v -> popupWindow.dismiss());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("onActivityResult", requestCode + "===" + resultCode + "--data" + data);
        if (requestCode == 1) {
            Logger.d(TAG11, "resultCode = " + resultCode);
            if (resultCode == RESULT_OK) {
                // The page returns a uuid under the "email" extra. It is stored alone as the
                // account and logout is requested, as in the code-1 error callbacks. Result code
                // 1000 instead carries a message under "error_msg".
                String firstToken = data.getStringExtra("email");
                accountEntity = new AccountEntity();
                accountEntity.setUuid(firstToken);
                AppSettings.getInstance().setAccount(accountEntity);
                loginManager.logout();
                showProgress();
            } else if (resultCode == 1000) {

                ToastUtils.show(data.getStringExtra("error_msg"));
            }
        } else if (requestCode == 11101) {
            if (tencentHelper != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, tencentHelper.getListener());
                // The superclass only sees request code 11101, and only when tencentHelper is set.
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 64206) {
            if (shareHelper != null) {
                FacebookLoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
            }
        } else if (weiboHelper != null) {
            SsoHandler ssoHandler = weiboHelper.getSsoHandler();
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    /**
     * On success the token is sent with the WeChat source. An error hides progress and shows the
     * SDK's message, and a missing WeChat app only hides progress. onAuthRequested leaves the
     * progress shown by openThirdInterface in place.
     */
    WXAuthCallback wxAuthCallback = new WXAuthCallback() {
        @Override
        public void onAuthSuccess(String token) {
            Logger.d(TAG11, "wechat auth success");
            showProgress();
            loginManager.login(token, Global.LOGIN_WECHAT_SRC);
        }

        @Override
        public void onAuthError(int code, String error) {
            hideProgress();
            ToastUtils.show(error);
        }

        @Override
        public void onWeChatNotInstalled() {
            Logger.d(TAG11, "wechat auth cancel");
            hideProgress();
        }

        @Override
        public void onAuthRequested() {
        }
    };

    /**
     * Set by initWeibo. Its non-null state is what sends unmatched request codes to the SSO
     * handler.
     */
    private WeiboLogin weiboHelper;

    WeiboLoginCallback weiboCallback = new WeiboLoginCallback() {
        @Override
        public void onLoginSuccess(String token) {
            showProgress();
            // The Weibo token goes in the second argument, with empty strings for the other text
            // fields.
            loginManager.login("", token, "", Global.LOGIN_WEIBO_SRC);
        }

        @Override
        public void onCodeReceived(String error) {
            hideProgress();
            ToastUtils.show("微博登录失败:" + error);
        }

        @Override
        public void onLoginFailed() {
            hideProgress();
        }
    };

    /**
     * Progress is shown first, and the callback is registered before login starts so the result
     * cannot be missed.
     */
    final void initWeibo() {
        showProgress();

        weiboHelper = WeiboLogin.getInstance(this);
        weiboHelper.setCallback(weiboCallback);
        weiboHelper.login(this);
    }

    /**
     * Set by initTencent. onActivityResult only forwards QQ results while it is non-null.
     */
    private QqLogin tencentHelper;

    QqLoginCallback qqCallback = new QqLoginCallback() {

        @Override
        public void onLoginSuccess(String appKey, String token, String openId) {
            // Sends openId, token, an empty string and 0 with the QQ source. The progress shown in
            // initTencent stays until a presenter callback hides it.
            loginManager.login(openId,token,"",0,Global.LOGIN_QQ_SRC);
        }

        @Override
        public void onLoginFailed() {
            hideProgress();
            ToastUtils.show(R.string.failed_to_qq);

        }

        public void onCancel() {
            hideProgress();
        }

        public void onError(String msg) {
            hideProgress();
            ToastUtils.show(R.string.failed_to_qq);
        }

    };

    final void initTencent() {
        showProgress();

        tencentHelper = QqLogin.getInstance(LoginActivity.this);
        tencentHelper.setCallback(qqCallback);
        tencentHelper.login(this);
    }

    @Override
    public void onBindError(int code, String error) {
        Logger.d(TAG11, "ret = " + code + ", msg = " + error);
        if (code == 1) {
            accountEntity = new AccountEntity();
            accountEntity.setUuid(error);
            AppSettings.getInstance().setAccount(accountEntity);
            loginManager.logout();

        } else {
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(this, code, error));
        }
    }

    @Override
    public void onVerifyError(int code, String error) {
        Logger.d(TAG11, "ret = " + code + ", msg = " + error);
        if (code == 1) {
            accountEntity = new AccountEntity();
            accountEntity.setUuid(error);
            AppSettings.getInstance().setAccount(accountEntity);
            loginManager.logout();
        } else {
            ToastUtils.show(AppHelper.getStringForType(this, code, error));
        }
    }

    /**
     * Set by initShare. While non-null, request code 64206 is forwarded to the Facebook manager.
     */
    FacebookLoginManager shareHelper;
    LoginListener facebookListener = new LoginListener() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // The Facebook access token string is sent with the Facebook source, and progress from
            // initShare stays shown.
            String tokenStr = loginResult.getAccessToken().getToken();
            Log.i(TAG11, "Facebook login success");
            loginManager.login(tokenStr,Global.LOGIN_FACEBOOK_SRC);
        }

        @Override
        public void onCancel() {
            hideProgress();
        }

        @Override
        public void onError(String msg) {
            hideProgress();
            ToastUtils.show(R.string.failed_to_kooup);
        }
    };

    AuthManager statisticsHelper;
    SessionListener sessionListener = new SessionListener() {

        public void onSuccess() {
            hideProgress();
        }

        public void onFailure(int errorCode, String msg) {
            hideProgress();
            Log.i(TAG11, "Send twitter is failed");
        }
    };

    /**
     * The request code is always 0. permissionRequesting blocks a second request while one is
     * pending and is cleared by onPermissionGranted or onPermissionDenied.
     */
    int permissionRequestCode = 0;
    boolean permissionRequesting = false;

    /**
     * Returns true only when no request is pending and every permission is granted. For example,
     * with GET_ACCOUNTS already granted it returns true. Without it, the method requests the
     * permission, sets the flag and returns false, and any later call returns false until the
     * result arrives.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        if (!permissionRequesting) {
            List<String> ungrantedPermissions = filterUngrantedPermissions(permissions);
            if (!CollectionUtils.isEmpty(ungrantedPermissions)) {
                permissionRequesting = true;
                ActivityCompat.requestPermissions(this, ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]), requestCode);
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //单个权限处理
        if (requestCode == permissionRequestCode) {
            if (AppHelper.allZero(grantResults)) {
                //授权成功
                onPermissionGranted(permissionRequestCode);
            } else {
                //授权失败
                onPermissionDenied(permissionRequestCode);
            }

        }
    }

    /**
     * 权限获取失败
     *
     * @param permissionRequestCode 权限请求码
     */
    public void onPermissionDenied(int permissionRequestCode) {
        Log.d(TAG11, "获取权限失败=" + permissionRequestCode);
        permissionRequesting = false;
        showPermissionDialog();
    }

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(R.string.permission_denied_warning)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * 权限获取成功
     *
     * @param permissionRequestCode 权限请求码
     */
    public void onPermissionGranted(int permissionRequestCode) {
        permissionRequesting = false;
    }


    /**
     * A permission is returned if it is not granted, or if the system says a rationale should be
     * shown for it. An empty input array gives an empty list.
     */
    private List<String> filterUngrantedPermissions(String[] permissions) {
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                ungranted.add(permission);
            }
        }
        return ungranted;
    }

    /**
     * Shows progress, obtains the Facebook manager, starts the login and then registers
     * facebookListener for its result.
     */
    final void initShare() {
        showProgress();
        shareHelper = FacebookLoginManager.getInstance(this);
        shareHelper.logIn(null);
        shareHelper.startLogin(this);
        shareHelper.setCallback(facebookListener);
    }

    @Override
    public void onRegisterError(int code, String error) {
        if (code == 1) {
            accountEntity = new AccountEntity();
            accountEntity.setUuid(error);
            AppSettings.getInstance().setAccount(accountEntity);
            loginManager.logout();
        } else {
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(this, code, error));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statisticsHelper != null) {
            statisticsHelper.signOut();
        }
    }
}
