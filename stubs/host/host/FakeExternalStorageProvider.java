/*
 * Serves files below external storage as tree documents, but only when the caller holds a
 * persisted grant on the tree that covers them.
 */
package host; // stand-in for the host (Android) used by the start command and the tests

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriPermission;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import org.robolectric.Robolectric;

/**
 * Stand-in for com.android.externalstorage.documents, tree uris only: document "primary:<path>" is
 * <Environment.getExternalStorageDirectory()>/<path>, served only under a persisted grant of its tree.
 * No DocumentsProvider: Robolectric sends DocumentFile's 5-arg queries to its final, throwing query.
 */
public class FakeExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";

    /** Robolectric forgets registered providers (and persisted grants) after each test: call it in @Before. */
    public static FakeExternalStorageProvider register() {
        return Robolectric.buildContentProvider(FakeExternalStorageProvider.class).create(AUTHORITY).get();
    }

    private File file(Uri uri) {
        String tree = DocumentsContract.getTreeDocumentId(uri), doc = DocumentsContract.getDocumentId(uri);
        boolean granted = false;
        for (UriPermission p : getContext().getContentResolver().getPersistedUriPermissions()) {
            granted |= p.getUri().equals(DocumentsContract.buildTreeDocumentUri(AUTHORITY, tree));
        }
        if (!granted || !(doc.equals(tree) || doc.startsWith(tree.endsWith(":") ? tree : tree + "/"))) {
            throw new SecurityException("No persisted grant covers " + uri);
        }
        return new File(Environment.getExternalStorageDirectory(), doc.substring(doc.indexOf(':') + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String doc = DocumentsContract.getDocumentId(uri);
        File f = file(uri);
        MatrixCursor c = new MatrixCursor(projection != null ? projection : new String[] {Document.COLUMN_DOCUMENT_ID,
                Document.COLUMN_DISPLAY_NAME, Document.COLUMN_MIME_TYPE, Document.COLUMN_LAST_MODIFIED, Document.COLUMN_SIZE});
        File[] rows = !"children".equals(uri.getLastPathSegment()) ? new File[] {f} : f.isDirectory() ? f.listFiles() : new File[0];
        for (File r : rows) {
            if (!r.exists()) continue;
            String type = r.isDirectory() ? Document.MIME_TYPE_DIR : URLConnection.guessContentTypeFromName(r.getName());
            c.newRow().add(Document.COLUMN_DOCUMENT_ID, r == f ? doc : doc + (doc.endsWith(":") ? "" : "/") + r.getName())
                    .add(Document.COLUMN_DISPLAY_NAME, r.getName()).add(Document.COLUMN_LAST_MODIFIED, r.lastModified())
                    .add(Document.COLUMN_MIME_TYPE, type != null ? type : "application/octet-stream")
                    .add(Document.COLUMN_SIZE, r.length()).add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE);
        }
        return c;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override // DocumentsContract.deleteDocument: call(authority, "android:deleteDocument", null, {"uri": document})
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"android:deleteDocument".equals(method)) return super.call(method, arg, extras);
        File f = file(extras.getParcelable("uri"));
        if (!f.delete()) throw new IllegalStateException("Failed to delete " + f);
        return new Bundle();
    }

    @Override public boolean onCreate() { return true; }
    /**
     * Returns null here, whereas the platform's DocumentsProvider reports the document's MIME
     * type.
     */
    @Override public String getType(Uri uri) { return null; }
    /**
     * insert, delete and update quietly return null or 0 here, whereas DocumentsProvider's
     * versions throw UnsupportedOperationException.
     */
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
