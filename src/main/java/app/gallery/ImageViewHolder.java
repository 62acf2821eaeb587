package app.gallery;

import com.studio.zm.statussaver.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;
    public final ImageView deleteButton;
    public final ImageView shareButton;
    public final ImageView repostButton;
    public final ImageView videoIcon;
    public final LinearLayout optionsLayout;
    public final LinearLayout extraLayout;
    public final RelativeLayout selectionLayout;

    public ImageViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(R.id.item_image);
        this.deleteButton = (ImageView) view.findViewById(R.id.item_delete);
        this.shareButton = (ImageView) view.findViewById(R.id.item_share);
        this.repostButton = (ImageView) view.findViewById(R.id.item_repost);
        this.videoIcon = (ImageView) view.findViewById(R.id.item_video_mark);
        TextView textView = (TextView) view.findViewById(R.id.item_text);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.options_row);
        this.optionsLayout = linearLayout;
        this.extraLayout = (LinearLayout) view.findViewById(R.id.extra_row);
        this.selectionLayout = (RelativeLayout) view.findViewById(R.id.selection_overlay);
    }
}
