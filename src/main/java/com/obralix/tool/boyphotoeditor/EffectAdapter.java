/*
 * Feeds a grid of filter previews from an array of drawable resource ids. It shows a selection
 * marker on the cell at PhotoEditorActivity.selectedFilterIndex.
 */
package com.obralix.tool.boyphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class EffectAdapter extends BaseAdapter {
    LayoutInflater inflater;
    int[] images;

    class EffectViewHolder {
        ImageView image;
    }

    @SuppressLint("WrongConstant")
    public EffectAdapter(Context context, int[] imageIds) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.images = imageIds;
    }

    @Override
    public int getCount() {
        return this.images.length;
    }

    @Override
    public Object getItem(int position) {
        return this.images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built and tagged on every call, but each call also inflates a fresh view, so
        // the tag is not read back here.
        EffectViewHolder effectViewHolder = new EffectViewHolder();
        convertView = this.inflater.inflate(R.layout.effect_layout, null);
        effectViewHolder.image = (ImageView) convertView.findViewById(R.id.grid_item123654);
        // The marker's visibility is set on both branches, and it changes only when getView runs
        // again. After the selected index changes, the grid must be redrawn, for example through
        // notifyDataSetChanged, for the marker to move.
        convertView.findViewById(R.id.imgSelecter).setVisibility(position == PhotoEditorActivity.selectedFilterIndex ? View.VISIBLE : View.GONE);
        convertView.setTag(effectViewHolder);
        effectViewHolder.image.setImageResource(this.images[position]);
        return convertView;
    }
}
