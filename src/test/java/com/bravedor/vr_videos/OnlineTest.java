/*
 * Checks the online screens against a loopback HTTP server that answers /media with fixed bytes,
 * and against the Firestore instance the screens query. Each case seeds documents, idles the main
 * looper so the query result arrives, and lays out the list so rows exist. It then taps a download
 * view and polls for the toast that the worker thread posts. Downloads are read back from the
 * public Pictures folders, which are emptied first through SavedAndPlayersTest's setup.
 */
package com.bravedor.vr_videos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravedor.vr_videos.Activities.DownImgActivity;
import com.bravedor.vr_videos.Activities.OnlineActivity;
import com.bravedor.vr_videos.Activities.OnlineVideosActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    /**
     * Arbitrary fixed bytes; each download is compared to this array byte for byte.
     */
    private static final byte[] CONTENT = "360 media bytes".getBytes();
    private HttpServer server;
    private String base;

    @Before
    public void serveOneFile() throws Exception {
        // The folders outlive a test, so earlier downloads would otherwise show up in the saved
        // list.
        new SavedAndPlayersTest().emptyPictures();
        // Port 0 lets the system pick a free port, which is read back below into the URL. A
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media", exchange -> {
            // Declaring the exact length lets the client reach the end of the body, where read
            // returns -1 and the adapter's copy loop ends.
            exchange.sendResponseHeaders(200, CONTENT.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(CONTENT);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/media";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Each collection is seeded by one test only: the store lives as long as the process. */
    private static void seed(String collection, String urlField, String title, String url) {
        Map<String, Object> document = new HashMap<>();
        document.put("title", title);
        document.put(urlField, url);
        // The returned Task is not awaited. The document is expected to reach the query by the
        // time listAfterQuery idles the looper.
        FirebaseFirestore.getInstance().collection(collection).add(document);
    }

    private static RecyclerView listAfterQuery(Activity screen) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View progress = screen.findViewById(R.id.progress);
        // A query that is still pending would leave the progress view shown and fail here.
        assertTrue(progress == null || progress.getVisibility() == View.GONE);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // No view holders exist until the list is measured and laid out. A size of 1000 by 2000
        // leaves room for every seeded row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String rowTitle(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString();
    }

    private static String downloadRow(RecyclerView list, int position) throws InterruptedException {
        // Cleared so the loop waits for this tap's toast rather than returning an earlier one.
        ShadowToast.reset();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.download).performClick();
        // Up to 100 rounds of 50 ms, about 5 s in all. Each idle delivers any toast the worker
        // thread has posted.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void onlineImagesListsTheCatalogueAndDownloadsIntoPictures() throws Exception {
        seed("images", "img", "room.jpg", base);
        // Nothing is expected to listen on loopback port 1, so this row's download fails and takes
        // the adapter's cleanup path.
        seed("images", "img", "gone.jpg", "http://127.0.0.1:1/none");
        RecyclerView list = listAfterQuery(Robolectric.buildActivity(OnlineActivity.class).setup().get());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("room.jpg", rowTitle(list, 0));
        assertEquals("gone.jpg", rowTitle(list, 1));

        File folder = Environment.getExternalStoragePublicDirectory("/Pictures/360 Images");
        assertEquals("Saved to Pictures/360 Images", downloadRow(list, 0));
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(folder, "room.jpg").toPath()));

        assertEquals("Download failed", downloadRow(list, 1));
        assertFalse(new File(folder, "gone.jpg").exists());

        // The saved screen needs storage permission before it lists anything.
        SavedAndPlayersTest.grantStorage();
        RecyclerView saved = listAfterQuery(Robolectric.buildActivity(DownImgActivity.class).setup().get());
        // Only one row, because the failed download left no gone.jpg behind.
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals("room.jpg", rowTitle(saved, 0));
    }

    @Test
    public void onlineVideosListsTheCatalogueAndDownloadsIntoPictures() throws Exception {
        seed("videos", "video", "tour.mp4", base);
        RecyclerView list = listAfterQuery(Robolectric.buildActivity(OnlineVideosActivity.class).setup().get());
        assertEquals("tour.mp4", rowTitle(list, 0));

        assertEquals("Saved to Pictures/360 Videos", downloadRow(list, 0));
        File file = new File(Environment.getExternalStoragePublicDirectory("/Pictures/360 Videos"), "tour.mp4");
        assertArrayEquals(CONTENT, Files.readAllBytes(file.toPath()));
    }

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void withoutWifiOrMobileDataASnackbarSaysSo() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Activity connected = Robolectric.buildActivity(OnlineActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(showsText(connected.getWindow().getDecorView(), "You're not connected to Internet"));

        // Clearing both network types makes the next screen see no connection. The first screen
        // above, built before this, is the connected control case.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Activity offline = Robolectric.buildActivity(OnlineVideosActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(showsText(offline.getWindow().getDecorView(), "You're not connected to Internet"));
    }
}
