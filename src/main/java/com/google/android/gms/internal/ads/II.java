/*
 * Immutable value of one string and two flags; equals compares the string with TextUtils.equals
 * and the flags directly, so two instances with the same contents count as equal.
 */
package com.google.android.gms.internal.ads;

import android.text.TextUtils;

public final class II {
    public final String a;
    public final boolean b;
    public final boolean c;

    public II(String text, boolean firstFlag, boolean secondFlag) {
        this.a = text;
        this.b = firstFlag;
        this.c = secondFlag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != II.class) {
            return false;
        }
        II other = (II) obj;
        return TextUtils.equals(this.a, other.a) && this.b == other.b && this.c == other.c;
    }

    @Override
    public final int hashCode() {
        // Flags use Boolean.hashCode's values, 1231 for true and 1237 for false; for a = "a" (hash
        // 97), b true and c false the result is ((128*31+1231)*31)+1237 = 162406.
        return ((((this.a.hashCode() + 31) * 31) + (true != this.b ? 1237 : 1231)) * 31) + (true != this.c ? 1237 : 1231);
    }
}
