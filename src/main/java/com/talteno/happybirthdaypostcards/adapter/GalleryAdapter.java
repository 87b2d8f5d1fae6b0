/*
 * Shows a list of image file paths in a RecyclerView, one AdjustableImageView per path, and
 * reports taps through an optional OnImageSelectedListener. Each bind decodes the file and
 * attaches a GalleryItemClickListener, which reads this adapter's paths and listener fields
 * directly, so both must stay package-visible.
 */
package com.talteno.happybirthdaypostcards.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talteno.happybirthdaypostcards.R;
import com.talteno.happybirthdaypostcards.custom.AdjustableImageView;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {
    List<String> paths;
    OnImageSelectedListener listener;

    public GalleryAdapter(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, final int position) {
        // The whole file is decoded on every bind; decodeFile returns null for a path it cannot
        // read, which leaves the view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(paths.get(position));
        holder.imageView.setImageBitmap(bitmap);
        // A fresh listener captures this position, so a tap looks the path up in the current list
        // when the click happens.
        holder.imageView.setOnClickListener(new GalleryItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery, viewGroup, false);
        return new GalleryViewHolder(itemView);
    }

    public void setListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnImageSelectedListener {
        void onImageSelected(String path);
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        public AdjustableImageView imageView;

        private GalleryViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgGallery);
        }
    }
}
