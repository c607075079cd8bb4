/*
 * Builds ConnectWearService and hands it one changed data event from the watch. It then checks
 * that the log under the tag ConnectWearService reports "Failed to connect" when Play Services
 * cannot connect.
 */
package com.cydavo.smart.services;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.cydavo.ttutil.log.Logger;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConnectWearServiceTest {

    @After
    public void logOff() {
        // Logger is switched on for the test so its log can be read; switching it off afterwards
        // keeps the setting from reaching later tests.
        Logger.setEnabled(false);
    }

    @Test
    public void dataFromTheWatchIsDroppedWhenPlayServicesCannotConnect() {
        Logger.setEnabled(true);
        // The item supplies only its uri, and the event reports TYPE_CHANGED for it.
        DataItem item = () -> Uri.parse("wear://watch/.all_data_phone");
        DataEvent event = new DataEvent() {
            @Override
            public int getType() {
                return TYPE_CHANGED;
            }

            @Override
            public DataItem getDataItem() {
                return item;
            }
        };
        ConnectWearService service = Robolectric.buildService(ConnectWearService.class).create().get();
        service.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));

        assertTrue(ShadowLog.getLogsForTag("ConnectWearService").stream()
                .anyMatch(log -> log.msg.contains("Failed to connect")));
    }
}
