/*
 * Binds saved media files to grid rows. Each row shows a 200×200 center-cropped Glide thumbnail, a
 * video mark, a selection overlay, and buttons whose listeners act on the row's file URI. The
 * open, delete and share listeners all receive this adapter, so they use its context and its items
 * list, and delete removes entries from that list directly.
 */
package app.gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.studio.zm.statussaver.MainActivity;
import com.studio.zm.statussaver.R;

import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

public final class ImageAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Elements are read as MediaItem; only their file and id fields are used here.
     */
    public final List items;

    /**
     * Holds MediaItem ids, not positions: a row shows the overlay when its item's id is contained
     * here.
     */
    public List selectedPositions = new ArrayList();

    public ImageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        if (MainActivity.buttonsVisible) {
            imageViewHolder.optionsLayout.setVisibility(View.VISIBLE);
        }
        List list = this.items;
        Uri uriFromFile = Uri.fromFile(((MediaItem) list.get(imageViewHolder.getAdapterPosition())).file);
        // A name ending in jpg hides the video mark and any other ending shows it, so a.jpg hides
        // it while a.mp4 or a.jpeg shows it.
        if (((MediaItem) list.get(imageViewHolder.getAdapterPosition())).file.getName().endsWith("jpg")) {
            imageViewHolder.videoIcon.setVisibility(View.GONE);
        } else {
            imageViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        Context context = this.context;
        Glide.with(context).load(uriFromFile).apply(new RequestOptions().override(200, 200).centerCrop()).into(imageViewHolder.imageView);

        if (selectedPositions.contains(((MediaItem) this.items.get(imageViewHolder.getAdapterPosition())).id)) {
            imageViewHolder.selectionLayout.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.selectionLayout.setVisibility(View.INVISIBLE);
        }
        imageViewHolder.imageView.setOnClickListener(new OpenImageClickListener(this, imageViewHolder, 0));
        imageViewHolder.extraLayout.setVisibility(View.GONE);
        // Mode 2 reaches the default branch of ActionClickListener, which deletes the saved file.
        imageViewHolder.deleteButton.setOnClickListener(new ActionClickListener(this, uriFromFile, imageViewHolder, 2));
        // Mode 0 targets AppConfig.packageName on scoped storage; mode 1 opens the plain chooser.
        imageViewHolder.repostButton.setOnClickListener(new ShareClickListener(this, uriFromFile, 0));
        imageViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, uriFromFile, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_saved, recyclerView, false));
    }
}
