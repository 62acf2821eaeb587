/*
 * Closeable handle that exposes the writable Database and switches write-ahead logging on or off.
 */
package app.storage;

import app.sqlite.Database;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    Database getWritableDb();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
