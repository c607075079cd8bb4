/*
 * Exercises the home screen under Robolectric with native graphics. It covers the main member's
 * records list, the cards and strip that open measurement screens, pull to refresh, the avatar's
 * member popup, deleting a record, both drawers and the back-to-top button. It also covers what
 * the server's banners, versions and online settings show on a start, and the rating prompt. Tests
 * seed an account, members and records through HomeTestSupport, start the app, and act through
 * synthesized touches or clicks. The static helpers lay out views, find rows by text, synthesize
 * taps and drags, and draw frames so animations advance. Other tests in this package call layOut,
 * clickItem, itemShowing, texts and showFrames.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.online.UpdateDialog;
import com.cydavo.smart.R;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.DeviceEntity;
import com.cydavo.smart.fragments.HomeFragment;
import com.cydavo.smart.utils.AppHelper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics lets showFrames draw the window into a real bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {
    /**
     * One hour in milliseconds, used to age the pushed weighings.
     */
    private static final long HOUR = 3600000L;

    @Test
    public void homeShowsTheMainMembersRecordsOpensTheirScreensAndRefreshes() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        long now = System.currentTimeMillis();
        // An hour-old weighing of 72.5 for Ann gives the list one record to show and open.
        HomeTestSupport.push(1, HomeTestSupport.weighing(ann, 72.5, now - HOUR));

        Activity home = HomeTestSupport.startApp();

        assertEquals(HomeActivity.class, home.getClass());
        RecyclerView list = home.findViewById(R.id.rv_home);
        layOut(list);
        // The card showing 72.5 must open the weight history with Ann's member id.
        itemShowing(list, "72.5").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeightTrackingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ann, opened.getIntExtra("member_id", 0));
        RecyclerView strip = home.findViewById(R.id.rv_card_view2);
        // The second item of the card strip is expected to open the blood measuring screen.
        strip.getChildAt(1).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BloodMeasureActivity.class.getName(), opened.getComponent().getClassName());

        // pull to refresh: a weighing another phone sent meanwhile comes in
        HomeTestSupport.push(1, HomeTestSupport.weighing(ann, 71.8, now - HOUR / 2));
        ((HomeFragment) ((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.home_fragment))
                .onRefresh();
        // The refresh starts syncs, which the test runs itself before settling and laying the list
        // out again to find 71.8.
        HomeTestSupport.runStartedSyncs();
        HomeTestSupport.settle();
        layOut(list);
        assertTrue(texts(list).toString(), texts(list).contains("71.8"));
    }

    @Test
    public void theMemberSwitchShowsAnotherMembersRecordsAndItsExtraEntriesOpenTheirScreens() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        int bob = HomeTestSupport.addMember("Bob", "Lee", 80, 315532800000L);
        long now = System.currentTimeMillis();
        HomeTestSupport.push(1, HomeTestSupport.weighing(ann, 72.5, now - HOUR),
                HomeTestSupport.weighing(bob, 81.5, now - 2 * HOUR));
        Activity home = HomeTestSupport.startApp();
        // Before the switch, Bob's 81.5 must not be on Ann's home list.
        assertFalse(texts(home.findViewById(R.id.rv_home)).contains("81.5"));

        // taps at the views' centres: the list opens with "add member" last, where the avatar sits
        View avatar = home.findViewById(R.id.mcv);
        tap(avatar);
        RecyclerView shown = popupList();
        assertTrue(Rect.intersects(onScreen(avatar), onScreen(shown.getChildAt(shown.getChildCount() - 1))));
        // Tapping Bob's row with a touch at its centre switches the list to his records, so 81.5
        // appears and 72.5 goes.
        tap(itemShowing(shown, "Bob Lee"));
        HomeTestSupport.settle();

        List<String> texts = texts(home.findViewById(R.id.rv_home));
        assertTrue(texts.toString(), texts.contains("81.5"));
        assertFalse(texts.toString(), texts.contains("72.5"));

        // "add device" and "add member" open their screens and switch no member
        home.findViewById(R.id.mcv).performClick();
        // The add device row is found by its string and opens the device list.
        clickItem(popupList(), home.getString(R.string.add_device));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicesListActivity.class.getName(), opened.getComponent().getClassName());
        home.findViewById(R.id.mcv).performClick();
        RecyclerView popup = popupList();
        // Add member is the last row of the popup and opens the profile editor.
        popup.getChildAt(popup.getChildCount() - 1).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProfileEditorActivity.class.getName(), opened.getComponent().getClassName());
        HomeTestSupport.settle();
        // Bob is still the shown member after both extra rows have been used.
        assertTrue(texts(home.findViewById(R.id.rv_home)).contains("81.5"));
    }

    @Test
    public void aRecordDeletedFromTheHomeListIsGoneOnTheServerAndOnThePhone() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        HomeTestSupport.push(1, HomeTestSupport.weighing(ann, 72.5, System.currentTimeMillis() - HOUR));
        Activity home = HomeTestSupport.startApp();
        RecyclerView list = home.findViewById(R.id.rv_home);
        layOut(list);

        View card = itemShowing(list, "72.5");
        card.findViewById(R.id.img_next).performClick();
        // The card's arrow shows a popup menu, and the application shadow returns the latest popup
        // window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.home_delete).performClick();
        HomeTestSupport.settle();
        // The confirm dialog is found by the tag string resource, and its OK button starts the
        // delete.
        DialogFragment confirm = (DialogFragment) home.getFragmentManager().findFragmentByTag(
                home.getString(R.string.dailog_tag));
        confirm.getDialog().findViewById(R.id.btn_ok).performClick();
        // Polls until Ann has no somatic rows left on the phone before the list is checked.
        HomeTestSupport.waitFor("the delete", () -> new SomaticDataDao().listByAccountDesc(ann).isEmpty());
        HomeTestSupport.settle();

        layOut(list);
        assertFalse(texts(list).contains("72.5"));
        // On the server the weighing still appears in the pull, but it is marked with status 0.
        JsonObject weighing = HomeTestSupport.serverGet("own/pull_v3?weightlocktime=0").getAsJsonArray("balances")
                .get(0).getAsJsonObject();
        assertEquals(0, weighing.get("status").getAsInt());
    }

    @Test
    public void theDrawerShowsTheMainMemberAndOpensAnotherMembersDashboard() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        int bob = HomeTestSupport.addMember("Bob", "Lee", 80, 315532800000L);
        // A weighing pushed with member 0; the drawer's message count must then read 1, in the
        // unassigned data row.
        HomeTestSupport.push(61, HomeTestSupport.weighing(0, 70, System.currentTimeMillis()));

        HomeActivity home = (HomeActivity) HomeTestSupport.startApp();
        ((Toolbar) home.findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // The drawer is open only after frames are drawn, and only then is the main looper
        // settled.
        showFrames(home);
        HomeTestSupport.settle();

        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals("1", ((TextView) home.findViewById(R.id.message_count)).getText().toString());
        // beside "Unassigned data", and the avatar whole below the status bar
        assertEquals(R.id.menu_data_layout, ((View) home.findViewById(R.id.message_count).getParent()).getId());
        assertTrue(HomeTestSupport.belowStatusBar(home.findViewById(R.id.mcv)));
        assertEquals("Ann Lee", ((TextView) home.findViewById(R.id.name_text)).getText().toString());
        RecyclerView members = home.findViewById(R.id.member_list);
        layOut(members);
        clickItem(members, "Bob Lee");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bob, opened.getIntExtra("member_id", 0));

        // menu and screens are parallel arrays: the drawer row at index i must start the activity
        // at the same index, and each start is consumed before the next click.
        int[] menu = {R.id.menu_layout, R.id.menu_dashboard_layout, R.id.menu_reminder_layout, R.id.menu_web_layout,
                R.id.menu_data_layout, R.id.menu_device_layout, R.id.menu_setting_layout};
        Class<?>[] screens = {PersonalCenterActivity.class, DashboardActivity.class, ReminderActivity.class,
                BrowserActivity.class, AllocatingDataActivity.class, BindADForOnlyBluetoothDeviceActivity.class,
                SettingsActivity.class};
        for (int i = 0; i < menu.length; i++) {
            home.findViewById(menu[i]).performClick();
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void theDeviceDrawerListsTheBoundDevicesAndOpensTheirScreens() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        DeviceEntity monitor = new DeviceEntity();
        monitor.setSerialId("KS-BP2");
        monitor.setBluetooth("C4:7C:8D:00:00:01");
        monitor.setType("2");
        HomeTestSupport.saveDevice(monitor);
        HomeActivity home = (HomeActivity) HomeTestSupport.startApp();

        // A real tap on the devices item opens the end drawer once frames are drawn.
        tap(home.findViewById(R.id.m_devices));
        showFrames(home);
        assertTrue(home.drawerLayout.isDrawerOpen(Gravity.END));
        RecyclerView devices = home.findViewById(R.id.rv_device);
        layOut(devices);
        assertTrue(texts(devices).toString(), texts(devices).contains("KS-BP2"));
        // The KS-BP2 row opens the blood measuring screen.
        devices.getChildAt(0).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BloodMeasureActivity.class.getName(), opened.getComponent().getClassName());

        assertTrue(HomeTestSupport.belowStatusBar(home.findViewById(R.id.tv_manage_devices)));
        home.findViewById(R.id.tv_manage_devices).performClick();
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicesListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void homesControlsTakeTapsAtTheirCentresAndNoneLiesUnderAnother() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        long now = System.currentTimeMillis();
        // Six weighings, one to six hours old and weighing 71 to 76, give the list enough rows to
        // scroll.
        for (int i = 1; i <= 6; i++) {
            HomeTestSupport.push(1, HomeTestSupport.weighing(ann, 70 + i, now - i * HOUR));
        }
        Activity home = HomeTestSupport.startApp();

        // without a device, the device item opens the device list
        tap(home.findViewById(R.id.m_devices));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicesListActivity.class.getName(), opened.getComponent().getClassName());

        RecyclerView list = home.findViewById(R.id.rv_home);
        View backTop = home.findViewById(R.id.btv_up);
        // Up to three upward drags of three quarters of the list's height, stopping once
        // back-to-top shows; with a height of 1600 each drag moves the finger by -1200 pixels.
        for (int i = 0; i < 3 && !backTop.isShown(); i++) {
            drag(list, -list.getHeight() * 3 / 4);
        }
        assertTrue(backTop.isShown());
        // Collects every outermost clickable view shown in the window and asserts that no two
        // overlap on screen, so a tap at one's centre cannot land on another.
        List<View> controls = new ArrayList<>();
        clickable(home.getWindow().getDecorView(), controls);
        for (View a : controls) {
            for (View b : controls) {
                assertFalse(a + " under " + b, a != b && Rect.intersects(onScreen(a), onScreen(b)));
            }
        }
        // Tapping back-to-top must scroll to offset 0 and hide the button once the frames have
        // run.
        tap(backTop);
        showFrames(home);
        assertEquals(0, list.computeVerticalScrollOffset());
        assertFalse(backTop.isShown());
    }

    @Test
    public void aBannerFromTheServerShowsOnTheNextStartAndOpensItsPage() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        // The banner is stored on the server before the start; after one start, AdActivity is
        // built on its own and must offer the banner's link and title.
        HomeTestSupport.setServerData("banners", "[{\"title\": \"Spring offer\", "
                + "\"img\": \"http://img.server.example/file/v2/files/boot.png\", "
                + "\"url\": \"https://www.shop.example/offer\"}]");
        HomeTestSupport.startApp();

        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Waits until the ad image has a click listener, the sign that the banner has been
        // applied.
        HomeTestSupport.waitFor("the ad image", () -> ad.logoImage.hasOnClickListeners());
        ad.logoImage.performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://www.shop.example/offer", opened.getStringExtra("url"));
        assertEquals("Spring offer", opened.getStringExtra("title"));
    }

    @Test
    public void theUpdateDialogShowsForANewerVersionUntilItIsIgnored() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        HomeTestSupport.startApp();
        // With no version on the server, the first start shows no update dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);

        // A version entry with code 2 and ignoreShow true; the next start must show its dialog
        // with the description.
        HomeTestSupport.setServerData("versions", "[{\"appName\": \"smart\", \"version\": \"1.1\", \"code\": 2, "
                + "\"url\": \"http://www.shop.example/smart-1.1.apk\", \"apkName\": \"smart-1.1.apk\", "
                + "\"size\": \"20 MB\", \"description\": \"Faster sync.\", \"forceUpdate\": 0, "
                + "\"ignoreShow\": true}]");
        HomeTestSupport.startApp();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(),
                texts(dialog.getWindow().getDecorView()).contains("Faster sync."));

        // Ticking ignore and choosing not now closes the dialog; on the next start the latest
        // dialog is still this one, so no new update dialog is shown.
        dialog.findViewById(R.id.ll_ignore).performClick();
        dialog.findViewById(R.id.btn_not_now).performClick();
        assertFalse(dialog.isShowing());
        HomeTestSupport.startApp();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theMaintenanceNoticeOfTheOnlineSettingsShowsOnTheNextStart() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        // The settings are stored on the server before the first start, and the test reads the
        // notice on the home of the second start.
        HomeTestSupport.setServerData("parameters", "{\"isSystemMaintaining\": \"1\", "
                + "\"SystemMaintainingHint\": \"Back at noon.\", \"StepSensitivity\": \"2.5\"}");
        HomeTestSupport.startApp();

        Activity home = HomeTestSupport.startApp();

        TextView notice = home.findViewById(R.id.maintenance_hint);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Back at noon.", notice.getText().toString());
    }

    @Test
    public void theRatingPromptShowsAfterNineMeasurementsUntilItIsClosed() throws Exception {
        HomeTestSupport.signIn("Ann", "Lee");
        // Seven counter increments are not enough for the prompt; the eighth, followed by a start,
        // must show a RateAppDialog.
        for (int i = 0; i < 7; i++) {
            AppHelper.incrementConfigCounter(RuntimeEnvironment.getApplication());
        }
        assertFalse(AppHelper.shouldPromptRating(RuntimeEnvironment.getApplication()));
        AppHelper.incrementConfigCounter(RuntimeEnvironment.getApplication());

        HomeTestSupport.startApp();
        // Searches all shown dialogs, not only the latest, for the rating prompt.
        Dialog prompt = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RateAppDialog)
                .findFirst().orElseThrow(AssertionError::new);
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.iv_close).performClick();

        assertFalse(prompt.isShowing());
        // Closing the prompt must also keep it from being due again.
        assertFalse(AppHelper.shouldPromptRating(RuntimeEnvironment.getApplication()));
    }

    /** The display's part: draws the screen frame by frame for a second (the drawers slide as they are drawn). */
    static void showFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must be laid out first;
        // 60 frames of 16 ms advance about 960 ms of looper time, with a full draw after each.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(new Canvas(frame));
        }
    }

    /** A finger's tap at the view's centre, on the window that shows it. */
    private static void tap(View view) {
        // DOWN and UP at the same point go through the root view, so the window's own dispatch
        // decides which view takes them; pending main-looper work then runs.
        Rect at = onScreen(view);
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY());
        touch(view.getRootView(), MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged up (dy < 0) or down over the middle of the view, slowly enough not to fling. */
    private static void drag(View view, int dy) {
        // The finger moves in ten equal steps 100 ms apart, one second in all; for dy -1200 each
        // step adds -120. The frames drawn after UP let the scroll settle.
        Rect at = onScreen(view);
        touch(view.getRootView(), MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY());
        for (int step = 1; step <= 10; step++) {
            touch(view.getRootView(), MotionEvent.ACTION_MOVE, at.exactCenterX(), at.exactCenterY() + dy * step / 10f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        touch(view.getRootView(), MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY() + dy);
        showFrames((Activity) view.getContext());
    }

    private static void touch(View window, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; the event is recycled after
        // dispatch because obtain takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Rect onScreen(View view) {
        Rect shown = new Rect();
        // Fills the rect with the view's visible part in window coordinates; the boolean the call
        // returns is ignored here.
        view.getGlobalVisibleRect(shown);
        return shown;
    }

    /** The clickable views shown under root, but those inside another such view (a card's own buttons). */
    private static void clickable(View root, List<View> found) {
        // A hidden view, or one with no visible area, is skipped together with all its children.
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A clickable view is added without searching its children, so only outermost controls are
        // compared.
        if (root.isClickable()) {
            found.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickable(((ViewGroup) root).getChildAt(i), found);
            }
        }
    }

    /** The member list of the avatar's popup, as its window lays it out on the screen. */
    private static RecyclerView popupList() {
        // Fails unless the latest popup window exists and is showing; idling lets its list lay out
        // its rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        return popup.getContentView().findViewById(R.id.list_popup);
    }

    /**
     * Measures exactly 1080 by 1920 and lays out at the origin, so a RecyclerView creates the rows
     * that fit; rows beyond that height stay unbound.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** Clicks the item of the list that shows this text. */
    static void clickItem(RecyclerView list, String text) {
        itemShowing(list, text).performClick();
    }

    /**
     * Returns the first attached child whose texts contain an exact match; only laid-out rows are
     * searched, and a miss fails, listing the texts found.
     */
    static View itemShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(list));
    }

    /**
     * Collects every TextView's text depth-first in child order, including buttons and edit
     * fields; views that are neither TextView nor ViewGroup add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
