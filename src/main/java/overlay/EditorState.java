package overlay;

import android.widget.FrameLayout;

/**
 * Implemented by the editor screen, which passes layout params on to its active overlay.
 */
public interface EditorState {

	/**
	 * Receives the params that the active overlay should take.
	 */
	void applyLayoutParams(FrameLayout.LayoutParams params);
}
