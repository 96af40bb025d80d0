/*
 * Feeds a RecyclerView one thumbnail cell per ImageModel in the list it was given. Cells are
 * inflated from thumbnail_item against the activity, and each image is loaded by parsing its
 * stored string as a Uri.
 */
package com.syreTor.images;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One thumbnail_item cell a model, showing the image at its URI.
 */
public class ThumnailAdapter extends RecyclerView.Adapter<ThumnailAdapter.ViewHolder> {

    WallpaperMainActivity wallpaperMainActivity;
    ArrayList<ImageModel> imageList;

    public ThumnailAdapter(WallpaperMainActivity wallpaperMainActivity, ArrayList<ImageModel> imageList) {
        this.wallpaperMainActivity = wallpaperMainActivity;
        this.imageList = imageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(wallpaperMainActivity).inflate(R.layout.thumbnail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind decodes the image again from its location; the list is read by position, so it
        // must not shrink between getItemCount and binding.
        holder.imageView.setImageURI(Uri.parse(imageList.get(position).getImage()));
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // The cast requires thumbnail_item's root view to be an ImageView; any other root
            // throws ClassCastException when a holder is created.
            imageView = (ImageView) itemView;
        }
    }
}
