/*
 * Exports yesterday's steps as a report. 4321 steps stored in preferences for yesterday are synced
 * before the daily steps screen opens, the screen's export dialog is given an address, and the
 * test then reads the test server's outbox and the attached report.
 */
package com.cydavo.smart.fragments;

import static com.cydavo.smart.HomeTestSupport.server;
import static com.cydavo.smart.HomeTestSupport.signIn;
import static com.cydavo.smart.HomeTestSupport.syncAll;
import static com.cydavo.smart.HomeTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.activities.DailyStepsActivity;
import com.cydavo.smart.services.StepService;
import com.cydavo.smart.utils.AppHelper;
import com.cydavo.smart.utils.DateUtils;
import com.cydavo.ttutil.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExportDateDialogTest {

    @Test
    public void theExportedMonthsAreWrittenAsAReportForTheGivenAddress() throws Exception {
        signIn();
        // Offset -1 gives yesterday's date key; the preference key joins the account name with
        // that key.
        String day = DateUtils.getDateKeyForOffset(-1);
        PrefsUtils.putInt(RuntimeEnvironment.getApplication(), "steps",
                AppSettings.getInstance().getAccount().getAccount() + day, 4321);
        // Steps are copied from preferences to the database, then syncAll runs before the screen
        // opens.
        AppHelper.syncStepsToDb(RuntimeEnvironment.getApplication());
        syncAll();
        // the host's part: the step service is bound to the screen as the system binds it
        HomeTestSupport.bindService(StepService.class);
        DailyStepsActivity activity = Robolectric.buildActivity(DailyStepsActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.action_daily_steps_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_export)
                .performClick();
        // Idling lets the dialog fragment be added before it is looked up by the
        // ExportDataFragment tag.
        shadowOf(activity.getMainLooper()).idle();
        Dialog export = ((ExportDateDialog) activity.getFragmentManager().findFragmentByTag("ExportDataFragment"))
                .getDialog();

        ((TextView) export.findViewById(R.id.email)).setText("ann.lee@example.com");
        export.findViewById(R.id.export_button).performClick();
        // The latest dialog right after the click is the progress dialog the export shows while it
        // runs.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        File reports = new File(server().dataDir(), "reports");
        // The export counts as done once the progress dialog hides, and by then the export dialog
        // must be closed too.
        waitFor("the report", () -> !progress.isShowing());
        assertFalse(export.isShowing());
        String outbox = new String(Files.readAllBytes(new File(server().dataDir(), "outbox.txt").toPath()),
                StandardCharsets.UTF_8);
        // Only the last mail in the outbox is read, starting from its last "To: " line.
        String mail = outbox.substring(outbox.lastIndexOf("To: "));
        assertTrue(mail, mail.startsWith("To: ann.lee@example.com\nSubject: Your step data"));
        // The report path runs from "attached: " to the end of the mail; the file must hold
        // yesterday's key with 4321 and sit under the server's reports directory.
        String path = mail.substring(mail.indexOf("attached: ") + "attached: ".length()).trim();
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)
                .contains(day + ",4321"));
        assertTrue(path.startsWith(reports.getPath()));
    }
}
