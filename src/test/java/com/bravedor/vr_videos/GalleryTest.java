/*
 * Robolectric checks of menu navigation and ad display. Each case builds an activity, clicks a
 * view by id and reads the next started intent from the activity's shadow. The ad-free flag is
 * static and outlives a case, so adsBackOn resets it after every case and the order of tests does
 * not matter.
 */
package com.bravedor.vr_videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bravedor.vr_videos.Activities.CustomGalleryActivity;
import com.bravedor.vr_videos.Activities.DownImgActivity;
import com.bravedor.vr_videos.Activities.DownVidActivity;
import com.bravedor.vr_videos.Activities.OnlineActivity;
import com.bravedor.vr_videos.Activities.OnlineVideosActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @After
    public void adsBackOn() {
        MainActivity.isAdFree = false;
    }

    /**
     * getNextStartedActivity removes what it returns, so each call sees only the start caused by
     * its own click. A click that starts nothing gives null, and getComponent then throws.
     */
    private static String clickAndGetStarted(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeEntryOpensGalleryMenu() {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        assertEquals(CustomGalleryActivity.class.getName(), clickAndGetStarted(home, R.id.gallery));
    }

    @Test
    public void menuEntriesOpenTheirScreensWhenNoInterstitialIsLoaded() {
        CustomGalleryActivity menu = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
        assertEquals(OnlineActivity.class.getName(), clickAndGetStarted(menu, R.id.images));
        assertEquals(OnlineVideosActivity.class.getName(), clickAndGetStarted(menu, R.id.videos));
        assertEquals(DownImgActivity.class.getName(), clickAndGetStarted(menu, R.id.savedImages));
        assertEquals(DownVidActivity.class.getName(), clickAndGetStarted(menu, R.id.savedVideos));

        // This entry is expected to finish the menu rather than start a screen, so it is checked
        // through isFinishing.
        menu.findViewById(R.id.onBack).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void bannerChainFallsFromAdMobToAudienceNetworkToUnity() throws Exception {
        CustomGalleryActivity menu = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
        View unity = menu.findViewById(R.id.unity_banner_ad);
        assertEquals(View.GONE, unity.getVisibility());
        assertEquals(1, ((ViewGroup) menu.findViewById(R.id.banner_container)).getChildCount());

        // AdMob fails after its own load timeout (up to 60 s of real time here once the SDK has
        // started), which it posts from a background thread.
        long end = System.currentTimeMillis() + 120000;
        // Each pass advances the main looper by one second and sleeps so the SDK's background
        // thread can post. The 120 s limit keeps a stalled SDK from hanging the run.
        while (menu.findViewById(R.id.admain).getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        assertEquals(View.GONE, menu.findViewById(R.id.admain).getVisibility());
        // Runs work posted after the AdMob view hid, so the next fallbacks in the chain get their
        // turn before the Unity banner's visibility is read.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, unity.getVisibility());
        // Only requires that some log entry exists under SupportTest, not what it says.
        assertFalse(ShadowLog.getLogsForTag("SupportTest").isEmpty());
    }

    @Test
    public void adFreeHidesAdsAndOpensScreensWithoutAnyAdSdk() {
        MainActivity.isAdFree = true;
        CustomGalleryActivity menu = Robolectric.buildActivity(CustomGalleryActivity.class).setup().get();
        assertEquals(View.GONE, menu.findViewById(R.id.adFree).getVisibility());
        // Zero children in both containers shows that no banner view was created at all, not just
        // that one was hidden.
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.banner_container)).getChildCount());
        assertEquals(0, ((ViewGroup) menu.findViewById(R.id.unity_banner_ad)).getChildCount());
        assertEquals(DownVidActivity.class.getName(), clickAndGetStarted(menu, R.id.savedVideos));
    }
}
