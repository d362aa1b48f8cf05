// Stand-in for the Audience Network SDK (its served build loads its code from a dex at run time, which a JVM cannot):
// the listener of an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
