/*
 * Shows the edited image from EditorState.previewBitmap and the saved path from
 * EditorState.shareName, then sends that saved file to a chosen app. onCreate sets up a
 * full-screen layout and starts two ads. The first is an interstitial behind a blocking progress
 * dialog, which a 5-second timer or the ad callbacks close. The second is a native banner, bound
 * into adContainer once it loads. Each button goes through onClick to a share method that turns
 * imagePath into a Uri, stores it in the shared shareUri field and starts an intent. The
 * app-specific share methods open a store page when the target app has no launch intent.
 */
package com.obralix.tool.boyphotoeditor.SplashExit.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.obralix.tool.boyphotoeditor.EditorState;
import com.obralix.tool.boyphotoeditor.R;
import com.obralix.tool.boyphotoeditor.SplashExit.View.S_TouchImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class S_ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the text of imagePath, set once in onCreate.
     */
    TextView storePathView;
    /**
     * The inflated banner layout; bindNativeBannerAd replaces it on every bind.
     */
    private LinearLayout nativeBannerView;

    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout adContainer;


    /**
     * Only loadInterstitialAd creates this, so onDestroy's dismiss depends on onCreate having
     * called loadInterstitialAd first.
     */
    private ProgressDialog loadingDialog;

    /**
     * Set to null on load error, on dismissal, or by the 5-second timeout, so the null check in
     * onAdLoaded keeps a late-loading ad from being shown.
     */
    private InterstitialAd interstitialAd;
    private ImageView whatsAppButton;
    private ImageView facebookButton;
    private ImageView twitterButton;
    private ImageView instagramButton;
    private ImageView moreButton;
    private ImageView imageView;
    /**
     * Every share call overwrites this, so it only ever holds the Uri of the latest share.
     */
    private Uri shareUri;
    /**
     * Starts empty and is replaced in onCreate by String.valueOf(EditorState.shareName), so a null
     * shareName becomes the four-character text "null".
     */
    private String imagePath = "";



    /**
     * Unregisters the ad and clears the container first, so repeated binds don't stack layouts or
     * registrations. The layout is inflated with attachToRoot false and then added by hand, and
     * the ad's texts are copied into its views. The icon view and the two clickable views are then
     * registered with the SDK.
     */
    private void bindNativeBannerAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();
        adContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(S_ShareActivity.this);
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.fb_banner_native_ads, adContainer, false);
        adContainer.addView(nativeBannerView);

        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        // The container is cleared and the options view placed at index 0, so it holds exactly one
        // AdOptionsView.
        AdOptionsView adOptionsView = new AdOptionsView(S_ShareActivity.this, nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space in the layout when the ad has
        // no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks; the social context and
        // sponsored label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeBannerView, nativeAdIconView, clickableViews);
    }

    /**
     * Builds the share Uri and checks for a launch intent. If Twitter is installed, it resolves
     * ACTION_SEND activities and starts the first one whose class name contains "twitter"; if none
     * match, nothing starts. Otherwise it opens the store page. Only ActivityNotFoundException is
     * caught, and it shows a toast.
     */
    private void shareToTwitter(String uri) {
        try {


            // From API 23 a content Uri is made through FileProvider with this app's authority
            // string; older versions pass a raw file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shareUri = FileProvider.getUriForFile(S_ShareActivity.this,
                        "com.obralix.tool.boyphotoeditor.provider", new File(uri));

            } else {

                shareUri = Uri.fromFile(new File(uri));
            }
            boolean installed = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.twitter.android") != null;
            if (installed) {

                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.putExtra(
                        Intent.EXTRA_TEXT, this.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                share.putExtra(
                        Intent.EXTRA_STREAM, shareUri);
                share.setType("image/*");

                // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, which
                // startActivity requires for an implicit launch.
                final List<ResolveInfo> twitterResInfo = this.getPackageManager().queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

                if (!twitterResInfo.isEmpty()) {
                    for (ResolveInfo info : twitterResInfo) {
                        // A substring match on the activity class name; the break makes the first
                        // match win, so at most one activity starts.
                        if (info.activityInfo.name.contains("twitter")) {
                            share.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(share);
                            break;
                        }

                    }


                }
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.twitter.android"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(getApplicationContext(), "You don't seem to have twitter installed on this device", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The load is asynchronous, so binding happens in the callback. An error hides the
     * cv_native_ad card, and a successful load shows the card and fills it.
     */
    private void loadNativeBannerAd() {
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_banner_native));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("diversity", "onError: " + error.getErrorMessage());
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);

                // Ignores a callback for any ad object other than the one currently held in
                // nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                bindNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }


        });
        nativeBannerAd.loadAd();
    }


    /**
     * CLEAR_TOP pops any activities above an existing S_SecondSplashActivity in the task before
     * delivering the intent, and finish removes this screen. The home button reaches here through
     * onClick.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), S_SecondSplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the preview bitmap and wires each button to onClick. Tapping the image opens a new
     * full-screen dialog on every tap, with a zoomable copy of the same bitmap.
     */
    private void setupViews() {
        imageView = findViewById(R.id.iv_image);
        imageView.setImageBitmap(EditorState.previewBitmap);
        imageView.setOnClickListener(view -> {


            final Dialog dialog = new Dialog(S_ShareActivity.this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            // requestWindowFeature must come before setContentView; calling it later throws, so
            // this order must stay.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.cancel();
            dialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.s_creation_image);
            @SuppressLint("WrongViewCast") S_TouchImageView zoomImage = dialog.findViewById(R.id.iv_creationzoom);
            // Both dimensions are the screen width, so the zoom view is square. On a 1080-px-wide
            // screen it is 1080 by 1080 px, with a layout weight of 17.
            zoomImage.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().widthPixels, 17.0f));
            zoomImage.setImageBitmap(EditorState.previewBitmap);

            dialog.show();


        });
        // The five buttons and ivHome all share this activity as their listener; onClick tells
        // them apart by view id.
        whatsAppButton = findViewById(R.id.wa);
        whatsAppButton.setOnClickListener(this);
        facebookButton = findViewById(R.id.fb);
        facebookButton.setOnClickListener(this);
        twitterButton = findViewById(R.id.twitter);
        twitterButton.setOnClickListener(this);
        instagramButton = findViewById(R.id.insta);
        instagramButton.setOnClickListener(this);
        moreButton = findViewById(R.id.more);
        moreButton.setOnClickListener(this);
        findViewById(R.id.ivHome).setOnClickListener(this);
    }

    /**
     * Order matters here. The window feature is requested before setContentView, and adContainer
     * is found before the banner load, because its callback binds into adContainer. imagePath is
     * set before setupViews, so taps use the real path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_shareeee);
        storePathView = findViewById(R.id.store_path);
        // A builder with no detect calls yields an empty VM policy, which drops any VM-level
        // StrictMode checks and penalties set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        loadInterstitialAd();
        adContainer = findViewById(R.id.native_banner_ad_container);
        loadNativeBannerAd();
        // Read once: a later change to EditorState.shareName does not reach this screen until it
        // is recreated.
        imagePath = String.valueOf(EditorState.shareName);
        storePathView.setText(imagePath);
        setupViews();
    }

    /**
     * Releases both ads with the SDK; the interstitial reference is also cleared so the pending
     * timeout and the callbacks see it as gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // A screen destroyed while the ad loads, e.g. on rotation, closes its dialog now, so the
        // timeout finds it closed.
        loadingDialog.dismiss();


    }

    /**
     * Shows a non-cancelable dialog, starts a 5-second timeout, then creates and loads the
     * interstitial. The dialog closes in one of three ways: onAdLoaded closes it and shows the ad,
     * onError closes it, or the timeout does. If the ad arrives at 3 s, it shows; if it arrives at
     * 6 s, the timeout has already nulled interstitialAd, so it is skipped.
     */
    private void loadInterstitialAd() {
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        // The Handler binds to the calling thread's looper, here the main thread, so run() may
        // touch the dialog. The timeout acts only while the dialog is still up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    interstitialAd = null;
                }

            }
        }, 5000);
        // Takes effect although it runs after show(), so Back cannot cancel the dialog while the
        // ad loads.
        loadingDialog.setCancelable(false);

        interstitialAd = new InterstitialAd(this,  getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                interstitialAd = null;
                loadingDialog.dismiss();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Both checks are needed: the reference is null after a timeout or error, and
                // isAdLoaded confirms the ad is ready before show().
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                loadingDialog.dismiss();
                interstitialAd.show();


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }


    /**
     * Because the intent is limited to the Facebook package with setPackage, the chooser lists
     * only that app's targets. If Facebook has no launch intent, the store page opens instead. No
     * exception is caught here, unlike in shareToTwitter.
     */
    public void shareToFacebook(String uri) {
        Intent localIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(S_ShareActivity.this,
                    "com.obralix.tool.boyphotoeditor.provider", new File(uri));

        } else {

            shareUri = Uri.fromFile(new File(uri));
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage("com.facebook.katana");
        boolean installed = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null;
        if (installed){
            shareIntent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            shareIntent.setType("image/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             localIntent = Intent.createChooser(shareIntent, "Share Gif.");

        }else {
             localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setData(Uri.parse("market://details?id=com.facebook.katana"));


        }

        startActivity(localIntent);
    }

    /**
     * The Uri is built only in the installed branch, so when Instagram is missing shareUri keeps
     * whatever an earlier share left in it.
     */
    public void shareToInstagram(String uri) {

        Intent shareIntent;

        boolean installed = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null;
        if (installed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shareUri = FileProvider.getUriForFile(S_ShareActivity.this,
                        "com.obralix.tool.boyphotoeditor.provider", new File(uri));

            } else {

                shareUri = Uri.fromFile(new File(uri));
            }
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, shareUri);
            shareIntent.setPackage("com.instagram.android");
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        } else {
            shareIntent = new Intent(Intent.ACTION_VIEW);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setData(Uri.parse("market://details?id=com.instagram.android"));

        }
        startActivity(shareIntent);
    }

    /**
     * Both launch intents are looked up first. The regular app is preferred over the business app,
     * and with neither installed the regular app's store page opens. The Uri is built in every
     * case.
     */
    public void shareToWhatsApp(String uri) {
        Intent whatsAppIntent = this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp");
        Intent whatsAppBusinessIntent = this.getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.whatsapp.w4b");
        Intent localIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(S_ShareActivity.this,
                    "com.obralix.tool.boyphotoeditor.provider", new File(uri));
        } else {

            shareUri = Uri.fromFile(new File(uri));
        }
        if (whatsAppIntent != null) {
            localIntent = new Intent();
            localIntent.setAction(Intent.ACTION_SEND);
            localIntent.setType("image/*");
            localIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            localIntent.putExtra(android.content.Intent.EXTRA_STREAM, shareUri);
            localIntent.setPackage("com.whatsapp");
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (whatsAppBusinessIntent != null) {
            localIntent = new Intent();
            localIntent.setAction(Intent.ACTION_SEND);
            localIntent.setType("image/*");
            localIntent.putExtra(android.content.Intent.EXTRA_TEXT, this.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            localIntent.putExtra(android.content.Intent.EXTRA_STREAM, shareUri);
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setPackage("com.whatsapp.w4b");
        } else {
            localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setData(Uri.parse("market://details?id=com.whatsapp"));


        }
        this.startActivity(localIntent);

    }

    public void shareToMore(String uri) {
        Intent sendIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(S_ShareActivity.this,
                    "com.obralix.tool.boyphotoeditor.provider", new File(uri));
        } else {

            shareUri = Uri.fromFile(new File(uri));
        }
        sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/*");
        sendIntent.putExtra(Intent.EXTRA_TEXT,     this.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        sendIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(sendIntent, "Share with"));

    }



    /**
     * Dispatches by view id; every share path reads imagePath, which onCreate sets before the
     * listeners are attached. Ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivHome:
                onBackPressed();
                break;
            case R.id.more:
                shareToMore(imagePath);
                break;
            case R.id.fb:
                shareToFacebook(imagePath);
                break;

            case R.id.wa:
                shareToWhatsApp(imagePath);
                break;

            case R.id.insta:
                shareToInstagram(imagePath);
                break;

            case R.id.twitter:
                shareToTwitter(imagePath);
                break;

        }
    }
}
