/*
 * Checks where the boot screen AdActivity sends the user. Signed out, it opens the intro video,
 * SplashVideoActivity. With a stored account, it opens Home. Both tests read the answer through
 * screenAfterBoot.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.account.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @Test
    public void signedOutTheBootScreenOpensTheIntro() {
        AppSettings.getInstance().setLoggedIn(false);

        assertEquals(SplashVideoActivity.class.getName(), screenAfterBoot());
    }

    @Test
    public void signedInTheBootScreenOpensHome() {
        HomeTestSupport.storeAccount("ann@example.com");

        assertEquals(HomeActivity.class.getName(), screenAfterBoot());
    }

    /**
     * Lets the main looper run 5 s of the screen's timers and reads the first activity it started.
     * If nothing was started in that time, next is null and the test ends with a
     * NullPointerException rather than a failed assertion.
     */
    private static String screenAfterBoot() {
        Robolectric.buildActivity(AdActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
