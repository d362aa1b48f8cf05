/*
 * Shows a menu of four gallery screens, and when MainActivity.isAdFree is false it puts an
 * interstitial ad in front of each one and fills the banner slots. onCreate either hides the
 * adFree container or initialises the ad SDKs, creates the banner views and preloads the Facebook
 * and AdMob interstitials. Each row click goes to initAds with a fixed key. initAds either opens
 * the screen directly or shows the first ready interstitial and opens the screen from that ad's
 * close callback. The banners fall back in order: AdMob first, then Facebook if AdMob fails, then
 * Unity if Facebook fails.
 */
package com.bravedor.vr_videos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.bravedor.vr_videos.MainActivity;
import com.bravedor.vr_videos.R;

/**
 * Menu of four gallery screens. When MainActivity.isAdFree is false, each entry may show an
 * interstitial first and opens its screen only once that ad closes.
 */
public class CustomGalleryActivity extends AppCompatActivity {
    /**
     * Each of these four rows passes its own key to initAds: "OnlineImages", "OnlineVideos",
     * "SavedImages" or "SavedVideos".
     */
    LinearLayout images, videos, savedImages, savedVideos;
    com.google.android.gms.ads.AdView adView1;
    private AdView adView;
    UnityBannerListener bannerListener;
    /**
     * Unity banner view. It is created in unityBanner but is only loaded from adListener.onError,
     * so it stays empty unless both the AdMob and Facebook banners fail.
     */
    BannerView unityBanner;
    LinearLayout bottomBannerView;
    ImageView onBack;
    private Boolean testMode = false;
    LinearLayout adFree;
    InterstitialAd adMobIntAd;
    private com.facebook.ads.InterstitialAd fbIntAd;
    /**
     * Holds the Unity listener installed by the most recent click; initAds and onDestroy remove it
     * before it is replaced or the activity goes away.
     */
    IUnityAdsListener unityAdsListener;


    private String unityGameID = "4007235";

