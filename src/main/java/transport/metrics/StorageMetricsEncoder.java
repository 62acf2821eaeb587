/*
 * Encodes a GlobalMetrics value as one field: its storageMetrics member, written with
 * EncoderContext.add under ProtoTag 1. The nested value's own encoding is left to the context. The
 * static block builds the single FieldSpec from a name and an unmodifiable copy of its property
 * map.
 */
package transport.metrics;

import encoding.EncoderContext;
import encoding.FieldSpec;
import encoding.ValueEncoder;
import metrics.GlobalMetrics;
import proto.ProtoTag;
import proto.ProtoTagImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ValueEncoder {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    static {
        HashMap<Class<?>, Object> storageMetricsProperties = new HashMap<>();
        storageMetricsProperties.put(ProtoTag.class, new ProtoTagImpl(1));
        STORAGE_METRICS_DESCRIPTOR =
                new FieldSpec(
                        "storageMetrics", Collections.unmodifiableMap(new HashMap<>(storageMetricsProperties)));
    }
    public static final FieldSpec STORAGE_METRICS_DESCRIPTOR;

    @Override
    public final void encode(Object _val, Object _out) throws IOException {
        final GlobalMetrics val = (GlobalMetrics) _val;
        final EncoderContext out = (EncoderContext) _out;
        out.add(STORAGE_METRICS_DESCRIPTOR, val.storageMetrics);
    }
}
