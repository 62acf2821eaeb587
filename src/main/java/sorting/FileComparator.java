package sorting;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

/** Orders files newest first, by last modification time. */
public class FileComparator implements Comparator<File> {
    /** kind and context are taken as the caller gives them; the order does not depend on them. */
    public FileComparator(int kind, Context context) {
    }

    @Override
    public int compare(File a, File b) {
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
