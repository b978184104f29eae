// Stand-in for the Google Mobile Ads AdRequest (obfuscated names as the app calls them).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
