/*
 * Sets units from the settings screens, then checks that other screens format values in them and
 * that the choices persist in AppSettings. Each test picks dialog options by index through
 * pickInDialog. The first test follows the settings screen into the units screen and then a
 * member's page, building each from the intent nextScreen returns. The second test reloads the
 * units from storage. restoreUnits resets all four units after every test, because AppSettings is
 * a single shared instance.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.pickInDialog;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.entities.MemberEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class UnitSettingsActivityTest {

    @Before
    public void signIn() throws IOException {
        HomeTestSupport.signIn();
        // Member 7 is saved as the main member at 170 cm and 60 kg; these are the values the
        // member's page converts below.
        MemberEntity ann = new MemberEntity();
        ann.setMemberId(7);
        ann.setIsMain(1);
        ann.setFirstName("Ann");
        ann.setLastName("Lee");
        ann.setHeight(170);
        ann.setWeight(60);
        new MemberDao().saveOrUpdate(ann);
    }

    @After
    public void restoreUnits() {
        AppSettings.getInstance().setHeightUnit(1);
        AppSettings.getInstance().setWeightUnit(0);
        AppSettings.getInstance().setTemperatureUnit(0);
        AppSettings.getInstance().setBloodUnit(0);
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void unitChangeShowsInAFormattedWeightAndTemperature() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.txv_units).performClick();
        UnitSettingsActivity units = Robolectric.buildActivity(UnitSettingsActivity.class, nextScreen()).setup().get();
        units.findViewById(R.id.layout_settings_height_units).performClick();
        // Dialog indexes map to units as the assertions show: height 0 is ft, weight 1 is lb and
        // temperature 1 is degrees Fahrenheit.
        pickInDialog(0);
        units.findViewById(R.id.layout_settings_weight_units).performClick();
        pickInDialog(1);
        units.findViewById(R.id.layout_settings_temp_units).performClick();
        pickInDialog(1);
        assertEquals("ft", text(units, R.id.tv_settings_height_units));
        assertEquals("lb", text(units, R.id.tv_settings_weight_units));
        assertEquals("\u2109", text(units, R.id.tv_settings_temp_units));

        // back in Settings, the member's page shows the weight and height in the new units
        RecyclerView members = settings.findViewById(R.id.list_device);
        // The settings list is filled later, so the test waits for its one member. Measuring and
        // laying out the list then creates the row view that is clicked.
        waitFor("members", () -> members.getAdapter() != null && members.getAdapter().getItemCount() == 1);
        members.measure(0, 0);
        members.layout(0, 0, 1000, 1000);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();
        PersonalCenterActivity member = Robolectric.buildActivity(PersonalCenterActivity.class, nextScreen())
                .setup().get();
        // 60 kg shows as 132.2 lb. 170 cm is 170 / 2.54 ≈ 66.9 in, which is 5 ft 6.9 in and is
        // shown as 5 ft 7 in.
        assertEquals("132.2 lb", text(member, R.id.text_current_weight));
        assertEquals("ANN LEE, 5 ft 7 in, 132.2 lb", text(member, R.id.text_profile));

        // the temperature alarm (38.0 degrees Celsius until set) shows in Fahrenheit
        TemperatureReminderActivity reminder = Robolectric.buildActivity(TemperatureReminderActivity.class)
                .setup().get();
        // The default alarm in Fahrenheit: 38.0 × 9 / 5 + 32 = 100.4.
        assertEquals("100.4", text(reminder, R.id.et_temp_input));
        assertEquals("\u2109", text(reminder, R.id.switch_plan_way));
    }

    @Test
    public void chosenUnitsAreWhatTheAppReadsAtItsNextStart() {
        UnitSettingsActivity units = Robolectric.buildActivity(UnitSettingsActivity.class).setup().get();
        units.findViewById(R.id.layout_settings_weight_units).performClick();
        // Weight index 2 is shown as st lb; blood pressure index 1 is read back below as unit 1.
        pickInDialog(2);
        units.findViewById(R.id.layout_settings_blood_pressure_units).performClick();
        pickInDialog(1);

        // Reloading from storage checks that the dialog choices were written out, not only held in
        // memory.
        AppSettings.getInstance().loadUnitSettings();
        assertEquals(2, AppSettings.getInstance().getUnits().getWeightUnit());
        assertEquals(1, AppSettings.getInstance().getUnits().getBloodUnit());
        // A newly built units screen reads the same stored weight unit.
        assertEquals("st lb", text(Robolectric.buildActivity(UnitSettingsActivity.class).setup().get(),
                R.id.tv_settings_weight_units));
    }
}
