/*
 * Covers the saved screens and both players. Files are written straight into the public Pictures
 * folders, storage permission is granted on the application shadow, the saved list is laid out and
 * a row is tapped, and the started intent then builds the player. A player counts as ready once
 * its progress view is gone. This needs polling because decoding and preparing finish on another
 * thread or on a later looper turn. The last case drives the player's controls and reads the
 * effect back from its VR library.
 */
package com.bravedor.vr_videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.asha.vrlib.MDDirectorCamUpdate;
import com.asha.vrlib.MDVRLibrary;
import com.bravedor.vr_videos.Activities.DownImgActivity;
import com.bravedor.vr_videos.Activities.DownVidActivity;
import com.martin.ads.vrlib.ui.Pano360ConfigBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SavedAndPlayersTest {

    /** The public folders outlive a test in this process: each test starts with them empty. */
    @Before
    public void emptyPictures() {
        for (String folder : new String[] {"360 Images", "360 Videos"}) {
            // listFiles returns null while the folder does not exist, as before the first save.
            File[] files = Environment.getExternalStoragePublicDirectory("/Pictures/" + folder).listFiles();
            for (File file : files == null ? new File[0] : files) {
                file.delete();
            }
        }
    }

    private static File savedFile(String folder, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory("/Pictures/" + folder);
        dir.mkdirs();
        File file = new File(dir, name);
        // Always a blank 64 by 32 PNG, whatever the name. The video case never decodes it, because
        // media info is given to the player's shadow instead.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    static void grantStorage() {
        // An activity that already asked must still be told through onRequestPermissionsResult, as
        // the prompt case does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Checks that the saved screen lists exactly these names, then taps the row of the first. */
    private static Intent openRow(Activity screen, String... names) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        Map<String, View> rows = new HashMap<>();
        // Keyed by shown title so the set comparison ignores list order; duplicate titles would
        // merge into one key.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.put(((TextView) row.findViewById(R.id.title)).getText().toString(), row);
        }
        assertEquals(new HashSet<>(Arrays.asList(names)), rows.keySet());
        rows.get(names[0]).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static void waitUntilGone(Activity player, int id) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s in all, idling the main looper so that work posted
        // from other threads runs.
        for (int i = 0; i < 100 && player.findViewById(id).getVisibility() != View.GONE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, player.findViewById(id).getVisibility());
    }

    @Test
    public void savedImageOpensInTheBitmapPlayer() throws Exception {
        File file = savedFile("360 Images", "room.png");
        savedFile("360 Images", "hall.png");
        grantStorage();
        Intent intent = openRow(Robolectric.buildActivity(DownImgActivity.class).setup().get(), "room.png", "hall.png");
        assertEquals(BitmapPlayer.class.getName(), intent.getComponent().getClassName());
        // The image screen starts the player with the file Uri as intent data, and the player
        // below is built from this same intent.
        assertEquals(Uri.fromFile(file), intent.getData());

        BitmapPlayer player = Robolectric.buildActivity(BitmapPlayer.class, intent).setup().get();
        waitUntilGone(player, R.id.progress);
        // Runs work still posted after the progress view hid, before the view's drawable is read.
        ShadowLooper.idleMainLooper();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) player.findViewById(R.id.vr_view)).getDrawable();
        // 64 is the width savedFile drew, so the decoded file itself reached the view.
        assertEquals(64, shown.getBitmap().getWidth());
    }

    @Test
    public void savedVideoPlaysInTheVideoPlayer() throws Exception {
        File file = savedFile("360 Videos", "tour.mp4");
        grantStorage();
        Intent intent = openRow(Robolectric.buildActivity(DownVidActivity.class).setup().get(), "tour.mp4");
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        String path = ((Pano360ConfigBundle) intent.getSerializableExtra("configBundle")).getFilePath();
        // The bundle carries the Uri string rather than a plain path, and the media info below is
        // keyed by that exact string.
        assertEquals(Uri.fromFile(file).toString(), path);

        // ShadowMediaPlayer needs info registered for a data source. A 1000 ms duration and no
        // preparation delay let prepareAsync complete while waitUntilGone idles the looper.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        waitUntilGone(player, R.id.progress);
    }

    @Test
    public void storageGrantedAtThePromptFillsTheSavedLists() throws Exception {
        savedFile("360 Images", "room.png");
        savedFile("360 Videos", "tour.mp4");
        Activity images = Robolectric.buildActivity(DownImgActivity.class).setup().get();
        Activity videos = Robolectric.buildActivity(DownVidActivity.class).setup().get();
        // Without a grant, both screens show this toast and give the list no adapter.
        assertEquals("Storage Permission Denied!", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) images.findViewById(R.id.recyclerView)).getAdapter());

        grantStorage();
        for (Activity screen : new Activity[] {images, videos}) {
            // Replays each screen's own request as granted, as if the user accepted the prompt.
            // Reusing the request code keeps it matching what the screen asked with.
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        openRow(images, "room.png");
        openRow(videos, "tour.mp4");
    }

    @Test
    public void playerControlsReachTheLibrary() {
        // Built without intent data, so there is no image to show; only the controls are
        // exercised.
        BitmapPlayer player = Robolectric.buildActivity(BitmapPlayer.class).setup().get();
        MDVRLibrary library = player.getVRLibrary();

        player.findViewById(R.id.cardboardView).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.normalView).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.cardboardView).getVisibility());

        MDDirectorCamUpdate camera = library.updateCamera();
        player.findViewById(R.id.planetView).performClick();
        // Two seconds of looper time let the camera change settle before its values are read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(18f, camera.getEyeZ(), 0.001f);
        assertEquals(90f, camera.getPitch(), 0.001f);
        assertEquals(90f, camera.getYaw(), 0.001f);
        player.findViewById(R.id.cameraNormal).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0f, camera.getEyeZ(), 0.001f);
        assertEquals(View.VISIBLE, player.findViewById(R.id.planetView).getVisibility());

        Spinner spinner = player.findViewById(R.id.spinner_interactive);
        assertEquals("MOTION", spinner.getSelectedItem());
        // Position 1 is expected to select touch mode. The idle lets the spinner's selection
        // listener run.
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MDVRLibrary.INTERACTIVE_MODE_TOUCH, library.getInteractiveMode());
    }
}