    private String banner_id = "banner";
    /**
     * Unity placement used for both UnityAds.isReady and UnityAds.show in initAds; the two calls
     * must use the same id.
     */
    private String interstitial_id = "Interstial";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_gallery);

        adFree = findViewById(R.id.adFree);
        // When MainActivity.isAdFree is true, no ad SDK is initialised and fbIntAd and adMobIntAd
        // stay null. initAds therefore tests the same flag before touching them.
        if (MainActivity.isAdFree){
            adFree.setVisibility(View.GONE);
        }else {
            AudienceNetworkAds.initialize(this);
            UnityAds.initialize(this, unityGameID, testMode);
            // BannerFacebook and unityBanner run before BannerAdmob so that adView, unityBanner
            // and bottomBannerView already exist when an AdMob failure falls through to them.
            BannerFacebook();
            unityBanner();
            BannerAdmob();
            // Both interstitials start loading here so that one may already be ready by the first
            // click; Unity's readiness depends only on the initialize call above.
            InterstitialFacebook();
            InterstitalAdmob();

        }

        images = findViewById(R.id.images);
        images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAds("OnlineImages");

            }
        });
        videos = findViewById(R.id.videos);
        videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAds("OnlineVideos");

            }
        });
        savedImages = findViewById(R.id.savedImages);
        savedImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAds("SavedImages");

            }
        });
        savedVideos = findViewById(R.id.savedVideos);
        savedVideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAds("SavedVideos");

            }
        });

        onBack = findViewById(R.id.onBack);
        onBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // Removing the last click's listener stops a Unity ad that finishes later from starting a
        // screen from this destroyed activity.
        UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }

    /**
     * Maps the key to a screen: "OnlineImages" to OnlineActivity, "OnlineVideos" to
     * OnlineVideosActivity, "SavedImages" to DownImgActivity, and any other string to
     * DownVidActivity. For example, "SavedVideos" falls through to the last branch. The same
     * four-way chain is repeated in every ad callback below.
     */
    public void initAds(String activityName)
    {
        if (MainActivity.isAdFree){
            if(activityName.equals("OnlineImages"))
            {
                startActivity(new Intent(getApplicationContext(), OnlineActivity.class)); }
            else if(activityName.equals("OnlineVideos"))
            {
                startActivity(new Intent(getApplicationContext(), OnlineVideosActivity.class)); }
            else if(activityName.equals("SavedImages"))
            {
                startActivity(new Intent(getApplicationContext(), DownImgActivity.class)); }
            else
            {
                startActivity(new Intent(getApplicationContext(), DownVidActivity.class)); }

        }else {

            // Any exception from here on is only printed, and the steps after the throwing call
            // are skipped.
            try {

                // The first ready network wins: Facebook, then Unity, then AdMob. For example, if
                // the Facebook ad is not loaded but Unity is ready, the Unity ad is shown and the
                // screen opens later from onUnityAdsFinish instead of here.
                if (fbIntAd.isAdLoaded())
                {
                    fbIntAd.show();
                }else if (UnityAds.isReady(interstitial_id))
                {
                    UnityAds.show(CustomGalleryActivity.this, interstitial_id);
                }else  if (adMobIntAd.isLoaded()){
                    adMobIntAd.show();
                }
                else if(activityName.equals("OnlineImages"))
                {
                    startActivity(new Intent(getApplicationContext(), OnlineActivity.class)); }
                else if(activityName.equals("OnlineVideos"))
                {
                    startActivity(new Intent(getApplicationContext(), OnlineVideosActivity.class)); }
                else if(activityName.equals("SavedImages"))
                {
                    startActivity(new Intent(getApplicationContext(), DownImgActivity.class)); }
                else
                {
                    startActivity(new Intent(getApplicationContext(), DownVidActivity.class)); }


                // This replaces the listener set in InterstitalAdmob. After the first click, an
                // AdMob load failure is no longer retried, and a close reloads through
                // requestNewInterstitial before it opens the screen for this click's key.
                adMobIntAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();

                        if(activityName.equals("OnlineImages"))
                        {
                            startActivity(new Intent(getApplicationContext(), OnlineActivity.class)); }
                        else if(activityName.equals("OnlineVideos"))
                        {
                            startActivity(new Intent(getApplicationContext(), OnlineVideosActivity.class)); }
                        else if(activityName.equals("SavedImages"))
                        {
                            startActivity(new Intent(getApplicationContext(), DownImgActivity.class)); }
                        else
                        {
                            startActivity(new Intent(getApplicationContext(), DownVidActivity.class)); }

                    }
                });

                // Starts a new Facebook load with a listener tied to this click's activityName; of
                // its callbacks, only dismissal acts, by opening the screen.
                fbIntAd.loadAd(
                        (com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig) fbIntAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdExtendedListener() {
                                    @Override
                                    public void onRewardedAdCompleted() {
                                    }

                                    @Override
                                    public void onRewardedAdServerSucceeded() {
                                    }

                                    @Override
                                    public void onRewardedAdServerFailed() {
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {

                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {

                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        // Continue to the chosen screen once the ad is closed
                                        if(activityName.equals("OnlineImages"))
                                        {
                                            startActivity(new Intent(getApplicationContext(), OnlineActivity.class)); }
                                        else if(activityName.equals("OnlineVideos"))
                                        {
                                            startActivity(new Intent(getApplicationContext(), OnlineVideosActivity.class)); }
                                        else if(activityName.equals("SavedImages"))
                                        {
                                            startActivity(new Intent(getApplicationContext(), DownImgActivity.class)); }
                                        else
                                        {
                                            startActivity(new Intent(getApplicationContext(), DownVidActivity.class)); }




                                    }

                                    @Override
                                    public void onInterstitialActivityDestroyed() {
                                    }
                                }));

                // Each click replaces the previous click's Unity listener, so only the most recent
                // activityName opens a screen when a Unity ad finishes.
                UnityAds.removeListener(unityAdsListener);
                // The listener captures activityName, so a finished Unity ad opens the screen for
                // the click that installed it. This applies whatever the FinishState is, including
                // a skipped ad.
                unityAdsListener = new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(String placementId) {

                    }

                    @Override
                    public void onUnityAdsStart(String placementId) {


                    }

                    @Override
                    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                        Log.d("running","unity onFinish");
                        if(activityName.equals("OnlineImages"))
                        {
                            startActivity(new Intent(getApplicationContext(), OnlineActivity.class)); }
                        else if(activityName.equals("OnlineVideos"))
                        {
                            startActivity(new Intent(getApplicationContext(), OnlineVideosActivity.class)); }
                        else if(activityName.equals("SavedImages"))
                        {
                            startActivity(new Intent(getApplicationContext(), DownImgActivity.class)); }
                        else
                        {
                            startActivity(new Intent(getApplicationContext(), DownVidActivity.class)); }

                        // Removing itself after one finish means a single click opens at most one
                        // screen through Unity.
                        UnityAds.removeListener(this);
                    }

                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {


                    }
                };
                UnityAds.addListener(unityAdsListener);
            }catch (Exception e){
                e.printStackTrace();
            }

        }}


    /**
     * Only a load failure is logged; a failed Unity banner is the last fallback, so nothing else
     * is tried after it.
     */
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
     * First link of the banner chain. The AdMob view from the layout is shown when it loads. On
     * failure it is hidden and the Facebook banner is loaded with adListener, whose onError
     * continues to the Unity banner.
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
                adView1.setVisibility(View.GONE);
                AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build();
                adView.loadAd(loadAdConfig);

            }
        });

    }



    /**
     * Builds a 320 by 50 Unity banner and puts it into the unity_banner_ad container without
     * loading it; loading is left to adListener.onError.
     */
    public void unityBanner() {

        bannerListener = new UnityBannerListener();
        unityBanner = new BannerView(this, banner_id, new UnityBannerSize(320, 50));
        unityBanner.setListener(bannerListener);
        bottomBannerView = findViewById(R.id.unity_banner_ad);
        bottomBannerView.addView(unityBanner);

    }
  /**
   * Facebook banner listener used by BannerAdmob's failure path. Because it is a field initializer
   * it exists before onCreate, but it reads bottomBannerView and unityBanner only when a callback
   * fires.
   */
  AdListener adListener = new AdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
            Log.i("TAG", "onError: ");
            // Makes the Unity container visible before loading into it, as the last fallback after
            // the AdMob and Facebook banners have both failed.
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

    /**
     * Creates the Facebook banner view and adds it to the layout without loading it; a load
     * happens only if the AdMob banner fails.
     */
    private void BannerFacebook() {
        adView = new AdView(this,getString(R.string.banner_idfb), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

    }
    /**
     * Loads the AdMob interstitial and keeps one loading by reloading after a failure, after the
     * user leaves the app, or after a close. This listener lasts only until the first initAds call
     * replaces it.
     */
    private void InterstitalAdmob() {
        adMobIntAd = new InterstitialAd(this);
        adMobIntAd.setAdUnitId(getString(R.string.interestitialad));
        adMobIntAd.loadAd(new AdRequest.Builder().build());
        adMobIntAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adMobIntAd.loadAd(new AdRequest.Builder().build());
            }


            @Override
            public void onAdLeftApplication() {
                adMobIntAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdClosed() {
                adMobIntAd.loadAd(new AdRequest.Builder().build());
            }

        });

    }
    private void InterstitialFacebook() {
        // The listener passed here only logs events; the one that opens a screen on dismissal is
        // installed by initAds on its own load.
        fbIntAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.interstitial_idfb));
        fbIntAd.loadAd(
                (com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig) fbIntAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial ad displayed callback
                                Log.e("TAG", "Interstitial ad displayed.");
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback
                                Log.e("TAG", "Interstitial ad dismissed.");}

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Ad error callback
                                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());}

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d("TAG","Interstitial ad is loaded and ready to be displayed!");
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                                Log.d("TAG", "Interstitial ad clicked!");}

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                                Log.d("TAG", "Interstitial ad impression logged!");}

                            @Override
                            public void onRewardedAdCompleted() {
                            }

                            @Override
                            public void onRewardedAdServerSucceeded() {
                            }

                            @Override
                            public void onRewardedAdServerFailed() {
                            }

                            @Override
                            public void onInterstitialActivityDestroyed() {
                            }
                        }));

        fbIntAd.loadAd();

    }

    /**
     * Reloads the AdMob interstitial after a close so it can be shown on a later click; any
     * exception is printed, not thrown.
     */
    private void requestNewInterstitial() {
        try{

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adMobIntAd.loadAd(adRequest);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
