/*
 * Supplies a base URL and accepts a Database callback.
 */
package app.storage;

import app.sqlite.Database;

public interface UrlProvider {
    String getBaseUrl();

    void setCallback(Database database);
}
