/*
 * Encodes a ClientMetrics value as four fields, each written with EncoderContext.add under its own
 * FieldSpec. The static block builds the specs as a name plus an unmodifiable copy of a map
 * holding one ProtoTag, numbered 1 to 4 in the order window, logSourceMetrics, globalMetrics and
 * appNamespace. encode casts the value and context, then writes the fields in that same tag order,
 * leaving nested values to the context.
 */
package transport.metrics;

import encoding.EncoderContext;
import encoding.FieldSpec;
import encoding.ValueEncoder;
import metrics.ClientMetrics;
import proto.ProtoTag;
import proto.ProtoTagImpl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class ClientMetricsEncoder implements ValueEncoder {
    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    static {
        HashMap<Class<?>, Object> windowProperties = new HashMap<>();
        windowProperties.put(ProtoTag.class, new ProtoTagImpl(1));
        // Each spec is built the same way; a new field needs its own map with an unused tag number
        // and a matching add call in encode.
        WINDOW_DESCRIPTOR =
                new FieldSpec(
                        "window", Collections.unmodifiableMap(new HashMap<>(windowProperties)));
        HashMap<Class<?>, Object> logSourceMetricsProperties = new HashMap<>();
        logSourceMetricsProperties.put(ProtoTag.class, new ProtoTagImpl(2));
        LOG_SOURCE_METRICS_DESCRIPTOR =
                new FieldSpec(
                        "logSourceMetrics", Collections.unmodifiableMap(new HashMap<>(logSourceMetricsProperties)));
        HashMap<Class<?>, Object> globalMetricsProperties = new HashMap<>();
        globalMetricsProperties.put(ProtoTag.class, new ProtoTagImpl(3));
        GLOBAL_METRICS_DESCRIPTOR =
                new FieldSpec(
                        "globalMetrics", Collections.unmodifiableMap(new HashMap<>(globalMetricsProperties)));
        HashMap<Class<?>, Object> appNamespaceProperties = new HashMap<>();
        appNamespaceProperties.put(ProtoTag.class, new ProtoTagImpl(4));
        APP_NAMESPACE_DESCRIPTOR =
                new FieldSpec(
                        "appNamespace", Collections.unmodifiableMap(new HashMap<>(appNamespaceProperties)));
    }
    public static final FieldSpec WINDOW_DESCRIPTOR;
    public static final FieldSpec LOG_SOURCE_METRICS_DESCRIPTOR;
    public static final FieldSpec GLOBAL_METRICS_DESCRIPTOR;
    public static final FieldSpec APP_NAMESPACE_DESCRIPTOR;

    @Override
    public final void encode(Object _val, Object _out) throws IOException {
        final ClientMetrics val = (ClientMetrics) _val;
        final EncoderContext out = (EncoderContext) _out;
        // add is used for every field, including the nested metrics objects, so their encoding is
        // left to the EncoderContext.
        out.add(WINDOW_DESCRIPTOR, val.window);
        out.add(LOG_SOURCE_METRICS_DESCRIPTOR, val.logSourceMetrics);
        out.add(GLOBAL_METRICS_DESCRIPTOR, val.globalMetrics);
        out.add(APP_NAMESPACE_DESCRIPTOR, val.appNamespace);
    }
}
