// Stand-in for the Unity Ads SDK, which is not served:
// why a banner failed to load.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    private final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "BannerErrorInfo: " + errorMessage;
    }
}
