/*
 * Reads the version response for checkUpdate. A missing activity or data, and any request error,
 * report 1000. A forced update is left entirely to handleForceUpdate. Otherwise a version the user
 * chose to ignore is skipped with no result callback at all. Any other version gets the update
 * dialog and 1001.
 */
package com.cydavo.online;

import android.app.Activity;

import com.cydavo.http.callback2.ResponseListener;
import com.cydavo.smart.entities.responses.InfoBaseJson;
import com.cydavo.http.error.ErrorMessages;
import com.cydavo.online.entity.UpdateVersionEntityRes;

final class UpdateCheckCallback implements ResponseListener<InfoBaseJson<UpdateVersionEntityRes>> {
    final Activity activity;
    final UpdateResultListener updateListener;
    final UpdateDialogCallback dialogCallback;

    UpdateCheckCallback(Activity activity, UpdateResultListener updateListener, UpdateDialogCallback dialogCallback) {
        this.activity = activity;
        this.updateListener = updateListener;
        this.dialogCallback = dialogCallback;
    }

    @Override
    public void onSuccess(InfoBaseJson<UpdateVersionEntityRes> response) {
        if (null == activity || null == response
                || null == response.getData()) {
            UpdateAgent.logError("context为空或者data为空");
            if (null != updateListener) {
                updateListener.onResult(1000, null);
            }
            return;
        }
        UpdateAgent.logDebug(response.getData().toString());
        if (!UpdateAgent.handleForceUpdate(activity, response.getData(), updateListener, dialogCallback)) {
            // Unlike the force path, the ignore list is checked here. After the user ticks ignore
            // for code 37, a later response carrying code 37 does nothing.
            if (UpdateAgent.isVersionIgnored(activity, response.getData().getCode())) {
                UpdateAgent.logDebug("版本" + response.getData().getCode()
                        + "已经被设置忽略，此次更新请求不做处理");
            } else {
                try {
                    // The server's ignoreShow flag is kept as sent, so the ignore row appears only
                    // when the server allows it.
                    new UpdateDialog(activity, response.getData(), dialogCallback).show();
                } catch (Exception e) {
                    // A failed show is only logged, and 1001 is still reported below.
                    UpdateAgent.logError("弹出更新界面出现异常");
                }
                if (null != updateListener) {
                    // 1001: update dialog shown
                    updateListener.onResult(1001, response.getData());
                }
            }
        }
    }

    @Override
    public void onError(int code, String msg, InfoBaseJson<UpdateVersionEntityRes> response) {
        // With an activity, the log text comes from ErrorMessages. Otherwise the raw code and
        // message are logged.
        if (null != activity) {
            UpdateAgent.logError(ErrorMessages.getErrorMessage(activity, code, msg));
        } else {
            UpdateAgent.logError("版本更新请求----re:" + code + ",msg:" + msg);
        }
        if (null != updateListener) {
            updateListener.onResult(1000, null);
        }
    }
}
