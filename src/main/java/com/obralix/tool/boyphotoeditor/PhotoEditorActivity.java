/*
 * Runs the photo editing screen. It shows the picked photo scaled to fit the editor area and
 * layers StickerItem views over it: asset stickers (crown, cap, goggles and so on) and text
 * images. It can tint the selected asset sticker from a 25-colour list, apply GPUImage lookup
 * effects to the photo, change the active sticker's alpha with a seek bar, and save a snapshot of
 * the composed layout as a JPEG before opening the share screen. onCreate wires every control, and
 * the gallery (1), sticker picker (5656) and text screen (111) report back through
 * onActivityResult. Asset stickers share index-keyed lists read through selectedStickerId - 1, the
 * photo passes between screens in SharedBitmapHolder.bitmap, and a wake lock is held between
 * onResume and onPause.
 */
package com.obralix.tool.boyphotoeditor;

import static com.obralix.tool.boyphotoeditor.EditorState.*;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obralix.tool.boyphotoeditor.Croper.CropImageActivity;
import com.obralix.tool.boyphotoeditor.SplashExit.activities.S_ShareActivity;
import com.obralix.tool.boyphotoeditor.TextDemo.AddTextActivity;
import com.obralix.tool.boyphotoeditor.TextDemo.TextImageHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import holder.SharedBitmapHolder;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import overlay.EditorState;
import overlay.StickerOverlay;
import stickerview.EditableItem;
import stickerview.StickerItem;
import stickerview.StickerItem.StickerOperationListener;

/**
 * The OnClickListener and OnTouchListener methods of the activity itself do nothing; every control
 * gets its own listener in onCreate. applyLayoutParams is the method this class overrides from
 * EditorState.
 */
public class PhotoEditorActivity extends Activity implements OnClickListener, OnTouchListener, EditorState {

	/** Global variables **/

	ImageView photoImage, galleryButton, opacityButton, sliderCloseButton, selectTextButton, nextButton, pipListOkButton, stickerButton, hairColorButton,
	        colorCloseButton, okFilterButton, selectBackButton, effectButton;
	/**
	 * Its range is set to 0..30 in onCreate, and opacityListener divides the progress by 30 to get
	 * an alpha.
	 */
	SeekBar opacitySeekBar;
	/**
	 * Cleared to false by the effect button. No shown code reads it.
	 */
	public Boolean effectModeDone;
	/**
	 * scaledBitmap is the preview fitted to the editor area by computePreviewBitmap. resultBitmap
	 * is the last text image, doubled in size before it is added as a sticker.
	 */
	public Bitmap scaledBitmap, resultBitmap;
	/**
	 * Null until the effect button sets it to true. The effect list applies filters only while it
	 * is true.
	 */
	public Boolean effectModeActive;
	ColorAdapter hairColorAdapter;
	/**
	 * Holds the list position of the last effect applied, with 0 meaning no effect; the effect
	 * adapter is refreshed after each change.
	 */
	public static int selectedFilterIndex = 0;
	View sliderView, colorPanel, scrollView, filterListLayout, mainFilterLayout, mainLayout;
	/**
	 * originalWidth and originalHeight are the photo's pixel size. previewWidth and previewHeight
	 * are the fitted size that computePreviewBitmap writes, and the delayed loader in onCreate
	 * reads them.
	 */
	int originalWidth, previewWidth, originalHeight, previewHeight;
	 RelativeLayout middleLayout;
	GPUImage gpuImage;
	/**
	 * Set from the gallery result before the crop screen opens.
	 */
	public static Uri pickedImageUri = null;
	/**
	 * Holds the untinted bitmap of each asset sticker. Tinting always starts from this list, so
	 * picking a new colour replaces the old tint instead of adding to it.
	 */
	public ArrayList<Bitmap> originalBitmaps = null;
	/**
	 * Holds the bitmap currently shown for each asset sticker, at the same index as
	 * originalBitmaps. The colour list overwrites entries here.
	 */
	public ArrayList<Bitmap> filteredBitmaps = null;
	/**
	 * Holds the text sticker in edit mode. It is static, so its value outlives this activity
	 * instance.
	 */
	public static StickerItem activeItem;
	StickerItem newStickerView;
	FrameLayout editorLayer;
	PowerManager.WakeLock wakeLock;
	private Animation zoomInAnimation, zoomOutAnimation;
	EffectAdapter effectAdapter;
	Typeface typeface;
	HorizontalListView colorList, pipScrollList;
	StickerOverlay activeOverlay = null;
	Bitmap filterResult;
	/**
	 * Holds every text sticker that addSticker creates.
	 */
	private ArrayList<View> stickerList;
	/**
	 * Holds the sticker in edit mode, whether an asset sticker or a text sticker. The opacity
	 * slider changes this sticker.
	 */
	private StickerItem activeSticker;
	EditableItem textItemView;
	StickerItem lastEditedSticker;
	Bitmap originalBitmap, hairBitmap, hairSourceBitmap;

