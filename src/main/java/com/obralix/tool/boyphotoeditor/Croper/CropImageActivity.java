/*
 * Lets the user crop and rotate the bitmap held in SharedBitmapHolder, then passes the result to
 * PhotoEditorActivity through the same holder. onCreate sets the layout and wires every ratio row
 * and toolbar button to the one onClick handler. That handler rotates the image, changes the crop
 * mode and moves the accent highlight, or finishes the crop. An interstitial ad is requested on
 * each onResume and shown, if it has already loaded, right after the editor is started. Its
 * listener clears the field when the ad closes or fails, so showInterstitialAd does nothing until
 * the next onResume loads another.
 */
package com.obralix.tool.boyphotoeditor.Croper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obralix.tool.boyphotoeditor.PhotoEditorActivity;
import com.obralix.tool.boyphotoeditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;

import holder.SharedBitmapHolder;

public class CropImageActivity extends AppCompatActivity implements View.OnClickListener{
    private CropImageView cropImageView;
    /**
     * Each ratio option has an icon and a label; the selected option shows both in colorAccent and
     * every other option in white.
     */
    private TextView freeText, originalText, square11Text, ratio34Text, ratio43Text, ratio46Text, ratio64Text,
            ratio916Text, ratio169Text;
    private ImageView freeIcon, originalIcon, square11Icon, ratio34Icon, ratio43Icon, ratio46Icon, ratio64Icon,
            ratio916Icon, ratio169Icon;

    /**
     * Null after the ad closes or fails to load; a new instance replaces it on every onResume.
     */
    private InterstitialAd interstitialAd;

    private LinearLayout freeLayout, square11Layout, ratio34Layout, ratio43Layout,
            ratio64Layout, ratio916Layout, ratio169Layout;


