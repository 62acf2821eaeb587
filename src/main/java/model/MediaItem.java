package model;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/** One status in a list: a file below API 30, a document of the persisted tree from API 30. */
public class MediaItem {
    public int id;
    public File file;
    public DocumentFile documentFile;

    public MediaItem(int id, File file) {
        this.id = id;
        this.file = file;
    }

    public MediaItem(int id, DocumentFile documentFile) {
        this.id = id;
        this.documentFile = documentFile;
    }
}
