/*
 * Runs a text-entry screen whose styled preview is rendered to a bitmap and handed back to the
 * caller through the static TextImageHolder. onCreate inflates the layout and calls initViews,
 * which binds the views, wires the tabs, seek bars and lists, loads the color arrays and builds
 * the four list adapters. Typed text moves from the EditText into the preview TextView only when
 * the inline done icon is tapped. The font, color, background, texture, shadow, size and opacity
 * controls all restyle that preview. The done button captures the scroll view holding the preview,
 * trims its transparent edges, stores the bitmap and opacity in TextImageHolder, resets the
 * preview and finishes with RESULT_OK.
 */
package com.obralix.tool.boyphotoeditor.TextDemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import adapters.BgAdapter;
import adapters.ColorAdapter;
import adapters.FontAdapter;
import adapters.TextureAdapter;
import com.obralix.tool.boyphotoeditor.HorizontalListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressLint({"Range"})
public class AddTextActivity extends AppCompatActivity {
    // Set to true only on a successful done tap. It is static, so the flag stays set after this
    // activity finishes.
    public static boolean isTextDone;
    // Asset paths for the font list, each already prefixed with "font/" by setupFontList. It is
    // static and is read by the font click listener by position.
    public static String[] fontFiles;
    ImageView bgIcon;
    LinearLayout bgPanel;
    LinearLayout bgTab;
    LinearLayout colorPanel;
    LinearLayout colorTab;
    ImageView colorIcon;
    HorizontalListView colorList;
    public int[] rainbowColors;
    // Feeds both the text color list and the background list, so a tapped position indexes this
    // same array in either list.
    public int[] textColors;
    ImageView doneIcon;
    EditText editText;
    LinearLayout editTextPanel;
    ImageView fontIcon;
    HorizontalListView bgList;
    LinearLayout fontPanel;
    LinearLayout fontTab;
    int fontIndex;
    HorizontalListView fontList;
    // Records the most recent font pick, together with fontIndex.
    boolean hasCustomFont;
    ImageView opacityIcon;
    LinearLayout opacityPanel;
    LinearLayout opacityTab;
    ImageView shadowIcon;
    LinearLayout shadowTab;
    // True means no shadow is applied yet, so the next shadow tap adds one. The flag flips on
    // every tap.
    boolean shadowOn = true;
    ImageView sizeIcon;
    LinearLayout sizePanel;
    LinearLayout sizeTab;
    ImageView textureIcon;
    LinearLayout texturePanel;
    LinearLayout textureTab;
    HorizontalListView textureList;
    ScrollView textScroll;
    private ImageView closeIcon;
    private ImageView doneButton;
    private SeekBar opacitySeek;
    // The preview that every styling control changes and that the done button captures. Its text
    // comes only from editText, via the done icon.
    TextView resultText;
    private SeekBar sizeSeek;
    private TextView titleText;

