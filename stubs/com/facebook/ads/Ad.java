// Stand-in for the Audience Network SDK (its served build loads its code from a dex at run time, which a JVM cannot):
// what every Audience Network ad is to its listeners.
package com.facebook.ads;

/**
 * Declares no methods, unlike the real interface, which has getPlacementId and destroy.
 */
public interface Ad {
}