    /**
     * Creates a fresh ad object, starts loading it with the unit id from resources and attaches a
     * listener. Loading runs in the background, and isLoaded stays false until it finishes.
     */
    private void loadInterstitialAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Dropping the reference after close keeps showInterstitialAd from trying to show
                // the same ad again.
                interstitialAd = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failure also clears the field, so a later Done tap shows no ad; the error code
                // is only logged.
                interstitialAd = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

    }

    private void initViews() {
        cropImageView = findViewById(R.id.cropImageView);
        // The image comes from the shared holder, and the crop view starts in free mode, which
        // matches the free row highlighted below.
        cropImageView.setImageBitmap(SharedBitmapHolder.bitmap);
        cropImageView.setCropMode(CropImageView.CropMode.FREE);

        freeLayout=findViewById(R.id.lll_free);
        freeLayout.setOnClickListener(this);
        LinearLayout originalLayout = findViewById(R.id.lll_Original);
        originalLayout.setOnClickListener(this);
        square11Layout=findViewById(R.id.lll_1_1);
        square11Layout.setOnClickListener(this);
        ratio34Layout=findViewById(R.id.lll_3_4);
        ratio34Layout.setOnClickListener(this);
        ratio43Layout= findViewById(R.id.lll_4_3);
        ratio43Layout.setOnClickListener(this);
        LinearLayout ratio46Layout = findViewById(R.id.lll_4_6);
        ratio46Layout.setOnClickListener(this);
        ratio64Layout= findViewById(R.id.lll_6_4);
        ratio64Layout.setOnClickListener(this);
        ratio916Layout=findViewById(R.id.lll_9_16);
        ratio916Layout.setOnClickListener(this);
        ratio169Layout=findViewById(R.id.lll_16_9);
        ratio169Layout.setOnClickListener(this);

        freeIcon = findViewById(R.id.ll_free);
        originalIcon = findViewById(R.id.ll_Original);
        square11Icon = findViewById(R.id.ll_1_1);
        ratio34Icon=findViewById(R.id.ll_3_4);
        ratio43Icon=findViewById(R.id.ll_4_3);
        ratio46Icon=findViewById(R.id.ll_4_6);
        ratio64Icon=findViewById(R.id.ll_6_4);
        ratio916Icon=findViewById(R.id.ll_9_16);
        ratio169Icon=findViewById(R.id.ll_16_9);

        freeText=findViewById(R.id.tv_free);
        originalText=findViewById(R.id.tv_Original);
        square11Text=findViewById(R.id.tv_1_1);
        ratio34Text=findViewById(R.id.tv_3_4);
        ratio43Text=findViewById(R.id.tv_4_3);
        ratio46Text=findViewById(R.id.tv_4_6);
        ratio64Text=findViewById(R.id.tv_6_4);
        ratio916Text=findViewById(R.id.tv_9_16);
        ratio169Text=findViewById(R.id.tv_16_9);

        // Clearing every option and then colouring the free row keeps the first highlight in line
        // with CropMode.FREE set above. resetRatioHighlights needs every icon and text field
        // assigned, so this call must follow the lookups.
        resetRatioHighlights();

        freeIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
        freeText.setTextColor(getResources().getColor(R.color.colorAccent));

        findViewById(R.id.buttonclose).setOnClickListener(this);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(this);
        findViewById(R.id.buttonRotateRight).setOnClickListener(this);
        findViewById(R.id.buttonDone).setOnClickListener(this);



    }

    /**
     * Clears the colour filter on all nine icons and turns all nine labels white, leaving no
     * option highlighted. Each ratio click calls this before colouring its own row, so exactly one
     * row shows the accent.
     */
    private void resetRatioHighlights() {
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        square11Icon.setColorFilter(null);
        ratio34Icon.setColorFilter(null);
        ratio43Icon.setColorFilter(null);
        ratio46Icon.setColorFilter(null);
        ratio64Icon.setColorFilter(null);
        ratio916Icon.setColorFilter(null);
        ratio169Icon.setColorFilter(null);

        freeText.setTextColor(getResources().getColor(R.color.white));
        originalText.setTextColor(getResources().getColor(R.color.white));
        square11Text.setTextColor(getResources().getColor(R.color.white));
        ratio34Text.setTextColor(getResources().getColor(R.color.white));
        ratio43Text.setTextColor(getResources().getColor(R.color.white));
        ratio46Text.setTextColor(getResources().getColor(R.color.white));
        ratio64Text.setTextColor(getResources().getColor(R.color.white));
        ratio916Text.setTextColor(getResources().getColor(R.color.white));
        ratio169Text.setTextColor(getResources().getColor(R.color.white));

    }

    private void showInterstitialAd() {
        // Shows the ad only when an instance exists and has finished loading; otherwise Done goes
        // ahead with no ad.
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click lands here and is told apart by view id; an id with no branch is ignored.
        int id = v.getId();

        if (id == R.id.buttonclose) {
            // Close behaves like the system back button and leaves SharedBitmapHolder unchanged.
            onBackPressed();

        } else if (id == R.id.buttonRotateLeft) {

            // ROTATE_M90D turns the image 90 degrees counterclockwise, and ROTATE_90D below turns
            // it clockwise.
            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);

        } else if (id == R.id.buttonRotateRight) {

            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);

        } else if (id == R.id.buttonDone) {
            // An exception while cropping or starting the editor is logged and shown, and the user
            // stays on this screen.
            try {
                // The intent carries no extras, so the cropped image is passed on only through the
                // holder. The holder is overwritten here, before the editor starts.
                SharedBitmapHolder.bitmap= cropImageView.getCroppedBitmap();
                Intent intent = new Intent(this, PhotoEditorActivity.class);
                startActivity(intent);
                // Called after startActivity. This activity is not finished, so Back from the
                // editor returns to the crop screen.
                showInterstitialAd();
            } catch (Exception e) {
                Log.e("CropImageActivity", "crop failed", e);
                Toast.makeText(this, "Could not crop this photo", Toast.LENGTH_SHORT).show();
            }

        } else {
            if (id == R.id.lll_free) {
                resetRatioHighlights();

                freeIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                freeText.setTextColor(getResources().getColor(R.color.colorAccent));
                // FREE lets the frame take any width and height.
                cropImageView.setCropMode(CropImageView.CropMode.FREE);

            } else if (id == R.id.lll_Original) {
                resetRatioHighlights();
                originalIcon.setColorFilter(getResources().getColor(R.color.colorAccent));
                originalText.setTextColor(getResources().getColor(R.color.colorAccent));

                // FIT_IMAGE locks the frame to the image's own aspect ratio, which is what the
                // Original row stands for.
                cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);

            } else if (id == R.id.lll_1_1) {
                    resetRatioHighlights();
                    square11Icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                    square11Text.setTextColor(getResources().getColor(R.color.colorAccent));

                // SQUARE fixes a 1:1 frame.
                cropImageView.setCropMode(CropImageView.CropMode.SQUARE);

            } else if (id == R.id.lll_3_4) {
                resetRatioHighlights();
                ratio34Icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ratio34Text.setTextColor(getResources().getColor(R.color.colorAccent));

                cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);

            } else if (id == R.id.lll_4_3) {
                resetRatioHighlights();
                ratio43Icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ratio43Text.setTextColor(getResources().getColor(R.color.colorAccent));

                cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);

            } else if (id == R.id.lll_4_6) {
                resetRatioHighlights();
                ratio46Icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ratio46Text.setTextColor(getResources().getColor(R.color.colorAccent));
                // Gives a frame 4 units wide by 6 high. On a 600-pixel-tall image at full height,
                // that is 400 by 600 pixels.
                cropImageView.setCustomRatio(4, 6);

            } else if (id == R.id.lll_6_4) {
                resetRatioHighlights();
                ratio64Icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ratio64Text.setTextColor(getResources().getColor(R.color.colorAccent));
                // The same call with the arguments swapped gives a landscape 6:4 frame, which has
                // the same shape as 3:2.
                cropImageView.setCustomRatio(6, 4);

            } else if (id == R.id.lll_9_16) {
                resetRatioHighlights();
                ratio916Icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ratio916Text.setTextColor(getResources().getColor(R.color.colorAccent));

                // RATIO_9_16 is a tall frame, and RATIO_16_9 below is its wide counterpart.
                cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);

            } else if (id == R.id.lll_16_9) {
                resetRatioHighlights();
                ratio169Icon.setColorFilter(getResources().getColor(R.color.colorAccent));
                ratio169Text.setTextColor(getResources().getColor(R.color.colorAccent));

                cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // setContentView must come first, since initViews looks up every view in this layout.
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new ad is requested each time the screen returns to the foreground, including after
        // the editor is closed, so Done can show an ad again on a later visit.
        loadInterstitialAd(this);
    }

}
