/*
 * A registration screen that signs a user up by email or, when the device language is zh, by phone
 * with an SMS code, and also offers a row of third-party sign-in entries. initViews picks the mode
 * from the language and draws cached entries from ThirdLoginDao; initData then asks
 * AccountPresenter for a fresh list, which showThirdInterfaces(int, List) caches and redraws.
 * register checks the visible fields and passes an AccountEntity to a presenter; the results come
 * back through onLoginSuccess, onBindSuccess and the error callbacks, which all read and replace
 * the shared account field. Third-party flows start in openThirdInterface, and their results
 * return through callback objects and onActivityResult.
 */
package com.cydavo.smart.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.Tencent;
import com.cydavo.login.AuthManager;
import com.cydavo.login.FacebookLoginManager;
import com.cydavo.login.LoginListener;
import com.cydavo.login.SessionListener;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.adapter.AccountAdapter;
import com.cydavo.smart.activities.adapter.ThirdPartyLoginAdapter;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.base.image.ImageLoader;
import com.cydavo.smart.db.ThirdLoginDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.LoginResponseEntity;
import com.cydavo.smart.entities.ThirdInterfaceEntity;
import com.cydavo.smart.fragments.ListDialogFragment;
import com.cydavo.smart.login.QqLogin;
import com.cydavo.smart.login.QqLoginCallback;
import com.cydavo.smart.login.SmsCallback;
import com.cydavo.smart.login.SmsVerifier;
import com.cydavo.smart.login.WeiboLogin;
import com.cydavo.smart.login.WeiboLoginCallback;
import com.cydavo.smart.presenter.AccountPresenter;
import com.cydavo.smart.presenter.ResetPasswordPresenter;
import com.cydavo.smart.presenter.view.QueryView;
import com.cydavo.smart.presenter.view.ThirdPartyLoginView;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.PhoneValidator;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.smart.widget.BasicStringValidator;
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
 * 注册界面
 */
public class RegisterActivity extends BaseActivityForNew implements View.OnClickListener, QueryView, ThirdPartyLoginView {
    /**
     * getLogTag and getQuery both return this value, so the simple class name serves as the log
     * tag and as the presenters' request tag.
     */
    static final String TAG = RegisterActivity.class.getSimpleName();

    private EmailAutoText emailInput;
    private CustomEditText passwordInput;
    private TextView termsView;
    private TextView loginView;
    private RelativeLayout socialLayout;
    /**
     * Filled only by the email branch of register; the -15 case of onLoginSuccess passes it to
     * LoginActivity, so after a phone registration it may still be null.
     */
    private String email;
    private LinearLayout thirdPartyLayout;
    AccountPresenter accountPresenter;
    private ResetPasswordPresenter resetPresenter;
    Account[] accountArray;
    private String phone;
    private String password;
    private String verifyCode;
    private String language;
    private TextView phoneTab;
    private TextView emailTab;
    TextView sendCodeButton;
    private CustomEditText codeInput;
    private CustomEditText phoneInput;
    private CustomEditText confirmInput;
    private Button registerButton;
    private ImageView phoneTabIcon;
    private ImageView emailTabIcon;
    private RelativeLayout codeLayout;
    private TextInputLayout emailLayout;
    private TextInputLayout phoneLayout;
    private LinearLayout thirdPartySection;
    private LinearLayout thirdPartyRow;
    private ThirdLoginDao thirdLoginDao;

    RegisterHandler registerHandler;
    private QqLogin qqLogin;
    private WeiboLogin weiboLogin;
    AuthManager authManager;
    /**
     * The one request code used for runtime permissions here; checkPermissions is passed it and
     * onRequestPermissionsResult ignores results with any other code.
     */
    int permissionRequestCode = 0;
    /**
     * True from the moment checkPermissions asks the system until onPermissionGranted or
     * onPermissionDenied runs; while it is set, further checks return false without asking again.
     */
    boolean permissionRequesting = false;

