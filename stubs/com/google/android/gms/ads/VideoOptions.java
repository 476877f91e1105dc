// Stand-in for the Google Mobile Ads SDK (not served by any registry here): only what the screens call.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
