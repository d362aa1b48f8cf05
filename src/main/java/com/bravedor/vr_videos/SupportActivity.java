/*
 * Base activity for panorama players that a subclass completes by supplying the MDVRLibrary from
 * createVRLibrary. The activity then forwards lifecycle and orientation callbacks to that library.
 * The static helpers launch players in one of two ways: video gets a Pano360ConfigBundle, and a
 * bitmap player gets the uri as intent data, which getUri reads back. onCreate wires two pairs of
 * image buttons (display mode and camera view) and a spinner for interactive mode. Camera changes
 * are animated over two seconds through a single animator field, and any running animation is
 * cancelled before a new one starts.
 */
package com.bravedor.vr_videos;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.asha.vrlib.MDDirectorCamUpdate;
import com.asha.vrlib.MDVRLibrary;
import com.martin.ads.vrlib.ui.Pano360ConfigBundle;

public abstract class SupportActivity extends Activity {

    private static final SparseArray<String> sDisplayMode = new SparseArray<>();
    /**
     * Labels keyed by the library's interactive-mode constants, so the key a spinner entry carries
     * is itself the mode value passed back to the library.
     */
    private static final SparseArray<String> sInteractiveMode = new SparseArray<>();
    private MDVRLibrary mVRLibrary;
    private ValueAnimator animator;

