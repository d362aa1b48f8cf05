// Stand-in for the Audience Network SDK (its served build loads its code from a dex at run time, which a JVM cannot):
// keeps the devices registered for test ads.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        // Stored but never read here.
        testDevices.add(deviceIdHash);
    }
}
