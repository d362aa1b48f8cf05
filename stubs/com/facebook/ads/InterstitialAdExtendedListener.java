// Stand-in for the Audience Network SDK (its served build loads its code from a dex at run time, which a JVM cannot):
// the interstitial listener with the rewarded and activity callbacks.
package com.facebook.ads;

public interface InterstitialAdExtendedListener extends InterstitialAdListener {
    void onInterstitialActivityDestroyed();

    void onRewardedAdCompleted();

    void onRewardedAdServerSucceeded();

    void onRewardedAdServerFailed();
}
