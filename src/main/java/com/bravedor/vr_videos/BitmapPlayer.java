/*
 * Supplies the VR library in bitmap mode on R.id.vr_view. When the library asks for a bitmap, a
 * new thread opens the activity's Uri through the content resolver, decodes it and passes it to
 * the callback. cancelBusy is posted to the UI thread only after a successful decode, so a missing
 * or unreadable image leaves the progress view showing.
 */
package com.bravedor.vr_videos;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.asha.vrlib.MDVRLibrary;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the 360° image at getUri(). It is decoded off the main thread and handed to the library;
 * the progress view hides once it is there.
 */
public class BitmapPlayer extends SupportActivity {

    @Override
    protected MDVRLibrary createVRLibrary() {
        return MDVRLibrary.with(this)
                .asBitmap(new MDVRLibrary.IBitmapProvider() {
                    @Override
                    public void onProvideBitmap(final MDVRLibrary.BitmapCallback callback) {
                        new Thread() {
                            public void run() {
                                Bitmap bitmap = decode();
                                // Returns without calling back, so the library never gets a null
                                // texture.
                                if (bitmap == null) {
                                    return;
                                }
                                callback.texture(bitmap);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelBusy();
                                    }
                                });
                            }
                        }.start();
                    }
                })
                .build(R.id.vr_view);
    }

    /**
     * Null when there is no Uri or it does not hold an image.
     */
    private Bitmap decode() {
        if (getUri() == null) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(getUri())) {
            // decodeStream returns null for data it cannot decode; only errors while opening or
            // reading reach the catch.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
