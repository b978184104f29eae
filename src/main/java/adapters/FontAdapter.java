package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.obralix.tool.boyphotoeditor.R;

/**
 * List adapter over font files in the assets (paths such as "font/DejaVuSans-Bold.ttf"); each cell
 * shows "Abc" in its font.
 */
public class FontAdapter extends CellAdapter {

    /** The chosen cell, shared by every instance; -1 until the user picks one. */
    public static int selectedPosition = -1;

    /**
     * Kept here because CellAdapter's context is private and bind needs the assets.
     */
    private final Context context;
    private final String[] items;

    public FontAdapter(Context context, String[] items) {
        super(context, items.length, R.layout.text_font_cell);
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    int selected() {
        return selectedPosition;
    }

    /**
     * Creates the typeface from assets on every bind; each path must name a font file in the
     * assets.
     */
    @Override
    void bind(View cell, int position) {
        ((TextView) cell.findViewById(R.id.cell_sample)).setTypeface(Typeface.createFromAsset(context.getAssets(), items[position]));
    }
}
