package com.cydavo.smart.common.entity;

import android.text.TextUtils;

/**
 * 同步标志实体
 */


public class BaseSyncEntity {
    public static final String IS_SYNC_WAITING = "0";       //等待同步
    public static final String IS_SYNC_SUCCESS = "1";       //已同步
    private String isSync = "0";

    /**
     * 此条记录是否已同步 默认为 0：未同步
     *
     * @return
     */
    public String isSync() {
        return TextUtils.isEmpty(isSync) ? "0" : isSync;
    }

    /**
     * 设置是否同步 0 未同步 1 已同步
     *
     * @param isSync
     */
    public void setIsSync(String isSync) {
        this.isSync = isSync;
    }
}
