package stickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the items placed over the photo. An item in edit mode shows its frame and handles.
 */
public abstract class EditableItem extends View {

	/** True while the frame and handles are shown. */
	protected boolean inEdit;

	public EditableItem(Context context) {
		super(context);
	}

	public EditableItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows or hides the edit controls and redraws. */
	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		// Redraws so the frame appears or disappears at once; subclasses read inEdit when drawing.
		invalidate();
	}
}
