package adapters;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.statussaver.StatusPreviewFragment;

import java.util.ArrayList;

import model.MediaItem;
import models.StatusItem;

/**
 * Pages a status list, one StatusPreviewFragment a page, each given its item's uri as argument
 * "uri". Mode 0 holds StatusItems; mode 1 holds MediaItems: the tree uri of a document (API 30 and
 * up, ImageActivity.scopedStorage), else the file's uri.
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList items;
    public final int mode;

    public MediaPagerAdapter(FragmentManager fm, ArrayList items, int mode) {
        super(fm);
        this.items = items;
        this.mode = mode;
    }

    @Override
    public Fragment getItem(int position) {
        Uri uri;
        if (mode == 0) {
            uri = ((StatusItem) items.get(position)).uri;
        } else {
            MediaItem item = (MediaItem) items.get(position);
            uri = item.documentFile != null ? item.documentFile.getUri() : Uri.fromFile(item.file);
        }
        Bundle args = new Bundle();
        args.putString("uri", uri.toString());
        StatusPreviewFragment fragment = new StatusPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
