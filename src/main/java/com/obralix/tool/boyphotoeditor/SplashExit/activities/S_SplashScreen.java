/*
 * Shows a full-screen splash for 4 seconds while an interstitial ad loads, then opens
 * S_FirstSplashActivity and finishes. The ad shows only if it finished loading before the timer
 * fires. loadInterstitial must run before loadAdIfReady, which loads only once the ad object
 * exists, and Back is ignored during the wait.
 */
package com.obralix.tool.boyphotoeditor.SplashExit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.obralix.tool.boyphotoeditor.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class S_SplashScreen extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field so onDestroy can cancel the pending runnable that calls openFirstSplash.
     */
    private final Handler handler = new Handler();


    /**
     * Every listener callback is empty, so readiness is checked only once, through isAdLoaded,
     * when the timer fires.
     */
    private void loadInterstitial(Context context) {
        this.interstitialAd = new InterstitialAd(this, context.getResources().getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            public void onError(Ad ad, AdError adError) {
            }

            public void onAdLoaded(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            public void onInterstitialDisplayed(Ad ad) {
            }

            public void onInterstitialDismissed(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        };
        this.interstitialAd.setAdListener(interstitialAdListener);
    }

    private void loadAdIfReady() {
        if (this.interstitialAd != null) {
            this.interstitialAd.loadAd();
        }
    }

    /**
     * The empty body swallows Back, so the splash cannot be left before the timer runs.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_splash_screen);
        loadInterstitial(this);
        loadAdIfReady();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openFirstSplash();
            }
        }, 4000);

    }

    /**
     * Both branches open S_FirstSplashActivity and finish; only a loaded ad is shown. An ad that
     * loads at 2 s shows at 4 s, while one still loading at 4 s is dropped.
     */
    public void openFirstSplash() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            startActivity(new Intent(this, S_FirstSplashActivity.class));
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, S_FirstSplashActivity.class));
            interstitialAd = null;
        }

        finish();

    }

    // A splash destroyed before its timer fires, e.g. on rotation, leaves the next screen to the
    // new instance.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

}
