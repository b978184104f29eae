package com.obralix.tool.boyphotoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Horizontally scrolling adapter view used for the thumbnail strips. It relies on the platform
 * Gallery for adapters, scrolling and item clicks.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context) {
        super(context);
    }

    /**
     * Constructor used when the view is inflated from a layout XML file; the styled one takes a
     * default style attribute.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
