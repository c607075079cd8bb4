/*
 * Seeds readings of each type through TemperatureSaver for the signed-in main member. It then
 * opens the history screen with the member id and a starting type, and inspects the fragments that
 * screen hosts. detailOfType finds a detail page by the type in its arguments, and onlyListed
 * finds a list page by its fragment class, so lookups do not rely on the order in which fragments
 * were added. The first test walks the tabs and the menu into the lists screen. The second renders
 * a page with native graphics and compares the shared picture's size with the page's.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.smart.R;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.fragments.TemperatureDetailFragment;
import com.cydavo.smart.fragments.TemperatureListFragment;
import com.cydavo.smart.fragments.TemperatureListFragment2;
import com.cydavo.smart.fragments.TemperatureListFragment3;
import com.cydavo.smart.login.TemperatureSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * The temperature history: a page per type of reading (1 and 2 from a KS-T1, 3 the continuous
 * readings of a KS-BT1), the lists by type it leads to, and sharing a page.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureTrackActivityTest {
    private int member;

    @Before
    public void setUp() throws IOException {
        // Order matters here: the sync brings the member into the local database, and only then
        // can getMainMember find it and make it current.
        member = HomeTestSupport.signIn();
        HomeTestSupport.syncAll();
        AppSettings.getInstance().setMember(new MemberDao().getMainMember());
    }

    @Test
    public void eachTypeOfReadingHasItsOwnPageAndList() {
        long now = System.currentTimeMillis();
        // Each type gets exactly one reading, ten minutes apart with distinct values, so every
        // detail page and every list shows a single value that identifies its type.
        TemperatureSaver.getInstance().saveTemperature(reading(1, 36.5f, now - 30 * 60000));
        TemperatureSaver.getInstance().saveTemperature(reading(2, 37.1f, now - 20 * 60000));
        TemperatureSaver.getInstance().saveTemperatures(Collections.singletonList(reading(3, 36.9f, now - 10 * 60000)));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TemperatureTrackActivity.class)
                .putExtra("user_id", member).putExtra("key_type", 3);
        FragmentActivity track = Robolectric.buildActivity(TemperatureTrackActivity.class, open).setup().get();
        ViewPager pages = track.findViewById(R.id.vp_track_detail);

        // Pages are indexed by type minus one. Opening with key_type 3 lands on page 2, and the
        // two tabs below move to pages 1 and 0, whose detail fragments show types 2 and 1.
        assertEquals(2, pages.getCurrentItem());
        assertEquals("36.9\u2103", shownValue(track, 3));
        track.findViewById(R.id.tab_temperature_water).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("37.1\u2103", shownValue(track, 2));
        track.findViewById(R.id.tab_oxygen_data).performClick();
        assertEquals(0, pages.getCurrentItem());
        assertEquals("36.5\u2103", shownValue(track, 1));

        // The menu item starts the lists screen; the intent it started is then used to build that
        // screen.
        shadowOf(track).clickMenuItem(R.id.actionPacing);
        Intent lists = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TempTrackingListActivity.class.getName(), lists.getComponent().getClassName());
        FragmentActivity list = Robolectric.buildActivity(TempTrackingListActivity.class, lists).setup().get();
        list.findViewById(R.id.tv_tab_three).performClick();
        // Each type has its own list fragment class. Type 1's reading shows in
        // TemperatureListFragment2, type 2's in TemperatureListFragment, and type 3's in
        // TemperatureListFragment3, whose list uses a different view id.
        assertEquals("36.5", onlyListed(list, TemperatureListFragment2.class, R.id.temperature_list));
        assertEquals("37.1", onlyListed(list, TemperatureListFragment.class, R.id.temperature_list));
        assertEquals("36.9", onlyListed(list, TemperatureListFragment3.class, R.id.recycler_temperature));
    }

    /**
     * Native graphics mode makes views draw into real bitmaps and BitmapFactory decode real image
     * data. That gives the shared picture a true width and height to compare with the page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharingAPageSendsItAsAnImage() throws IOException {
        TemperatureSaver.getInstance().saveTemperature(reading(1, 36.5f, System.currentTimeMillis()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TemperatureTrackActivity.class)
                .putExtra("user_id", member).putExtra("key_type", 1);
        FragmentActivity track = Robolectric.buildActivity(TemperatureTrackActivity.class, open).setup().get();

        // The page is the type 1 detail fragment the screen opened on; its share button starts the
        // chooser.
        View page = detailOfType(track, 1).getView();
        page.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing shared", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT. The picture travels as a
        // URI under EXTRA_STREAM, which the content resolver then opens.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // (not closed: closing it needs java.io opened to Robolectric on this JDK)
        InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(picture);
        Bitmap shared = BitmapFactory.decodeStream(in);
        // Comparing width and height as one string puts both sizes into a failure message.
        assertEquals(page.getWidth() + "x" + page.getHeight(), shared.getWidth() + "x" + shared.getHeight());
    }

    /**
     * Builds a reading whose mode is the reading type, with its time in epoch milliseconds as
     * System.currentTimeMillis gives it.
     */
    private static TemperatureData reading(int mode, float celsius, long time) {
        TemperatureData reading = new TemperatureData();
        reading.setMode(mode);
        reading.setTemperature(celsius);
        reading.setTime(time);
        return reading;
    }

    private static String shownValue(FragmentActivity track, int type) {
        View page = detailOfType(track, type).getView();
        return ((TextView) page.findViewById(R.id.tv_temperature_value)).getText().toString();
    }

    /**
     * Searches every fragment the support manager holds. Arguments are read only after the
     * instanceof check passes, and a missing type fails the test rather than returning null.
     */
    private static Fragment detailOfType(FragmentActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TemperatureDetailFragment && fragment.getArguments().getInt("key_type") == type) {
                return fragment;
            }
        }
        throw new AssertionError("no detail page of type " + type);
    }

    /** The value of the one row of the list page; fails unless the page lists exactly one record. */
    private static String onlyListed(FragmentActivity activity, Class<? extends Fragment> page, int listId) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(listId);
                // Exactly one row is required, so a reading of another type in this list fails
                // here before any text is read.
                assertEquals(1, list.getAdapter().getItemCount());
                // A RecyclerView creates its row views during layout, so it is measured and laid
                // out in a fixed 1000 by 1000 box. Without this, getChildAt(0) would find no row.
                list.measure(0, 0);
                list.layout(0, 0, 1000, 1000);
                return ((TextView) list.getChildAt(0).findViewById(R.id.tv_history_temperature)).getText().toString();
            }
        }
        throw new AssertionError("no list page " + page.getSimpleName());
    }
}
