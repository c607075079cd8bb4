/*
 * Starts SendPhoneDataToWearService with a plain intent, creating it and delivering one start
 * command. It then waits until the WearSyncPresenter log reports a connection result ending in
 * SERVICE_MISSING. Logger is on only during the test.
 */
package com.cydavo.smart.services;

import static com.cydavo.smart.HomeTestSupport.waitFor;

import android.content.Intent;

import com.cydavo.ttutil.log.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SendPhoneDataToWearServiceTest {

    @After
    public void logOff() {
        Logger.setEnabled(false);
    }

    @Test
    public void wearSyncReportsThatTheWatchCannotBeReached() {
        Logger.setEnabled(true);
        // as HomeActivity starts it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SendPhoneDataToWearService.class);
        // startCommand(0, 1) delivers the intent with no flags and start id 1.
        Robolectric.buildService(SendPhoneDataToWearService.class, start).create().startCommand(0, 1);

        waitFor("connection result", () -> ShadowLog.getLogsForTag("WearSyncPresenter").stream()
                .anyMatch(log -> log.msg.endsWith("SERVICE_MISSING")));
    }
}
