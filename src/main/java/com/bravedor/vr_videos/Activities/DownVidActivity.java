/*
 * Lists what is in the public "Pictures/360 Videos" folder, once read and write storage
 * permissions are held. Unless MainActivity.isAdFree is set, it also runs a three-step banner
 * chain. onCreate asks for the permissions and fills the RecyclerView with a DownAdapter built
 * from getData; onRequestPermissionsResult refills it when a grant arrives later. The AdMob banner
 * loads first. If it fails, it is hidden and the Audience Network banner loads with adListener,
 * and an error there reveals the Unity container and loads the Unity banner.
 */
package com.bravedor.vr_videos.Activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.bravedor.vr_videos.Adapters.DownAdapter;
import com.bravedor.vr_videos.Adapters.Pojo;
import com.bravedor.vr_videos.MainActivity;
import com.bravedor.vr_videos.R;

import java.io.File;
import java.util.ArrayList;

public class DownVidActivity extends AppCompatActivity {
    RecyclerView rv;
    ImageView onBack;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult; a
     * result with any other code leaves the list untouched.
     */
    int PERMISSION_ALL = 1;
    /**
     * Both entries must be granted for hasPermissions to report true; one missing grant is enough
     * to block the list.
     */
    String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Audience Network banner, created in BannerFacebook but loaded only from the AdMob failure
     * callback.
     */
    private AdView adView;
    /**
     * AdMob banner taken from the layout; it is the first banner requested.
     */
    com.google.android.gms.ads.AdView adView1;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    private String banner_id = "banner";
    private String interstitial_id = "Interstial";
    /**
     * bottomBannerView holds the Unity banner and is made visible only when the Audience Network
     * banner reports an error; adFree is hidden in ad-free mode.
     */
    LinearLayout bottomBannerView, adFree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_vid);
        onBack = findViewById(R.id.onBack);
        onBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adFree = findViewById(R.id.adFree);
        // When MainActivity.isAdFree is true, no ad SDK is initialised and no banner view is
        // created, so adView, unityBanner and bottomBannerView stay null.
        if (MainActivity.isAdFree) {
            adFree.setVisibility(View.GONE);
        } else {
            // Both SDKs are initialised before any banner view below is built or loaded.
            AudienceNetworkAds.initialize(this);
            UnityAds.initialize(this, unityGameID, testMode);
            // Order matters: the AdMob failure callback uses adView, and adListener's error uses
            // unityBanner and bottomBannerView. Both must exist before BannerAdmob sends its
            // request.
            BannerFacebook();
            unityBanner();
            BannerAdmob();
        }

        // The dialog is shown only when at least one permission is missing; below API 23
        // hasPermissions is always true, so no request is made there.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }

        rv = findViewById(R.id.recyclerView);

        rv.setLayoutManager(new LinearLayoutManager(this));

        rv.setHasFixedSize(true);
        // requestPermissions returns before the user answers, so this check still sees the earlier
        // state; a grant given now fills the list in onRequestPermissionsResult.
        if (hasPermissions(this, PERMISSIONS)) {
            // The adapter gets a one-time snapshot of the folder; files added later appear only
            // when a new adapter is set.
            DownAdapter adapter = new DownAdapter(getData(), this, "video");
            rv.setAdapter(adapter);
        } else {
            // Shown whenever permissions are missing at this point, including while the request
            // dialog is still open.
            Toast.makeText(this, "Storage Permission Denied!", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onDestroy() {
        // The banner views exist only when MainActivity.isAdFree was false at creation.
        if (!MainActivity.isAdFree) {
            adView.destroy();
            adView1.destroy();
            unityBanner.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial changes nothing here, since onCreate already showed the denial toast and left
        // the list without an adapter.
        if (requestCode == PERMISSION_ALL && hasPermissions(this, PERMISSIONS)) {
            // Replaces any adapter with one built from a fresh read of the folder.
            rv.setAdapter(new DownAdapter(getData(), this, "video"));
        }
    }

    /**
     * Returns false at the first permission not granted. It returns true without checking when the
     * API level is below 23, or when context or permissions is null. An empty array also gives
     * true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds one Pojo per folder entry, titled with the entry's name and holding a file Uri; an
     * absent folder gives an empty list.
     */
    private ArrayList<Pojo> getData() {
        ArrayList<Pojo> videoModels = new ArrayList<>();
        // Resolved against the shared external storage root, not the app's private storage.
        File directory = Environment.getExternalStoragePublicDirectory("/Pictures/360 Videos");
        if (directory.exists()) {
            // Every entry is taken, subdirectories included, with no filtering by type, in the
            // unsorted order listFiles returns.
            File[] listFile = directory.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                File f = listFile[i];
                Pojo model = new Pojo();
                model.setTitle(f.getName());
                model.setUri(Uri.fromFile(f));
                videoModels.add(model);
            }
        }
        return videoModels;
    }

    /**
     * Both are set in unityBanner() and read by adListener's onError, so they stay null in ad-free
     * mode.
     */
    UnityBannerListener bannerListener;
    BannerView unityBanner;

    /**
     * First link of the banner chain: requests an AdMob ad into the layout view admain.
     */
    public void BannerAdmob() {
        adView1 = findViewById(R.id.admain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView1.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // The AdMob view is made visible only after a successful load.
                adView1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Ad request error codes:
                // 0 - Internal error.
                // 1 - Invalid request, due to incorrect Ad unit ID
                // 2 - The Google Mobile Ads SDK was unable to reach advertising server.
                // 3 - Ad request was successful, but no ad was returned due to lack of ad inventory
                adView1.setVisibility(View.GONE);
                // Hands over to the second link: the Audience Network banner is loaded with
                // adListener attached.
                AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build();
                adView.loadAd(loadAdConfig);
            }
        });

    }

    /**
     * Creates the 50 dp high Audience Network banner and places it in banner_container without
     * loading it.
     */
    private void BannerFacebook() {
        adView = new AdView(this, getString(R.string.banner_idfb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

    }

    public void unityBanner() {

        // Create the banner and set its listener; it is loaded only when the Facebook banner fails
        bannerListener = new UnityBannerListener();
        // A 320 by 50 banner using the placement name held in banner_id.
        unityBanner = new BannerView(this, banner_id, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        bottomBannerView = findViewById(R.id.unity_banner_ad);
        bottomBannerView.addView(unityBanner);
    }

    /**
     * Receives Audience Network banner results; only onError acts, passing the chain on to the
     * Unity banner.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            // Ad error callback
            Log.i("TAG", "onError: ");
            // The container is revealed first, so the Unity banner is on screen as soon as it
            // loads.
            bottomBannerView.setVisibility(View.VISIBLE);
            // Last link of the chain; if this load fails, no further banner is tried.
            unityBanner.load();

        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Ad loaded callback
            Log.i("TAG", "onAdLoaded: ");
        }

        @Override
        public void onAdClicked(Ad ad) {
            // Ad clicked callback
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // Ad impression logged callback
        }
    };

    /**
     * Listener for the Unity banner; a failure is only logged and never retried.
     */
    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerView) {
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
            Log.d("SupportTest", "Banner Error" + errorInfo);
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }
}