    /**
     * Shared by register, the success callbacks and the ret == 1 error paths; each of them may
     * replace it. onLoginSuccess reads the email and raw password of the latest registration
     * attempt from it.
     */
    private AccountEntity account = new AccountEntity();
    ArrayList<Account> accountList = new ArrayList<>();
    /**
     * Set to 1 only for a zh device language. It decides whether the phone path and the SMS
     * verifier are used, whether onDestroy unregisters that verifier, and which language tag
     * fetched entries are cached under.
     */
    private int languageMode = 0;
    /**
     * 1 while the phone tab is shown, 0 for email; register takes the phone path only when this
     * and languageMode are both 1.
     */
    private int modeIndex = 0;
    /**
     * Shown in the send-code label by showError2, e.g. the button text followed by "(60)", and
     * handed to CountdownRunnable through this activity.
     */
    int countdownSeconds = 60;

    /**
     * Each callback is built once with this activity and handed to its wrapper only when that flow
     * starts; googleListener is the one set on FacebookLoginManager.
     */
    SmsCallback smsCallback = new RegisterLoginListener(this);
    WXAuthCallback wxCallback = new WxCallback(this);
    QqLoginCallback qqCallback = new QqCallback(this);
    WeiboLoginCallback weiboCallback = new WeiboCallback(this);
    LoginListener googleListener = new GoogleCallback(this);
    SessionListener sessionListener = new SessionEndListener(this);

    @Override
    protected void setListeners() {
        termsView.setOnClickListener(this);
        loginView.setOnClickListener(this);
        socialLayout.setOnClickListener(this);

        // The field verifiers allow 4 to 20 characters, while register separately rejects
        // passwords outside 6 to 20 before anything is sent.
        emailInput.setTextVerifier(new BasicStringValidator());
        passwordInput.setTextVerifier(new LengthRangeValidator(4, 20));
        confirmInput.setTextVerifier(new LengthRangeValidator(4, 20));
        phoneTab.setOnClickListener(this);
        emailTab.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);

