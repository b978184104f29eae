/*
 * Lets the user pick a gallery image with ACTION_PICK. The decoded result is placed in the static
 * SharedBitmapHolder, and the crop screen is started, which reads the photo from that holder.
 */
package com.obralix.tool.boyphotoeditor.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obralix.tool.boyphotoeditor.Croper.CropImageActivity;
import com.obralix.tool.boyphotoeditor.R;

import holder.SharedBitmapHolder;

/**
 * Home screen: picks a photo from the gallery and opens it in the crop screen, as the editor's own
 * gallery button does.
 */
public class S_SecondSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_second_splash);
        findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 is the value onActivityResult checks before handling the pick.
                startActivityForResult(gallery, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // If the pick is cancelled, or the result is for another request, nothing is decoded and
        // no screen opens.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // Decodes the picked image at full size into the shared holder, replacing any
                // photo that was there before.
                SharedBitmapHolder.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(this, CropImageActivity.class));
        }
    }
}
