/*
 * Holds one event's immutable fields: transport name, optional code, payload, two timestamps and a
 * metadata map. Accessors read metadata with defaults, and toBuilder copies everything into an
 * EventBuilder. equals and hashCode cover all six fields, with only code allowed to be null.
 */
package transport.metrics;

import event.EventBuilder;

import java.util.HashMap;
import java.util.Map;

public final class EventInternal {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload encodedPayload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map<String, String> autoMetadata;

    public EventInternal(
            String transportName,
            Integer code,
            EncodedPayload encodedPayload,
            long eventMillis,
            long uptimeMillis,
            Map<String, String> autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    public final String getMetadata(String key) {
        String value = autoMetadata.get(key);
        // A missing key reads as an empty string, so callers cannot tell it apart from a key
        // stored with an empty value.
        return value == null ? "" : value;
    }

    public final int getMetadataInt(String key) {
        String value = autoMetadata.get(key);
        // A missing key reads as 0; a present value that is not a decimal integer, such as "abc",
        // makes Integer.valueOf throw NumberFormatException.
        return value == null ? 0 : Integer.valueOf(value);
    }

    public final EventBuilder toBuilder() {
        final EventBuilder b = new EventBuilder();
        // transportName must be present for the builder copy, while code may stay null.
        if (transportName == null) {throw new NullPointerException("Null transportName");}
        b.transportName = transportName;
        b.code = code;
        b.setEncodedPayload(encodedPayload);
        b.eventMillis = eventMillis;
        b.uptimeMillis = uptimeMillis;
        // The metadata map is copied, so edits made through the builder do not change this event's
        // map.
        b.autoMetadata = new HashMap<>(autoMetadata);
        return b;
    }

    @Override
    public final boolean equals(Object _other) {
        if (_other == this) {
            return true;
        }
        EventInternal other;
        if (_other instanceof EventInternal) {
            other = (EventInternal) _other;
            // transportName, encodedPayload and autoMetadata are compared without null checks,
            // while code may be null on either side.
            if (this.transportName.equals(other.transportName)) {
                if (!(this.code == null ? other.code == null : this.code.equals(other.code))) {
                    return false;
                }
                if (!this.encodedPayload.equals(other.encodedPayload)) {return false;}
                if (!(this.eventMillis == other.eventMillis)) {return false;}
                if (!(this.uptimeMillis == other.uptimeMillis)) {return false;}
                return this.autoMetadata.equals(other.autoMetadata);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by XOR and then multiplied by 1000003, and each long time is
        // reduced to an int by XORing its high and low halves.
        int hashCode = (this.transportName.hashCode() ^ 1000003) * 1000003;
        hashCode = (hashCode ^ (this.code == null ? 0 : this.code.hashCode())) * 1000003;
        hashCode = (hashCode ^ this.encodedPayload.hashCode()) * 1000003;
        hashCode = (hashCode ^ (int) (this.eventMillis ^ (this.eventMillis >>> 32))) * 1000003;
        hashCode = (hashCode ^ (int) (this.uptimeMillis ^ (this.uptimeMillis >>> 32))) * 1000003;
        return hashCode ^ this.autoMetadata.hashCode();
    }

    @Override
    public final String toString() {
        return "EventInternal{transportName=" + this.transportName +
                ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