        registerButton.setOnClickListener(this);
        confirmInput.setOnEditorActionListener(new EditorActionListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the register, login, two tab and send-code ids have cases; clicks on the other
        // views registered here reach default and do nothing.
        switch (v.getId()) {
            case R.id.register:
                register();
                break;
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                // The screen finishes, so back from LoginActivity does not return here.
                finish();
                break;
            case R.id.tab_phone:
                showPhoneMode();
                break;
            case R.id.tab_email:
                showEmailMode();
                break;
            case R.id.send_code:
                // phone is kept in the field because showError2 later passes it to SMSSDK after
                // the presenter answers.
                phone = phoneInput.getText().toString();
                if (!PhoneValidator.isValidPhone(this, phone)) {
                    phoneInput.requestFocus();
                    ToastUtils.show(R.string.errors_invalid_phone);
                } else {
                    // The code is only requested from SMSSDK once this presenter call answers with
                    // ret 1 in showError2.
                    resetPresenter.verifyCode(phone);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the phone and code rows and hides email; the tab icons and colours are swapped so that
     * the active tab has no icon and uses the accent colour.
     */
    private void showPhoneMode() {
        phoneLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);

        phoneTabIcon.setVisibility(View.INVISIBLE);
        emailTabIcon.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.GONE);

        phoneTab.setTextColor(getResources().getColor(R.color.app_theme_accent));
        emailTab.setTextColor(getResources().getColor(R.color.color_gray_base));

        // Both password fields are cleared on every tab switch, so a password typed under one mode
        // is not sent with the other.
        passwordInput.setText("");
        confirmInput.setText("");

        phoneInput.setFocusable(true);
        phoneInput.requestFocus();
        modeIndex = 1;
    }

    /**
     * Mirror of showPhoneMode: shows email, hides phone and the code row, and sets modeIndex to 0.
     */
    private void showEmailMode() {
        emailLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);
        emailTabIcon.setVisibility(View.INVISIBLE);
        phoneTabIcon.setVisibility(View.VISIBLE);
        phoneLayout.setVisibility(View.GONE);

        phoneTab.setTextColor(getResources().getColor(R.color.color_gray_base));
        emailTab.setTextColor(getResources().getColor(R.color.app_theme_accent));

        passwordInput.setText("");
        confirmInput.setText("");

        emailInput.setFocusable(true);
        emailInput.requestFocus();
        modeIndex = 0;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    /**
     * The presenters tag their requests with it, so they are cancelled with this screen.
     */
    @Override
    public String getQuery() {
        return TAG;
    }

    @Override
    public void initData() {
        Logger.print("pppp",getIntent().getStringExtra("phone") + "---===");
        // The presenters are created here, so onDestroy null-checks them in case this never ran.
        registerHandler = new RegisterHandler(this);
        accountPresenter = new AccountPresenter(this);
        resetPresenter = new ResetPasswordPresenter(this);
        // The answer arrives in showThirdInterfaces(int, List), which replaces the cached entries
        // drawn by initViews.
        accountPresenter.getThirdInterfaces(this);
        // Prefills the phone field from the "phone" extra; a missing or empty extra gives an empty
        // field.
        phoneInput.setText(TextUtils.isEmpty(getIntent().getStringExtra("phone")) ? "" :getIntent().getStringExtra("phone"));
    }

    @Override
    public void setupContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initViews() {
        //title bar
        initToolbar();
        emailInput = findViewById(R.id.email);
        passwordInput = findViewById(R.id.password);
        confirmInput = findViewById(R.id.confirm);
        termsView = findViewById(R.id.terms_and_conditions);
        loginView = findViewById(R.id.login);
        socialLayout = findViewById(R.id.socialLayout);
        thirdPartyLayout = findViewById(R.id.thirdPartyLayout);

        toolbar.setTitle(R.string.title_activity_register);
        toolbar.setTitleTextColor(getColorCompat(R.color.color_white));
        toolbar.setBackgroundColor(getColorCompat(R.color.colorPrimary));

        phoneTabIcon = findViewById(R.id.phoneTabIcon);
        emailTabIcon = findViewById(R.id.emailTabIcon);
        phoneTab = findViewById(R.id.tab_phone);
        emailTab = findViewById(R.id.tab_email);
        phoneInput = findViewById(R.id.phone);
        codeInput = findViewById(R.id.code);
        sendCodeButton = findViewById(R.id.send_code);
        registerButton = findViewById(R.id.register);
        emailLayout = findViewById(R.id.layout_email);
        codeLayout = findViewById(R.id.codeLayout);
        phoneLayout = findViewById(R.id.layout_phone);
        thirdPartySection = findViewById(R.id.thirdPartySection);
        thirdPartyRow = findViewById(R.id.thirdPartyRow);

        // The comparison ignores case, so "ZH" also selects phone mode. Any other language keeps
        // the layout's default visibility, leaving languageMode and modeIndex at 0.
        language = SystemUtils.getLanguageCode(this);
        thirdLoginDao = new ThirdLoginDao();
        if("zh".equalsIgnoreCase(language)) {
            languageMode = 1;
            modeIndex = 1;
            emailLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
            thirdPartySection.setVisibility(View.VISIBLE);
            thirdPartyRow.setVisibility(View.VISIBLE);
            // Cached entries are drawn at once so the row is filled before the network list
            // arrives.
            List<ThirdInterfaceEntity> thirdInterfaces = thirdLoginDao.findByLanguage("zh");
            if(!CollectionUtils.isEmpty(thirdInterfaces)) {
                showThirdInterfaces(thirdInterfaces);
            }
            // Registered only in the zh branch, which matches the languageMode check in onDestroy.
            initSmsVerifier();
        }else {
            List<ThirdInterfaceEntity> thirdInterfaces = thirdLoginDao.findByLanguage("other");
            if(!CollectionUtils.isEmpty(thirdInterfaces)) {
                showThirdInterfaces(thirdInterfaces);
            }
        }
    }

    private void initSmsVerifier(){
        // A shared instance with this screen's callback; onDestroy unregisters it.
        SmsVerifier smsVerifier = SmsVerifier.getInstance(this);
        smsVerifier.setCallback(smsCallback);
        smsVerifier.register();
    }

    /**
     * Fills at most three slots of thirdPartyLayout, each a LinearLayout whose first child is a
     * SimpleDraweeView. With 5 entries, slots 0 and 1 show entries 0 and 1, and slot 2 shows the
     * more icon and opens all 5 in the popup; with 3, all three images load; with 2, slot 2 is
     * left as it was.
     */
    private void showThirdInterfaces(List<ThirdInterfaceEntity> thirdInterfaces) {
        int thirdSize = thirdInterfaces.size();
        for(int i = 0; i< thirdSize && i< 3; i++) {
            ThirdInterfaceEntity entity = thirdInterfaces.get(i);
            // The entity's img path is appended to a fixed host prefix.
            String imgUrl = "http://app.smarthome.example".concat(entity.getImg());
            SimpleDraweeView imageView = (SimpleDraweeView)((LinearLayout)thirdPartyLayout.getChildAt(i)).getChildAt(0);
            // 超过三个时，第三个位置显示“更多”
            if(i == 2 && thirdSize > 3) {
                imageView.setImageResource(R.mipmap.icon_more);
                imageView.setOnClickListener(new MoreInterfacesClickListener(this, thirdInterfaces));
            }else {
                ImageLoader.getInstance().loadThumbnail(imageView, imgUrl);
                imageView.setOnClickListener(new ThirdInterfaceClickListener(this, entity));
            }
        }
    }

    /**
     * 注册
     */
    final void register(){
        // Checks run in order (phone, non-empty code, length 6 to 20, confirmation match); the
        // first failure focuses its field, shows a toast and sends nothing. For example, "abc12"
        // has five characters and stops at the length check.
        if((languageMode == 1) && (modeIndex == 1)) {
            phone = phoneInput.getText().toString();

            password = passwordInput.getText().toString();
            String confirmPassword = confirmInput.getText().toString();
            verifyCode = codeInput.getText().toString();

            if (!PhoneValidator.isValidPhone(this, phone)) {
                phoneInput.requestFocus();
                ToastUtils.show(R.string.errors_invalid_phone);
            } else if(TextUtils.isEmpty(verifyCode)) {
                codeInput.requestFocus();
                ToastUtils.show(R.string.errors_invalid_code);
            } else if (password.length() < 6 || password.length() > 20) {
                passwordInput.requestFocus();
                ToastUtils.show(R.string.errors_invalid_password_length);
            } else if (!password.equals(confirmPassword)) {
                confirmInput.requestFocus();
                ToastUtils.show(getString(R.string.errors_password_mismatch));
            } else {
                // The field is replaced before sending because the success callbacks read the
                // credentials back from it.
                account = new AccountEntity(phone, password, verifyCode);
                new AccountPresenter(this).registerByPhone(account);
                // The progress indicator stays up until a success or error callback hides it.
                showProgress();
            }
        }else {
            email = emailInput.getText().toString();
            password = passwordInput.getText().toString();
            String confirmPassword = confirmInput.getText().toString();

            if (!SystemUtils.isValidEmail(email)) {
                emailInput.requestFocus();
                ToastUtils.show(R.string.errors_invalid_email);
            } else if (password.length() < 6 || password.length() > 20) {
                passwordInput.requestFocus();
                ToastUtils.show(R.string.errors_invalid_password_length);
            } else if (!password.equals(confirmPassword)) {
                confirmInput.requestFocus();
                ToastUtils.show(getString(R.string.errors_password_mismatch));
            } else {
                // The email path uses the two-argument constructor and has no verification code.
                account = new AccountEntity(email, password);
                new AccountPresenter(this).registerByEmail(account);
                showProgress();
            }
        }

    }

    /**
     * ret 1 and -13 share one block: a non-empty email is saved to prefs, the stored account gets
     * the encoded password plus the server's account and uuid, and ProfileEditorActivity opens
     * with this screen left running. -15 sends the user to LoginActivity with the typed email and
     * closes this screen.
     */
    @Override
    public void onLoginSuccess(int ret, LoginResponseEntity result, String message) {
        hideProgress();
        switch (ret) {
            case 1:// 用户注册成功,直接登录
            case -13: {
                String email = account.getEmail();
                if (!TextUtils.isEmpty(email)) {
                    PrefsUtils.putString(this, "settings", "email_of_login", email);
                }
                // account.getPassword() still holds the raw text from register, so the stored
                // account keeps only the encoded form.
                AccountEntity loginAccount = new AccountEntity(email, PasswordEncoder.encode(account.getPassword()));
                loginAccount.setAccount(result.getAccount());
                loginAccount.setUuid(result.getUuid());
                AppSettings.getInstance().setAccount(loginAccount);

                Intent newIntent = new Intent(this, ProfileEditorActivity.class);
                newIntent.putExtra("perfect_person_profile", true);
                SmartApplication application = (SmartApplication) getApplication();
                startActivity(newIntent);

                break;
            }
            case -15: {
                ToastUtils.show(AppHelper.getStringForType(this, ret, message));
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("key_e_mail", email);
                SmartApplication application = (SmartApplication) getApplication();
                // RegisterActivity is popped from ActivityStack and this instance also finishes,
                // before LoginActivity takes over.
                ActivityStack.getInstance().popupActivity(RegisterActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            default:
                ToastUtils.show(AppHelper.getStringForType(this, ret, message));
                break;
        }
    }

    /**
     * For ret 1 the server's account and uuid are copied into the shared account. When
     * result.getPerfect() is 0 the profile editor opens and LoginActivity and this screen are
     * closed; otherwise the user is marked logged in and SyncDataActivity opens while this screen
     * stays. -13 always takes the profile-editor path.
     */
    @Override
    public void onBindSuccess(int ret, LoginResponseEntity result, String message) {
        hideProgress();
        switch (ret) {
            case 1:
                account.setAccount(result.getAccount());
                account.setUuid(result.getUuid());
                AppSettings.getInstance().setAccount(account);
                String email = account.getEmail();
                if(!TextUtils.isEmpty(email)) {
                    PrefsUtils.putString(this, "settings", "email_of_login", email);
                }
                if(result.getPerfect()==0){
                    Intent intent = new Intent(this, ProfileEditorActivity.class);
                    intent.putExtra("perfect_person_profile", true);
                    ActivityStack.getInstance().popupActivity(LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    // setLoggedIn(true) is called only on this branch; the profile-editor branches
                    // do not set it.
                    AppSettings.getInstance().setLoggedIn(true);
                    startActivity(new Intent(this, SyncDataActivity.class));
                }
                break;
            case -13:
                if(!TextUtils.isEmpty(account.getEmail())) {
                    PrefsUtils.putString(this, "settings", "email_of_login", account.getEmail());
                }
                account.setAccount(result.getAccount());
                account.setUuid(result.getUuid());
                AppSettings.getInstance().setAccount(account);
                Intent newIntent = new Intent(this, ProfileEditorActivity.class);
                newIntent.putExtra("perfect_person_profile", true);
                SmartApplication application = (SmartApplication) getApplication();
                ActivityStack.getInstance().popupActivity(LoginActivity.class);
                startActivity(newIntent);
                finish();
                break;
            default:
                ToastUtils.show(AppHelper.getStringForType(this, ret, message));
                break;
        }
    }

    /**
     * On ret 1 with a non-empty list, each entry is tagged "other" or "zh" to match the key
     * initViews looks up, saved with insertAll and redrawn. Any other answer leaves the cached row
     * as it was.
     */
    @Override
    public void showThirdInterfaces(int ret, List<ThirdInterfaceEntity> interfaces) {
        Logger.log(TAG, "onGetThirdInterfacesComplete ret = " + ret + ", " + interfaces);
        if(ret == 1 && !CollectionUtils.isEmpty(interfaces)) {
            for(int i=0; i<interfaces.size(); i++) {
                if(languageMode == 0) {
                    interfaces.get(i).setLanguage("other");
                }else if(languageMode == 1) {
                    interfaces.get(i).setLanguage("zh");
                }
            }
            // Entries are tagged before insertion so that the next findByLanguage call on a later
            // launch returns them.
            thirdLoginDao.insertAll(interfaces);
            showThirdInterfaces(interfaces);
        }
    }

    public void openThirdInterface(ThirdInterfaceEntity entity) {
        // An entry with no URL starts the sign-in its name gives (qq, weibo, facebook, google), else
        // the WX auth flow. Any other entry opens BrowserActivity with request code 1, whose result
        // is read in onActivityResult.
        String sdkName = TextUtils.isEmpty(entity.getUrl()) ? entity.getName() : null;
        if("qq".equalsIgnoreCase(sdkName)) {
            initTencent();
        }else if("weibo".equalsIgnoreCase(sdkName)) {
            initWeibo();
        }else if("facebook".equalsIgnoreCase(sdkName)) {
            // The Facebook result comes back through onActivityResult under request code 64206,
            // which forwards it to this same manager instance.
            showProgress();
            FacebookLoginManager facebookLogin = FacebookLoginManager.getInstance(this);
            facebookLogin.logIn(null);
            facebookLogin.startLogin(this);
            facebookLogin.setCallback(googleListener);
        }else if("google".equalsIgnoreCase(sdkName)) {
            // The device's Google accounts, once the accounts permission is granted.
            if(checkPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, permissionRequestCode)) {
                accountList.clear();
                // The list is cleared and refilled on each attempt, and showAccountDialog reads
                // it.
                accountList.addAll(Arrays.asList(AccountManager.get(this).getAccountsByType("com.google")));
                showAccountDialog();
            }
        }else if(TextUtils.isEmpty(entity.getUrl())) {
            WXAuthManager wxAuthManager = WXAuthManager.getInstance(this);
            wxAuthManager.setCallback(wxCallback);
            wxAuthManager.login();
            showProgress();
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("title", entity.getName());
            bundle.putString("url", entity.getUrl());
            Intent newIntent = new Intent(this, BrowserActivity.class);
            newIntent.putExtras(bundle);
            // Request code 1 is the one onActivityResult handles for this browser flow.
            startActivityForResult(newIntent, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Released unconditionally, whether or not the WX flow was started.
        WXAuthManager.getInstance(this).release();
        if(languageMode == 1) {
            // Mirrors initViews, which registers the verifier only when languageMode is 1.
            SmsVerifier.getInstance(this).unregister();
        }
        if(resetPresenter != null) {
            resetPresenter.detach();
        }
        if(accountPresenter != null) {
            accountPresenter.release();
        }
    }

    /**
     * 显示更多第三方登录方式
     */
    void showAccountPopup(List<ThirdInterfaceEntity> thirdInterfaces) {
        View content= LayoutInflater.from(this).inflate(R.layout.popup_third_party,null);
        RecyclerView goodList=content.findViewById(R.id.list_popup_goods);
        ImageView closeBtn=content.findViewById(R.id.closePopupBtn);
        goodList.setHasFixedSize(true);// 多个子视图的大小不变
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3);
        goodList.setLayoutManager(manager);
        final ThirdPartyLoginAdapter mAdapter = new ThirdPartyLoginAdapter(this, thirdInterfaces);
        goodList.setAdapter(mAdapter);
        // 初始化一个popupwindow
        final PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set alongside setOutsideTouchable so that a touch outside the
        // popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(thirdPartyLayout, Gravity.BOTTOM, 0, 0);
        closeBtn.setOnClickListener(new PopupCloseListener(this, popupWindow));
    }

    /**
     * Request code 1 is the BrowserActivity flow, 11101 goes to Tencent and 64206 to Facebook; any
     * other code goes to the Weibo SSO handler, but only if initWeibo has run.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG+"--onActivityResult", requestCode + "===" + requestCode+"--data"+data);
        if (requestCode == 1) {
            Logger.log(TAG, "resultCode = " + resultCode);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // The "email" extra is used as the uuid for a new account with nothing else
                    // set; logout then runs with the progress indicator showing.
                    String uuid = data.getStringExtra("email");
                    account = new AccountEntity();
                    account.setUuid(uuid);
                    AppSettings.getInstance().setAccount(account);
                    accountPresenter.logout();
                    showProgress();
                    break;

                case 1000:
                    // A result code of 1000 carries a message in "error_msg", which is shown as it
                    // is.
                    String msg = data.getStringExtra("error_msg");
                    ToastUtils.show(msg);
                    break;
            }
        }else if (requestCode == 11101) {
            // qqLogin is null until initTencent has run, and then nothing is forwarded.
            if(qqLogin != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data,  qqLogin.getListener());
                super.onActivityResult(requestCode, resultCode, data);
            }
        }else if (requestCode == 64206) {
            FacebookLoginManager.getInstance(this).onActivityResult(requestCode, resultCode, data);
        }else if(weiboLogin != null) {
            SsoHandler ssoHandler = weiboLogin.getSsoHandler();
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onLoginError(int ret, String message) {
        Logger.log(TAG, "ret = " + ret + ", msg = " + message);
        // ret 1 treats message as a uuid: it is stored on a fresh account and logout() is called,
        // leaving the progress indicator up. onBindError, onUnbindError and onRefreshError follow
        // the same rule.
        if(ret == 1) {
            // A new entity is stored here while the shared account field keeps its old value,
            // unlike onBindError.
            AccountEntity thirdAccount = new AccountEntity();
            thirdAccount.setUuid(message);
            AppSettings.getInstance().setAccount(thirdAccount);
            accountPresenter.logout();
        }else {
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(this, ret, message));
        }
    }

    /**
     * Shows accountList in a centred list dialog; taps on items are handled by
     * AccountPickClickListener, which gets the fragment too.
     */
    final void showAccountDialog() {
        ListDialogFragment fragment = new ListDialogFragment();
        fragment.setGravity(Gravity.CENTER);
        fragment.setTitle(this.getResString(R.string.choose_an_account));
        fragment.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        AccountAdapter adapter = new AccountAdapter(this, accountList);
        fragment.setAdapter(adapter);
        fragment.show(getFragmentManager(), "google+");
        adapter.setOnItemClickListener(new AccountPickClickListener(this, fragment));
    }

    /**
     * The scope string is the "oauth2:" prefix followed by three space-separated Google scope URLs
     * for profile, email and plus login. This activity is passed to getAuthToken so that
     * AccountManager can show its consent screen, and the token arrives in GoogleTokenCallback.
     */
    void requestGoogleToken(Account account) {
        String scope = "oauth2:" + " https://www.googleapis.com/auth/userinfo.profile";
        scope += " " + "https://www.googleapis.com/auth/userinfo.email";
        scope += " " + "https://www.googleapis.com/auth/plus.login";
        AccountManager.get(getContext()).getAuthToken(
                account, scope, null, this,
                new GoogleTokenCallback(this), null);
    }

    /**
     * The result returns through onActivityResult under request code 11101, which needs qqLogin to
     * be set here first.
     */
    final void initTencent() {
        showProgress();
        qqLogin = QqLogin.getInstance((Context) this);
        qqLogin.setCallback(qqCallback);
        qqLogin.login(this);
    }

    @Override
    public void onBindError(int ret, String message) {
        Logger.log(TAG, "ret = " + ret + ", msg = " + message);
        if(ret == 1) {
            account = new AccountEntity();
            account.setUuid(message);
            AppSettings.getInstance().setAccount(account);
            accountPresenter.logout();
        }else {
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(this, ret, message));
        }
    }

    /**
     * weiboLogin must be set here for onActivityResult to pass other request codes to its SSO
     * handler.
     */
    final void initWeibo() {
        showProgress();
        weiboLogin = WeiboLogin.getInstance((Context) this);
        weiboLogin.setCallback(weiboCallback);
        weiboLogin.login(this);
    }

    @Override
    public void onUnbindError(int ret, String message) {
        Logger.log(TAG, "ret = " + ret + ", msg = " + message);
        if(ret == 1) {
            account = new AccountEntity();
            account.setUuid(message);
            AppSettings.getInstance().setAccount(account);
            accountPresenter.logout();
        }else {
            // Like the other error callbacks, this one hides the progress indicator.
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(this, ret, message));
        }
    }

    /**
     * Receives the answer to resetPresenter.verifyCode. Only ret 1 requests the SMS code from
     * SMSSDK for the stored phone, disables the button, labels it with countdownSeconds and starts
     * CountdownRunnable on a new thread; 6004 shows its own fixed message and any other value is
     * mapped by AppHelper.
     */
    @Override
    public void showError2(int ret, String message) {
        hideProgress();
        if(ret == 1) {
            // The first argument is a fixed country code, so only numbers under that code are
            // sent.
            SMSSDK.getVerificationCode("86",phone);
            sendCodeButton.setClickable(false);
            sendCodeButton.setText(getString(R.string.btn_send_code) + "(" + countdownSeconds +")");
            new Thread(new CountdownRunnable(this)).start();
        }else if(ret == 6004){
            ToastUtils.show(R.string.mobile_alrealy_resettered);
        }else{
            ToastUtils.show(AppHelper.getStringForType(this, ret, message));
        }
    }

    /**
     * Returns false without asking again while a request is outstanding. Returns true only when
     * every permission passed is already granted. Otherwise it requests the missing ones and sets
     * permissionRequesting, which onPermissionGranted and onPermissionDenied clear.
     */
    public boolean checkPermissions(String[] permissions, int requestCode) {
        // This guard keeps a second tap from stacking another system dialog while one is showing.
        if(permissionRequesting) {
            return false;
        }
        boolean isGranted = true;
        List<String> permissionList = filterUngrantedPermissions(permissions);
        if(!CollectionUtils.isEmpty(permissionList)) {
            isGranted = false;
            permissionRequesting = true;
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), requestCode);
        }
        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. All-zero results count as granted, since
        // PackageManager.PERMISSION_GRANTED is 0.
        if(requestCode == permissionRequestCode) {
            if(AppHelper.allZero(grantResults)) {
                onPermissionGranted(permissionRequestCode);
            }else {
                onPermissionDenied(permissionRequestCode);
            }
        }
    }

