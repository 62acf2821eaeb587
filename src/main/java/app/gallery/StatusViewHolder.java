/*
 * Caches the views of one status row from the item_status layout, including the save button that
 * ActionClickListener and StatusAdapter switch between the saved and unsaved icons.
 */
package app.gallery;

import com.studio.zm.statussaver.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class StatusViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageView saveButton;
    public final ImageView deleteButton;
    public final ImageView shareButton;
    public final ImageView repostButton;
    public final ImageView videoIcon;
    public final LinearLayout optionsLayout;
    public final RelativeLayout selectionLayout;

    /**
     * Unlike the saved-media row, this row has a save button and no extra row; an id missing from
     * the layout leaves its field null.
     */
    public StatusViewHolder(View view) {
        super(view);
        this.imageView = view.findViewById(R.id.item_image);
        this.saveButton = view.findViewById(R.id.item_save);
        this.deleteButton = view.findViewById(R.id.item_delete);
        this.shareButton = view.findViewById(R.id.item_share);
        this.repostButton = view.findViewById(R.id.item_repost);
        this.videoIcon = view.findViewById(R.id.item_video_mark);
        this.optionsLayout = view.findViewById(R.id.options_row);
        this.selectionLayout = view.findViewById(R.id.selection_overlay);
    }
}
