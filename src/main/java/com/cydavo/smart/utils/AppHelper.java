/*
 * Static helpers shared across the app: HTTP request headers, the nested request bodies for the
 * somatic API, one-decimal number formatting, logout, moving cached daily step counts into the
 * database, and small checks for GPS, permissions and repeated clicks. Both logout paths clear the
 * login flag, finish the activities above the caller, start the next screen, cancel every queued
 * Volley request, and then store an empty account. lastClickTime is the only static field the code
 * writes, and every isRapidClick caller shares it. The rating helpers share one counter in the
 * "config" preferences file.
 */
package com.cydavo.smart.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.cydavo.http.HttpManager;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.LoginActivity;
import com.cydavo.smart.activities.SplashVideoActivity;
import com.cydavo.smart.api.SmartApi;
import com.cydavo.smart.app.SmartApplication;
import com.cydavo.smart.config.PrefKeys;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.StepDataDao;
import com.cydavo.smart.entities.AccountEntity;
import com.cydavo.smart.entities.SomaticDataEntity;
import com.cydavo.smart.entities.StepEntity;
import com.cydavo.smart.entities.request.ReqSomaticBaseEntity;
import com.cydavo.smart.entities.request.ReqSomaticEntity;
import com.cydavo.ttcom.view.activity.ActivityStack;
import com.cydavo.ttutil.PrefsUtils;
import com.cydavo.ttutil.ToastUtils;
import com.cydavo.ttutil.log.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppHelper {

    /**
     * Epoch milliseconds of the last click that isRapidClick accepted; it starts at 0, so the
     * first check is never rapid.
     */
    private static long lastClickTime; // 双击事件时间

    private static double weightFactor = 1.02784823;

    /**
     * 获取请求头信息
     */
    public static Map<String,String> buildHeaders(String token){
        // A new map is built on each call from build info, the manifest meta-data, stored settings
        // and the token argument. The cid entry is added only when a meta-data bundle exists, and
        // a null token is stored as a null value, which HashMap allows.
        Map<String,String> map = new HashMap<>();
        Context context = SmartApplication.getInstance().getApplicationContext();
        ApplicationInfo appInfo = context.getApplicationInfo();
        Bundle bundle = appInfo.metaData;
        map.put("appid","1");
        map.put("platform","1");
        map.put("system", Build.VERSION.RELEASE);
        map.put("model",android.os.Build.MODEL);
        if(null != bundle){
            map.put("cid", bundle.getString("UMENG_CHANNEL"));
        }
        map.put("Accept-Language", com.cydavo.smart.utils.LanguageUtils.SupportLanguageUtil.getSystemLanguage());
        map.put("network", SystemUtils.getNetworkExtraInfo(context));
        map.put("version",""+SystemUtils.getVersionCode(context));
        String deviceId = AppSettings.getInstance().getDeviceId();
        map.put("imei",deviceId);
        map.put("Charset".intern(), "UTF-8".intern());
        map.put("Content-Type".intern(), "application/json".intern());
        map.put("Connection".intern(), "Keep-Alive".intern());
        map.put("uuid", AppSettings.getInstance().getAccount().getUuid());
        map.put("token".intern(),token);
        return map;
    }





    /**
     * 格式化数据
     */
    public static String formatDouble(double num,boolean roundDown){
        String pattern = "#0.0";
        StringBuilder sb = new StringBuilder();
        sb.append(formatDoubleWithPattern(num,pattern,roundDown));
        return sb.toString();
    }

    /**
     * 使用指定的格式
     */
    public static String formatDoubleWithPattern(double num, String pattern,boolean roundDown) {
        // US symbols keep '.' as the decimal separator whatever the device locale is.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        DecimalFormat formatter = new DecimalFormat(pattern,symbols);
        if (!roundDown) {
            return formatter.format(num);
        } else {
            // Without roundDown, DecimalFormat rounds with its default HALF_EVEN mode, so 3.79
            // gives "3.8". With roundDown the value is cut toward zero at one decimal instead:
            // 3.79 becomes 37 / 10 = 3.7, and -3.79 becomes -3.7.
            float roundDownnum = (int) (num * 10) / 10.0f;
            return formatter.format(roundDownnum);
        }
    }

    /**
     * Type codes 2 to 5 map to localized mode labels; any other type returns the mode argument
     * unchanged, so the caller's value is the fallback.
     */
    public static String getStringForType(Context context, int type,String mode){
        switch (type){
            case 2:
                mode = context.getString(R.string.text_auto);
                break;
            case 3:
                mode = context.getString(R.string.text_manual);
                break;
            case 4:
                mode = context.getString(R.string.text_middle);
                break;
            case 5:
                mode = context.getString(R.string.text_visiting);
                break;
        }
        return  mode;
    }

    /**
     * logout, delete account
     */
    public static void logoutToSplash(Class<?> cls) {
        // The login state is cleared before the splash screen starts, so it sees a logged-out
        // session; the account only after the logout request, which carries its session id.
        AppSettings.getInstance().setLoggedIn(false);
        // FLAG_ACTIVITY_NEW_TASK is required because the splash activity is started from the
        // application context rather than from an Activity.
        SmartApplication app = SmartApplication.getInstance();
        ActivityStack.getInstance().finishActivitiesAbove(cls);
        Context context = app.getApplicationContext();
        Intent intent = new Intent(context, SplashVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // SplashCancelFilter matches every request, so this cancels everything still queued in the
        // shared Volley queue.
        HttpManager.getInstance().getRequestQueue().cancelAll(new SplashCancelFilter());
        SmartApi.logClientInfo();
        // The stored account is replaced with an empty AccountEntity rather than cleared to null.
        AppSettings.getInstance().setAccount(new AccountEntity());
        new MemberDao().count2();
    }

    /**
     * Follows the same sequence as logoutToSplash, but it opens LoginActivity, cancels with
     * LoginCancelFilter and ends with a toast asking the user to log in again.
     */
    public static void logoutToLogin(Class<?> cls) {
        AppSettings.getInstance().setLoggedIn(false);
        SmartApplication app = SmartApplication.getInstance();
        ActivityStack.getInstance().finishActivitiesAbove(cls);
        Context context = app.getApplicationContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        HttpManager.getInstance().getRequestQueue().cancelAll(new LoginCancelFilter());
        SmartApi.logClientInfo();
        AppSettings.getInstance().setAccount(new AccountEntity());
        new MemberDao().count2();
        ToastUtils.show(context.getResources().getString(R.string.notifyToLogin));
    }

    /**
     * Wraps list in a single ReqSomaticEntity tagged with method, which becomes the only element
     * of the base entity's data list. A null list becomes an empty one, so the body always carries
     * a list.
     */
    public static ReqSomaticBaseEntity<ReqSomaticEntity> buildSomaticRequest(List list,String method){
        List<ReqSomaticEntity> reqSomaticEntities = new ArrayList<>();
        ReqSomaticEntity<List> entity = new ReqSomaticEntity<>();
        entity.setMethod(method);
        if(list == null){
            list = new ArrayList();
        }
        entity.setList(list);
        reqSomaticEntities.add(entity);
        ReqSomaticBaseEntity<ReqSomaticEntity> baseEntity = new ReqSomaticBaseEntity<>();
        baseEntity.setData(reqSomaticEntities);
        return baseEntity;
    }

    /**
     * Works like buildSomaticRequest but for one object, which becomes the only element of the
     * inner list; a null object is replaced by an empty SomaticDataEntity.
     */
    public static ReqSomaticBaseEntity<ReqSomaticEntity> buildSomaticRequestObject(Object obj,String method){
        List<ReqSomaticEntity> reqSomaticEntities = new ArrayList<>();
        ReqSomaticEntity<Object> entity = new ReqSomaticEntity<>();
        entity.setMethod(method);
        List list = new ArrayList<>();
        if(obj == null) obj = new SomaticDataEntity();
        list.add(obj);
        entity.setList(list);
        reqSomaticEntities.add(entity);
        ReqSomaticBaseEntity<ReqSomaticEntity> baseEntity = new ReqSomaticBaseEntity<>();
        baseEntity.setData(reqSomaticEntities);
        return baseEntity;
    }

    /**
     * Typed form of buildSomaticRequestObject, with the same single-element nesting and the same
     * null replacement.
     */
    public static ReqSomaticBaseEntity<ReqSomaticEntity<SomaticDataEntity>> buildSomaticDataRequest(SomaticDataEntity obj,String method){
        List<SomaticDataEntity> dataEntities = new ArrayList<>();
        if(obj == null) obj = new SomaticDataEntity();
        dataEntities.add(obj);
        List<ReqSomaticEntity<SomaticDataEntity>> reqSomaticEntities = new ArrayList<>();
        ReqSomaticEntity<SomaticDataEntity> entity = new ReqSomaticEntity<>();
        entity.setMethod(method);
        entity.setList(dataEntities);
        reqSomaticEntities.add(entity);
        ReqSomaticBaseEntity<ReqSomaticEntity<SomaticDataEntity>> baseEntity = new ReqSomaticBaseEntity<>();
        baseEntity.setData(reqSomaticEntities);
        return baseEntity;
    }

    /**
     * 将内容设置给EditText同时移动光标到结尾
     */
    public static final void setTextWithCursor(EditText editText,String text){
        editText.setText(text);
        // The cursor moves to the end only for non-empty text; this check also keeps length() from
        // being called on null.
        if (!TextUtils.isEmpty(text)) {
            editText.setSelection(text.length());
        }
    }

    /**
     * 从配置文件中获取体位数据
     */
    public static int getPositionData(Context context) {
        // The value is stored as an int in the "settings" preferences under "position_data"; 0 is
        // returned when nothing has been saved.
        return PrefsUtils.getInt(context, "settings", "position_data", 0);
    }

    public static boolean setPositionData(Context context, int value) {
        return PrefsUtils.putInt(context, "settings", "position_data", value);
    }


    /**
     * Covers today (i = 0) and the seven days before it, eight days in all. Each day's count is
     * read from the "steps" preferences under a key made of the account name followed by that
     * day's yyyyMMdd string.
     */
    public static void syncStepsToDb(Context context){
        for(int i = 0;i <= 7;i++){
            //获取当前账号
            String account = AppSettings.getInstance().getAccount().getAccount();
            //获取对应日期（用于获取对应步数）
            String date = DateUtils.getDateKeyForOffset(-i);
            //拼接步数缓存路径
            String dateKey = account+date;
            //从缓存文件获取该实体步数
            int steps = PrefsUtils.getInt(context,"steps",dateKey,0);
            Logger.info("SSSS",date+"数据:"+steps+"/dateKey："+dateKey);
            // Days whose cached count is 0 or missing are skipped, so nothing is saved for them.
            if(steps == 0) continue;

            StepEntity stepEntity = new StepEntity();
            stepEntity.setStep(steps);
            stepEntity.setAccount(account);
            stepEntity.setEndTime(System.currentTimeMillis());
            // The yyyyMMdd text is stored as an int, which keeps day values in numeric order.
            stepEntity.setDate(Integer.parseInt(date));
            stepEntity.setOrigin(1);
            StepDataDao dao = new StepDataDao();
            boolean result = dao.save(stepEntity);
            Logger.info("SSSS",date+"数据--insert db result = "+result);
            //如果插入数据库成功，并且是其他的天数，则删除缓存
            if(result && i != 0){
                SharedPreferences preferences = context.getSharedPreferences("steps",Context.MODE_PRIVATE);
                preferences.edit().remove(dateKey).apply();
            }
        }
    }

    /**
     * 判断GPS是否开启
     * @param context
     * @return true 表示开启
     */
    public static boolean isGpsEnabled(Context context) {
        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);

        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }



    /**
     * 是否是连续快速点击
     * @return is true  is acontinuous fast click
     */
    public static boolean isRapidClick() {
        // A click less than 800 ms after the last accepted click counts as rapid, and
        // lastClickTime moves only on accepted clicks. If a click is accepted at 1000, a call at
        // 1500 (diff 500) is rapid and leaves 1000 in place, while a call at 1900 (diff 900) is
        // accepted and stores 1900. A zero or negative difference counts as accepted.
        final int MIN_CLICK_DELAY_TIME = 800; // 时间间隔
        long currentTime = System.currentTimeMillis();
        boolean result;

        long timeDiff = currentTime - lastClickTime;
        if (0 < timeDiff && timeDiff < MIN_CLICK_DELAY_TIME) {
            result = true;
        } else {
            lastClickTime = currentTime;
            result = false;
        }
        return result;
    }

    // 评分提示
    public static void incrementConfigCounter(Context context) {
        if (context != null) {
            // The counter defaults to 1 here, so the first call stores 2, and after n calls it
            // holds n + 1.
            int weightCount = PrefsUtils.getInt(context, "config", PrefKeys.weightCountKey, 1);
            weightCount++;
            PrefsUtils.putInt(context, "config", PrefKeys.weightCountKey, weightCount);
        }
    }

    /**
     * Reads the same counter with a default of 0 and prompts once it reaches 9, unless the
     * tip-shown flag is set. From an empty store that happens after 8 incrementConfigCounter
     * calls. A null context gives false.
     */
    public static boolean shouldPromptRating(Context context) {
        boolean shouldPromptRating = false;
        if (context != null) {
            int weightCount = PrefsUtils.getInt(context, "config", PrefKeys.weightCountKey, 0);
            boolean isShowRateTip = PrefsUtils.getBoolean(context, "config", PrefKeys.reviewTipShownKey, false);
            shouldPromptRating = (weightCount >= 9) && !isShowRateTip;
        }
        return shouldPromptRating;
    }



    /**
     * 判断权限是否获取
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Before Android 6.0 the method returns true without checking anything. From 6.0 on it
        // stops at the first permission that is not granted, and an empty array gives true.
        boolean bool = true;
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // 检查是否获取该权限
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    bool = false;
                    break;
                }
            }
        }
        return bool;
    }


    /**
     * 数组中的值是否全部为0
     */
    public static boolean allZero(int[] array){
        for(int i : array){
            if(i!=0){
                return false;
            }
        }
        return  true;
    }
}
