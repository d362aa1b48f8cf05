/*
 * Supplies the VR library in video mode. When the library's surface is ready, the one MediaPlayer
 * field gets the surface, then a prepared listener that hides the progress view and starts
 * playback, then the bundle's file path and an asynchronous prepare. The player lives as long as
 * the activity and is released in onDestroy.
 */
package com.bravedor.vr_videos;

import android.media.MediaPlayer;
import android.view.Surface;

import com.asha.vrlib.MDVRLibrary;
import com.martin.ads.vrlib.ui.Pano360ConfigBundle;

import java.io.IOException;

/**
 * Plays the 360° video whose path the "configBundle" extra carries, on the surface that the
 * library gives; the progress view hides once the video is prepared.
 */
public class VideoPlayer extends SupportActivity {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected MDVRLibrary createVRLibrary() {
        return MDVRLibrary.with(this)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        play(surface);
                    }
                })
                .build(R.id.vr_view);
    }

    private void play(Surface surface) {
        Pano360ConfigBundle configBundle = (Pano360ConfigBundle) getIntent().getSerializableExtra("configBundle");
        mediaPlayer.setSurface(surface);
        // Registered before prepareAsync so that a quick prepare cannot complete unobserved.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelBusy();
                    }
                });
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(configBundle.getFilePath());
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A bad data source is only logged; onPrepared never runs and the progress view stays
            // visible.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
    }
}
