/*
 * Binds status items to grid rows. Each MediaItem is read as a DocumentFile on scoped storage or
 * as a plain File otherwise, and turned into the URI that Glide, the viewer and every button
 * listener use. A row shows the saved icon when its file name is in savedNames and the selection
 * overlay when its id is in selectedPositions. setSelectedItems swaps that list and redraws every
 * row.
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.MediaItem;

public final class StatusAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List items;
    /**
     * File names of already-saved statuses. It is empty at construction, so every row shows the
     * save icon until the list is filled.
     */
    public List savedNames = new ArrayList();
    /**
     * Holds MediaItem ids compared against each item's id, not adapter positions.
     */
    public List selectedPositions = new ArrayList();

    public StatusAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Uri uri;
        String name;
        StatusViewHolder statusViewHolder = (StatusViewHolder) viewHolder;
        if (MainActivity.buttonsVisible) {
            statusViewHolder.optionsLayout.setVisibility(View.VISIBLE);
        }
        boolean scopedStorage = MainActivity.isScopedStorageSupported();
        List list = this.items;
        if (scopedStorage) {
            // The name is the last segment of the document URI's path, the same value
            // ActionClickListener later compares against the save directory.
            uri = ((MediaItem) list.get(statusViewHolder.getAdapterPosition())).documentFile.getUri();
            name = new File(uri.getPath()).getName();
            // queries the document's last-modified time; the value is not used
            ((MediaItem) list.get(statusViewHolder.getAdapterPosition())).documentFile.lastModified();
        } else {
            uri = Uri.fromFile(((MediaItem) list.get(statusViewHolder.getAdapterPosition())).file);
            name = ((MediaItem) list.get(statusViewHolder.getAdapterPosition())).file.getName();
            ((MediaItem) list.get(statusViewHolder.getAdapterPosition())).file.lastModified();
        }
        // Names ending in jpg hide the video mark; others, such as x.mp4, show it.
        if (name.endsWith("jpg")) {
            statusViewHolder.videoIcon.setVisibility(View.GONE);
        } else {
            statusViewHolder.videoIcon.setVisibility(View.VISIBLE);
        }
        Context context = this.context;
        Glide.with(context).load(uri).apply(new RequestOptions().override(200, 200).centerCrop()).into(statusViewHolder.imageView);

        if (selectedPositions.contains(((MediaItem) this.items.get(statusViewHolder.getAdapterPosition())).id)) {
            statusViewHolder.selectionLayout.setVisibility(View.VISIBLE);
        } else {
            statusViewHolder.selectionLayout.setVisibility(View.INVISIBLE);
        }
        statusViewHolder.imageView.setOnClickListener(new OpenImageClickListener(this, statusViewHolder, 1));
        // Both icons are set explicitly, so a recycled row never keeps a previous item's saved
        // state.
        if (savedNames.contains(name)) {
            statusViewHolder.saveButton.setImageResource(R.drawable.ic_done);
        } else {
            statusViewHolder.saveButton.setImageResource(R.drawable.ic_save);
        }
        // Save and delete both use ActionClickListener, told apart by modes 0 and 1; repost and
        // share use ShareButtonListener modes 0 and 1.
        statusViewHolder.saveButton.setOnClickListener(new ActionClickListener(this, uri, statusViewHolder, 0));
        statusViewHolder.repostButton.setOnClickListener(new ShareButtonListener(this, uri, 0));
        statusViewHolder.shareButton.setOnClickListener(new ShareButtonListener(this, uri, 1));
        statusViewHolder.deleteButton.setOnClickListener(new ActionClickListener(this, uri, statusViewHolder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_status, recyclerView, false));
    }

    /**
     * Stores the given list itself rather than a copy, then rebinds all rows, since any of them
     * may change its overlay.
     */
    public final void setSelectedItems(List selectedItems) {
        this.selectedPositions = selectedItems;
        notifyDataSetChanged();
    }
}
