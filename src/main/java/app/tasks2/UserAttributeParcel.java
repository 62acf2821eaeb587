/*
 * Holds one user attribute value of Long, Double or String type, plus name, timestamp, origin and
 * a type number, and writes it to a Parcel. The general constructor keeps all values as given,
 * except that type 1 takes its double from a Float argument. The Object constructor sets type 2,
 * requires a non-empty name and picks the slot by runtime type. getValue reads the slots back in
 * the order Long, Double, String.
 */
package app.tasks2;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Checks;
import creators.ParcelCreator;
import parcel.ParcelBase;
import writer.ParcelWriter;

public final class UserAttributeParcel extends ParcelBase {
    public static final Parcelable.Creator<UserAttributeParcel> CREATOR = new ParcelCreator(18);
    public final int type;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Double doubleValue;
    public final String stringValue;
    public final String origin;

    /**
     * With type 1 a Float of 1.5f becomes Double 1.5 and the doubleValue argument is ignored; with
     * any other type the Float is ignored.
     */
    public UserAttributeParcel(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.type = type;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        if (type == 1) {
            this.doubleValue = floatValue != null ? Double.valueOf(floatValue.doubleValue()) : null;
        } else {
            this.doubleValue = doubleValue;
        }
        this.stringValue = stringValue;
        this.origin = origin;
    }

    public UserAttributeParcel(long timestamp, Object obj, String name, String origin) {
        Checks.notEmpty(name);
        this.type = 2;
        this.name = name;
        this.timestamp = timestamp;
        this.origin = origin;
        // A null value leaves all three slots null, so getValue later returns null.
        if (obj == null) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = null;
            return;
        }
        boolean z = obj instanceof Long;
        if (z) {
            this.longValue = (Long) obj;
            this.doubleValue = null;
            this.stringValue = null;
        } else if (obj instanceof String) {
            this.longValue = null;
            this.doubleValue = null;
            this.stringValue = (String) obj;
        } else {
            if (!(obj instanceof Double)) {
                // Only Long, String and Double are accepted; an Integer such as 5 lands here and
                // throws, while 5L goes to the Long slot.
                throw new IllegalArgumentException("User attribute given of un-supported type");
            }
            this.longValue = null;
            this.doubleValue = (Double) obj;
            this.stringValue = null;
        }
    }

    public UserAttributeParcel(AttributeEntry entry) {
        this(entry.timestamp, entry.value, entry.name, entry.origin);
    }

    /**
     * If more than one slot is set, as the general constructor allows, the Long wins over the
     * Double and the Double over the String.
     */
    public final Object getValue() {
        Long l = this.longValue;
        if (l != null) {
            return l;
        }
        Double d = this.doubleValue;
        if (d != null) {
            return d;
        }
        String str = this.stringValue;
        if (str != null) {
            return str;
        }
        return null;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written with ids 1, 2, 3, 4, 6, 7 and 8; id 5 is never written.
        int x = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.type);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(this.timestamp);
        Long l = this.longValue;
        // The Long and Double fields are written only when non-null, each with an 8-byte header;
        // the strings are always handed to writeString, nulls included.
        if (l != null) {
            ParcelWriter.writeHeader(parcel, 4, 8);
            parcel.writeLong(l.longValue());
        }
        ParcelWriter.writeString(parcel, 6, this.stringValue);
        ParcelWriter.writeString(parcel, 7, this.origin);
        Double d = this.doubleValue;
        if (d != null) {
            ParcelWriter.writeHeader(parcel, 8, 8);
            parcel.writeDouble(d.doubleValue());
        }
        ParcelWriter.finish(parcel, x);
    }
}
