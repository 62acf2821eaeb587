package models;

import android.net.Uri;

/** One status file of SwipeActivity's pager: its uri, its number in the list, path and name. */
public class StatusItem {
    public Uri uri;
    public String number;
    public String path;
    public String fileName;
}
