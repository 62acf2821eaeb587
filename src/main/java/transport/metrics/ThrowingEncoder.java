/*
 * encode passes the value to Ho.t and then throws NullPointerException if that returns; the static
 * block calls FieldSpec.of without keeping the result.
 */
package transport.metrics;

import com.google.android.gms.internal.ads.Ho;

import encoding.FieldSpec;
import encoding.ValueEncoder;

public final class ThrowingEncoder implements ValueEncoder {
    public static final ThrowingEncoder INSTANCE = new ThrowingEncoder();

    static {
        FieldSpec.of("clientMetrics");
    }

    @Override
    public final void encode(Object _val, Object out) {
        Ho.t(_val);
        throw new NullPointerException();
    }
}
