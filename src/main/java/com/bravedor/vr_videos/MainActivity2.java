/*
 * Inflates activity_main2 and wires its gallery view to start CustomGalleryActivity, which
 * GalleryTest checks by clicking the view and reading the next started activity.
 */
package com.bravedor.vr_videos;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bravedor.vr_videos.Activities.CustomGalleryActivity;

/**
 * Home screen opened by the splash. Its one entry opens the gallery menu.
 */
public class MainActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        // The lookup result is used directly, so a layout without a gallery view fails in
        // onCreate.
        findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity2.this, CustomGalleryActivity.class));
            }
        });
    }
}
