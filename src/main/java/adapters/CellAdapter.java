package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obralix.tool.boyphotoeditor.R;

/**
 * The cells of the text screen's lists: each adapter binds its item into an inflated cell, and the
 * cell at the adapter's selected position shows the marker.
 */
abstract class CellAdapter extends BaseAdapter {
    private final Context context;
    private final int count;
    private final int layout;

    CellAdapter(Context context, int count, int layout) {
        this.context = context;
        this.count = count;
        this.layout = layout;
    }

    /**
     * Position drawn with the marker; a value outside 0 to count - 1, such as -1, marks no cell.
     */
    abstract int selected();

    abstract void bind(View cell, int position);

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are rebound below, so bind must set every view it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, null);
        }
        bind(convertView, position);
        // Set for every position, since a recycled cell may still show the marker of the cell it
        // last held.
        convertView.findViewById(R.id.cell_marker).setVisibility(position == selected() ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