    // Needs textColors to be filled by loadColorArrays first. initViews keeps that order.
    private void setupColorList() {
        final ColorAdapter colorAdapter = new ColorAdapter(this, this.textColors);
        this.colorList.setAdapter(colorAdapter);
        this.colorList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clears any texture shader first, because a BitmapShader on the paint would
                // otherwise fill the glyphs in place of the chosen solid color.
                AddTextActivity.this.resultText.getPaint().setShader(null);
                AddTextActivity.this.resultText.setTextColor(AddTextActivity.this.textColors[position]);
                AddTextActivity.this.resultText.setHintTextColor(AddTextActivity.this.textColors[position]);
                // selectedPosition is a static on the adapter, so the highlight is shared by every
                // instance. notifyDataSetChanged redraws the rows so the new selection shows.
                ColorAdapter.selectedPosition = position;
                colorAdapter.notifyDataSetChanged();
            }
        });
    }

    private void setupTextureList() {
        // Pattern drawables in list order. A tapped position indexes this array directly, so it
        // must match what TextureAdapter shows.
        final int[] patterns = {com.obralix.tool.boyphotoeditor.R.drawable.pattern_01, com.obralix.tool.boyphotoeditor.R.drawable.pattern_02, com.obralix.tool.boyphotoeditor.R.drawable.pattern_03, com.obralix.tool.boyphotoeditor.R.drawable.pattern_04, com.obralix.tool.boyphotoeditor.R.drawable.pattern_05, com.obralix.tool.boyphotoeditor.R.drawable.pattern_06, com.obralix.tool.boyphotoeditor.R.drawable.pattern_07, com.obralix.tool.boyphotoeditor.R.drawable.pattern_08, com.obralix.tool.boyphotoeditor.R.drawable.pattern_09, com.obralix.tool.boyphotoeditor.R.drawable.pattern_10};
        final TextureAdapter adapter = new TextureAdapter(this, patterns);
        this.textureList.setAdapter(adapter);
        this.textureList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pattern is decoded again on each tap. REPEAT on both axes tiles it across
                // the whole text, however large the glyphs are.
                Bitmap bm = BitmapFactory.decodeResource(AddTextActivity.this.getResources(), patterns[position]);
                BitmapShader shader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                AddTextActivity.this.resultText.getPaint().setShader(shader);
                // The BitmapShader text fill is drawn through a software layer.
                AddTextActivity.this.resultText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                TextureAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    // Hides the soft keyboard for the focused view. When nothing has focus, a new unattached view
    // stands in so getWindowToken has a receiver.
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Binds views by id and attaches listeners before calling the list setup methods, because
    // those setup methods use the list fields bound here. It ends by hiding every option panel
    // except the font panel.
    private void initViews() {
        this.fontIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.i1);
        this.colorIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.i2);
        this.bgIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.i4);
        this.opacityIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.i5);
        this.sizeIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.i6);
        this.textureIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.i7);
        this.editText = (EditText) findViewById(com.obralix.tool.boyphotoeditor.R.id.edittext);
        this.resultText = (TextView) findViewById(com.obralix.tool.boyphotoeditor.R.id.resultTextview);
        this.textScroll = (ScrollView) findViewById(com.obralix.tool.boyphotoeditor.R.id.TextviewLinearr);
        this.editTextPanel = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.edittextLL);
        // Tapping the edit area toggles the keyboard on the preview's window and moves focus to
        // the preview TextView.
        this.editTextPanel.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                ((InputMethodManager) AddTextActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(AddTextActivity.this.resultText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                AddTextActivity.this.resultText.requestFocus();
            }
        });
        this.fontTab = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.text_font);
        this.colorTab = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.text_color);
        this.shadowTab = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.text_shadow);
        this.shadowIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.ic_shadow);
        this.bgTab = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.text_bg);
        this.sizeTab = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.text_size);
        this.opacityTab = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.text_opacity);
        this.textureTab = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.text_bg_texture);
        this.fontPanel = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.textfontLL);
        this.colorPanel = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.textcolorLL);
        this.bgPanel = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.textbgLL);
        this.texturePanel = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.textureLL);
        this.opacityPanel = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.textopacityLL);
        this.sizePanel = (LinearLayout) findViewById(com.obralix.tool.boyphotoeditor.R.id.textsizeLL);
        this.fontList = (HorizontalListView) findViewById(com.obralix.tool.boyphotoeditor.R.id.fontGV);
        this.colorList = (HorizontalListView) findViewById(com.obralix.tool.boyphotoeditor.R.id.colorGV);
        this.bgList = (HorizontalListView) findViewById(com.obralix.tool.boyphotoeditor.R.id.bgGV);
        this.textureList = (HorizontalListView) findViewById(com.obralix.tool.boyphotoeditor.R.id.textureGv);
        this.opacitySeek = (SeekBar) findViewById(com.obralix.tool.boyphotoeditor.R.id.seek_opacity);
        this.opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps the seek position to a view alpha. For example, progress 128 gives 128 /
                // 255 ≈ 0.50 and progress 255 gives 1.0.
                float alpha = progress / 255.0f;
                AddTextActivity.this.resultText.setAlpha(alpha);
            }
        });
        this.sizeSeek = (SeekBar) findViewById(com.obralix.tool.boyphotoeditor.R.id.seek_size);
        this.sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek value is taken as raw pixels, not sp.
                AddTextActivity.this.resultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
            }
        });
        this.closeIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.close);
        // Clears the text, resets opacity, background and color, and leaves TextImageHolder
        // untouched, so no bitmap is produced for the caller.
        this.closeIcon.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.this.resultText.setText("");
                AddTextActivity.this.resultText.clearFocus();
                AddTextActivity.this.resultText.setAlpha(255.0f);
                AddTextActivity.this.opacitySeek.setProgress(255);
                AddTextActivity.this.resultText.setBackgroundColor(Color.TRANSPARENT);
                AddTextActivity.this.resultText.setTextColor(Color.BLACK);
                AddTextActivity.this.setResult(RESULT_CANCELED);
                AddTextActivity.this.finish();
            }
        });
        this.titleText = (TextView) findViewById(com.obralix.tool.boyphotoeditor.R.id.titleAddText);
        // The title uses the shared typeface supplied by TextImageHolder, not a font from the
        // asset list.
        this.titleText.setTypeface(TextImageHolder.getTypeface(this));
        this.doneIcon = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.editDone);
        // This is the only place the typed text reaches the preview. Text not confirmed here is
        // never captured by the done button.
        this.doneIcon.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.this.resultText.setText(AddTextActivity.this.editText.getText().toString());
                AddTextActivity.this.editText.setCursorVisible(false);
                AddTextActivity.hideKeyboard(AddTextActivity.this);
            }
        });
        // Tapping the input reveals the inline done icon and the cursor, which stays hidden from
        // onCreate until this tap.
        this.editText.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.this.doneIcon.setVisibility(View.VISIBLE);
                AddTextActivity.this.editText.setCursorVisible(true);
            }
        });
        this.doneButton = (ImageView) findViewById(com.obralix.tool.boyphotoeditor.R.id.done);
        this.doneButton.setOnClickListener(new View.OnClickListener() { 
            @SuppressLint({"Range"})
            public void onClick(View view) {
                // The check is on the preview, not on editText. Text that was typed but not
                // confirmed with the done icon still counts as empty, and the toast below is shown
                // instead.
                if (AddTextActivity.this.resultText.length() != 0) {
                    AddTextActivity.isTextDone = true;
                    // Stored on the seek bar's 0 to 255 scale, not as the 0.0 to 1.0 float alpha
                    // given to the view.
                    TextImageHolder.alpha = AddTextActivity.this.opacitySeek.getProgress();
                    AddTextActivity.this.resultText.setCursorVisible(false);
                    // Captures the whole scroll content, not just the visible part, then trims
                    // transparent borders. The static holder keeps the result after this activity
                    // finishes.
                    // The capture is taken at full opacity; the editor applies the alpha once.
                    AddTextActivity.this.resultText.setAlpha(1.0f);
                    TextImageHolder.textBitmap = AddTextActivity.this.saveScreenshot(AddTextActivity.this.textScroll);
                    // Can set the holder to null when the capture has no opaque pixel, as
                    // cropToContent returns null in that case.
                    TextImageHolder.textBitmap = AddTextActivity.this.cropToContent(TextImageHolder.textBitmap);
                    // Resets the preview to its starting look after the capture has been taken,
                    // the same way the close icon does.
                    AddTextActivity.this.resultText.setText("");
                    AddTextActivity.this.resultText.clearFocus();
                    AddTextActivity.this.resultText.setAlpha(255.0f);
                    AddTextActivity.this.opacitySeek.setProgress(255);
                    AddTextActivity.this.resultText.setBackgroundColor(Color.TRANSPARENT);
                    AddTextActivity.this.resultText.setTextColor(Color.BLACK);
                    AddTextActivity.this.resultText.setHintTextColor(Color.BLACK);
                    // The close icon returns RESULT_CANCELED.
                    AddTextActivity.this.setResult(RESULT_OK);
                    AddTextActivity.this.finish();
                    return;
                }
                Toast.makeText(AddTextActivity.this, "Please enter Text", Toast.LENGTH_SHORT).show();
            }
        });
        // Colors are loaded before the list setup because the color and background adapters both
        // read textColors.
        loadColorArrays();
        setupFontList();
        setupColorList();
        setupBgList();
        setupTextureList();
        // The font panel stays as the layout sets it, which matches the font icon that onCreate
        // tints as the active tab.
        this.colorPanel.setVisibility(View.GONE);
        this.bgPanel.setVisibility(View.GONE);
        this.opacityPanel.setVisibility(View.GONE);
        this.sizePanel.setVisibility(View.GONE);
        this.texturePanel.setVisibility(View.GONE);
        // Each tab handler follows the same order: hide the keyboard, tint all icons white, tint
        // its own icon with the accent color, and then, only if its panel is hidden, show it and
        // hide the others. Tapping an already open tab leaves its panel open.
        this.fontTab.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetIconColors();
                AddTextActivity.this.fontIcon.setColorFilter(AddTextActivity.this.getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
                if (AddTextActivity.this.fontPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.fontPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                }
            }
        });
        this.colorTab.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetIconColors();
                AddTextActivity.this.colorIcon.setColorFilter(AddTextActivity.this.getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
                if (AddTextActivity.this.colorPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.colorList.setVisibility(View.GONE);
                    AddTextActivity.this.colorList.setVisibility(View.VISIBLE);
                    AddTextActivity.this.colorPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                }
            }
        });
        this.bgTab.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetIconColors();
                AddTextActivity.this.bgIcon.setColorFilter(AddTextActivity.this.getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
                if (AddTextActivity.this.bgPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.bgPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                }
            }
        });
        this.shadowTab.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetIconColors();
                AddTextActivity.this.shadowIcon.setColorFilter(AddTextActivity.this.getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
                // The shadow tab has no panel and only toggles. It turns on a 3 px black shadow
                // offset one pixel left and down, and turns it off again with a zero radius.
                if (AddTextActivity.this.shadowOn) {
                    AddTextActivity.this.resultText.setShadowLayer(3.0f, -1.0f, 1.0f, Color.BLACK);
                    AddTextActivity.this.shadowIcon.setImageResource(com.obralix.tool.boyphotoeditor.R.drawable.ic_shdow2);
                    AddTextActivity.this.shadowOn = false;
                    return;
                }
                AddTextActivity.this.shadowIcon.setImageResource(com.obralix.tool.boyphotoeditor.R.drawable.ic_shadow_fill);
                AddTextActivity.this.resultText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.WHITE);
                AddTextActivity.this.shadowOn = true;
            }
        });
        this.opacityTab.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetIconColors();
                AddTextActivity.this.opacityIcon.setColorFilter(AddTextActivity.this.getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
                if (AddTextActivity.this.opacityPanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.opacityPanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                    AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                }
            }
        });
        this.sizeTab.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetIconColors();
                AddTextActivity.this.sizeIcon.setColorFilter(AddTextActivity.this.getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
                // Unlike the other tabs, this one hides the texture panel before the visibility
                // check, even when the size panel is already open.
                AddTextActivity.this.texturePanel.setVisibility(View.GONE);
                if (AddTextActivity.this.sizePanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.sizePanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                }
            }
        });
        this.textureTab.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View view) {
                AddTextActivity.hideKeyboard(AddTextActivity.this);
                AddTextActivity.this.resetIconColors();
                AddTextActivity.this.textureIcon.setColorFilter(AddTextActivity.this.getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
                if (AddTextActivity.this.texturePanel.getVisibility() == View.GONE) {
                    AddTextActivity.this.texturePanel.setVisibility(View.VISIBLE);
                    AddTextActivity.this.fontPanel.setVisibility(View.GONE);
                    AddTextActivity.this.colorPanel.setVisibility(View.GONE);
                    AddTextActivity.this.bgPanel.setVisibility(View.GONE);
                    AddTextActivity.this.opacityPanel.setVisibility(View.GONE);
                    AddTextActivity.this.sizePanel.setVisibility(View.GONE);
                }
            }
        });
    }

    // Uses the same textColors array as the text color list, but applies the picked entry as the
    // preview's background fill.
    private void setupBgList() {
        final BgAdapter adapter = new BgAdapter(this, this.textColors);
        this.bgList.setAdapter(adapter);
        this.bgList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                AddTextActivity.this.resultText.setBackgroundColor(AddTextActivity.this.textColors[position]);
                BgAdapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setupFontList() {
        try {
            // Lists the entries in the assets "font" folder. If listing fails, the exception is
            // only printed, and a null array skips adapter setup so the list stays empty.
            fontFiles = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (fontFiles != null) {
            for (int i = 0; i < fontFiles.length; i++) {
                // The asset list gives bare names, so each one is prefixed to form the full asset
                // path that createFromAsset needs. For example, "a.ttf" becomes "font/a.ttf".
                fontFiles[i] = "font/" + fontFiles[i];
            }
            final FontAdapter adapter = new FontAdapter(this, fontFiles);
            this.fontList.setAdapter(adapter);
            this.fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
                @Override 
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // A new Typeface is created from the asset on every tap. No cache is kept
                    // here.
                    AddTextActivity.this.resultText.setTypeface(Typeface.createFromAsset(AddTextActivity.this.getAssets(), fontFiles[position]));
                    AddTextActivity.this.hasCustomFont = true;
                    AddTextActivity.this.fontIndex = position;
                    FontAdapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if it has none.
    public Bitmap cropToContent(Bitmap bitmap) {
        // The bounds start inverted: left at the width, top at the height, right and bottom at -1.
        // The first opaque pixel therefore sets all four bounds.
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int color = bitmap.getPixel(x, y);
                // Takes the top byte of the ARGB int. For example, 0x80FF0000 shifted right by 24
                // sign-extends to 0xFFFFFF80, and masking with 255 leaves 128.
                int alpha = (color >> 24) & 255;
                if (alpha > 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (x > right) {
                        right = x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (y > bottom) {
                        bottom = y;
                    }
                }
            }
        }
        // The bounds stay inverted only when no pixel has alpha above zero, so a fully transparent
        // bitmap returns null.
        if (right < left || bottom < top) {
            return null;
        }
        // The bounds are inclusive, hence the +1. For example, opaque pixels spanning x 3 to 7 and
        // y 2 to 4 give a 5 by 3 crop starting at (3, 2).
        return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
    }

    public Bitmap saveScreenshot(View rootView) {
        // Uses the size of the scroll view's first child, so the bitmap covers the full scrollable
        // content and not just the visible viewport. The rootView parameter is not used for sizing
        // or capture.
        int height = this.textScroll.getChildAt(0).getHeight();
        int width = this.textScroll.getChildAt(0).getWidth();
        Bitmap bitmap = captureView(this.textScroll, height, width);
        // Also writes a full-quality JPEG under external storage and adds the bitmap to the media
        // store. Any exception is printed and ignored, so the bitmap is returned whether or not
        // saving succeeds.
        String dest = Environment.getExternalStorageDirectory() + "/Folder/";
        File pictureFile = new File(dest, "report.jpg");
        try (FileOutputStream out = new FileOutputStream(pictureFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Screen", "screen");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return bitmap;
    }

    public Bitmap captureView(View view, int height, int width) {
        // ARGB_8888 keeps the alpha channel, which cropToContent relies on to find the text
        // bounds.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Setting a transparent background color makes getBackground return that color drawable.
        // Drawing it therefore leaves the canvas transparent, and the white fill in the else
        // branch is not reached for this view.
        view.setBackgroundColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // Draws the view at its own origin, including the scroll view's child content beyond the
        // visible height, because the canvas is sized to that child.
        view.draw(canvas);
        return bitmap;
    }

    @Override 
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setContentView(com.obralix.tool.boyphotoeditor.R.layout.textdemolayout);
        initViews();
        this.editText.setCursorVisible(false);
        resetIconColors();
        // Highlights the font tab after resetIconColors, matching the font panel that initViews
        // leaves as the open panel.
        this.fontIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.colorAccent));
    }

    public void loadColorArrays() {
        // Entries that cannot be read as a color fall back to 0, which is fully transparent black.
        // Each TypedArray is recycled once it has been copied into a plain int array.
        TypedArray rainbowArray = getApplication().getResources().obtainTypedArray(com.obralix.tool.boyphotoeditor.R.array.rainbow);
        this.rainbowColors = new int[rainbowArray.length()];
        for (int i = 0; i < rainbowArray.length(); i++) {
            this.rainbowColors[i] = rainbowArray.getColor(i, 0);
        }
        rainbowArray.recycle();
        TypedArray textArray = getApplication().getResources().obtainTypedArray(com.obralix.tool.boyphotoeditor.R.array.textcolorarr);
        this.textColors = new int[textArray.length()];
        for (int i2 = 0; i2 < textArray.length(); i2++) {
            this.textColors[i2] = textArray.getColor(i2, 0);
        }
        textArray.recycle();
    }

    // Tints all seven toolbar icons white. Each tab handler calls this before tinting its own icon
    // with the accent color, so only one icon is highlighted at a time.
    public void resetIconColors() {
        this.fontIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.white));
        this.colorIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.white));
        this.shadowIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.white));
        this.bgIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.white));
        this.opacityIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.white));
        this.sizeIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.white));
        this.textureIcon.setColorFilter(getResources().getColor(com.obralix.tool.boyphotoeditor.R.color.white));
    }
}
