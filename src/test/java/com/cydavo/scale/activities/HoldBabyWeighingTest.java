package com.cydavo.scale.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydavo.smart.BluetoothTestSupport;
import com.cydavo.smart.DeviceSimulator;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.WeighingTestSupport;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.ChooseMemberActivity;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.entities.SomaticDataEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.util.List;

/**
 * Hold-baby weighing on a KS-SG1 (the device simulator): the adult alone, then holding the baby;
 * the difference is saved for the baby and shown on the result screen. Started from the weighing
 * screen's menu, the screen below takes no reading.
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

    @Test
    public void fromTheWeighingScreensMenuOnlyTheBabysWeightIsSavedForTheMemberChosen() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        HomeTestSupport.signIn();
        HomeTestSupport.addMember("Tom", "Lee", 8, System.currentTimeMillis() - 365L * 86400000L);
        int miaId = HomeTestSupport.addMember("Mia", "Lee", 8.2, System.currentTimeMillis() - 365L * 86400000L);
        HomeTestSupport.syncAll();
        AppSettings.getInstance().setWeightUnit(0);
        DeviceSimulator.Scale scale = new DeviceSimulator().scale("KS-SG1");
        Intent intent = new Intent(app, WeighingActivity.class).putExtra("device_entity", BluetoothTestSupport.bind(scale, "1"));
        ActivityController<WeighingActivity> weighing = Robolectric.buildActivity(WeighingActivity.class, intent).setup();
        scale.connect();
        shadowOf(weighing.get()).clickMenuItem(R.id.action_hold_baby);
        // the weighing screen goes below the hold-baby screen, as the system moves them
        weighing.pause();
        HoldBabyWeighing holdBaby = (HoldBabyWeighing) HomeTestSupport.startNext();
        weighing.stop();
        ShadowChoreographer.setPaused(true);

        WeighingTestSupport.weighOnSg1(scale, 70.2f);
        WeighingTestSupport.weighOnSg1(scale, 78.3f);
        // the frame the screen is waiting for comes, and the pulse (on while the chooser is open) stops again
        ShadowChoreographer.setPaused(false);
        Intent choose = null;
        for (int i = 0; i < 100 && (choose = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        ShadowChoreographer.setPaused(true);
        assertEquals(ChooseMemberActivity.class.getName(), choose.getComponent().getClassName());
        ChooseMemberActivity chooser = Robolectric.buildActivity(ChooseMemberActivity.class, choose).setup().get();
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // laid out here: no frame comes while the pulse is stopped
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeTestSupport.text(list.getChildAt(i), R.id.txt_Member_Name).contains("Mia")) {
                list.getChildAt(i).performClick();
            }
        }
        shadowOf(holdBaby).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        HomeTestSupport.settle();

        List<SomaticDataEntity> saved = new SomaticDataDao().listAll();
        assertEquals(1, saved.size());
        assertEquals(miaId, saved.get(0).getAccount());
        assertEquals(8.1, saved.get(0).getWeight(), 0.01);
        assertEquals(BabyWeightResultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
