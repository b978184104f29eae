/*
 * Share screen: before each test a 60x40 JPEG is written under external storage, and its bitmap
 * and path are placed in EditorState. The activity reads these when it is set up, so open() fills
 * EditorState before building it. Each test then clicks a control and inspects the intent that
 * starts or the dialog that opens. The cases are the preview and path, a store page or a content
 * uri send for a messaging package, a chooser, a zoom dialog, and the way back to the home screen.
 */
package com.obralix.tool.boyphotoeditor.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.tool.boyphotoeditor.EditorState;
import com.obralix.tool.boyphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class S_ShareActivityTest {
    /**
     * Rebuilt by open() for every test.
     */
    private S_ShareActivity activity;

    @Before
    public void open() throws Exception {
        // FileProvider keeps the storage root it first saw for the whole run, so every test uses one.
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external").getAbsoluteFile().toPath());
        // The known size lets the send test check that the shared file decodes to 60x40.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF2266AA);
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        dir.mkdirs();
        File file = new File(dir, "shared.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The bitmap object itself, so the preview tests can assert identity.
        EditorState.previewBitmap = picture;
        EditorState.shareName = file.getPath();
        // Built only after EditorState holds the picture and its path.
        activity = Robolectric.buildActivity(S_ShareActivity.class).setup().get();
    }

    /**
     * Clicks the view and returns the intent it started, or null if it started none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Gives the shadow package manager a launcher activity for the package, so queries for that
     * package's launcher intent find it.
     */
    private void install(String packageName) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    @Test
    public void showsThePictureAndItsPath() {
        assertEquals(EditorState.shareName, ((TextView) activity.findViewById(R.id.store_path)).getText().toString());
        ImageView preview = activity.findViewById(R.id.iv_image);
        assertSame(EditorState.previewBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    @Test
    public void whatsAppOpensTheStoreWhenMissingAndSendsTheFileWhenInstalled() throws Exception {
        // Before the package is installed, the button opens its store page.
        Intent store = click(R.id.wa);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.whatsapp"), store.getData());

        // Once installed, the same button sends straight to that package.
        install("com.whatsapp");
        Intent send = click(R.id.wa);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content uri under the app's provider authority, not a file uri. Reading it back
        // through the resolver proves it serves the saved 60x40 JPEG.
        assertEquals("content", stream.getScheme());
        assertEquals("com.obralix.tool.boyphotoeditor.provider", stream.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(60, sent.getWidth());
            assertEquals(40, sent.getHeight());
        }
    }

    @Test
    public void moreOpensAChooser() {
        assertEquals(Intent.ACTION_CHOOSER, click(R.id.more).getAction());
    }

    @Test
    public void tapOnThePictureZoomsTheCreation() {
        // Tapping the preview opens a dialog that shows the same bitmap.
        activity.findViewById(R.id.iv_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView zoom = dialog.findViewById(R.id.iv_creationzoom);
        assertSame(EditorState.previewBitmap, ((BitmapDrawable) zoom.getDrawable()).getBitmap());
    }

    @Test
    public void homeAndBackReturnToTheHomeScreen() {
        Intent home = click(R.id.ivHome);
        assertEquals(S_SecondSplashActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes the system reuse a home screen already in the task and close the screens
        // above it, instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // A fresh activity, because the first has already navigated away.
        activity = Robolectric.buildActivity(S_ShareActivity.class).setup().get();
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(S_SecondSplashActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
