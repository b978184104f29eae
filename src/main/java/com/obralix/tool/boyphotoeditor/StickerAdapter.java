package com.obralix.tool.boyphotoeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    ArrayList<String> items = new ArrayList();
    LayoutInflater inflater;

    class StickerViewHolder {
        ImageView image;
    }

    /**
     * Sets shared display defaults: memory and disk caching, placeholder icons for loading, empty
     * URI and failure, and EXIF-aware orientation. It also sets the loader's thread and cache
     * settings, then initialises the global ImageLoader instance.
     */
    public static void configureImageLoader(Context context) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.showImageOnLoading(android.R.drawable.stat_sys_download);
        builder.showImageForEmptyUri(android.R.drawable.ic_dialog_alert);
        builder.showImageOnFail(android.R.drawable.stat_notify_error);
        builder.considerExifParams(true);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving decoded memory
        // and leaving out the alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        DisplayImageOptions options = builder.build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration.Builder builder2 = new ImageLoaderConfiguration.Builder(context);
        // A priority of 3 sits below the normal thread priority of 5, so decoding yields to the UI
        // thread. LIFO serves the newest requests first, which favours cells that have just
        // scrolled into view.
        builder2.threadPriority(3);
        // Keeps only one decoded size per image URI in the memory cache.
        builder2.denyCacheImageMultipleSizesInMemory();
        builder2.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        builder2.tasksProcessingOrder(QueueProcessingType.LIFO);
        builder2.defaultDisplayImageOptions(options);
        imageLoader.init(builder2.build());
    }

    @SuppressLint("WrongConstant")
    public StickerAdapter(Context context, ArrayList<String> arrayList) {
        this.items = arrayList;
        // The loader is configured here so that displayImage in getView works on an initialised
        // instance.
        configureImageLoader(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated and given a holder only when there is none to recycle; otherwise the
        // tag set at the earlier inflation supplies the ImageView.
        if (convertView == null) {
            StickerViewHolder holder = new StickerViewHolder();
            convertView = this.inflater.inflate(R.layout.custome_flower_act, null);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item);
            convertView.setTag(holder);
        }
        StickerViewHolder holder2 = (StickerViewHolder) convertView.getTag();
        if (EditorState.selectedCategory == 1) {
            ImageLoader.getInstance().displayImage("assets://crown" + "/" + this.items.get(position), holder2.image);
        }
        if (EditorState.selectedCategory == 2) {
            ImageLoader.getInstance().displayImage("assets://cap" + "/" + this.items.get(position), holder2.image);
        }
        if (EditorState.selectedCategory == 3) {
            ImageLoader.getInstance().displayImage("assets://goggles" + "/" + this.items.get(position), holder2.image);
        }
        if (EditorState.selectedCategory == 4) {
            ImageLoader.getInstance().displayImage("assets://mustache" + "/" + this.items.get(position), holder2.image);
        }
        if (EditorState.selectedCategory == 5) {
            ImageLoader.getInstance().displayImage("assets://punjabi" + "/" + this.items.get(position), holder2.image);
        }
        if (EditorState.selectedCategory == 6) {
            ImageLoader.getInstance().displayImage("assets://rajsthani" + "/" + this.items.get(position), holder2.image);
        }
        if (EditorState.selectedCategory == 7) {
            ImageLoader.getInstance().displayImage("assets://wedding" + "/" + this.items.get(position), holder2.image);
        }
        return convertView;
    }
}
