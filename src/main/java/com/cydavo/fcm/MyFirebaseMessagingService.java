package com.cydavo.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * 接收推送
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // The listener gets every message, whether or not a notification is shown.
        PushConfig pushConfig = PushConfig.getInstance();
        if (message.getNotification() != null) {
            // 创建通知栏
            sendNotification(pushConfig, message);
        }
        PushMessageListener listener = pushConfig.getListener();
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    /**
     * 创建通知栏
     *
     * @param config         推送配置
     * @param remoteMessage  远程消息
     */
    private void sendNotification(
            PushConfig config,
            RemoteMessage remoteMessage) {
        // Nothing is posted until init() has set a non-zero id and channel.
        if (null == config || !config.isReady()) {
            // 未配置
            return;
        }
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        Intent intent = new Intent();
        String action = remoteMessage.getNotification().getClickAction();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (null != remoteMessage.getData()
                && remoteMessage.getData().size() > 0) {
            Map<String, String> datas = remoteMessage
                    .getData();

            // A data payload overrides the action set above, and sets null when click_action is
            // absent.
            intent.setAction(datas.get("click_action"));
            for (String key : datas.keySet()) {
                intent.putExtra(key, datas.get(key));
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT can make a new message update the extras of an
        // earlier matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*
        Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(config
                        .getChannel())
                .setContentTitle(title != null ? title : "")
                .setContentText(body != null ? body : "")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 0: each notification replaces the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
