package com.cydavo.scale.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.WeighingTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.entities.SomaticDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;

/**
 * Hold-baby weighing on a KS-SG1 (the device simulator): the adult alone, then holding the baby;
 * the difference is saved for the baby and shown on the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HoldBabyWeighingTest {

    @Test
    public void theDifferenceIsSavedForTheBabyAndShown() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        HomeTestSupport.signIn();
        int babyId = HomeTestSupport.addMember("Tom", "Lee", 4.4, System.currentTimeMillis() - 365L * 86400000L);
        HomeTestSupport.syncAll();
        AppSettings.getInstance().setWeightUnit(0);
        DeviceSimulator.Scale scale = new DeviceSimulator().scale("KS-SG1");
        BluetoothTestSupport.bind(scale, "1");
        Robolectric.buildActivity(HoldBabyWeighing.class).setup();
        scale.connect();
        // the screen's pulse restarts for as long as it is open: frames come only as time moves on
        ShadowChoreographer.setPaused(true);

        WeighingTestSupport.weighOnSg1(scale, 60f);
        WeighingTestSupport.weighOnSg1(scale, 64.5f);
        // the frame the screen is waiting for (and the messages held behind it) comes
        ShadowChoreographer.setPaused(false);
        DeviceSimulator.advance(20);

        SomaticDataEntity saved = WeighingTestSupport.savedRecord(4.5);
        assertEquals(babyId, saved.getAccount());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(BabyWeightResultActivity.class.getName(), result.getComponent().getClassName());
        BabyWeightResultActivity screen = Robolectric.buildActivity(BabyWeightResultActivity.class, result)
                .setup().get();
        TextView weight = (TextView) screen.findViewById(R.id.result_weight);
        DeviceSimulator.waitUntil("the baby's weight", 5000, () -> weight.getText().length() > 0);
        assertEquals("4.5", weight.getText().toString());
        assertEquals("Tom Lee", ((TextView) screen.findViewById(R.id.result_name)).getText().toString().trim());
    }
}
