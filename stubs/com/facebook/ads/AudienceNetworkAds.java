// Stand-in for the Audience Network SDK (its served build loads its code from a dex at run time, which a JVM cannot):
// there is no network to set up, so initialising does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