	/**
	 * Holds 25 colours, one per entry of hairThumbIcons, so a colour-list position indexes both
	 * arrays. For example, position 1 gives "#e91e63".
	 */
	String[] hairColors = new String[] { "#f44336", "#e91e63", "#363f45", "#9b23af", "#6639b6", "#2095f2", "#00bbd3", "#009587", "#00bbd3", "#4bae4f",
	        "#8ac249", "#ccdb38", "#fec006", "#fe9700", "#aa5747", "#5f7c8a", "#03a9f4", "#673ab7", "#28324e", "#571c56", "#2a7980", "#382514", "#fd7400",
	        "#be1103", "#fcae88", };

	/**
	 * Lets the anonymous listeners pass the activity as the Context, for example to EffectAdapter.
	 */
	final Context context = this;
	
	/**
	 * Keeps the z-order of text stickers: onBringToFront moves an item to the end and onDelete
	 * removes it.
	 */
	static List<View> stickerViews = new ArrayList<View>();
	
	/**
	 * Reused by addAssetSticker for each asset it decodes.
	 */
	Drawable drawable = null;
	
	/**
	 * Try-with-resources closes the asset stream in every case. An unreadable path returns null,
	 * and so does any stream that BitmapFactory cannot decode.
	 */
	public static Bitmap loadAssetBitmap(Context context, String assetPath) {
		try (InputStream is = context.getAssets().open(assetPath)) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * A BitmapDrawable hands back its own bitmap rather than a copy. Any other drawable is drawn
	 * onto a new ARGB_8888 bitmap of its intrinsic size.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
			return bitmapDrawable.getBitmap();
		}

		bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The previous sticker leaves edit mode first, so only one asset or text sticker is framed at
	 * a time. The argument must not be null, because setInEdit is called on it.
	 */
	private void setActiveSticker(StickerItem sticker) {
		if (this.activeSticker != null) {
			this.activeSticker.setInEdit(false);
		}
		this.activeSticker = sticker;
		this.activeSticker.setInEdit(true);
	}

	/**
	 * Lists the lookup-table textures that the effect list uses, indexed by position. Entry 0
	 * stands for no effect and is never used as a texture. The array has 11 entries in the same
	 * order as thumbEffectIcons.
	 */
	int[] effectIcons = new int[] { R.drawable.none_btn, R.drawable.effect_0, R.drawable.effect_1, R.drawable.effect_2, R.drawable.effect_3,
	        R.drawable.effect_4, R.drawable.effect_5, R.drawable.effect_6, R.drawable.effect_7, R.drawable.effect_8, R.drawable.effect_9 };

	/**
	 * Holds the 11 thumbnails shown by EffectAdapter; they match effectIcons one to one.
	 */
	int[] thumbEffectIcons = new int[] { R.drawable.none_btn, R.drawable.thumb_effect_0, R.drawable.thumb_effect_1, R.drawable.thumb_effect_2,
	        R.drawable.thumb_effect_3, R.drawable.thumb_effect_4, R.drawable.thumb_effect_5, R.drawable.thumb_effect_6, R.drawable.thumb_effect_7,
	        R.drawable.thumb_effect_8, R.drawable.thumb_effect_9 };

	/* Hair color shade */

	int[] hairThumbIcons = new int[] { R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3, R.drawable.thumb_4, R.drawable.thumb_5,
	        R.drawable.thumb_6, R.drawable.thumb_7, R.drawable.thumb_8, R.drawable.thumb_9, R.drawable.thumb_10, R.drawable.thumb_11, R.drawable.thumb_12,
	        R.drawable.thumb_13, R.drawable.thumb_14, R.drawable.thumb_15, R.drawable.thumb_16, R.drawable.thumb_17, R.drawable.thumb_18, R.drawable.thumb_19,
	        R.drawable.thumb_20, R.drawable.thumb_21, R.drawable.thumb_22, R.drawable.thumb_23, R.drawable.thumb_24, R.drawable.thumb_25, };

