/*
 * Encodes a LogSourceMetrics value as two fields through EncoderContext.add: logSource under
 * ProtoTag 1 and logEventDropped under ProtoTag 2. The static block builds each FieldSpec from a
 * name and an unmodifiable copy of its one-entry property map, and encode writes the fields in tag
 * order.
 */
package transport.metrics;

import encoding.EncoderContext;
import encoding.FieldSpec;
import encoding.ValueEncoder;
import metrics.LogSourceMetrics;
import proto.ProtoTag;
import proto.ProtoTagImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogSourceMetricsEncoder implements ValueEncoder {
    public static final LogSourceMetricsEncoder INSTANCE = new LogSourceMetricsEncoder();
    static {
        HashMap<Class<?>, Object> logSourceProperties = new HashMap<>();
        logSourceProperties.put(ProtoTag.class, new ProtoTagImpl(1));
        LOG_SOURCE_DESCRIPTOR =
                new FieldSpec(
                        "logSource", Collections.unmodifiableMap(new HashMap<>(logSourceProperties)));
        HashMap<Class<?>, Object> logEventDroppedProperties = new HashMap<>();
        logEventDroppedProperties.put(ProtoTag.class, new ProtoTagImpl(2));
        LOG_EVENT_DROPPED_DESCRIPTOR =
                new FieldSpec(
                        "logEventDropped", Collections.unmodifiableMap(new HashMap<>(logEventDroppedProperties)));
    }
    public static final FieldSpec LOG_SOURCE_DESCRIPTOR;
    public static final FieldSpec LOG_EVENT_DROPPED_DESCRIPTOR;

    @Override
    public final void encode(Object _val, Object _out) throws IOException {
        final LogSourceMetrics val = (LogSourceMetrics) _val;
        final EncoderContext out = (EncoderContext) _out;
        out.add(LOG_SOURCE_DESCRIPTOR, val.logSource);
        out.add(LOG_EVENT_DROPPED_DESCRIPTOR, val.logEventDropped);
    }
}
