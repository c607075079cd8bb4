/*
 * Runs the map screen against four GPS points stored for today under a fresh account: home at
 * 08:00, a short walk 5 minutes later, the park 40 minutes after that and the station 45 minutes
 * later. openTodaysMap binds the step service, starts the activity and returns its map fragment,
 * and the tests read that fragment's polyline and markers. They cover the route and stop markers,
 * stepping between markers, storing an address picked from a nearby search, sharing a snapshot,
 * and the camera following the compass with my location on.
 */
package com.cydavo.smart.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.activities.AMapGoogleActivity;
import com.cydavo.smart.db.StepGpsDataDao;
import com.cydavo.smart.entities.StepGPSEntity;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.DateUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AMapGoogleFragmentTest {

    /** The database outlives a test: each test walks under an account of its own. */
    private final String account = "walker" + System.nanoTime() + "@example.com";

    @Before
    public void signInWithTodaysWalk() {
        HomeTestSupport.storeAccount(account);
        // today from 08:00: a stop at home, a short walk, 40 minutes later the park, 45 minutes later the station
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 0);
        long eight = day.getTimeInMillis();
        // Times count from 08:00 today, so all four points fall on today, the day read back with
        // getDateKeyForOffset(0).
        save("22.54", "114.05", "Home", eight);
        // An empty address gives this point no place name, so its marker is titled with the
        // text_search_address string.
        save("22.541", "114.05", "", eight + 5 * 60000L);
        save("22.56", "114.05", "Park", eight + 45 * 60000L);
        save("22.58", "114.05", "Station", eight + 90 * 60000L);
    }

    @Test
    public void todaysStoredPointsBecomeTheRouteWithAMarkerWhereTheWalkerStayed() {
        AMapGoogleFragment fragment = openTodaysMap();

        List<LatLng> route = fragment.map.getPolylines().get(0).getPoints();
        // Every stored point joins the route in time order, including the one with no address.
        assertEquals("[22.54,114.05, 22.541,114.05, 22.56,114.05, 22.58,114.05]", text(route));
        // a marker for the first point and for the last point before each gap of 30 minutes or more
        List<LatLng> places = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Marker marker : fragment.map.getMarkers()) {
            places.add(marker.getPosition());
            titles.add(marker.getTitle());
        }
        // The gaps are 5, 40 and 45 minutes: the 40-minute gap marks the walk point, the 45-minute
        // gap marks the park, and the station, with no gap after it, gets no marker.
        assertEquals("[22.54,114.05, 22.541,114.05, 22.56,114.05]", text(places));
        assertEquals("[Home, " + fragment.getString(R.string.text_search_address) + ", Park]", titles.toString());
        // The last marker opens with its info window shown and its title in the header.
        assertTrue(fragment.map.getMarkers().get(2).isInfoWindowShown());
        assertEquals("Park", ((TextView) fragment.getView().findViewById(R.id.address_view)).getText().toString());
    }

    @Test
    public void previousAndNextStepThroughTheMarkersFromTheOneShown() {
        AMapGoogleFragment fragment = openTodaysMap();
        TextView header = (TextView) fragment.getView().findViewById(R.id.address_view);

        // Prev steps from the park back to the walk point, whose header is the search-address
        // text.
        click(fragment, R.id.btn_prev);
        assertEquals(fragment.getString(R.string.text_search_address), header.getText().toString());
        assertTrue(fragment.map.getMarkers().get(1).isInfoWindowShown());
        click(fragment, R.id.btn_forward);
        assertEquals("Park", header.getText().toString());
        // At the last marker, forward keeps the park shown and reports text_tip_no_path in a
        // toast.
        click(fragment, R.id.btn_forward);
        assertEquals(fragment.getString(R.string.text_tip_no_path), ShadowToast.getTextOfLatestToast());
        assertEquals("Park", header.getText().toString());
    }

    @Test
    public void anAddressPickedFromTheNearbySearchIsStoredForThatPoint() {
        // A place just beside the walk point at 22.541, 114.05, registered with PoiSearch so the
        // nearby search returns it.
        PoiSearch.addPlace(new PoiItem("cafe", new LatLonPoint(22.5412, 114.0501), "Corner Cafe", ""));
        AMapGoogleFragment fragment = openTodaysMap();
        Marker walk = fragment.map.getMarkers().get(1);

        // Clicking the marker and then its info window opens the address popup; idling lets the
        // search results reach its list.
        fragment.map.performMarkerClick(walk);
        fragment.map.performInfoWindowClick(walk);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) fragment.popup.getContentView().findViewById(R.id.list);
        // The list is measured and laid out by hand so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // three fixed entries (start, middle, end), then the places found near the point
        list.findViewHolderForAdapterPosition(3).itemView.performClick();

        List<StepGPSEntity> stored = new StepGpsDataDao().findByAccountAndDay(account, DateUtils.getDateKeyForOffset(0));
        // Only the walk point, index 1 of the day's points, takes the new address; Home at index 0
        // keeps its own.
        assertEquals("Corner Cafe", stored.get(1).getAddress());
        assertEquals("Corner Cafe", fragment.map.getMarkers().get(1).getTitle());
        assertEquals("Home", stored.get(0).getAddress());
    }

    @Test
    public void theSnapshotOfTheRouteIsSharedAsAPicture() throws Exception {
        AMapGoogleFragment fragment = openTodaysMap();

        fragment.getView().findViewById(R.id.snapshot_button).performClick();
        // Idling runs any work the click posted before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(chooser);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(picture));
        View map = fragment.mapFragment.getView();
        // The shared picture must be exactly the size of the map view, compared as width x height
        // text.
        assertEquals(map.getWidth() + "x" + map.getHeight(), shared.getWidth() + "x" + shared.getHeight());
    }

    @Test
    public void withMyLocationOnTheMapFollowsASlowTurnOfThePhone() {
        // The orientation sensor is added before the map opens, so it exists for the whole time
        // the fragment runs.
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(compass);
        AMapGoogleFragment fragment = openTodaysMap();
        click(fragment, R.id.chk_my_location);

        // 0.6 degrees from one reading to the next
        for (float heading : new float[]{10f, 10.6f, 11.2f, 11.8f, 12.4f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
                    .setValues(new float[]{heading, 0f, 0f}).setTimestamp(System.nanoTime()).build());
        }

        assertEquals(12.4f, fragment.map.getCameraPosition().bearing, 0.01f);
    }

    /** A tap on one of the map's buttons, 0.8 s or more after the last (quicker taps are ignored). */
    private static void click(AMapGoogleFragment fragment, int id) {
        try {
            // 850 ms clears the 0.8 s gap with 50 ms to spare, so consecutive clicks in one test
            // are not dropped.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        fragment.getView().findViewById(id).performClick();
        // Idling runs what the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AMapGoogleFragment openTodaysMap() {
        // the host's part: the system binds the running step service
        HomeTestSupport.bindService(StepService.class);
        AMapGoogleActivity activity = Robolectric.buildActivity(AMapGoogleActivity.class).setup().get();
        // One second of looper time runs work the screen posts with delays of up to a second after
        // setup, before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (AMapGoogleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.google_map_fragment);
    }

    private void save(String lat, String lng, String address, long time) {
        StepGPSEntity point = new StepGPSEntity();
        point.setAccount(account);
        point.setLat(lat);
        point.setLng(lng);
        point.setAddress(address);
        point.setCreateTime(time);
        point.setOrigin(2);
        // The uuid is built from the time, so the four points, each at a different minute, get
        // distinct ids.
        point.setUuid("gps-" + time);
        new StepGpsDataDao().save(point);
    }

    private static String text(List<LatLng> points) {
        List<String> texts = new ArrayList<>();
        for (LatLng point : points) {
            // Each point becomes lat,lng text, so a whole list can be compared as one string.
            texts.add(point.latitude + "," + point.longitude);
        }
        return texts.toString();
    }
}
