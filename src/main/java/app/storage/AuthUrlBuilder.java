/*
 * Holds a base URL and a kind number. It builds query URLs from the base, writes the base into
 * JSON under a params object, and formats itself according to kind.
 */
package app.storage;

import android.net.Uri;
import android.util.JsonWriter;

import app.json.JsonDefaults;
import app.json.JsonWritable;
import app.sqlite.Database;

import com.google.android.gms.internal.ads.f8;

import java.io.IOException;
import java.util.Map;

public final class AuthUrlBuilder implements UrlProvider, JsonWritable {
    public String baseUrl;
    public final int kind;

    public static AuthUrlBuilder defaultInstance;

    public AuthUrlBuilder() {
        kind = 7;
        // The no-argument form uses kind 7 and takes its base URL from f8.a.t().
        baseUrl = (String) f8.a.t();
    }

    @Override
    public String getBaseUrl() {
        return baseUrl;
    }

    @Override
    public void setCallback(Database callback) {

    }

    public String buildUrl(Map params) {
        // Each map entry becomes one appended query parameter, in the map's iteration order; keys
        // and values must be Strings or the casts throw ClassCastException.
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public void writeJson(JsonWriter json) throws IOException {
        Object defaults = JsonDefaults.instance;
        json.name("params").beginObject();
        String baseUrl = this.baseUrl;
        // With a null base URL the output is an empty params object.
        if (baseUrl != null) {
            json.name("error_description").value(baseUrl);
        }
        json.endObject();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                // Only kind 2 changes the formatting, putting the base URL inside angle brackets;
                // the int-only constructor leaves it null, giving <null>.
                return "<" + baseUrl + ">";
            default:
                return super.toString();
        }
    }

    public AuthUrlBuilder(int kind) {
        this.kind = kind;
    }

    public AuthUrlBuilder(String baseUrl, int kind) {
        this.kind = kind;
        this.baseUrl = baseUrl;
    }
}
