package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obralix.tool.boyphotoeditor.R;

/**
 * List adapter over pattern drawables (resource ids); each cell shows its pattern.
 * The cell at {@link #selectedPosition} shows the selection marker; the others hide it.
 */
public class TextureAdapter extends BaseAdapter {

    /**
     * Position of the chosen cell, shared by every instance of this adapter. It starts at -1,
     * meaning nothing is chosen yet, so no cell is marked until the user picks one.
     */
    public static int selectedPosition = -1;

    private final Context context;
    private final int[] items;

    public TextureAdapter(Context context, int[] items) {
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
            convertView = inflater.inflate(R.layout.text_texture_cell, null);
        }
        ImageView pattern = convertView.findViewById(R.id.text_texture_image);
        pattern.setImageResource(items[position]);
        ImageView marker = convertView.findViewById(R.id.text_texture_marker);
        marker.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
