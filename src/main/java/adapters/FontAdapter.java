package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obralix.tool.boyphotoeditor.R;

/**
 * List adapter over font files in the assets (paths such as "font/DejaVuSans-Bold.ttf"); each cell
 * shows "Abc" in its font.
 * The cell at {@link #selectedPosition} shows the selection marker; the others hide it.
 */
public class FontAdapter extends BaseAdapter {

    /**
     * Position of the chosen cell, shared by every instance of this adapter. It starts at -1,
     * meaning nothing is chosen yet, so no cell is marked until the user picks one.
     */
    public static int selectedPosition = -1;

    private final Context context;
    private final String[] items;

    public FontAdapter(Context context, String[] items) {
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
            convertView = inflater.inflate(R.layout.text_font_cell, null);
        }
        TextView sample = convertView.findViewById(R.id.text_font_sample);
        try {
            sample.setTypeface(Typeface.createFromAsset(context.getAssets(), items[position]));
        } catch (RuntimeException e) {
            // A font that cannot be read keeps the default typeface.
            sample.setTypeface(Typeface.DEFAULT);
        }
        ImageView marker = convertView.findViewById(R.id.text_font_marker);
        marker.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
