/*
 * Deletes a stored temperature reading through the detail page of TemperatureTrackActivity and
 * checks both the local and the server store. The test signs in, syncs, makes the main member
 * current, saves a reading through TemperatureSaver and syncs again so the server holds it. It
 * then opens the activity for key_type 1 and clicks delete on the matching
 * TemperatureDetailFragment. After confirming in the dialog, it waits until the local list is
 * empty before reading the server copy.
 */
package com.cydavo.smart.fragments;

import static com.cydavo.smart.HomeTestSupport.serverRecords;
import static com.cydavo.smart.HomeTestSupport.signIn;
import static com.cydavo.smart.HomeTestSupport.syncAll;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.cydavo.koogeek.ble.entity.data.TemperatureData;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.TemperatureTrackActivity;
import com.cydavo.smart.db.MemberDao;
import com.cydavo.smart.db.TemperatureDao;
import com.cydavo.smart.login.TemperatureSaver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemperatureDetailFragmentTest {

    @Test
    public void aDeletedRecordIsMarkedDeletedOnTheServerAndRemovedLocally() throws Exception {
        int main = signIn();
        syncAll();
        AppSettings.getInstance().setMember(new MemberDao().getMainMember());
        TemperatureData reading = new TemperatureData();
        reading.setTemperature(36.9f);
        reading.setMode(1);
        reading.setTime(System.currentTimeMillis());
        TemperatureSaver.getInstance().saveTemperature(reading);
        syncAll();
        // The uuid of the local record is kept to identify the same record on the server.
        String uuid = new TemperatureDao().findByAccount(main).get(0).getUuid();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemperatureTrackActivity.class)
                .putExtra("user_id", main).putExtra("key_type", 1);
        FragmentActivity activity = Robolectric.buildActivity(TemperatureTrackActivity.class, intent).setup().get();

        detailOfType(activity, 1).getView().findViewById(R.id.btn_delete).performClick();
        // The confirm dialog is looked up on the platform fragment manager, not the support one,
        // by a tag read from a string resource; waitFor polls until it appears.
        waitFor("the confirm dialog", () -> activity.getFragmentManager()
                .findFragmentByTag(activity.getString(R.string.tips_confirm_dialog)) != null);
        ((TwoButtonDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(activity.getString(R.string.tips_confirm_dialog))).getDialog()
                .findViewById(R.id.btn_ok).performClick();

        waitFor("the local delete", () -> new TemperatureDao().findByAccount(main).isEmpty());
        JsonObject record = serverRecords("temperatures").get(0).getAsJsonObject();
        assertEquals(uuid, record.get("uuid").getAsString());
        // The server keeps the record with status 0 instead of dropping it.
        assertEquals(0, record.get("status").getAsInt());
    }

    /**
     * Returns the first support fragment of type TemperatureDetailFragment whose key_type argument
     * matches; when none does, the test fails with an AssertionError naming the type.
     */
    private static Fragment detailOfType(FragmentActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TemperatureDetailFragment && fragment.getArguments().getInt("key_type") == type) {
                return fragment;
            }
        }
        throw new AssertionError("no detail page of type " + type);
    }
}
