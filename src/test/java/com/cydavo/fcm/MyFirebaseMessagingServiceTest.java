/*
 * Drives a push message end to end under Robolectric: the messaging service turns it into one
 * notification, and tapping it walks through AdActivity and HomeActivity before reaching the
 * screen the message's click action names. Each next screen is read from the shadow application's
 * queue of started activities, in order, so the steps must run in the sequence shown.
 */
package com.cydavo.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cydavo.smart.R;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.AdActivity;
import com.cydavo.smart.activities.HomeActivity;
import com.cydavo.smart.activities.ReminderActivity;
import com.cydavo.smart.entities.AccountEntity;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aPushBecomesANotificationWhoseTapOpensTheScreenItsClickActionNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's calls from Home go to the stand-in server
        HomeTestSupport.server();
        AccountEntity account = new AccountEntity();
        // The nanoTime suffix gives each run its own account name.
        account.setAccount("push-" + System.nanoTime());
        AppSettings.getInstance().setAccount(account);
        AppSettings.getInstance().setLoggedIn(true);
        // the screen a click action from the server names (no screen declares one in the manifest)
        ComponentName reminders = new ComponentName(app, ReminderActivity.class);
        IntentFilter filter = new IntentFilter("com.cydavo.smart.action.REMINDERS");
        // MATCH_DEFAULT_ONLY in the final resolveActivity only matches filters that carry
        // CATEGORY_DEFAULT, so without this category the click action would not resolve to
        // ReminderActivity.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(reminders, filter);

        // The gcm.notification extras are the notification fields FCM delivers in the received
        // intent: title, body and the click action whose intent filter was registered above.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                        .putExtra("gcm.notification.title", "Time to weigh in")
                        .putExtra("gcm.notification.body", "Your weekly weigh-in is due")
                        .putExtra("gcm.notification.click_action", "com.cydavo.smart.action.REMINDERS"))
                .create().startCommand(0, 1);

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification, titled from the push and shown with the app's notify icon.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Time to weigh in", shadowOf(notification).getContentTitle().toString());
        assertEquals(R.mipmap.ic_notify, notification.getSmallIcon().getResId());

        // targets from API 31 on refuse a PendingIntent that does not state its mutability
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        notification.contentIntent.send();
        Intent boot = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), boot.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, boot).setup();
        // Advances the main looper five seconds so what AdActivity schedules has run before Home
        // is taken from the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeTestSupport.openHome(home);

        // Once Home is up, the next started activity must be the click-action screen, apart from
        // permission requests.
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Home asks for its permissions first (the system's screen)
        while (opened != null && opened.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS")) {
            opened = shadowOf(app).getNextStartedActivity();
        }
        // Resolving the intent through the package manager, rather than reading its component,
        // also covers an intent that only names the action.
        assertEquals(ReminderActivity.class.getName(), app.getPackageManager()
                .resolveActivity(opened, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }
}
