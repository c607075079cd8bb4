/*
 * Helpers for the update flow: request parameters from the app's manifest metadata, the installed
 * version code, and fetching the new build. downloadApk first tries to send the user to the app's
 * Google Play page. It queues a direct APK download with the system DownloadManager only when
 * Google Play services are unavailable.
 */
package com.cydavo.online;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新相应实用方法封装
 */
public class UpdateUtils {

    static Map<String, String> buildParams(Context context, String language) {
        // A null context gives an empty map, so callers see no appName and no version code.
        if (null == context)
            return new HashMap<>();
        Map<String, String> params = new HashMap<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String appName = appInfo.metaData.getString("APP_NAME");
            String channelName = appInfo.metaData.getString("UMENG_CHANNEL");
            params.put("appName", appName);
            params.put("lang", language);
            // The code is sent as a string, for example 37 becomes "37".
            params.put("code", getVersionCode(context) + "");
            params.put("channelName", channelName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return params;
    }

    static int getVersionCode(Context context) {
        // MAX_VALUE makes every "installed <= forceUpdate" test false, so a null context never
        // forces an update.
        if (null == context)
            return Integer.MAX_VALUE;
        // Stays 0 when the package lookup fails.
        int code = 0;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return code;
    }

    static void downloadApk(Context context, String url, String apkName) {
        if (null == context || TextUtils.isEmpty(url) || TextUtils.isEmpty(apkName)) {
            UpdateAgent.logError("context,url,apkName可能为空");
            return;
        }
        // When Google Play services are present, the store page opens instead and no file is
        // downloaded.
        if (openMarket(context)) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Keeps a notification after completion, saves the file as apkName in the public
            // Downloads folder, and types it as an APK for the installer.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType("application/vnd.android.package-archive");
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName);
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            downloadManager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once services report success, even if starting the store activity throws, so
     * downloadApk then skips the direct download.
     */
    private static boolean openMarket(Context context) {
        //调到谷歌商店下载
        boolean openMarket = false;
        if (null != context) {
            int errorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if (errorCode == ConnectionResult.SUCCESS) {
                //包含google服务
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // Starting an activity from a context that is not an activity requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openMarket = true;
            }
        }
        return openMarket;
    }
}