	private Bitmap tintBitmap(Bitmap originalBitmap, int color) {
		// The result is cropped one pixel short on each axis, so a 200x100 source yields a 199x99
		// bitmap; its size then no longer matches the untinted source. The subset may be
		// immutable, so a mutable copy is drawn on.
		Bitmap workingBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth() - 1, originalBitmap.getHeight() - 1)
		        .copy(Config.ARGB_8888, true);
		Paint paint = new Paint();
		// LightingColorFilter multiplies each channel by the colour's channel / 255 and adds
		// 0x000001, which is +1 on blue. For example, pixel (200,100,50) with #2095f2 (32,149,242)
		// becomes about (25,58,48).
		paint.setColorFilter(new LightingColorFilter(color, 1)); // lighting filter
		Canvas canvas = new Canvas(workingBitmap);
		// The filtered copy is painted over itself, so each pixel ends up coloured by the filter.
		canvas.drawBitmap(workingBitmap, 0, 0, paint);
		return workingBitmap;
	}

	// Saves the bitmap as a JPEG in the app's folder and asks the media scanner to index it.
	// Returns false when the file could not be written.
	private boolean saveBitmap(Bitmap bitmap) {

		// The folder sits at the external storage root and is named after the app_name string.
		// mkdirs creates it on the first save.
		final File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name));

		if (!path.exists()) {
			path.mkdirs();
		}

		// File names are precise to the second, so two saves in the same second use the same name
		// and the second save overwrites the first file.
		SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

		String filename = timeStampFormat.format(new Date()) + ".jpeg";

		File file = new File(path, filename);
		file.renameTo(file);
		String MEDIA_PATH = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/"
		        + filename;
		// The plain absolute path goes into the shared shareName field, and it is set before the
		// write is attempted.
		shareName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.app_name) + "/" + filename;
		try (FileOutputStream out = new FileOutputStream(file)) {
			// compress returns false when it cannot encode the bitmap. Quality 100 is the highest
			// JPEG setting.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return false;
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// The scan request is sent only after the file was written and flushed without error.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(MEDIA_PATH)));
		return true;
	}

	/**
	 * Left empty because each view registers its own listener in onCreate.
	 */
	public void onClick(View v) {

	}
	
	@SuppressLint("NewApi")
    private void addAssetSticker() {

		// Every sticker leaves edit mode first, so the new sticker ends up as the only one being
		// edited.
		deselectAll();
		// Only the branch that matches selectedCategory (1 to 7) loads a bitmap. Any other
		// category, or an empty selection string, still adds a sticker to the layer, just with no
		// bitmap set here.
		activeSticker = new StickerItem(this);
		if (selectedCategory == 1) {
			if (crownSticker != null && crownSticker.length() > 0) {
				try (InputStream stream = getAssets().open("crown/" + crownSticker.replace("assets://crown/", ""))) {
					drawable = Drawable.createFromStream(stream, null);
					// editedBitmap is shared editor state. The same bitmap object goes into both
					// lists, so the untinted and shown entries start out identical.
					editedBitmap = drawableToBitmap(drawable);
					this.activeSticker.setBitmap(editedBitmap);
					originalBitmaps.add(editedBitmap);
					filteredBitmaps.add(editedBitmap);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				// The id is taken after the increment, so the first sticker gets id 1. This keeps
				// selectedStickerId - 1 usable as a list index.
				stickerIndex++;
				activeSticker.setId(stickerIndex);
			}
		}
		
		if (selectedCategory == 2) {
			if (capSticker != null && capSticker.length() > 0) {
				try (InputStream stream = getAssets().open("cap/" + capSticker.replace("assets://cap/", ""))) {
					drawable = Drawable.createFromStream(stream, null);
					editedBitmap = drawableToBitmap(drawable);
					this.activeSticker.setBitmap(editedBitmap);
					originalBitmaps.add(editedBitmap);
					filteredBitmaps.add(editedBitmap);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				stickerIndex++;
				activeSticker.setId(stickerIndex);
			}
		}

		if (selectedCategory == 3) {
			if (gogglesSticker != null && gogglesSticker.length() > 0) {
				try (InputStream stream = getAssets().open("goggles/" + gogglesSticker.replace("assets://goggles/", ""))) {
					drawable = Drawable.createFromStream(stream, null);
					editedBitmap = drawableToBitmap(drawable);
					this.activeSticker.setBitmap(editedBitmap);
					originalBitmaps.add(editedBitmap);
					filteredBitmaps.add(editedBitmap);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				stickerIndex++;
				activeSticker.setId(stickerIndex);
			}
		}
		
		if (selectedCategory == 4) {

			if (mustacheSticker != null && mustacheSticker.length() > 0) {
				try (InputStream stream = getAssets().open("mustache/" + mustacheSticker.replace("assets://mustache/", ""))) {
					drawable = Drawable.createFromStream(stream, null);
					editedBitmap = drawableToBitmap(drawable);
					this.activeSticker.setBitmap(editedBitmap);
					originalBitmaps.add(editedBitmap);
					filteredBitmaps.add(editedBitmap);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				stickerIndex++;
				activeSticker.setId(stickerIndex);

			}
		}

		if (selectedCategory == 5) {
			if (punjabiSticker != null && punjabiSticker.length() > 0) {
				try (InputStream stream = getAssets().open("punjabi/" + punjabiSticker.replace("assets://punjabi/", ""))) {
					drawable = Drawable.createFromStream(stream, null);
					editedBitmap = drawableToBitmap(drawable);
					this.activeSticker.setBitmap(editedBitmap);
					originalBitmaps.add(editedBitmap);
					filteredBitmaps.add(editedBitmap);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				stickerIndex++;
				activeSticker.setId(stickerIndex);
			}
		}

		if (selectedCategory == 6) {
			if (rajsthaniSticker != null && rajsthaniSticker.length() > 0) {
				try (InputStream stream = getAssets().open("rajsthani/" + rajsthaniSticker.replace("assets://rajsthani/", ""))) {
					drawable = Drawable.createFromStream(stream, null);
					editedBitmap = drawableToBitmap(drawable);
					this.activeSticker.setBitmap(editedBitmap);
					originalBitmaps.add(editedBitmap);
					filteredBitmaps.add(editedBitmap);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				stickerIndex++;
				activeSticker.setId(stickerIndex);
			}
		}

		if (selectedCategory == 7) {
			if (weddingSticker != null && weddingSticker.length() > 0) {
				try (InputStream stream = getAssets().open("wedding/" + weddingSticker.replace("assets://wedding/", ""))) {
					drawable = Drawable.createFromStream(stream, null);
					editedBitmap = drawableToBitmap(drawable);
					this.activeSticker.setBitmap(editedBitmap);
					originalBitmaps.add(editedBitmap);
					filteredBitmaps.add(editedBitmap);
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				stickerIndex++;
				activeSticker.setId(stickerIndex);
			}
		}
		
		// onSelect moves edit mode to the touched sticker and updates selectedStickerId, so the
		// colour list and opacity button act on it.
		this.activeSticker.setOperationListener(new StickerOperationListener() {
			@Override
			public void onSelect(StickerItem editableItem) {
				activeSticker.setInEdit(false);
				activeSticker = editableItem;
				activeSticker.setInEdit(true);
				selectedStickerId = editableItem.getId();
			}

			@Override
			public void onDelete() {
				// Removes whichever sticker is active at that moment from the layer. Its entries
				// in stickers and the bitmap lists stay, so the ids of later stickers still point
				// at the same indexes.
				editorLayer.removeView(activeSticker);
			}

			@Override
			public void onBringToFront(StickerItem stickerItem) {
				// StickerItem brings its view to the front. stickers keeps the order of the ids,
				// which the colour list reads through selectedStickerId - 1.
			}
		});

		// The sticker view covers the whole editor layer.
		this.editorLayer.addView(this.activeSticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// The sticker is appended after its id was assigned, so the sticker with id n is at index
		// n - 1 when each earlier add loaded its bitmap.
		stickers.add(this.activeSticker);
		selectedStickerId = this.activeSticker.getId();
		updateViews();

		// Only crownSticker is cleared. The other category selections keep their values.
		crownSticker = "";
		
		// activeSticker already refers to the new sticker here, so this puts it into edit mode.
		setActiveSticker(activeSticker);

	}

	/**
	 * Setting the id to 0 means no sticker is selected; after that the colour list shows the
	 * "Please Select Hair!" message instead of tinting.
	 */
	private void clearSelection() {
		selectedStickerId = 0;
		updateViews();
	}

	@Override
	public void applyLayoutParams(FrameLayout.LayoutParams params) {
		// Has no effect while no overlay is set.
		if (this.activeOverlay != null) {
			this.activeOverlay.setLayoutParmasExistView(params);
		}
	}

	public void updateViews() {

	}

	/**
	 * Fits the photo inside the editor layer and keeps its aspect ratio, using integer division. A
	 * portrait photo fills the height first: 1000x2000 in a 720x1000 view gives 500x1000, while
	 * 1000x1100 gives 909x1000 and is then shrunk to 720x792. A landscape or square photo fills
	 * the width first: 2000x1000 gives 720x360. The editor layer must already be laid out, because
	 * createScaledBitmap rejects a size of 0.
	 */
	public Bitmap computePreviewBitmap() {
		int viewWidth = this.editorLayer.getWidth();
		int viewHeight = this.editorLayer.getHeight();

		int originalWidth = this.originalWidth;
		int originalHeight = this.originalHeight;

		if (originalWidth < originalHeight) {
			this.previewHeight = viewHeight;
			this.previewWidth = (this.previewHeight * originalWidth) / originalHeight;
			if (this.previewWidth > viewWidth) {
				this.previewHeight = (this.previewHeight * viewWidth) / this.previewWidth;
				this.previewWidth = viewWidth;
			}
		} else {
			this.previewWidth = viewWidth;
			this.previewHeight = (this.previewWidth * originalHeight) / originalWidth;
			if (this.previewHeight > viewHeight) {
				this.previewWidth = (this.previewWidth * viewHeight) / this.previewHeight;
				this.previewHeight = viewHeight;
			}
		}
		return Bitmap.createScaledBitmap(this.originalBitmap, this.previewWidth, this.previewHeight, true);
	}

	/**
	 * Takes the active asset sticker, the active text sticker and textItemView out of edit mode.
	 * Any of them may be null.
	 */
	public void deselectAll() {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (activeItem != null) {
			activeItem.setInEdit(false);
		}
		if (this.textItemView != null) {
			this.textItemView.setInEdit(false);
		}
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 111:
	
					StickerItem stickerView1 = new StickerItem(this);
	
					// withAlpha may change the text bitmap in place. The result is stored back so
					// the holder keeps the faded version.
					TextImageHolder.textBitmap = withAlpha(TextImageHolder.textBitmap, TextImageHolder.alpha);
	
					// The text image is doubled in each dimension without filtering before it
					// becomes a sticker; for example, 300x80 becomes 600x160.
					resultBitmap = Bitmap.createScaledBitmap(TextImageHolder.textBitmap, TextImageHolder.textBitmap.getWidth() * 2,
					        TextImageHolder.textBitmap.getHeight() * 2, false);
	
					addSticker(resultBitmap);
	
					break;
		
				case 1:
					// If decoding fails, a message is shown and the crop screen is not started. On
					// success, the crop screen reads the photo from SharedBitmapHolder.bitmap.
					PhotoEditorActivity.pickedImageUri = result.getData();
					try {
						SharedBitmapHolder.bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), pickedImageUri);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Could not open this photo", Toast.LENGTH_SHORT).show();
						break;
					}
					Intent intent = new Intent(this, CropImageActivity.class);
					startActivity(intent);
					break;
				case 5656:
					
					// Each branch checks that the category's selection is non-empty before calling
					// addAssetSticker, which reads the same selection and loads the asset itself.
					if (selectedCategory == 1) {
						if (crownSticker != null && crownSticker.length() > 0) {
							loadAssetBitmap(getApplicationContext(), "crown/" + crownSticker);
							addAssetSticker();
						}
					}
					
					if (selectedCategory == 2) {
						if (capSticker != null && capSticker.length() > 0) {
							loadAssetBitmap(getApplicationContext(), "cap/" + capSticker);
							addAssetSticker();
						}
					}

					if (selectedCategory == 3) {
						if (gogglesSticker != null && gogglesSticker.length() > 0) {
							loadAssetBitmap(getApplicationContext(), "goggles/" + gogglesSticker);
							addAssetSticker();
						}
					}

					if (selectedCategory == 4) {
						if (mustacheSticker != null && mustacheSticker.length() > 0) {
							loadAssetBitmap(getApplicationContext(), "mustache/" + mustacheSticker);
							addAssetSticker();
						}
					}

					if (selectedCategory == 5) {
						if (punjabiSticker != null && punjabiSticker.length() > 0) {
							loadAssetBitmap(getApplicationContext(), "punjabi/" + punjabiSticker);
							addAssetSticker();
						}
					}

					if (selectedCategory == 6) {
						if (rajsthaniSticker != null && rajsthaniSticker.length() > 0) {
							loadAssetBitmap(getApplicationContext(), "rajsthani/" + rajsthaniSticker);
							addAssetSticker();
						}
					}

					if (selectedCategory == 7) {
						if (weddingSticker != null && weddingSticker.length() > 0) {
							loadAssetBitmap(getApplicationContext(), "wedding/" + weddingSticker);
							addAssetSticker();
						}
					}
				default:
					break;
			}
		}
	}

	/**
	 * A mutable bitmap is changed in place; an immutable one is copied first. DST_IN with a colour
	 * of alpha a keeps every pixel's colour and scales its alpha by a / 255, so a = 128 turns
	 * opaque pixels to 128. Masking with 0xFF wraps values outside 0..255; for example, 300
	 * becomes 44.
	 */
	public Bitmap withAlpha(Bitmap bitmap, int alpha) {
		Bitmap bitmap1;
		if (bitmap.isMutable()) {
			bitmap1 = bitmap;
		} else {
			bitmap1 = bitmap.copy(Config.ARGB_8888, true);
		}
		int alpha1 = alpha & 0xFF;
		Canvas canvas = new Canvas(bitmap1);
		canvas.drawColor(alpha1 << 24, PorterDuff.Mode.DST_IN);
		return bitmap1;
	}

	public void addSticker(Bitmap mbitmap) {
		newStickerView = new StickerItem(this);
		newStickerView.setBitmap(mbitmap);
		newStickerView.setOperationListener(new StickerOperationListener() {
			@Override
			public void onDelete() {
				// The delete callback acts on activeItem, the selected text sticker, rather than
				// on the sticker that owns this listener.
				stickerViews.remove(activeItem);
				try {
					activeItem.startAnimation(zoomInAnimation);
				} catch (Exception e) {
				}
				zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The view is removed only after the zoom-in animation ends, so the
						// animation can finish playing on screen.
						editorLayer.removeView(activeItem);
					}
				});
			}

			@Override
			public void onSelect(StickerItem stickerItem) {

				// The previous text item and text sticker leave edit mode before the touched
				// sticker becomes activeItem.
				if (textItemView != null) {
					textItemView.setInEdit(false);
				}
				if (activeItem != null) {
					activeItem.setInEdit(false);

				}
				activeItem = stickerItem;
				activeItem.setInEdit(true);
			}

			@Override
			public void onBringToFront(StickerItem stickerItem) {
				// A sticker that is already last is left alone; any other is moved to the end. For
				// example, [a,b,c] with a becomes [b,c,a].
				int currentIndex = stickerViews.indexOf(stickerItem);
				if (currentIndex == stickerViews.size() - 1) {
					return;
				} else {
					stickerViews.add(stickerViews.size(), stickerViews.remove(currentIndex));
				}
			}
		});

		// The sticker view is sized to the photo view and centred over it.
		this.editorLayer.addView(this.newStickerView, new FrameLayout.LayoutParams(this.photoImage.getWidth(), this.photoImage.getHeight(), Gravity.CENTER));
		stickerList.add(this.newStickerView);
		// The text sticker also becomes activeSticker, so the opacity slider works on it straight
		// away.
		setActiveSticker(this.newStickerView);
		this.newStickerView.startAnimation(this.zoomOutAnimation);
		zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	public void onTapListener(View v) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so touches are never consumed here.
		return false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the lock is not reference-counted, the acquire in onCreate and this one together
		// still need only the single release in onPause.
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	@SuppressLint({ "InvalidWakeLockTag", "WrongConstant" })
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photo_editor);
		zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_in);
		zoomOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);
		typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
		boolean isSDPresent = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

		File sd;
		if (isSDPresent) {
			sd = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		} else {
			sd = new File(getFilesDir(), "temp.jpg");
		}
		gpuImage = new GPUImage(this);
		photoImage = (ImageView) findViewById(R.id.ivPhotoImage);
		photoImage.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}

				if (lastEditedSticker != null) {
					lastEditedSticker.setInEdit(false);
				}
				if (activeItem != null) {
					activeItem.setInEdit(false);

				}
			}
		});
		// Shows the full-size photo until the delayed loader replaces it with the fitted preview.
		photoImage.setImageBitmap(SharedBitmapHolder.bitmap);

		editorLayer = (FrameLayout) findViewById(R.id.flEditor);
		mainLayout = findViewById(R.id.mainlayout);
		colorPanel = findViewById(R.id.colorView);
		colorList = (HorizontalListView) findViewById(R.id.color_list);
		stickerButton = (ImageView) findViewById(R.id.sticker);
		galleryButton = (ImageView) findViewById(R.id.gallery);
		sliderView = findViewById(R.id.sliderview);
		scrollView = findViewById(R.id.scrool);
		opacityButton = (ImageView) findViewById(R.id.opacity);
		middleLayout =  (RelativeLayout)findViewById(R.id.rl_midl);
		hairColorButton = (ImageView) findViewById(R.id.haircolor);
		colorCloseButton = (ImageView) findViewById(R.id.color_close);
		okFilterButton = (ImageView) findViewById(R.id.okfilter);

		final HorizontalListView hlv = (HorizontalListView) findViewById(R.id.filterlist);
		opacitySeekBar = (SeekBar) findViewById(R.id.slider_view_seek_bar);
		// The listener is a field initialised when the activity is constructed, so it is ready
		// here. setProgress(30) below fires it while activeSticker is still null, so no sticker
		// changes.
		opacitySeekBar.setOnSeekBarChangeListener(opacityListener);
		sliderCloseButton = (ImageView) findViewById(R.id.sekkbarclose);
		opacitySeekBar.setMax(30);
		opacitySeekBar.setProgress(30);
		selectTextButton = (ImageView) findViewById(R.id.selecttext);
		nextButton = (ImageView) findViewById(R.id.next);
		effectButton = (ImageView) findViewById(R.id.effect_btn);

		filterListLayout = findViewById(R.id.filter_list_lay);
		mainFilterLayout = findViewById(R.id.main_filter_lay);
		pipScrollList = (HorizontalListView) findViewById(R.id.pip_scrool_list);
		gpuImage = new GPUImage(this);
		pipListOkButton = (ImageView) findViewById(R.id.pip_list_ok);
		pipListOkButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("WrongConstant")
            public void onClick(View v) {
				// This swaps the effect list back for the main filter bar.
				mainFilterLayout.setVisibility(View.VISIBLE);
				filterListLayout.setVisibility(View.GONE);
			}
		});

		effectButton.setOnClickListener(new OnClickListener() {
			@SuppressLint("WrongConstant")
            public void onClick(View v) {
				mainFilterLayout.setVisibility(View.GONE);
				filterListLayout.setVisibility(View.VISIBLE);
				effectAdapter = new EffectAdapter(context, thumbEffectIcons);
				pipScrollList.setAdapter(effectAdapter);

				// effectModeActive must be true before the effect list will respond to taps.
				effectModeActive = true;
				effectModeDone = false;

			}
		});

		pipScrollList.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (effectModeActive) {
					// Id 0 restores the unfiltered photo. Each other position filters
					// SharedBitmapHolder.bitmap from scratch, so effects do not stack: choosing 3
					// and then 5 shows only effect 5.
					if (id == 0) {
						photoImage.setImageBitmap(SharedBitmapHolder.bitmap);
						selectedFilterIndex = 0;
						effectAdapter.notifyDataSetChanged();
					} else {
						GPUImageTwoInputFilter lookupFilter = new GPUImageLookupFilter();
						// The texture for the tapped position is decoded from effectIcons and set
						// as the lookup filter's second input.
						lookupFilter.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), effectIcons[position]));
						gpuImage.setFilter(lookupFilter);
						filterResult = gpuImage.getBitmapWithFilterApplied(SharedBitmapHolder.bitmap);

						photoImage.setImageBitmap(filterResult);
						selectedFilterIndex = position;
						effectAdapter.notifyDataSetChanged();
					}
				}

			}
		});

		TextView titleView = (TextView) findViewById(R.id.textViewTitle111);
		titleView.setTypeface(typeface);
		selectBackButton = (ImageView) findViewById(R.id.selectBack);

		DisplayMetrics metrics = new DisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		Bitmap colormap = BitmapFactory.decodeResource(getResources(), R.drawable.nko_colormap);

		int imageParentHeight = this.middleLayout.getLayoutParams().height;
		int imageParentWidth = this.middleLayout.getLayoutParams().width;
		
		// Sticker ids restart at 1 for this session, because stickerIndex is reset to 0 and
		// incremented before each use.
		filteredBitmaps = new ArrayList<Bitmap>();
		originalBitmaps = new ArrayList<Bitmap>();
		stickerIndex = 0;
		Handler handler = new Handler();

		// Loads the picked photo once the editor layer has been laid out
		handler.postDelayed(new Runnable() {
			public void run() {
				handler.removeCallbacks(this);
				try {
					// The crop hands the photo on in SharedBitmapHolder.
					originalBitmap = SharedBitmapHolder.bitmap;
					originalWidth = originalBitmap.getWidth();
					originalHeight = originalBitmap.getHeight();
					// computePreviewBitmap sets previewWidth and previewHeight, which the two
					// layout calls below need, so it has to run first.
					scaledBitmap = computePreviewBitmap();
					RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
					// The editor layer and its container are sized to the preview, with the
					// container centred, so the stickers cover exactly the photo's area.
					editorLayer.setLayoutParams(imageViewParams);
					middleLayout.setLayoutParams(new FrameLayout.LayoutParams(previewWidth, previewHeight, Gravity.CENTER));
				    photoImage.setImageBitmap(scaledBitmap);

				} catch (Exception e) {
					// If the photo is missing or the layer is not laid out yet, the error is
					// logged and the full-size photo stays on screen.
					e.printStackTrace();
				}

			}
		}, 500);
		

		PopupWindow popUp = new PopupWindow(this);
		popUp.setBackgroundDrawable(new BitmapDrawable());
		editorLayer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A tap on empty editor space takes every sticker out of edit mode and clears the
				// selection.
				deselectAll();
				clearSelection();
			}
		});

		// The shared sticker lists are emptied, so entries from an earlier editor session cannot
		// shift the id-to-index mapping.
		loaded = false;
		stickers.clear();
		stickerOpacities.clear();
		originalBitmaps.clear();
		filteredBitmaps.clear();

		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		Display localDisplay = getWindowManager().getDefaultDisplay();
		localDisplay.getMetrics(localDisplayMetrics);
		width = localDisplayMetrics.widthPixels;
		height = localDisplayMetrics.heightPixels;
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The screen-bright wake lock keeps the display on while the editor shows: onPause
		// releases it and onResume takes it again.
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();

		galleryButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(gallery, 1);
			}
		});

		stickerButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent stickerviewIntent = new Intent(getApplicationContext(), StickerActivity.class);
				startActivityForResult(stickerviewIntent, 5656);
				// popUp is never shown in the shown code, so this dismiss changes nothing visible.
				popUp.dismiss();
			}
		});

		opacityButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sliderView.setVisibility(android.view.View.VISIBLE);
				colorPanel.setVisibility(android.view.View.GONE);
				mainLayout.setVisibility(android.view.View.GONE);
				try {
					// Reads the stored opacity of the selected asset sticker. With nothing
					// selected the index is -1, the exception is swallowed, and the slider keeps
					// its position.
					opacitySeekBar.setProgress(stickerOpacities.get(selectedStickerId - 1));
				} catch (Exception e) {
				}
			}
		});

		selectTextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent selectTextIntent = new Intent(PhotoEditorActivity.this, AddTextActivity.class);
				startActivityForResult(selectTextIntent, 111);
			}
		});

		hairColorButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				selectedColorIndex = 100;
				selectedTab = 100;
				colorPanel.setVisibility(android.view.View.VISIBLE);
				mainLayout.setVisibility(android.view.View.GONE);
				hairColorAdapter = new ColorAdapter(getApplicationContext(), hairThumbIcons);
				colorList.setAdapter(hairColorAdapter);
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every sticker leaves edit mode and the selection is cleared before the layout is
				// captured.
				if (activeOverlay != null) {
					StickerOverlay.hideControls();
				}
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}

				if (lastEditedSticker != null) {
					lastEditedSticker.setInEdit(false);
				}
				if (activeItem != null) {
					activeItem.setInEdit(false);

				}
				clearSelection();
				
				// The drawing cache is enabled only for the snapshot and disabled again straight
				// after it is copied.
				middleLayout.setDrawingCacheEnabled(true);
				previewBitmap = Bitmap.createBitmap(middleLayout.getDrawingCache());
				middleLayout.setDrawingCacheEnabled(false);
				// The share screen opens only when the JPEG was written; otherwise a message is
				// shown.
				if (saveBitmap(previewBitmap)) {
					startActivity(new Intent(PhotoEditorActivity.this, S_ShareActivity.class));
				} else {
					Toast.makeText(getApplicationContext(), "Could not save the picture", Toast.LENGTH_SHORT).show();
				}
			}
		});

		colorCloseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				colorPanel.setVisibility(android.view.View.GONE);
				mainLayout.setVisibility(android.view.View.VISIBLE);
			}
		});

		colorList.setOnItemClickListener(new OnItemClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tapped position is stored even when no sticker is selected, and the adapter
				// is refreshed at the end in both cases.
				selectedColorIndex = position;

				// selectedStickerId 0 means no sticker is selected. Sticker ids start at 1 because
				// stickerIndex is reset to 0 and incremented before use, so selectedStickerId - 1 is
				// the list index.
				if (selectedStickerId != 0) {
					try {
						hairColorIndex = position;
						loaded = true;
						int color = Color.parseColor(hairColors[hairColorIndex]);
						// For example, with the third sticker selected (id 3), index 2 of
						// originalBitmaps is tinted, stored at index 2 of filteredBitmaps and
						// shown on stickers[2]. A missing index lands in the catch and shows a
						// message.
						hairSourceBitmap = originalBitmaps.get((selectedStickerId - 1));
						hairBitmap = tintBitmap(hairSourceBitmap, color);
						filteredBitmaps.set((selectedStickerId - 1), hairBitmap);
						stickers.get(selectedStickerId - 1).setBitmap1(hairBitmap);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "Could not colour this sticker", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Please Select Hair!", Toast.LENGTH_SHORT).show();
				}
				hairColorAdapter.notifyDataSetChanged();
			}
		});

		okFilterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mainLayout.setVisibility(android.view.View.VISIBLE);
				scrollView.setVisibility(android.view.View.GONE);
			}
		});

		selectBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});

		// Sticker

		stickerList = new ArrayList<View>();
		// A tap on the root view takes only the active asset sticker out of edit mode and hides
		// the overlay controls if an overlay is set.
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.root_view);
		rootLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activeSticker != null) {
					activeSticker.setInEdit(false);
				}
				if (activeOverlay != null) {
					StickerOverlay.hideControls();
				}
			}
		});

		sliderCloseButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sliderView.setVisibility(android.view.View.GONE);
				mainLayout.setVisibility(android.view.View.VISIBLE);
				// Sets the shared modified flag when the opacity slider is closed.
				modified = true;
			}
		});
	}

	// Slider OnSeeKBar Change Listener
	SeekBar.OnSeekBarChangeListener opacityListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@SuppressLint("NewApi")
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			if (activeSticker != null) {
				// Progress 0..30 maps to alpha 0.0..1.0; for example, 15 gives 0.5. The change
				// applies only to activeSticker, and nothing happens when no sticker is active.
				activeSticker.setAlpha((progress / 30.0f));

			}
		}
	};
	
}
