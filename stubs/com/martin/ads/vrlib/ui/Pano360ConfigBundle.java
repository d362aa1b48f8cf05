// Stand-in for the 360° player library's config bundle (com.martin.ads.vrlib), which is not served:
// it carries the file path to the app's own player. The library's embedded player is not here.
package com.martin.ads.vrlib.ui;

import android.content.Context;

import java.io.Serializable;

public class Pano360ConfigBundle implements Serializable {
    private String filePath;
    private boolean removeHotspot;

    public static Pano360ConfigBundle newInstance() {
        return new Pano360ConfigBundle();
    }

    public Pano360ConfigBundle setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public String getFilePath() {
        return filePath;
    }

    public Pano360ConfigBundle setRemoveHotspot(boolean removeHotspot) {
        this.removeHotspot = removeHotspot;
        return this;
    }

    public void startEmbeddedActivity(Context context) {
        throw new UnsupportedOperationException("the library's embedded player is not part of this stand-in");
    }
}
