/*
 * Process-wide static flag. GalleryTest sets it to true for one case and resets it after each
 * case.
 */
package com.bravedor.vr_videos;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds the ad-free flag that every screen reads. Nothing in this app sets it; it stays false.
 */
public class MainActivity extends AppCompatActivity {
    public static boolean isAdFree = false;
}
