/*
 * Contract for producing a SqliteDatabase from an ObjectCache.
 */
package app.storage;

public interface DatabaseOpener {
    SqliteDatabase openDatabase(ObjectCache cache);
}
