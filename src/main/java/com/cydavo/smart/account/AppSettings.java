/*
 * Holds app-wide settings in a lazily created singleton that mirrors several shared-preference
 * files in memory. The private constructor first reads the persisted device id, creating it if
 * none is stored. It then calls loadPreferences to fill the language, login flag, step flag,
 * account and unit fields from the "account_settings", "steps" and "settings" files. Each
 * persisting setter updates the in-memory value and writes the same key back, so the getters never
 * read storage after startup. The member and the two current ids are kept only in memory. The
 * constructor takes its context from SmartApplication.getInstance(), so the first getInstance call
 * must come after the application has stored its instance.
 */
package com.cydavo.smart.account;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.cydavo.smart.R;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.UnitEntity;
import com.cydavo.smart.utils.DeviceIdUtils;
import com.cydavo.smart.utils.LanguageUtils.SupportLanguageUtil;
import com.cydavo.ttutil.PasswordEncoder;
import com.cydavo.ttutil.PrefsUtils;

public class AppSettings {
    private static AppSettings instance;

    private Application application;
    private Context appContext;

    private AccountEntity account;
    /**
     * app标记
     */

    private String deviceId;

    /**
     * 是否已登录
     */
    private boolean loggedIn;
    /**
     * 语言
     */
    private String languageShortName;

    /**
     * 当前用户
     */
    private MemberEntity member;

    /**
     * 单位
     */
    private UnitEntity units;

    /**
     * 当前登录用户的ID
     */
    private int currentUserId;

    /**
     * 当前成员的memberId
     */
    private int currentMemberId;



    /**
     * Defaults to true when the "steps" file holds no stored value.
     */
    private boolean stepAllowed;

    /**
     * Synchronized so that concurrent first calls still build only one instance.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }



    private AppSettings() {
        this.application = SmartApplication.getInstance();
        this.appContext = application.getApplicationContext();
        // An empty default marks "never stored", which triggers generation below.
        deviceId = PrefsUtils.get(appContext, "settings", "device_id", "");

        //没有deviceId时生成并保存
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceIdUtils.generateDeviceId(appContext);
            // Persisting right after generation makes later launches reuse this id instead of
            // generating a new one.
            PrefsUtils.put(appContext, "settings", "device_id", deviceId);
        }


        // Runs only after the device id is settled.
        loadPreferences();
    }


    private void loadPreferences() {
        // The language falls back to "auto" when none has been chosen.
        languageShortName = PrefsUtils.get(appContext, "account_settings", "key_language_short_name", "auto");
        loggedIn = PrefsUtils.get(appContext, "account_settings", "is_login", false);
        stepAllowed = PrefsUtils.get(appContext, "steps", "step_is_allow", true);
        loadAccountSettings();
        loadUnitSettings();

    }

    /**
     * 加载账户单位制
     */

    public void loadUnitSettings() {
        // Builds a new entity instead of changing the old one, so a caller still holding an
        // earlier getUnits result keeps the old values. The defaults are 1 for height and 0 for
        // the other three units.
        UnitEntity unitEntity = new UnitEntity();
        unitEntity.setHeightUnit(PrefsUtils.get(appContext, "settings",
                "height_unit", 1));
        unitEntity.setWeightUnit(PrefsUtils.get(appContext, "settings",
                "weight_unit", 0));


        unitEntity.setTemperatureUnit(PrefsUtils.get(appContext, "settings",
                "temperature_unit", 0));
        unitEntity.setBloodUnit(PrefsUtils.get(appContext, "settings",
                "bloodpressure_unit", 0));

        units = unitEntity;
    }


    /**
     * 加载账号密码io存储
     */
    private void loadAccountSettings() {
        // Each field defaults to an empty string, so the account is never null after construction
        // even when nothing was saved.
        AccountEntity accountEntity = new AccountEntity();
        accountEntity.setEmail(PrefsUtils.get(appContext, "account_settings", "account_email", ""));
        accountEntity.setPassword(PrefsUtils.get(appContext, "account_settings", "account_password", ""));
        accountEntity.setAccount(PrefsUtils.get(appContext, "account_settings", "account", ""));
        accountEntity.setUuid(PrefsUtils.get(appContext, "account_settings", "uuid", ""));
        account = accountEntity;
    }


    public AccountEntity getAccount() {
        return account;
    }

