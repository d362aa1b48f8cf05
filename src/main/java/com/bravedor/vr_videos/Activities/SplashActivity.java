/*
 * Shows a full-screen splash for two seconds, then opens MainActivity2 and closes itself. Before
 * the wait starts, it subscribes the device to the Firebase Cloud Messaging topic named after the
 * package and registers a test device with the Audience Network SDK.
 */
package com.bravedor.vr_videos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bravedor.vr_videos.MainActivity2;
import com.bravedor.vr_videos.R;

public class SplashActivity extends AppCompatActivity {
    Thread mythread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added before setContentView, so the layout is drawn without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        FirebaseMessaging.getInstance().subscribeToTopic("com.bravedor.vr_videos");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The delay runs on its own thread, so the main thread keeps drawing the splash while it
        // waits.
        mythread = new Thread() {
            public void run() {
                try {
                    sleep(2000);
                    startActivity(new Intent(getApplicationContext(),MainActivity2.class));
                    finish();

                } catch (InterruptedException e) {
                    // onDestroy interrupts the wait, so a splash that was left or recreated
                    // neither navigates nor finishes.
                    e.printStackTrace();
                }
            }
        };
        mythread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mythread.interrupt();
    }

}
