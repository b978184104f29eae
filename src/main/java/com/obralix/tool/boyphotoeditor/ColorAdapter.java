/*
 * Supplies the cells of a colour picker grid from an array of drawable resource ids. Each cell
 * draws its swatch, and the cell whose position equals EditorState.selectedColorIndex gets a
 * marker.
 */
package com.obralix.tool.boyphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid adapter over colour swatches; the item at each position is the swatch's drawable resource id.
 */
public class ColorAdapter extends BaseAdapter {

    Context context;
    int[] items;

    public ColorAdapter(Context context, int[] arr) {
        this.context = context;
        this.items = arr;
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

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and the passed convertView is not reused. Each cell
        // therefore starts from the layout's own marker state, and only the else branch hides the
        // marker.
        convertView = inflater.inflate(R.layout.colour_adpter, null);

        final ImageView imageView = convertView.findViewById(R.id.color_img);
        ImageView mImgselectColor = convertView.findViewById(R.id.selected);

        imageView.setClipToOutline(true);

        // EditorState starts this index at 100, so with 100 or fewer swatches no cell is marked
        // until the index is changed.
        if (EditorState.selectedColorIndex == position) {
            mImgselectColor.setBackgroundResource(R.drawable.select_arrow);
        } else {

            mImgselectColor.setVisibility(View.GONE);
        }
        imageView.setImageResource(items[position]);
        return convertView;
    }

}
