/*
 * Opens the full-screen viewer for a tapped grid row. The row's current adapter position is stored
 * in the static MainActivity.pageIndex, then ImageActivity starts without a transition animation.
 * No intent extra carries the position, so pageIndex must be written before startActivity. The two
 * branches differ only in which adapter type supplies the context.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.studio.zm.statussaver.ImageActivity;
import com.studio.zm.statussaver.MainActivity;

public final class OpenImageClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.Adapter owner;
    public final RecyclerView.ViewHolder holder;

    // mode 0: item of ImageAdapter, otherwise item of StatusAdapter
    public OpenImageClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int mode) {
        this.mode  = mode;
        this.owner  = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ImageAdapter imageAdapter = (ImageAdapter) owner;
                // Read at click time, so an earlier removal does not leave a stale index; the
                // value is NO_POSITION (-1) if the row is no longer bound.
                int position = holder.getAdapterPosition();
                MainActivity.pageIndex = position;
                Intent intent = new Intent(imageAdapter.context, ImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                imageAdapter.context.startActivity(intent);
                break;
            }
            default: {
                StatusAdapter statusAdapter = (StatusAdapter) owner;
                int position = holder.getAdapterPosition();
                MainActivity.pageIndex = position;
                Intent intent = new Intent(statusAdapter.context, ImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                statusAdapter.context.startActivity(intent);
                break;
            }
        }
    }
}
