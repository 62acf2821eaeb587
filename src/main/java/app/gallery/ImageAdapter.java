package app.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.studio.zm.statussaver.MainActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;

import z0.W_2;
import z0.y_2;

public final class ImageAdapter extends y_2 {
    public final Context context;
    public final List items;

    public List selectedPositions = new ArrayList();

    public ImageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void e(W_2 viewHolder, int position) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        if (MainActivity.showOptions) {
            imageViewHolder.optionsLayout.setVisibility(View.VISIBLE);
        }
        List list = this.items;
        Uri uriFromFile = Uri.fromFile(((MediaItem) list.get(imageViewHolder.c())).file);
        if (((MediaItem) list.get(imageViewHolder.c())).file.getName().endsWith("jpg")) {
            imageViewHolder.videoIcon.setVisibility(View.GONE);
        }
        Context context = this.context;
        E1.g_2.c(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.get(context).x.b(context);
        requestManager.getClass();
        A1.a_2 request = new RequestBuilder(requestManager.s, requestManager, Drawable.class, requestManager.t).load(uriFromFile).a(new A1.e_2().g(200, 200));
        request.getClass();
        r1.n_2 strategy = r1.n_2.b;
        ((RequestBuilder) request.o(new r1.g_2())).into(imageViewHolder.imageView);

        if (selectedPositions.contains(((MediaItem) this.items.get(imageViewHolder.c())).id)) {
            imageViewHolder.selectionLayout.setVisibility(View.VISIBLE);
        } else {
            imageViewHolder.selectionLayout.setVisibility(View.INVISIBLE);
        }
        imageViewHolder.imageView.setOnClickListener(new OpenImageClickListener(this, imageViewHolder, 0));
        imageViewHolder.extraLayout.setVisibility(View.GONE);
        imageViewHolder.deleteButton.setOnClickListener(new ActionClickListener(this, uriFromFile, imageViewHolder, 2));
        imageViewHolder.repostButton.setOnClickListener(new ShareClickListener(this, uriFromFile, 0));
        imageViewHolder.shareButton.setOnClickListener(new ShareClickListener(this, uriFromFile, 1));
    }

    @Override
    public final W_2 f(RecyclerView recyclerView, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(2131427390, recyclerView, false));
    }
}
