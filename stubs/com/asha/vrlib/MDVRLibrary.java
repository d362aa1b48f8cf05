// Stand-in for the 360° rendering library com.asha.vrlib, which is not served, with no OpenGL
// renderer: it keeps the display and interactive modes and the camera values that its callers set
// and read, shows the bitmap that it is given flat in its ImageView, and hands a video player a
// Surface, later on the main looper as a renderer would once its surface is made.
package com.asha.vrlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.ImageView;

public class MDVRLibrary {
    public static final int DISPLAY_MODE_NORMAL = 1;
    public static final int DISPLAY_MODE_GLASS = 2;
    public static final int INTERACTIVE_MODE_MOTION = 1;
    public static final int INTERACTIVE_MODE_TOUCH = 2;
    public static final int INTERACTIVE_MODE_MOTION_WITH_TOUCH = 3;

    public interface IOnSurfaceReadyCallback {
        void onSurfaceReady(Surface surface);
    }

    public interface IBitmapProvider {
        void onProvideBitmap(BitmapCallback callback);
    }

    public interface BitmapCallback {
        /** May be called from any thread. */
        void texture(Bitmap bitmap);
    }

    public static class Builder {
        private final Activity activity;
        private IOnSurfaceReadyCallback surfaceReadyCallback;
        private IBitmapProvider bitmapProvider;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder asVideo(IOnSurfaceReadyCallback callback) {
            surfaceReadyCallback = callback;
            return this;
        }

        public Builder asBitmap(IBitmapProvider provider) {
            bitmapProvider = provider;
            return this;
        }

        /** Draws into the ImageView of that id. */
        public MDVRLibrary build(int viewId) {
            // In the real library this id names an OpenGL surface view; here it must be an
            // ImageView, or build fails with a ClassCastException.
            return new MDVRLibrary(activity.findViewById(viewId), surfaceReadyCallback, bitmapProvider);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MDDirectorCamUpdate cameraUpdate = new MDDirectorCamUpdate();
    private final ImageView view;
    private int displayMode = DISPLAY_MODE_NORMAL;
    private int interactiveMode = INTERACTIVE_MODE_MOTION;
    private Surface surface;

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private MDVRLibrary(ImageView view, final IOnSurfaceReadyCallback surfaceReadyCallback, final IBitmapProvider bitmapProvider) {
        this.view = view;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceReadyCallback != null) {
                    surface = new Surface(new SurfaceTexture(0));
                    surfaceReadyCallback.onSurfaceReady(surface);
                }
                if (bitmapProvider != null) {
                    bitmapProvider.onProvideBitmap(new BitmapCallback() {
                        @Override
                        public void texture(final Bitmap bitmap) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MDVRLibrary.this.view.setImageBitmap(bitmap);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public void switchDisplayMode(Activity activity, int mode) {
        // Only records the mode, where the real library switches between one view and the
        // side-by-side glass view.
        displayMode = mode;
    }

    public void switchInteractiveMode(Activity activity, int mode) {
        interactiveMode = mode;
    }

    public int getInteractiveMode() {
        return interactiveMode;
    }

    public MDDirectorCamUpdate updateCamera() {
        return cameraUpdate;
    }

    /** Nothing renders here, so there is nothing to resume, pause or turn. */
    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onOrientationChanged(Activity activity) {
    }

    public void onDestroy() {
        if (surface != null) {
            surface.release();
        }
    }
}
