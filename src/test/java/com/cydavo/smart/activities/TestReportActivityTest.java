/*
 * Builds a member and a weighing in memory and hands both to the report screen through its intent.
 * The tests then check the rows the screen fills from them. openReport fixes the weight unit and
 * the member's age, height and gender. assertRow checks each row's shown value and that the level
 * bar is shown in place of the no-data note. The second test uses an 85-year-old man to reach rows
 * that have no level ranges.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.MemberEntity;
import com.cydavo.smart.entities.PersonWeightEntity;
import com.cydavo.smart.entities.SomaticDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The body report the scale screen opens for a saved weighing: each row's value and level bar.
 */
@RunWith(RobolectricTestRunner.class)
public class TestReportActivityTest {

    @Test
    public void theReportShowsTheLevelsOfTheSavedWeighing() {
        // The BMI row follows from 60.5 kg and 1.68 m: 60.5 / 2.8224 ≈ 21.44, shown as 21.4.
        Activity report = openReport(36, MemberEntity.FEMALE);

        // a woman of 36, 168 cm
        assertRow(report, R.id.weight_layout, "60.5");
        assertRow(report, R.id.bmi_layout, "21.4");
        assertRow(report, R.id.bodyfat_layout, "22.2%");
        assertRow(report, R.id.muscle_layout, "34.8%");
        assertRow(report, R.id.bodywater_layout, "56.8%");
        assertRow(report, R.id.bone_layout, "4.9%");
        assertRow(report, R.id.visceralfat_layout, "6.3");
        assertRow(report, R.id.bmr_layout, "2141.1 Kcal");
    }

    @Test
    public void fromAge80ARowWithoutLevelRangesShowsTheNoDataNote() {
        Activity report = openReport(85, MemberEntity.MALE);

        View fat = report.findViewById(R.id.bodyfat_layout);
        // At 85, body fat has no level range, so its bar is hidden and the note shown. Visceral
        // fat still shows a value with its bar.
        assertEquals(View.GONE, fat.findViewById(R.id.custom_progress_view).getVisibility());
        assertEquals(View.VISIBLE, fat.findViewById(R.id.no_progress_ll).getVisibility());
        assertRow(report, R.id.visceralfat_layout, "5.2");
    }

    /** The report the scale screen opens for a weighing of 60.5 kg at 500 ohm, of a member 168 cm tall. */
    private static Activity openReport(int years, int gender) {
        // Weight unit 0 is set so that the weight row reads 60.5 whatever unit an earlier test
        // left in the shared settings.
        AppSettings.getInstance().setWeightUnit(0);
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -years);
        // The extra six months puts the birthday midway between two birthdays. The age in whole
        // years is then the given number whether it is counted by year or by date.
        born.add(Calendar.MONTH, -6);
        MemberEntity member = new MemberEntity();
        // The member is never saved; the screen takes both it and the record from the intent
        // extras.
        member.setMemberId(1);
        member.setFirstName("Ann");
        member.setGender(gender);
        member.setHeight(168);
        member.setBirthday(born.getTimeInMillis());
        SomaticDataEntity record = new SomaticDataEntity(member,
                new PersonWeightEntity(60.5f, (byte) 0, 500, (byte) 1, (byte) 7));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestReportActivity.class)
                .putExtra("member_entity", member).putExtra("somatic_data_entity", record);
        return Robolectric.buildActivity(TestReportActivity.class, intent).setup().get();
    }

    /** The row shows the value and its level bar (not the no-data note). */
    private static void assertRow(Activity report, int row, String value) {
        View item = report.findViewById(row);
        assertEquals(value, ((TextView) item.findViewById(R.id.status)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.custom_progress_view).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.no_progress_ll).getVisibility());
    }
}
