package overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import stickerview.EditableItem;

/**
 * An editable overlay item. Every instance is remembered weakly so that all overlays can hide
 * their edit controls at once.
 */
public class StickerOverlay extends EditableItem {

	/**
	 * Weak keys let overlays that are no longer used be collected without being removed here.
	 */
	private static final Set<StickerOverlay> OVERLAYS = Collections.newSetFromMap(new WeakHashMap<StickerOverlay, Boolean>());

	public StickerOverlay(Context context) {
		super(context);
		OVERLAYS.add(this);
	}

	public StickerOverlay(Context context, AttributeSet attrs) {
		super(context, attrs);
		OVERLAYS.add(this);
	}

	/** Takes every live overlay out of edit mode. */
	public static void hideControls() {
		// Iterates over a copy, so the weak set is not walked while setInEdit runs.
		for (StickerOverlay overlay : new ArrayList<StickerOverlay>(OVERLAYS)) {
			overlay.setInEdit(false);
		}
	}

	/** Gives this existing view the given layout params. */
	public void setLayoutParmasExistView(FrameLayout.LayoutParams params) {
		setLayoutParams(params);
	}
}
