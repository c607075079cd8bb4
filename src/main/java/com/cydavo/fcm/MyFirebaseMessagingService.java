package com.cydavo.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * 接收推送
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /** The notification channel push messages are posted in (needed from API 26 on). */
    static final String CHANNEL_ID = "push";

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
        // Nothing is posted until init() has set a non-zero id and small icon.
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

        // The click opens this app's launch screen, which hands the extras on to HomeActivity;
        // its handleClickAction re-sends the click action inside the package.
        if (!TextUtils.isEmpty(intent.getAction())) {
            intent.putExtra("click_action", intent.getAction());
        }
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            intent.setComponent(launchIntent.getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Request code 0 with FLAG_UPDATE_CURRENT can make a new message update the extras of an
        // earlier matching PendingIntent. Immutable, as targets from API 31 on require.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /*
        Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel again changes nothing.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(config
                        .getSmallIcon())
                .setContentTitle(title != null ? title : "")
                .setContentText(body != null ? body : "")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
        // Fixed id 0: each notification replaces the previous one instead of stacking.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
