// Stand-in for the Google Mobile Ads AdListener (obfuscated names as the app calls them); every
// callback is a no-op.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
