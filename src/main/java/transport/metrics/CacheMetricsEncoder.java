/*
 * Encodes a StorageMetrics value as two long fields. The static block gives each FieldSpec a name
 * and a ProtoTag property map, with tag 1 for the current cache size and tag 2 for the maximum,
 * and encode casts its arguments and writes both values through EncoderContext.addLong in tag
 * order.
 */
package transport.metrics;

import encoding.EncoderContext;
import encoding.FieldSpec;
import encoding.ValueEncoder;
import metrics.StorageMetrics;
import proto.ProtoTag;
import proto.ProtoTagImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheMetricsEncoder implements ValueEncoder {
    /**
     * INSTANCE is created before the static block assigns the descriptors; this works because only
     * encode reads them.
     */
    public static final CacheMetricsEncoder INSTANCE = new CacheMetricsEncoder();
    static {
        HashMap<Class<?>, Object> currentCacheSizeProperties = new HashMap<>();
        currentCacheSizeProperties.put(ProtoTag.class, new ProtoTagImpl(1));
        CURRENT_CACHE_SIZE_DESCRIPTOR =
                new FieldSpec(
                        "currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(currentCacheSizeProperties)));
        HashMap<Class<?>, Object> maxCacheSizeProperties = new HashMap<>();
        maxCacheSizeProperties.put(ProtoTag.class, new ProtoTagImpl(2));
        MAX_CACHE_SIZE_DESCRIPTOR =
                new FieldSpec(
                        "maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap<>(maxCacheSizeProperties)));
    }
    public static final FieldSpec CURRENT_CACHE_SIZE_DESCRIPTOR;
    public static final FieldSpec MAX_CACHE_SIZE_DESCRIPTOR;

    @Override
    public final void encode(Object _val, Object _out) throws IOException {
        final StorageMetrics val = (StorageMetrics) _val;
        final EncoderContext out = (EncoderContext) _out;
        out.addLong(CURRENT_CACHE_SIZE_DESCRIPTOR, val.currentCacheSizeBytes);
        out.addLong(MAX_CACHE_SIZE_DESCRIPTOR, val.maxCacheSizeBytes);
    }
}
