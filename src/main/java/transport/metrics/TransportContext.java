/*
 * Identifies where events go: a backend name, optional extra bytes and a priority. builder starts
 * every ContextBuilder at DEFAULT priority, and withPriority rebuilds the same name and extras
 * with a new priority. equals and hashCode compare extras by content.
 */
package transport.metrics;

import android.util.Base64;

import builders.ContextBuilder;
import priority.EventPriority;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    public TransportContext(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static ContextBuilder builder() {
        final ContextBuilder contextBuilder = new ContextBuilder(4, false);
        // A context built without calling setPriority therefore gets DEFAULT.
        contextBuilder.setPriority(EventPriority.DEFAULT);
        return contextBuilder;
    }

    public final TransportContext withPriority(EventPriority priority) {
        final ContextBuilder b = builder();
        b.setBackendName(backendName);
        b.setPriority(priority);
        b.extras = extras;
        return b.build();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof TransportContext) {
            TransportContext that = (TransportContext) obj;
            // extras is compared by content, so equal bytes held in different arrays still match;
            // backendName and priority are dereferenced without null checks.
            return ((this.backendName.equals(that.backendName))
                    && (Arrays.equals(this.extras, that.extras))
                    && (this.priority.equals(that.priority)));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.backendName.hashCode();
        h$ *= 1000003;
        h$ ^= Arrays.hashCode(this.extras);
        h$ *= 1000003;
        h$ ^= this.priority.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        // Null extras print as an empty string; otherwise they print as single-line Base64.
        String encodedExtras = extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP);
        return "TransportContext(" + backendName + ", " + priority + ", " + encodedExtras + ")";
    }
}
