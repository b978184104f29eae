/*
 * Each screen is built on its own and only the intent it starts is checked; Robolectric does not
 * run the next screen. registerImage serves PNG bytes at a media content uri, so a gallery result
 * can be delivered with no gallery app. PhotoEditorActivityTest uses it too.
 */
package com.obralix.tool.boyphotoeditor.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.obralix.tool.boyphotoeditor.Croper.CropImageActivity;
import com.obralix.tool.boyphotoeditor.R;

import holder.SharedBitmapHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app at its launcher and follows it to a picked photo in the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /** Registers a PNG of the given size with the ContentResolver, as a gallery pick would return. */
    public static Uri registerImage(android.content.Context context, int width, int height) {
        // Only the size matters to callers; the fill just makes the image opaque.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Every call returns this same uri.
        Uri uri = Uri.parse("content://media/external/images/media/42");
        // The ContentResolver shadow hands out these bytes when the uri is opened.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    @Test
    public void splashOpensFirstScreenAfterFourSecondsAndIgnoresBack() {
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        // Back is pressed first to show it neither finishes the splash nor skips the delay.
        splash.onBackPressed();
        // At 3.9 s, just short of four seconds, nothing has started; the next 0.2 s passes the
        // mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(S_FirstSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startThenGalleryPickOpensCrop() {
        // The next screen is known only from the intent this one started.
        S_FirstSplashActivity first = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        first.findViewById(R.id.btnStart).performClick();
        assertEquals(S_SecondSplashActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        S_SecondSplashActivity home = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
        home.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick targets the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri uri = registerImage(home, 64, 48);
        // The results are checked right after delivery, with no looper idle in between.
        shadowOf(home).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(64, SharedBitmapHolder.bitmap.getWidth());
        assertEquals(48, SharedBitmapHolder.bitmap.getHeight());
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
