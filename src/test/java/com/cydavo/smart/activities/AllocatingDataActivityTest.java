/*
 * Tests the pool of readings that no member owns. Each test signs in, saves unowned readings
 * through SomaticDataSaver or BloodPressureSaver, and syncs them to the server. It then drives
 * AllocatingDataActivity or Home by clicks, waiting with HomeTestSupport.waitFor until lists,
 * counts or records match. The tests read the weighing pool with pool(1) and the blood pressure
 * pool with pool(2). listOf waits for one tab's list to fill before a row is clicked.
 */
package com.cydavo.smart.activities;

import static com.cydavo.smart.HomeTestSupport.pool;
import static com.cydavo.smart.HomeTestSupport.serverRecords;
import static com.cydavo.smart.HomeTestSupport.signIn;
import static com.cydavo.smart.HomeTestSupport.syncAll;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cydavo.koogeek.ble.entity.data.BalanceData;
import com.cydavo.koogeek.ble.entity.data.BloodPressureData;
import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.db.SomaticDataDao;
import com.cydavo.smart.login.BloodPressureSaver;
import com.cydavo.smart.login.SomaticDataSaver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AllocatingDataActivityTest {

    @Test
    public void aReadingAssignedToAMemberLeavesThePoolAndBecomesTheMembersRecord() throws Exception {
        // signIn returns the main member's account id, against which both the server record and
        // the local record are checked.
        int main = signIn();
        SomaticDataSaver.getInstance().saveBalance(new BalanceData(58.2f, (byte) 1, 500, (byte) 0, (byte) 0, ""));
        syncAll();
        // The synced reading's uuid is taken from the pool before assigning it, so the end of the
        // test can check that the member's record is that same reading.
        String uuid = pool(1).get(0).getAsJsonObject().get("uuid").getAsString();
        AllocatingDataActivity activity = Robolectric.buildActivity(AllocatingDataActivity.class).setup().get();
        RecyclerView list = listOf(activity, 0);

        // Clicking the row asks for a member with startActivityForResult. Robolectric does not run
        // that screen, so the test builds ChooseMemberActivity from the same intent, clicks its
        // first member, and hands the chooser's result code and intent back to the list screen by
        // hand.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ChooseMemberActivity.class.getName(), choose.intent.getComponent().getClassName());
        ChooseMemberActivity chooser = Robolectric.buildActivity(ChooseMemberActivity.class, choose.intent).setup().get();
        RecyclerView members = chooser.findViewById(R.id.recycler_view);
        // The member list fills after a load, so clicking before it has rows would find no child.
        waitFor("the member list", () -> members.getChildCount() > 0);
        members.getChildAt(0).performClick();
        shadowOf(activity).receiveResult(choose.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());

        // Waits for the reading to be saved locally under the main account before the server is
        // checked.
        waitFor("the local record", () -> !new SomaticDataDao().listByAccountDesc(main).isEmpty());
        // After assigning, the weighing pool is empty, and the server's first balance record
        // carries the same uuid and the main account.
        assertEquals(0, pool(1).size());
        JsonObject record = serverRecords("balances").get(0).getAsJsonObject();
        assertEquals(uuid, record.get("uuid").getAsString());
        assertEquals(main, record.get("account").getAsInt());
        assertEquals(uuid, new SomaticDataDao().listByAccountDesc(main).get(0).getUuid());
    }

    @Test
    public void aDeletedReadingLeavesThePool() throws Exception {
        signIn();
        BloodPressureData bp = new BloodPressureData();
        bp.setSystolic(118);
        bp.setDiastolic(76);
        bp.setTime(System.currentTimeMillis());
        BloodPressureSaver.getInstance().saveAnonymousBloodPressure(bp);
        syncAll();
        AllocatingDataActivity activity = Robolectric.buildActivity(AllocatingDataActivity.class).setup().get();
        RecyclerView list = listOf(activity, 1);

        // The delete icon only opens a confirmation dialog. Idling the looper lets the dialog
        // fragment be shown, so its OK button can be found under the tag deleteDialog.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        shadowOf(activity.getMainLooper()).idle();
        ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("deleteDialog")).getDialog().findViewById(R.id.btn_ok)
                .performClick();

        // The row goes away only after the delete is done, so the test waits on the adapter's
        // count, then checks that the blood pressure pool is empty too.
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, pool(2).size());
    }

    @Test
    public void theDrawerCountsThePoolAndItsDataItemOpensTheList() throws Exception {
        signIn();
        SomaticDataSaver.getInstance().saveBalance(new BalanceData(58.2f, (byte) 1, 500, (byte) 0, (byte) 0, ""));
        SomaticDataSaver.getInstance().saveBalance(new BalanceData(71.4f, (byte) 1, 520, (byte) 0, (byte) 0, ""));
        syncAll();
        // Two weighings were synced, so the drawer's message count should show 2 once it is
        // visible.
        HomeActivity home = HomeTestSupport.openHome(null);

        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        TextView count = home.findViewById(R.id.message_count);
        // The count is filled after a load, so the check waits for both visibility and the text
        // "2".
        waitFor("the count", () -> count.getVisibility() == View.VISIBLE && "2".equals(count.getText().toString()));
        home.findViewById(R.id.menu_data_layout).performClick();

        assertEquals(AllocatingDataActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list of one tab (0 weight, 1 blood pressure, 2 temperature), once the server's page has filled it. */
    private static RecyclerView listOf(Activity activity, int tab) {
        // Reads the tab's fragment straight from the activity's fragments field and looks up its
        // recycler view.
        RecyclerView list = ((AllocatingDataActivity) activity).fragments.get(tab).getView().findViewById(R.id.recycler_view);
        // The list counts as filled once an adapter is set and at least one row is laid out.
        waitFor("the unowned list", () -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }
}
