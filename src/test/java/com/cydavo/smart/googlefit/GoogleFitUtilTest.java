/*
 * Exercises the GoogleFitUtil singleton with the Robolectric application: how authorisation
 * results change the stored consent flag, and how a workout upload reports back through its
 * listener.
 */
package com.cydavo.smart.googlefit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.cydavo.smart.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final GoogleFitUtil fit = GoogleFitUtil.getInstance();

    @Test
    public void onlyADeniedAuthorisationTakesBackTheUsersConsent() {
        fit.setFitAllowStatue(context, true);
        // A cancelled result for request code 2 leaves consent on; the same result for code 1
        // turns it off and shows the AccessDenied toast.
        fit.onAuthResult(context, 2, Activity.RESULT_CANCELED);
        assertTrue(fit.isFitAllowed(context));

        fit.onAuthResult(context, 1, Activity.RESULT_CANCELED);
        assertFalse(fit.isFitAllowed(context));
        assertEquals(context.getString(R.string.AccessDenied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWorkoutUploadReportsAFailureWithoutPlayServices() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean failed = new AtomicBoolean();
        // Either callback counts the latch down, but only onUpLoadFail sets the flag, so the flag
        // shows which one ran.
        fit.insertSport(GoogleFitUtil.WALK_TYPE, 4200, 3.1f, 180f, new GoogleFitUtil.UpLoadDataListener() {
            @Override
            public void onUpLoadSuccess() {
                done.countDown();
            }

            @Override
            public void onUpLoadFail() {
                failed.set(true);
                done.countDown();
            }
        });

        // await returns false when neither callback runs within 10 s, which fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(failed.get());
    }
}
