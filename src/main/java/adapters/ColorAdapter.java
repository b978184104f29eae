package adapters;

import android.content.Context;
import android.view.View;

import com.obralix.tool.boyphotoeditor.R;

/**
 * List adapter over text colours (ARGB ints); each cell is a swatch of its colour.
 */
public class ColorAdapter extends CellAdapter {

    /** The chosen cell, shared by every instance; -1 until the user picks one. */
    public static int selectedPosition = -1;

    private final int[] items;

    public ColorAdapter(Context context, int[] items) {
        // Colour and texture cells share the swatch layout, which must hold a cell_image view.
        super(context, items.length, R.layout.text_swatch_cell);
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

    @Override
    void bind(View cell, int position) {
        // The colour is applied as the background of the cell's image view.
        cell.findViewById(R.id.cell_image).setBackgroundColor(items[position]);
    }
}
