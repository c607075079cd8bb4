/*
 * Settings screen that ties its switches and rows to stored preferences and remote services, lists
 * family members, and sends taps to other screens. Setup is split across the initContentView,
 * initViews, loadData and initListeners hooks. loadData creates the presenter that onResume uses,
 * so loadData must have run before the first resume. Each resume reloads members, which come back
 * through showMembers, and redraws the update badge from a version string that onResult stores
 * after an update check. The Wear connection is opened in initViews, and both it and Google Fit
 * are released in onDestroy.
 */
package com.cydavo.smart.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavo.fcm.PushConfig;
import com.cydavo.feedbacklib.FeedbackHelper;
import com.cydavo.online.UpdateAgent;
import com.cydavo.online.UpdateResultListener;
import com.cydavo.online.entity.UpdateVersionEntityRes;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.adapter.LanguageAdapter;
import com.cydavo.smart.activities.adapter.MemberListAdapter;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.base.act.BaseActivityForNew;
import com.cydavo.smart.common.util.WearConnectUtil;
import com.cydavo.smart.entities.LanguageEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.fragments.ListDialogFragment;
import com.cydavo.smart.fragments.TwoButtonDialogFragment;
import com.cydavo.smart.googlefit.GoogleFitUtil;
import com.cydavo.smart.presenter.MemberPresenter;
import com.cydavo.smart.presenter.view.MemberView;
import com.cydavo.smart.utils.DeviceIdUtils;
import com.cydavo.smart.utils.SystemUtils;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.umeng.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every settings row, receives update-check results, and is the view that
 * MemberPresenter reports to.
 */
public class SettingsActivity extends BaseActivityForNew implements View.OnClickListener, UpdateResultListener, MemberView {
    /**
     * Shared singleton, kept so onDestroy can cancel the connection that initWearConnect starts.
     */
    WearConnectUtil wearUtil;
    static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Mirrors the stored push preference; its row click goes to togglePush, not to a listener on
     * the switch.
     */
    SwitchCompat pushSwitch;
    /**
     * Shows AppSettings' step-allowed flag; changes are handled by SettingsStepSwitchListener on
     * the switch itself.
     */
    private SwitchCompat fcmSwitch;
    SwitchCompat googleFitSwitch;
    private SwitchCompat autoScanSwitch;
    private LinearLayout googleFitLayout;
    private LinearLayout autoScanLayout;
    private LinearLayout fcmLayout;
    private TextView resetPasswordText;
    private TextView logoutText;
    private TextView addUserText;
    private LinearLayout addUserLayout;
    private LinearLayout passwordLayout;
    private RecyclerView deviceList;
    private MemberPresenter presenter;
    private TextView accountText;
    private TextView unitsText;
    private RelativeLayout languageLayout;
    private RelativeLayout versionLayout;
    private ImageView versionBadge;
    private TextView appVersionText;
    private RelativeLayout feedbackLayout;
    private TextView supportText;
    private TextView rateText;
    private TextView privacyText;
    /**
     * Hidden as soon as feedback is opened.
     */
    private TextView feedbackRedPoint = null;


