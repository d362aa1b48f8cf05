// Stand-in for the Audience Network SDK (its served build loads its code from a dex at run time, which a JVM cannot):
// the error that a failed load hands to its listener.
package com.facebook.ads;

/**
 * Carries no error code, unlike the real AdError with getErrorCode.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
