/*
 * Public entry point for update checks. checkUpdate and forceCheckUpdate send the same request
 * through UpdateRequester and differ only in the callback that reads the answer. Both callbacks
 * first pass the data to handleForceUpdate. Ignored versions are stored as booleans in the
 * CYDAVO_CONFIG preferences, the same file ConfigManager writes. Nothing is logged unless debug is
 * true.
 */
package com.cydavo.online;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydavo.online.entity.UpdateVersionEntityRes;

/**
 * 版本升级管理类
 */
public class UpdateAgent {

    /**
     * Gates all logging here and the parameter dump in UpdateRequester.checkUpdate.
     */
    public static boolean debug = false;
    /**
     * Read by UpdateRequester.checkUpdate when each request is built, so reassigning it before a
     * check changes where that request goes.
     */
    public static String updateUrl = "http://app.api.shop.example/".concat("app/appNewVersion");

    /**
     * 设置忽略此版本更新
     */
    public static void ignoreVersion(Context context, int code) {
        if (null == context) {
            logError("context为空");
        } else {
            // There is one key per version code, for example code 37 gives IGNORE_UPDATE_37, so
            // ignoring one version still lets newer ones show.
            String key = "IGNORE_UPDATE_" + code;
            context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
            logDebug("版本code已忽略更新");
        }
    }

    /**
     * 检测该版本是否已经被忽略更新
     */
    public static boolean isVersionIgnored(Context context, int code) {
        // Reads the key ignoreVersion writes. A code never ignored defaults to false.
        String key = "IGNORE_UPDATE_" + code;
        return context.getSharedPreferences("CYDAVO_CONFIG", Context.MODE_PRIVATE).getBoolean(key,
                false);
    }


    /**
     * @param language       用于后台参数的语言传递
     * @param updateListener 更新结果监听
     * @param dialogCallback 弹出框回调
     */
    public static void checkUpdate(Activity context, String language, UpdateResultListener updateListener, UpdateDialogCallback dialogCallback) {
        // Bad input is only logged and the request is still sent. A null activity then makes the
        // callback report 1000 once a response or error arrives.
        if (null == context || TextUtils.isEmpty(language)) {
            logError("context或者lang为空");
        }
        UpdateRequester.checkUpdate(context, language, new UpdateCheckCallback(context, updateListener, dialogCallback));
    }


    public static void checkUpdate(Activity context, String language, UpdateResultListener updateListener) {
        // Same check with no dialog callbacks.
        checkUpdate(context, language, updateListener, null);
    }

    /**
     * 强制更新接口，判断是否需要
     *
     * @param language       用于后台参数的语言传递
     * @param updateListener 更新结果监听
     * @param dialogCallback 弹出框回调
     */
    public static void forceCheckUpdate(Activity context, String language, UpdateResultListener updateListener, UpdateDialogCallback dialogCallback) {
        if (null == context || TextUtils.isEmpty(language)) {
            logError("context或者lang为空");
        }
        // The request is identical to checkUpdate's. Only the callback differs.
        UpdateRequester.checkUpdate(context, language, new ForceUpdateCallback(context, updateListener, dialogCallback));
    }


    public static void forceCheckUpdate(Activity context, String language, UpdateResultListener updateListener) {
        forceCheckUpdate(context, language, updateListener, null);
    }

    /**
     * Returns false only when the info is present and no forced update is needed.
     * Result codes: 1000 error, 1003 forced update shown.
     */
    static boolean handleForceUpdate(Context context, UpdateVersionEntityRes updateInfo, UpdateResultListener updateListener, UpdateDialogCallback dialogCallback) {
        boolean force = false;
        if (null == updateInfo) {
            logError("UpdateVersionEntityRes为空");
            if (null != updateListener) {
                updateListener.onResult(1000, null);
            }
            // True here also stops the calling callback from building its own dialog after the
            // error.
            force = true;
        } else {
            // A null context would give MAX_VALUE here, which never passes the test below.
            int currentCode = UpdateUtils.getVersionCode(context);
            // A non-zero forceUpdate is the highest installed code that must update. With
            // forceUpdate 15, installed 12 or 15 is forced and 16 is not. A forceUpdate of 0 never
            // forces.
            if (0 != updateInfo.getForceUpdate() && currentCode <= updateInfo.getForceUpdate()) {
                try {
                    logDebug("进行强制更新");
                    // UpdateDialog repeats the same comparison, so it shows its forced layout
                    // here.
                    new UpdateDialog(context, updateInfo, dialogCallback).show();
                } catch (Exception e) {
                    logError("弹出强制更新界面出现异常");
                }
                // 1003 is reported even if showing failed above.
                if (null != updateListener) {
                    updateListener.onResult(1003, updateInfo);
                }
                force = true;
            }
        }
        return force;
    }

    protected static void logDebug(String msg) {
        if (debug) {
            Log.d("TTUpdateAgent", msg);
        }
    }

    protected static void logError(String msg) {
        if (debug) {
            Log.e("TTUpdateAgent", msg);
        }
    }
}
