/*
 * Tests the value widget the same way. A fresh account has main member 52 with a weighing of 64.3
 * kg and BMI 21.7, plus a blood-pressure reading of 128 and 84 with pulse 66 saved under account
 * "52". The first page shows the weighing. A click on rl_left pages that one widget to blood
 * pressure, and a click on rl_default opens AdActivity. The last test checks that paging works
 * with no weighing stored. After each test, its widgets are removed.
 */
package com.cydavo.smart.widget;

import static com.cydavo.smart.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.AdActivity;
import com.cydavo.smart.db.BloodPressureDao;
import com.cydavo.smart.db.DeviceDbHelper;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.BloodPressureEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceValueWidgetProviderTest {
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void storeLastValues() {
        app = RuntimeEnvironment.getApplication();
        widgets = DeviceAndStepWidgetProviderTest.launcherWidgets();
        // Body fat is 0 here, which goes with the "--" asserted for the third value.
        DeviceAndStepWidgetProviderTest.weighedMainMember("value-widget-", 52, 64.3, 21.7, 0);
        // Unit 0 gives the "mmHg" suffix asserted on the first two blood-pressure values.
        AppSettings.getInstance().setBloodUnit(0);
        BloodPressureEntity pressure = new BloodPressureEntity();
        pressure.setAccount("52");
        pressure.setUuid(UUID.randomUUID().toString());
        pressure.setSys(128);
        pressure.setDiy(84);
        pressure.setPluse(66);
        pressure.setStatus(1);
        // Half an hour ago, newer than the weighing made an hour ago.
        pressure.setCreatetime(System.currentTimeMillis() - 1800000L);
        new BloodPressureDao().save(pressure);
    }

    @Test
    public void updateShowsTheLastWeighing() {
        int id = widgets.createWidget(DeviceValueWidgetProvider.class, R.layout.widget_main);

        View widget = widgets.getViewFor(id);
        assertEquals("64.3 kg", text(widget, R.id.tv_value_1));
        assertEquals("21.7", text(widget, R.id.tv_value_2));
        // A zero body fat is shown as "--", not "0".
        assertEquals("--", text(widget, R.id.tv_value_3));
    }

    @Test
    public void pagingBackShowsTheLastBloodPressureOfThatWidgetAndItsTapStillOpensTheApp() {
        int[] ids = widgets.createWidgets(DeviceValueWidgetProvider.class, R.layout.widget_main, 2);

        // rl_left pages back, which from the first page leads to the blood-pressure page.
        widgets.getViewFor(ids[0]).findViewById(R.id.rl_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View paged = widgets.getViewFor(ids[0]);
        assertEquals("128mmHg", text(paged, R.id.tv_value_1));
        assertEquals("84mmHg", text(paged, R.id.tv_value_2));
        assertEquals("66", text(paged, R.id.tv_value_3));
        // The second widget stays on its weighing page, so page state is kept per widget id.
        assertEquals("64.3 kg", text(widgets.getViewFor(ids[1]), R.id.tv_value_1));

        paged.findViewById(R.id.rl_default).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void withNoWeighingTheWidgetStillPagesToTheBloodPressure() {
        // This empties all somatic data, so the member has no weighing at all when the widget is
        // created.
        new SomaticDataDao().deleteAll(DeviceDbHelper.getInstance().getWritableDatabase());
        int id = widgets.createWidget(DeviceValueWidgetProvider.class, R.layout.widget_main);

        widgets.getViewFor(id).findViewById(R.id.rl_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The page change must not depend on a weighing existing.
        assertEquals("128mmHg", text(widgets.getViewFor(id), R.id.tv_value_1));
    }

    /** Removes the widgets as a launcher does, so that no later test sees them (the provider keeps ids per process). */
    @After
    public void removeWidgets() {
        HomeTestSupport.removeWidgets(DeviceValueWidgetProvider.class);
    }
}
