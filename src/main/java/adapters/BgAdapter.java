package adapters;

import android.content.Context;

/**
 * List adapter over the text's background colours; a colour list with its own selection.
 */
public class BgAdapter extends ColorAdapter {

    /** The chosen cell, shared by every instance; -1 until the user picks one. */
    public static int selectedPosition = -1;

    public BgAdapter(Context context, int[] items) {
        super(context, items);
    }

    /**
     * Returns this class's own static field, so the background pick is kept apart from
     * ColorAdapter's.
     */
    @Override
    int selected() {
        return selectedPosition;
    }
}
