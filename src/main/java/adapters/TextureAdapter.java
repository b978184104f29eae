package adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obralix.tool.boyphotoeditor.R;

/**
 * List adapter over pattern drawables (resource ids); each cell shows its pattern.
 */
public class TextureAdapter extends CellAdapter {

    /** The chosen cell, shared by every instance; -1 until the user picks one. */
    public static int selectedPosition = -1;

    private final int[] items;

    public TextureAdapter(Context context, int[] items) {
        // Shares the swatch layout with ColorAdapter.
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
        ((ImageView) cell.findViewById(R.id.cell_image)).setImageResource(items[position]);
    }
}
