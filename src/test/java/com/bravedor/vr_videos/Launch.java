/*
 * Registers FirebaseInitProvider under the app's provider authority and launches SplashActivity
 * with a launcher intent. It then busy-waits until the splash finishes and builds the activity the
 * splash started, with that same intent. Each screen's class name and shown texts go to standard
 * output; nothing is asserted.
 */
package com.bravedor.vr_videos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravedor.vr_videos.Activities.SplashActivity;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher would, on Robolectric: the splash screen, then the screen that it
 * opens, printing each screen's class and texts. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.bravedor.vr_videos.firebaseinitprovider");
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        print(splash);
        // Waits in real time with no limit, so a splash that never finishes hangs the run.
        while (!splash.isFinishing()) {
            Thread.sleep(100);
        }
        // Runs main-thread work still queued, so a pending start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Only shown TextViews print. ViewGroups are walked depth first in child order, so the
        // printed lines follow the layout tree.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
