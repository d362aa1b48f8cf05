/*
 * Mutable holder with no validation. The online adapter reads title and url, the saved adapter
 * reads title and uri, and whichever pair is never set stays null.
 */
package com.bravedor.vr_videos.Adapters;

import android.net.Uri;

/**
 * One list item: a title with either the URL to download it from or the Uri of the saved file.
 */
public class Pojo {
    private String title;
    private String url;
    private Uri uri;

    public Pojo() {
    }

    public Pojo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
