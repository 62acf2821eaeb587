/*
 * Encodes a TimeWindow value as two long fields through EncoderContext.addLong: startMs under
 * ProtoTag 1, then endMs under ProtoTag 2. The static block builds each FieldSpec from a name and
 * an unmodifiable copy of a one-entry property map, and encode casts its arguments before writing.
 */
package transport.metrics;

import encoding.EncoderContext;
import encoding.FieldSpec;
import encoding.ValueEncoder;
import metrics.TimeWindow;
import proto.ProtoTag;
import proto.ProtoTagImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class TimeWindowEncoder implements ValueEncoder {
    public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();
    static {
        HashMap<Class<?>, Object> startMsProperties = new HashMap<>();
        startMsProperties.put(ProtoTag.class, new ProtoTagImpl(1));
        START_MS_DESCRIPTOR =
                new FieldSpec(
                        "startMs", Collections.unmodifiableMap(new HashMap<>(startMsProperties)));
        HashMap<Class<?>, Object> endMsProperties = new HashMap<>();
        endMsProperties.put(ProtoTag.class, new ProtoTagImpl(2));
        END_MS_DESCRIPTOR =
                new FieldSpec(
                        "endMs", Collections.unmodifiableMap(new HashMap<>(endMsProperties)));
    }
    public static final FieldSpec START_MS_DESCRIPTOR;
    public static final FieldSpec END_MS_DESCRIPTOR;

    @Override
    public final void encode(Object _val, Object _out) throws IOException {
        final TimeWindow val = (TimeWindow) _val;
        final EncoderContext out = (EncoderContext) _out;
        out.addLong(START_MS_DESCRIPTOR, val.startMs);
        out.addLong(END_MS_DESCRIPTOR, val.endMs);
    }
}
