package com.cydavo.fcm;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Push通知配置
 */
public class PushConfig {
    private boolean ready = false;
    private int notificationId;
    private int notificationChannel;
    private PushMessageListener pushListener;

    /**
     * Package-private, so callers go through getInstance().
     */
    PushConfig() {
    }

    public static PushConfig getInstance() {
        return PushConfigHolder.INSTANCE;
    }

    /**
     * 初始化
     */
    public void init(int notificationId, int notificationChannel) {
        // ready is set even for zero arguments; isReady still reports false until both values are
        // non-zero.
        ready = true;
        this.notificationId = notificationId;
        this.notificationChannel = notificationChannel;
    }

    /**
     * 获取推送Token
     *
     * @return 返回Token
     */
    public String getToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    public boolean isReady() {
        return ready && notificationId != 0 && notificationChannel != 0;
    }

    public int getChannel() {
        return notificationChannel;
    }

    public PushMessageListener getListener() {
        return pushListener;
    }

    /**
     * Only the listener is dropped; the init values and ready stay.
     */
    public void clear() {
        pushListener = null;
    }
}
