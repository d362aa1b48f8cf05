/*
 * Launches the splash screen under Robolectric with a launcher intent, checks that its window is
 * full screen, then waits for it to finish and checks that the next activity it started is
 * MainActivity2.
 */
package com.bravedor.vr_videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.WindowManager;

import com.bravedor.vr_videos.Activities.SplashActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashIsFullScreenThenOpensHomeAfterTwoSeconds() throws Exception {
        // Registers Firebase's init provider by hand, so Firebase is initialised before the
        // activity is created.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bravedor.vr_videos.firebaseinitprovider");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        SplashActivity splash = controller.get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Polls every 100 ms for at most ten seconds of wall-clock time, so a splash that never
        // finishes fails below instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity2.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
