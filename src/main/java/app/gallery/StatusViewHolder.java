package app.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

    public StatusViewHolder(View view) {
        super(view);
        this.imageView = (ImageView) view.findViewById(2131231092);
        this.saveButton = (ImageView) view.findViewById(2131230979);
        this.deleteButton = (ImageView) view.findViewById(2131230960);
        this.shareButton = (ImageView) view.findViewById(2131231270);
        this.repostButton = (ImageView) view.findViewById(2131231234);
        this.videoIcon = (ImageView) view.findViewById(2131231218);
        TextView textView = (TextView) view.findViewById(2131231340);
        this.optionsLayout = (LinearLayout) view.findViewById(2131230911);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(2131230961);
        this.selectionLayout = (RelativeLayout) view.findViewById(2131231268);
    }
}
