package host; // stand-in for the host (Android) used by the start command and the tests

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;

/**
 * Stand-in for MediaStore (authority "media"), replacing Robolectric's own
 * org.robolectric.fakes.FakeMediaProvider (which names files "<name>-<random>.<ext>" and rejects
 * "image/jpg"). insert creates <external storage>/<RELATIVE_PATH>/<DISPLAY_NAME>, openFile opens
 * it, update merges values (IS_PENDING) into the row, delete removes row and file. No queries.
 */
public class FakeMediaProvider extends ContentProvider {
    public final Map<Uri, ContentValues> rows = new HashMap<>();
    public final Map<Uri, File> files = new HashMap<>();
    private long nextId = 1;

    /** Robolectric forgets registered providers after each test: call it in @Before. */
    public static FakeMediaProvider register() {
        return Robolectric.buildContentProvider(FakeMediaProvider.class).create(MediaStore.AUTHORITY).get();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String dir = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File file = new File(new File(Environment.getExternalStorageDirectory(), dir != null ? dir : Environment.DIRECTORY_PICTURES),
                values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        file.getParentFile().mkdirs();
        try {
            if (!file.createNewFile()) throw new IllegalStateException(file + " exists (the real one would pick \"name (1)\")");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Uri row = ContentUris.withAppendedId(uri, nextId++);
        rows.put(row, new ContentValues(values));
        files.put(row, file);
        return row;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        if (file == null) throw new FileNotFoundException("No item at " + uri);
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentValues row = rows.get(uri);
        if (row != null) row.putAll(values);
        return row != null ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        File file = files.remove(uri);
        return rows.remove(uri) != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(uri);
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
}
