// Stand-in for the Audience Network SDK (its served build loads its code from a dex at run time, which a JVM cannot):
// the banner sizes, by height in dp.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
