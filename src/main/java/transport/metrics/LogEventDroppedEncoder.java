/*
 * Encodes a LogEventDropped value as two fields through EncoderContext: the dropped count as a
 * long under ProtoTag 1, and the reason under ProtoTag 3, which is passed to add as an object. No
 * field here is given tag 2. The static block builds each FieldSpec from a name and an
 * unmodifiable copy of its one-entry property map.
 */
package transport.metrics;

import encoding.EncoderContext;
import encoding.FieldSpec;
import encoding.ValueEncoder;
import metrics.LogEventDropped;
import proto.ProtoTag;
import proto.ProtoTagImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ValueEncoder {
    public static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();
    static {
        HashMap<Class<?>, Object> eventsDroppedCountProperties = new HashMap<>();
        eventsDroppedCountProperties.put(ProtoTag.class, new ProtoTagImpl(1));
        EVENTS_DROPPED_COUNT_DESCRIPTOR =
                new FieldSpec(
                        "eventsDroppedCount", Collections.unmodifiableMap(new HashMap<>(eventsDroppedCountProperties)));
        HashMap<Class<?>, Object> reasonProperties = new HashMap<>();
        reasonProperties.put(ProtoTag.class, new ProtoTagImpl(3));
        REASON_DESCRIPTOR =
                new FieldSpec(
                        "reason", Collections.unmodifiableMap(new HashMap<>(reasonProperties)));
    }
    public static final FieldSpec EVENTS_DROPPED_COUNT_DESCRIPTOR;
    public static final FieldSpec REASON_DESCRIPTOR;

    @Override
    public final void encode(Object _val, Object _out) throws IOException {
        final LogEventDropped val = (LogEventDropped) _val;
        final EncoderContext out = (EncoderContext) _out;
        out.addLong(EVENTS_DROPPED_COUNT_DESCRIPTOR, val.eventsDroppedCount);
        out.add(REASON_DESCRIPTOR, val.reason);
    }
}