    public void onPermissionDenied(int requestCode) {
        Log.d(TAG, "获取权限失败=" + requestCode);
        // The flag is cleared before the dialog opens, so a later tap can ask again.
        permissionRequesting = false;
        showPermissionDialog();
    }

    /**
     * The two buttons are handled by PermissionCancelListener and PermissionSettingListener, each
     * given this activity.
     */
    private void showPermissionDialog() {
        new android.support.v7.app.AlertDialog.Builder(RegisterActivity.this)
                .setTitle(R.string.tip)
                .setMessage(R.string.test_device_permission_info)
                .setNegativeButton(R.string.cancel, new PermissionCancelListener(this))
                .setPositiveButton(R.string.goto_set, new PermissionSettingListener(this))
                .show();
    }

    public void onPermissionGranted(int requestCode) {
        permissionRequesting = false;
    }

    /**
     * A permission is listed if it is not granted or if the system says to show a rationale for
     * it. If GET_ACCOUNTS is granted with no rationale, the list is empty and checkPermissions
     * returns true.
     */
    private List<String> filterUngrantedPermissions(String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for(String permission : permissions) {
            if(android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    @Override
    public void onRefreshError(int ret, String message) {
        // Handled by the same rule as onLoginError, but nothing is logged first.
        if(ret == 1) {
            account = new AccountEntity();
            account.setUuid(message);
            AppSettings.getInstance().setAccount(account);
            accountPresenter.logout();
        }else {
            hideProgress();
            ToastUtils.show(AppHelper.getStringForType(this, ret, message));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, any authManager that has been set is signed out.
        if(authManager != null) {
            authManager.signOut();
        }
    }
}
