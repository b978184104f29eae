package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obralix.tool.boyphotoeditor.R;

/**
 * List adapter over text background colours (ARGB ints); each cell is a swatch of its colour.
 * The cell at {@link #selectedPosition} shows the selection marker; the others hide it.
 */
public class BgAdapter extends BaseAdapter {

    /**
     * Position of the chosen cell, shared by every instance of this adapter. It starts at -1,
     * meaning nothing is chosen yet, so no cell is marked until the user picks one.
     */
    public static int selectedPosition = -1;

    private final Context context;
    private final int[] items;

    public BgAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.text_bg_cell, null);
        }
        View swatch = convertView.findViewById(R.id.text_bg_swatch);
        swatch.setBackgroundColor(items[position]);
        ImageView marker = convertView.findViewById(R.id.text_bg_marker);
        marker.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
