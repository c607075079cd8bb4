package com.cydavo.fcm;

import com.google.firebase.messaging.RemoteMessage;

/**
 * 监听推送消息
 */

public interface PushMessageListener {

    /**
     * push message callback method
     *
     * @param remoteMessage 远程消息数据
     */
    void onMessage(RemoteMessage remoteMessage);
}
