/*
 * Lists the files in the public "Pictures/360 Images" folder in a RecyclerView through DownAdapter
 * in "images" mode, and sets up the same AdMob, Facebook and Unity banner fallback chain as the
 * gallery menu when MainActivity.isAdFree is false. The list is built only when both storage
 * permissions are held. It is built either directly in onCreate or, after the user grants them, in
 * onRequestPermissionsResult. getData reads the folder into Pojo items, each holding a file name
 * and a file URI.
 */
package com.bravedor.vr_videos.Activities;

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

/**
 * Lists the files in the public "Pictures/360 Images" folder. When MainActivity.isAdFree is false,
 * the banner chain is also set up, in the same order as the gallery screen.
 */
public class DownImgActivity extends AppCompatActivity {

    private AdView adView;
    com.google.android.gms.ads.AdView adView1;
    UnityBannerListener bannerListener;
    BannerView unityBanner;
    LinearLayout bottomBannerView;
    RecyclerView rv;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only rebuilds the list
     * for this code.
     */
    int PERMISSION_ALL = 1;
    /**
     * hasPermissions requires every entry here, so holding read access without write access still
     * counts as denied.
     */
    String[] PERMISSIONS = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String unityGameID = "4007235";
    private Boolean testMode = false;
    private String banner_id = "banner";
    private String interstitial_id = "Interstial";
    LinearLayout adFree;
    ImageView onBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_img);

        onBack = findViewById(R.id.onBack);
        onBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        adFree = findViewById(R.id.adFree);
        // When MainActivity.isAdFree is true, no banner or ad SDK is set up and adFree is hidden.
        if (MainActivity.isAdFree){
            adFree.setVisibility(View.GONE);
        }else {
            AudienceNetworkAds.initialize(this);
            UnityAds.initialize(DownImgActivity.this, unityGameID, testMode);
            BannerFacebook();
            unityBanner();
            BannerAdmob();
        }
        if (!hasPermissions(this, PERMISSIONS)) {
            // requestPermissions returns before the user answers, so the check below sees the
            // state from before the dialog. On the first launch, the toast is shown and the list
            // is built in onRequestPermissionsResult once the user grants.
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }


        // The RecyclerView is set up before any adapter is attached, because
        // onRequestPermissionsResult may attach one later.
        rv = findViewById(R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setHasFixedSize(true);

        // If permission is denied, rv gets no adapter and stays empty; it is filled only if a
        // later grant reaches onRequestPermissionsResult.
        if (hasPermissions(this, PERMISSIONS)) {
            DownAdapter adapter = new DownAdapter(getData(), this, "images");
            rv.setAdapter(adapter);
        } else {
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
        // A denial, or a grant of only one of the two permissions, leaves the list unset.
        if (requestCode == PERMISSION_ALL && hasPermissions(this, PERMISSIONS)) {
            rv.setAdapter(new DownAdapter(getData(), this, "images"));
        }
    }

    /**
     * Returns false at the first permission not granted. It returns true below API 23, where
     * permissions are granted at install, and also when context or permissions is null or the list
     * is empty.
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
     * Builds one Pojo for each entry in the folder, in the unspecified order that listFiles gives.
     * Subfolders are not filtered out. A missing folder gives an empty list, not null, so the
     * adapter always receives a list.
     */
    private ArrayList<Pojo> getData() {
        ArrayList<Pojo> data = new ArrayList<>();
        File directory =
                Environment.getExternalStoragePublicDirectory("/Pictures/360 Images");

        if (directory.exists()) {
            File[] files = directory.listFiles();
            // listFiles() returns null when the directory cannot be read
            for (int i = 0; files != null && i < files.length; i++) {

                File file = files[i];

                Pojo pojo = new Pojo();
                pojo.setTitle(file.getName());
                pojo.setUri(Uri.fromFile(file));
                data.add(pojo);

            }
        }



        return data;


    }
    /**
     * Creates the 320 by 50 Unity banner without loading it; only adListener.onError loads it, as
     * the last fallback.
     */
    public void unityBanner() {

        bannerListener = new UnityBannerListener();
        unityBanner = new BannerView(this, banner_id, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        bottomBannerView = findViewById(R.id.unity_banner_ad);
        bottomBannerView.addView(unityBanner);

    }

    private class UnityBannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerAdView) {

        }

        @Override
        public void onBannerClick(BannerView bannerAdView) {

        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
            Log.d("SupportTest", "Banner Error" + errorInfo);

        }

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {

        }
    }

    /**
     * Loads the AdMob banner from the layout and shows it on success; on failure it hides it and
     * loads the Facebook banner, whose errors go to adListener.
     */
    public void BannerAdmob() {

        adView1 = findViewById(R.id.admain);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView1.loadAd(adRequest);
        adView1.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                adView1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // adView must already exist here, which the call order in onCreate ensures by
                // running BannerFacebook before BannerAdmob.
                adView1.setVisibility(View.GONE);


                AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build();
                adView.loadAd(loadAdConfig);

            }
        });

    }

    /**
     * Adds the Facebook banner view to banner_container without loading it; the AdMob failure path
     * triggers the load.
     */
    private void BannerFacebook() {
        adView = new AdView(this,getString(R.string.banner_idfb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

    }

    /**
     * Facebook banner listener. Only onError acts: it reveals the Unity container and loads the
     * Unity banner, reading those fields at callback time.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i("TAG", "onError: ");
            bottomBannerView.setVisibility(View.VISIBLE);
            unityBanner.load();

        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.i("TAG", "onAdLoaded: ");

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    };
}
