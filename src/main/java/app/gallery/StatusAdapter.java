package app.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.ads.uH;
import com.studio.zm.statussaver.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.MediaItem;

import z0.W_2;
import z0.y_2;

public final class StatusAdapter extends y_2 {
    public final Context context;
    public final List items;
    public List savedNames = new ArrayList();
    public List selectedPositions = new ArrayList();

    public StatusAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final void e(W_2 viewHolder, int position) {
        Uri uri;
        String name;
        StatusViewHolder statusViewHolder = (StatusViewHolder) viewHolder;
        if (MainActivity.showOptions) {
            statusViewHolder.optionsLayout.setVisibility(View.VISIBLE);
        }
        boolean scopedStorage = MainActivity.isScopedStorage();
        List list = this.items;
        if (scopedStorage) {
            uri = (Uri) ((MediaItem) list.get(statusViewHolder.c())).documentFile.t_3;
            name = new File(uri.getPath()).getName();
            // queries the document's last-modified time; the value is not used
            uH documentFile = ((MediaItem) list.get(statusViewHolder.c())).documentFile;
            Uri documentUri = (Uri) documentFile.t_3;
            ContentResolver contentResolver = ((Context) documentFile.s).getContentResolver();
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(documentUri, new String[]{"last_modified"}, null, null, null);
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    cursor.getLong(0);
                }
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
            } finally {
                com.bumptech.glide.d_2.c(cursor);
            }
        } else {
            uri = Uri.fromFile(((MediaItem) list.get(statusViewHolder.c())).file);
            name = ((MediaItem) list.get(statusViewHolder.c())).file.getName();
            ((MediaItem) list.get(statusViewHolder.c())).file.lastModified();
        }
        if (name.endsWith("jpg")) {
            statusViewHolder.videoIcon.setVisibility(View.GONE);
        }
        Context context = this.context;
        E1.g_2.c(context, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        RequestManager requestManager = Glide.get(context).x.b(context);
        requestManager.getClass();
        A1.a_2 request = new RequestBuilder(requestManager.s, requestManager, Drawable.class, requestManager.t).load(uri).a(new A1.e_2().g(200, 200));
        request.getClass();
        r1.n_2 strategy = r1.n_2.b;
        ((RequestBuilder) request.o(new r1.g_2())).into(statusViewHolder.imageView);

        if (selectedPositions.contains(((MediaItem) this.items.get(statusViewHolder.c())).id)) {
            statusViewHolder.selectionLayout.setVisibility(View.VISIBLE);
        } else {
            statusViewHolder.selectionLayout.setVisibility(View.INVISIBLE);
        }
        statusViewHolder.imageView.setOnClickListener(new OpenImageClickListener(this, statusViewHolder, 1));
        if (savedNames.contains(name)) {
            statusViewHolder.saveButton.setImageResource(2131165645);
        }
        statusViewHolder.saveButton.setOnClickListener(new ActionClickListener(this, uri, statusViewHolder, 0));
        statusViewHolder.repostButton.setOnClickListener(new ShareButtonListener(this, uri, 0));
        statusViewHolder.shareButton.setOnClickListener(new ShareButtonListener(this, uri, 1));
        statusViewHolder.deleteButton.setOnClickListener(new ActionClickListener(this, uri, statusViewHolder, 1));
    }

    @Override
    public final W_2 f(RecyclerView recyclerView, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(2131427391, recyclerView, false));
    }

    public final void setSelectedItems(List selectedItems) {
        this.selectedPositions = selectedItems;
        a.b();
    }
}