    @Override
    public String getTagName() {
        return TAG;
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_setting_new);
    }

    @Override
    public void initViews() {
        resetPasswordText = findViewById(R.id.txv_reset_password);
        logoutText = findViewById(R.id.txv_logout);
        deviceList = findViewById(R.id.list_device);
        addUserText = findViewById(R.id.txv_add_family);
        accountText = findViewById(R.id.txv_account);
        unitsText = findViewById(R.id.txv_units);
        feedbackLayout = findViewById(R.id.lay_feedback);
        supportText = findViewById(R.id.txv_support);
        appVersionText = findViewById(R.id.txv_app_version);
        versionLayout = findViewById(R.id.lay_version);
        languageLayout = findViewById(R.id.lay_language);
        addUserLayout = findViewById(R.id.lay_add_user);
        versionBadge = findViewById(R.id.img_version_badge);
        rateText = findViewById(R.id.txv_rate);
        passwordLayout = findViewById(R.id.lay_password);
        fcmSwitch = findViewById(R.id.switch_fcm);
        pushSwitch = findViewById(R.id.switch_push);
        googleFitSwitch = findViewById(R.id.switch_google_fit);
        autoScanSwitch = findViewById(R.id.switch_auto_scan);
        googleFitLayout = findViewById(R.id.lay_google_fit);
        autoScanLayout = findViewById(R.id.lay_auto_scan);
        feedbackRedPoint = findViewById(R.id.txv_feedback_red_point);
        fcmLayout = findViewById(R.id.lay_fcm);
        privacyText = findViewById(R.id.txv_privacy);
        // setupToolbar works on toolbar and appBarLayout, so it runs after initToolbar.
        initToolbar();
        setupToolbar();
        initWearConnect();
    }


    /**
     * Binds connection callbacks to this activity and starts connecting at once; onDestroy undoes
     * this with cancelConnect.
     */
    private void initWearConnect() {
        wearUtil = WearConnectUtil.getInstance();
        wearUtil.createGoogleApiClient(this, new SettingsConnectionCallbacks(this), new SettingsConnectionFailedListener(this));
        wearUtil.connectAndroidWearService();

    }

    private void setupToolbar() {
        toolbar.setTitle(R.string.settings);
        appVersionText.setText(SystemUtils.getVersionName(this));
        // accountText is filled with the current language name from AppSettings.
        accountText.setText(AppSettings.getInstance().getLanguageName());
        toolbar.setTitleTextColor(getResColor(R.color.deepskyblue));
        toolbar.setBackgroundResource(R.color.main);
        appBarLayout.setBackgroundResource(R.color.main);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
    }


    @Override
    public void loadData() {
        fcmSwitch.setChecked(AppSettings.getInstance().isStepAllowed());
        // Both preferences default to true, so on a fresh install the push and auto-scan switches
        // show as on.
        boolean push = PrefsUtils.getBoolean(this, "settings", "umeng_push_close", true);
        boolean auto = PrefsUtils.getBoolean(this, "settings", "home_auto_scan_enable", true);
        pushSwitch.setChecked(push);
        autoScanSwitch.setChecked(auto);
        googleFitSwitch.setChecked(GoogleFitUtil.getInstance().isFitAllowed(this));
        if (TextUtils.isEmpty(PushConfig.getInstance().getToken())) {
            // No push token: hide the push setting
            findViewById(R.id.txv_middle_push).setVisibility(View.GONE);
            fcmLayout.setVisibility(View.GONE);
        }

        // onResume calls loadMembers on this presenter, so it must exist before the first resume.
        presenter = new MemberPresenter(this);
        // TextUtils.isEmpty also treats a null password as empty, which hides the reset-password
        // row.
        if (TextUtils.isEmpty(AppSettings.getInstance().getAccount().getPassword())) {
            passwordLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        resetPasswordText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        addUserText.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        unitsText.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        supportText.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        rateText.setOnClickListener(this);
        googleFitLayout.setOnClickListener(this);
        autoScanLayout.setOnClickListener(this);
        findViewById(R.id.txv_bluetooth_config).setOnClickListener(this);
        fcmLayout.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        // Unlike the row-driven switches, this one reacts to its own checked change, so it fires
        // on any setChecked after this point.
        fcmSwitch.setOnCheckedChangeListener(new SettingsStepSwitchListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so members added in the profile editor show up
        // without a restart.
        presenter.loadMembers(0);
        // The stored version defaults to "", and showUpdateBadge treats that as no update.
        showUpdateBadge(PrefsUtils.getString(this, "settings", "new_version", ""));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txv_reset_password:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            case R.id.txv_logout:
                Analytics.onEvent(this, "setting_log_out");
                // Passes id 0 on to SettingsLogoutListener along with the dialog.
                showLogoutDialog(0, getResString(R.string.are_you_sure_to_log_out));

                break;
            case R.id.txv_add_family:
                Analytics.onEvent(this, "setting_add_user");
                Intent intent = new Intent(this, ProfileEditorActivity.class);
                intent.putExtra("forward_home_activity", false);
                startActivity(intent);
                break;
            case R.id.lay_language:
                ListDialogFragment listDialog = new ListDialogFragment();
                listDialog.setGravity(Gravity.CENTER);
                listDialog.setTitle(getString(R.string.language));
                listDialog.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                // A fresh, unselected list is built each time the dialog opens.
                ArrayList<LanguageEntity> list = getLanguageList();
                String languageCode = AppSettings.getInstance().getLanguageShortName();
                // Marks the entry whose short name equals the current setting; if none matches,
                // nothing is marked.
                for (LanguageEntity item : list) {
                    if (item.getShortName().equals(languageCode)) {
                        item.setSelected(true);
                    }
                }
                LanguageAdapter languageAdapter = new LanguageAdapter(this, list);
                listDialog.setAdapter(languageAdapter);
                listDialog.show(getFragmentManager(), "Language");
                // The listener receives the list, the adapter and the dialog so it can act on the
                // chosen entry.
                languageAdapter.setOnItemClickListener(new LanguageSelectListener(this, list, languageAdapter,
                        listDialog));
                break;
            case R.id.txv_units:
                Analytics.onEvent(this, "setting_units");
                startActivity(new Intent(this, UnitSettingsActivity.class));
                break;
            case R.id.lay_feedback:
                FeedbackHelper.setUiCustomInfo("0");
                // The account email is passed as extra feedback info when an account exists,
                // otherwise an empty string.
                if (AppSettings.getInstance().getAccount() != null) {
                    FeedbackHelper.setAppExtInfo(AppSettings.getInstance().getAccount().getEmail(), "");
                } else {
                    FeedbackHelper.setAppExtInfo("", "");
                }
                // A non-empty return is shown to the user as a toast.
                String msg = FeedbackHelper.openFeedback(this);
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                // The red point is hidden whether or not the feedback screen opened.
                feedbackRedPoint.setVisibility(View.GONE);
                break;
            case R.id.txv_support:
                BrowserActivity.start(this, getString(R.string.help), "http://www.smarthome.example/support.html?from=app");
                break;
            case R.id.lay_version:
                Analytics.onEvent(this, "setting_version");
                // The result arrives later in onResult.
                checkVersion();
                break;
            case R.id.txv_rate:
                openMarket(this);
                break;
            case R.id.lay_google_fit:
                toggleGoogleFit();
                break;
            case R.id.lay_auto_scan:
                toggleAutoScan();
                break;
            case R.id.lay_fcm:
                togglePush();
                break;
            case R.id.txv_bluetooth_config:
                startActivity(new Intent(this, BluetoothConfigActivity.class));
                break;
            case R.id.txv_privacy:
                BrowserActivity.start(this, getString(R.string.privacy_policy), "http://www.smarthome.example/privacy-policy.html?from=app");
                break;
            default:
                break;
        }
    }

    /**
     * The switch and the preference flip before the server answers, and the previous value is
     * handed to SettingsPushCallback. Example: with the switch on, it becomes off, false is
     * stored, and the callback receives true.
     */
    private void togglePush() {
        final boolean old = pushSwitch.isChecked();
        pushSwitch.setChecked(!old);
        PrefsUtils.putBoolean(this, "settings", "umeng_push_close", !old);
        showProgress();
        SmartApi.updatePushSettings(new SettingsPushCallback(this, old), TAG);
    }

    /**
     * Turning off is local and immediate; turning on needs an auth round trip, so the switch is
     * not checked here.
     */
    private void toggleGoogleFit() {
        boolean isAllow = googleFitSwitch.isChecked();
        final GoogleFitUtil util = GoogleFitUtil.getInstance();
        if (isAllow) {
            googleFitSwitch.setChecked(false);
            util.setFitAllowStatue(this, false);
        } else {
            // This progress indicator is hidden in onActivityResult.
            showProgress();
            util.connectGoogleFitForAuth(this, new SettingsGoogleFitListener(this, util));
        }
    }

    /**
     * Auto scan is stored locally only; no server call is made.
     */
    private void toggleAutoScan() {
        boolean isHomeAutoScan = autoScanSwitch.isChecked();
        autoScanSwitch.setChecked(!isHomeAutoScan);
        PrefsUtils.putBoolean(this, "settings", "home_auto_scan_enable", !isHomeAutoScan);
    }

    private void showLogoutDialog(final int id, String des) {
        TwoButtonDialogFragment dialog = new TwoButtonDialogFragment();
        dialog.setMessage(des);
        dialog.setOnConfirmListener(new SettingsLogoutListener(this, dialog, id));
        // Showing a dialog fragment can throw once the activity state has been saved; the
        // exception is only logged and no dialog appears.
        try {
            dialog.show(getFragmentManager(), "ShowLogoutConfirmDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showMember(int code, String message, MemberEntity member) {

    }

    @Override
    public void showMembers(List<MemberEntity> members) {
        // Each call builds a new adapter and sets a new layout manager, replacing the previous
        // list.
        MemberListAdapter adapter = new MemberListAdapter(this, members);
        adapter.setShowImage(false);
        deviceList.setAdapter(adapter);
        deviceList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new SettingsMemberClickListener(this, members));
        // The add-user row is hidden at 16 or more members. For example, 15 members keep it
        // visible and 16 hide it; a null list also keeps it visible.
        if (members != null && members.size() >= 16) {
            addUserLayout.setVisibility(View.GONE);
        } else {
            addUserLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(int code, String message) {

    }

    /**
     * Forces a check with the current language short name, and this activity receives the result.
     */
    private void checkVersion() {
        UpdateAgent.forceCheckUpdate(this, AppSettings.getInstance().getLanguageShortName(), this);
    }

    @Override
    public void showMemberIdError(Integer code, String message) {

    }

    @Override
    public void showDeleteError(int code, String message) {

    }

    private void showUpdateBadge(String version) {
        // Dot-separated parts are compared as numbers. For example, installed "1.2.0" against
        // stored "1.3.0" gives a negative result, so the badge shows. An empty stored version
        // always hides it.
        if (!TextUtils.isEmpty(version) && compareVersions(DeviceIdUtils.getAppVersion(getApplicationContext()), version) < 0) {
            versionBadge.setVisibility(View.VISIBLE);
        } else {
            versionBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Compares dot-separated parts numerically from the left and returns the first nonzero
     * Long.compare. Missing parts count as 0, so "1.2" equals "1.2.0", and "1.10" is greater than
     * "1.9".
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // A version with fewer parts is padded with zeros here.
        if (i >= parts.length) {
            return 0;
        }
        // Drops everything from the first non-digit onward, so "3-beta" gives 3, while "rc1" gives
        // an empty string and so 0.
        String digits = parts[i].trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ends the progress shown by toggleGoogleFit; every result is forwarded to GoogleFitUtil
        // whatever its request code.
        hideProgress();
        GoogleFitUtil.getInstance().onAuthResult(this, requestCode, resultCode);
    }

    @Override
    public void onResult(int code, UpdateVersionEntityRes res) {
        hideProgress();
        switch (code) {
            // Code 1000 only shows a toast; whatever the code, a non-null res still has its
            // version stored below.
            case 1000:
                ToastUtils.show(R.string.update_no);
                break;
            case 1001:
            case 1003: {
                // For codes 1001 and 1003 a null res returns early, so nothing is stored.
                if (res == null) {
                    return;
                }
                break;
            }
            default:
                break;
        }
        if (res != null) {
            // The stored version drives the badge, which is redrawn on the next onResume rather
            // than now.
            PrefsUtils.putString(this, "settings", "new_version", res.getVersion());
        }
    }

    public ArrayList<LanguageEntity> getLanguageList() {
        ArrayList<LanguageEntity> languageList = new ArrayList<>();
        // Entry 0 uses the short name "auto" and a localized label; the others show each language
        // in its own name.
        languageList.add(new LanguageEntity(0, getString(R.string.follow_system), "auto", false));
        languageList.add(new LanguageEntity(1, "English", "en", false));
        languageList.add(new LanguageEntity(2, "Español", "es", false));
        languageList.add(new LanguageEntity(3, "P\u0443\u0441\u0441\u043a\u0438\u0439", "ru", false));
        languageList.add(new LanguageEntity(4, "Deutsch", "de", false));
        languageList.add(new LanguageEntity(5, "Français", "fr", false));
        languageList.add(new LanguageEntity(6, "Italiano", "it", false));
        languageList.add(new LanguageEntity(7, "日本語", "ja", false));
        languageList.add(new LanguageEntity(8, "Portuguese", "pt", false));
        languageList.add(new LanguageEntity(9, "简体中文", "zh", false));
        return languageList;
    }


    private void openMarket(Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // Opens the store listing for this app's own package name.
        i.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.unable_to_open_google_play);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what initViews and toggleGoogleFit set up.
        wearUtil.cancelConnect(null, null, null);
        GoogleFitUtil.getInstance().disconnectGoogleFit();
    }
}
