package app.gallery;

import android.content.Intent;
import android.view.View;

import com.studio.zm.statussaver.ImageActivity;
import com.studio.zm.statussaver.MainActivity;

import z0.W_2;
import z0.y_2;

public final class OpenImageClickListener implements View.OnClickListener {
    public final int mode;
    public final y_2 owner;
    public final W_2 holder;

    // mode 0: item of ImageAdapter, otherwise item of StatusAdapter
    public OpenImageClickListener(y_2 adapter, W_2 holder, int mode) {
        this.mode  = mode;
        this.owner  = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ImageAdapter imageAdapter = (ImageAdapter) owner;
                W_2 viewHolder = (ImageViewHolder) holder;
                imageAdapter.getClass();
                int position = viewHolder.c();
                MainActivity.currentPosition = position;
                Intent intent = new Intent(imageAdapter.context, ImageActivity.class);
                intent.addFlags(65536);
                imageAdapter.context.startActivity(intent);
                break;
            }
            default: {
                StatusAdapter statusAdapter = (StatusAdapter) owner;
                W_2 viewHolder = (StatusViewHolder) holder;
                statusAdapter.getClass();
                int position = viewHolder.c();
                MainActivity.currentPosition = position;
                Intent intent = new Intent(statusAdapter.context, ImageActivity.class);
                intent.addFlags(65536);
                statusAdapter.context.startActivity(intent);
                break;
            }
        }
    }
}
