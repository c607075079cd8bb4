/*
 * Checks that when the instance-ID service receives a token refresh event for a signed-in account,
 * the current Firebase token reaches the test server under that account's session.
 */
package com.cydavo.fcm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cydavo.smart.HomeTestSupport;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    @Test
    public void aRefreshedTokenIsSentForTheSignedInAccount() throws Exception {
        CloudServer server = HomeTestSupport.server();
        HomeTestSupport.signIn();
        String session = HomeTestSupport.session();

        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent(FirebaseInstanceIdService.ACTION_INSTANCE_ID_EVENT)).create().startCommand(0, 1);

        // The upload happens asynchronously, so the test polls until the server holds a token for
        // the session before comparing its device_token field.
        HomeTestSupport.waitFor("the token", () -> server.pushToken(session) != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                server.pushToken(session).get("device_token").getAsString());
    }
}
