/*
 * Fetches every document in the Firestore "videos" collection and shows each one's "title" and
 * "video" fields in a vertical list through an OnlineAdapter labelled "360 Videos". onCreate
 * starts the asynchronous query and moves on, and the completion listener hides the progress bar
 * once the adapter is set. A Snackbar warns when neither Wi-Fi nor mobile data is connected.
 * Unless MainActivity.isAdFree is set, banners are tried in turn: AdMob first, then the Audience
 * Network banner after an AdMob failure, then the Unity banner after an Audience Network error.
 */
package com.bravedor.vr_videos.Activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.bravedor.vr_videos.Adapters.OnlineAdapter;
import com.bravedor.vr_videos.Adapters.Pojo;
import com.bravedor.vr_videos.MainActivity;
import com.bravedor.vr_videos.R;

import java.util.ArrayList;

public class OnlineVideosActivity extends AppCompatActivity {
    /**
     * Filled by the completion listener in FirebaseData; the adapter receives this same list
     * object.
     */
    ArrayList<Pojo> videoList = new ArrayList<>();
    RecyclerView recyclerView;
    OnlineAdapter onlineAdapter;
    ProgressBar progressBar;
    FirebaseFirestore db;
    ImageView onBack;
    private AdView adView;
    com.google.android.gms.ads.AdView adView1;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Boolean testMode = false;
    private String banner_id = "banner";
    private String interstitial_id = "Interstial";
    /**
     * bottomBannerView holds the Unity banner and is revealed only from adListener's onError;
     * adFree is hidden in ad-free mode.
     */
    LinearLayout bottomBannerView, adFree;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_videos);
        adFree = findViewById(R.id.adFree);
        // When MainActivity.isAdFree is true, no ad SDK is initialised and no banner view is
        // created, so adView, unityBanner and bottomBannerView stay null.
        if (MainActivity.isAdFree) {
            adFree.setVisibility(View.GONE);
        } else {
            // Both SDKs are initialised before any banner view is built or loaded.
            AudienceNetworkAds.initialize(this);
            UnityAds.initialize(this, unityGameID, testMode);
            // The AdMob failure path needs adView, and adListener needs unityBanner and
            // bottomBannerView, so these two builders must run before BannerAdmob.
            BannerFacebook();
            unityBanner();
            BannerAdmob();
        }
        // Hidden only after a successful query; if the query fails it keeps its visibility.
        progressBar = findViewById(R.id.progress);

        db = FirebaseFirestore.getInstance();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The query is sent before the connection check, so it is attempted even offline; the
        // check only adds a message.
        FirebaseData();

        if (!checkConnection()) {
            // The Snackbar is attached to the progress bar view, so that view must exist in
            // activity_online_videos.
            Snackbar.make(findViewById(R.id.progress), "You're not connected to Internet", Snackbar.LENGTH_LONG).show();
        }

        onBack = findViewById(R.id.onBack);
        onBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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

    /**
     * Fills videoList from the query result and builds a fresh adapter on each successful
     * completion.
     */
    private void FirebaseData() {
        // Clearing first keeps a repeated call from appending a second copy of every document.
        if (videoList.size() > 0) {
            videoList.clear();
        }

        // Reads the whole "videos" collection with no filter, ordering or limit.
        db.collection("videos").get()
          .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // A failed query is reported by the failure listener
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // One Pojo per document, in result order; a document without a title or
                        // video field gives null in that slot.
                        for (DocumentSnapshot document : task.getResult()) {
                            Pojo pojo = new Pojo(
                                    document.getString("title"),
                                    document.getString("video")
                            );
                            videoList.add(pojo);
                        }


                        // The same list object backs the new adapter; "360 Videos" is the label
                        // passed to it.
                        onlineAdapter = new OnlineAdapter(OnlineVideosActivity.this, videoList, "360 Videos");
                        recyclerView.setAdapter(onlineAdapter);
                        progressBar.setVisibility(View.GONE);

                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // Only a toast is shown: the list keeps no adapter and the progress bar stays as
                // it was.
                Toast.makeText(OnlineVideosActivity.this, "Error ;-.-;", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network reports connected; any other
     * transport, such as Ethernet, gives false.
     */
    public boolean checkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device lacks, which the null checks
        // below cover.
        NetworkInfo info_wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo info_Mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (info_wifi != null && info_wifi.isConnected()) {
            return true;
        } else if (info_Mobile != null && info_Mobile.isConnected()) {
            return true;
        } else {
            return false;
        }
    }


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
                // Passes the chain on: the Audience Network banner is loaded with adListener
                // attached.
                AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build();
                adView.loadAd(loadAdConfig);
            }
        });
    }

    UnityBannerListener bannerListener;

    public void unityBanner() {

        // Create the banner and set its listener; it is loaded only when the Facebook banner fails
        bannerListener = new UnityBannerListener();
        unityBanner = new BannerView(this, banner_id, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);

        bottomBannerView = findViewById(R.id.unity_banner_ad);
        bottomBannerView.addView(unityBanner);
    }

    private void BannerFacebook() {
        // Creates the 50 dp high Audience Network banner and places it in banner_container without
        // loading it.
        adView = new AdView(this, getString(R.string.banner_idfb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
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
    BannerView unityBanner;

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

    private com.facebook.ads.InterstitialAd fbIntAd;
    InterstitialAd adMobIntAd;
}
