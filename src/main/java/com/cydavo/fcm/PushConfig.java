package com.cydavo.fcm;

import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Push通知配置
 */
public class PushConfig {
    private boolean ready = false;
    private int notificationId;
    /** The notification's small icon (a drawable or mipmap id). */
    private int smallIcon;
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
     *
     * @param smallIcon the notification's small icon
     */
    public void init(int notificationId, int smallIcon) {
        // ready is set even for zero arguments; isReady still reports false until both values are
        // non-zero.
        ready = true;
        this.notificationId = notificationId;
        this.smallIcon = smallIcon;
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
        return ready && notificationId != 0 && smallIcon != 0;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public PushMessageListener getListener() {
        return pushListener;
    }

    /**
     * The listener gets every message MyFirebaseMessagingService receives, until clear().
     */
    public void setListener(PushMessageListener listener) {
        pushListener = listener;
    }

    /**
     * Only the listener is dropped; the init values and ready stay.
     */
    public void clear() {
        pushListener = null;
    }
}