    /**
     * The argument must not be null, since each of its getters is read to persist the four keys.
     * The reference itself is kept, so later changes to it show in getAccount but are stored only
     * when setAccount or setAccountPassword runs again.
     */
    public void setAccount(AccountEntity account) {
        this.account = account;
        PrefsUtils.put(appContext, "account_settings", "account_email", account.getEmail());
        PrefsUtils.put(appContext, "account_settings", "account_password", account.getPassword());
        PrefsUtils.put(appContext, "account_settings", "account", account.getAccount());
        PrefsUtils.put(appContext, "account_settings", "uuid", account.getUuid());
    }



    /**
     * 根据设备生成的唯一标识码获取Sign
     */
    public String getSignKey() {
        // Encodes a fixed string, appends the device id without its first three characters, then
        // encodes the result again. For example, a device id "abcdef" contributes "def". A null id
        // or one of three characters or fewer adds nothing, so the once-encoded string is simply
        // encoded a second time.
        String sign = "YOUR_APP_SIGN";
        sign = PasswordEncoder.encode(sign);
        if (deviceId != null && deviceId.length() > 3) {
            sign = sign + deviceId.substring(3);
        }
        sign = PasswordEncoder.encode(sign);
        return sign;
    }



    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        PrefsUtils.put(appContext, "account_settings", "is_login", this.loggedIn);
    }

    public void setAccountPassword(String password) {
        // Changes the loaded account in place and persists only the password key.
        account.setPassword(password);
        PrefsUtils.put(appContext, "account_settings", "account_password", account.getPassword());
    }


    public String getDeviceId() {
        return deviceId;
    }

    public void setLanguageShortName(String languageShortName) {
        this.languageShortName = languageShortName;
        PrefsUtils.put(appContext, "account_settings", "key_language_short_name", languageShortName);
    }

    public String getLanguageShortName() {
        return languageShortName;
    }


    public String getLanguageName() {
        // Maps the stored short code to a display name through the shared table. The "Auto" entry
        // is replaced by the localized string resource.
        String name = SupportLanguageUtil.codeToName.get(languageShortName);
        if (name.equals("Auto"))
            name = appContext.getString(R.string.auto);
        return name;
    }


    /**
     * The member and the current ids are not persisted; after each process start they begin as
     * null and 0.
     */
    public void setMember(MemberEntity member) {
        this.member = member;
    }

    public MemberEntity getMember() {
        return member;
    }
    public UnitEntity getUnits() {
        return units;
    }

    public void setHeightUnit(int heightUnit) {
        // Each unit setter changes the shared object returned by getUnits and writes the same key
        // that loadUnitSettings reads.
        units.setHeightUnit(heightUnit);
        PrefsUtils.put(appContext, "settings", "height_unit", heightUnit);
    }

    public void setWeightUnit(int weightUnit) {
        units.setWeightUnit(weightUnit);
        PrefsUtils.put(appContext, "settings", "weight_unit", weightUnit);
    }

    public void setTemperatureUnit(int temperatureUnit) {
        units.setTemperatureUnit(temperatureUnit);
        PrefsUtils.put(appContext, "settings", "temperature_unit", temperatureUnit);
    }

    public void setBloodUnit(int bloodUnit) {
        units.setBloodUnit(bloodUnit);
        PrefsUtils.put(appContext, "settings", "bloodpressure_unit", bloodUnit);
    }

    /**
     * The display height in pixels.
     */
    public int getScreenHeight() {
        return appContext.getResources().getDisplayMetrics().heightPixels;
    }

    public void setStepAllowed(boolean stepAllowed) {
        PrefsUtils.put(appContext, "steps", "step_is_allow", stepAllowed);
        this.stepAllowed = stepAllowed;
    }


    public boolean isStepAllowed() {
        return stepAllowed;
    }

    /**
     * Resets the stored blood-pressure and temperature user selections to 0 in their own
     * preference files; the account and settings files are left unchanged.
     */
    public void clearUserData() {
        //血压
        PrefsUtils.put(appContext, "blood", "blood_user", 0);
        //体温
        PrefsUtils.put(appContext, "temp", "temp_user", 0);
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getCurrentMemberId() {
        return currentMemberId;
    }

    public void setCurrentMemberId(int currentMemberId) {
        this.currentMemberId = currentMemberId;
    }
}