    static {
        sDisplayMode.put(MDVRLibrary.DISPLAY_MODE_NORMAL, "NORMAL VIEW");
        sDisplayMode.put(MDVRLibrary.DISPLAY_MODE_GLASS, "GLASS VIEW");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_MOTION, "MOTION");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_TOUCH, "TOUCH");
        sInteractiveMode.put(MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH, "MOTION & TOUCH");
    }

    /**
     * Chooses the launch path in startVideo; while false, videos always open in VideoPlayer with
     * the bundle as an extra.
     */
    private static boolean USE_DEFAULT_ACTIVITY = false;

    public static void startVideo(Context context, Uri uri) {
        // String concatenation turns the uri into its text form, and a null uri becomes the text
        // "null" rather than throwing.
        Pano360ConfigBundle configBundle = Pano360ConfigBundle.newInstance().setFilePath(uri + "").setRemoveHotspot(true);
        if (USE_DEFAULT_ACTIVITY) {
            configBundle.startEmbeddedActivity(context);
        } else {
            Intent intent = new Intent(context, VideoPlayer.class);
            // NEW_TASK lets this start from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The bundle travels under the "configBundle" key, so the receiving activity must read
            // that same key.
            intent.putExtra("configBundle", configBundle);
            context.startActivity(intent);
        }
}

    public static void startBitmap(Context context, Uri uri) {
        start(context, uri, BitmapPlayer.class);
    }

    /**
     * Unlike startVideo, no NEW_TASK flag is set here, so the caller's context decides which task
     * the player joins.
     */
    private static void start(Context context, Uri uri, Class<? extends Activity> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * Each pair (normal/cardboard, planet/antiPlanet) acts as a toggle: a click hides the tapped
     * button and shows its partner.
     */
    ImageView normal, cardboard, planet, antiPlanet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_support);

        // Must run before the spinner setup below, which reads the library's current interactive
        // mode as its default.
        mVRLibrary = createVRLibrary();
        //display_mode
        normal = findViewById(R.id.normalView);
        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped button hides itself and the cardboard button appears, so only the
                // choice not in effect stays visible.
                normal.setVisibility(View.GONE);
                cardboard.setVisibility(View.VISIBLE);
                try {
                    mVRLibrary.switchDisplayMode(SupportActivity.this, MDVRLibrary.DISPLAY_MODE_NORMAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Assigned after normal's listener is created; that listener reads the field at click
        // time, so the order is harmless.
        cardboard = findViewById(R.id.cardboardView);
        cardboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardboard.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);
                try {
                    mVRLibrary.switchDisplayMode(SupportActivity.this, MDVRLibrary.DISPLAY_MODE_GLASS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //zoom
        planet = findViewById(R.id.planetView);
        planet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                planet.setVisibility(View.GONE);
                antiPlanet.setVisibility(View.VISIBLE);
                try {
                    MDDirectorCamUpdate cameraUpdater = getVRLibrary().updateCamera();
                    // Planet view animates from the camera's current values to near -0.5, eyeZ 18,
                    // pitch 90, yaw 90 and roll 0.
                    PropertyValuesHolder near = PropertyValuesHolder.ofFloat("near", cameraUpdater.getNearScale(), -0.5F);
                    PropertyValuesHolder eyeZ = PropertyValuesHolder.ofFloat("eyeZ", cameraUpdater.getEyeZ(), 18.0F);
                    PropertyValuesHolder pitch = PropertyValuesHolder.ofFloat("pitch", cameraUpdater.getPitch(), 90F);
                    PropertyValuesHolder yaw = PropertyValuesHolder.ofFloat("yaw", cameraUpdater.getYaw(), 90F);
                    PropertyValuesHolder roll = PropertyValuesHolder.ofFloat("roll", cameraUpdater.getRoll(), 0F);
                    startCameraAnimation(cameraUpdater, near, eyeZ, pitch, yaw, roll);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        antiPlanet = findViewById(R.id.cameraNormal);
        antiPlanet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the planet button and hides this one before the camera returns to its
                // resting pose.
                planet.setVisibility(View.VISIBLE);
                antiPlanet.setVisibility(View.GONE);
                try {
                    MDDirectorCamUpdate cameraUpdater = getVRLibrary().updateCamera();
                    // Returning to the normal view drives all five camera values back to 0.
                    PropertyValuesHolder near = PropertyValuesHolder.ofFloat("near", cameraUpdater.getNearScale(), 0F);
                    PropertyValuesHolder eyeZ = PropertyValuesHolder.ofFloat("eyeZ", cameraUpdater.getEyeZ(), 0F);
                    PropertyValuesHolder pitch = PropertyValuesHolder.ofFloat("pitch", cameraUpdater.getPitch(), 0F);
                    PropertyValuesHolder yaw = PropertyValuesHolder.ofFloat("yaw", cameraUpdater.getYaw(), 0F);
                    PropertyValuesHolder roll = PropertyValuesHolder.ofFloat("roll", cameraUpdater.getRoll(), 0F);
                    startCameraAnimation(cameraUpdater, near, eyeZ, pitch, yaw, roll);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The spinner starts on the library's current mode, and the id handed back on a click goes
        // straight to switchInteractiveMode as the new mode.
        SpinnerHelper.with(this).setData(sInteractiveMode).setDefault(mVRLibrary.getInteractiveMode()).setClickHandler(new SpinnerHelper.ClickHandler() {
            @Override
            public void onSpinnerClicked(int position, int id, String s) {
                // interactive mode
                try {
                    mVRLibrary.switchInteractiveMode(SupportActivity.this, id);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }).init(R.id.spinner_interactive);


    }

    private void startCameraAnimation(final MDDirectorCamUpdate cameraUpdater, PropertyValuesHolder... p) {
        // Cancelling stops two animators writing to the same camera at once. A tap mid-animation
        // starts the new one from the in-between values, because the click handlers build their
        // holders from the updater's getters.
        if (animator != null) {
            animator.cancel();
        }
        // All holders share this 2000 ms duration and the default interpolation.
        animator = ValueAnimator.ofPropertyValuesHolder(p).setDuration(2000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    // Names must match the holder names built in the click handlers; an unknown
                    // name gives null, and the float cast would then throw, which is caught below.
                    float near = (float) animation.getAnimatedValue("near");
                    float eyeZ = (float) animation.getAnimatedValue("eyeZ");
                    float pitch = (float) animation.getAnimatedValue("pitch");
                    float yaw = (float) animation.getAnimatedValue("yaw");
                    float roll = (float) animation.getAnimatedValue("roll");
                    // Every frame writes all five values, so each property tracks its own
                    // start-to-end path independently.
                    cameraUpdater.setEyeZ(eyeZ)
                            .setNearScale(near)
                            .setPitch(pitch)
                            .setYaw(yaw)
                            .setRoll(roll);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });
        animator.start();
    }

    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    /**
     * Called once in onCreate before any view wiring; the returned library then receives every
     * lifecycle call below.
     */
    protected abstract MDVRLibrary createVRLibrary();

    @Override
    protected void onResume() {
        super.onResume();
        // Resume, pause, destroy and rotation are passed to the library after the framework call,
        // so it can manage rendering and sensors alongside the activity.
        mVRLibrary.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVRLibrary.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVRLibrary.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mVRLibrary.onOrientationChanged(this);
    }

    protected Uri getUri() {
        Intent intent = getIntent();
        // Returns null when the activity has no intent or the intent carries no data uri, as with
        // the bundle-based video launch.
        if (intent == null || intent.getData() == null) return null;

        return intent.getData();
    }

    public void cancelBusy() {
        // Hides the progress view with GONE, so it also gives up its layout space.
        findViewById(R.id.progress).setVisibility(View.GONE);
    }
}
