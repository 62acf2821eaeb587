/*
 * Carries an app set id and its scope across a Parcel as one bracketed object, with the string as
 * field 1 and the int as field 2.
 */
package ads.appset;

import android.os.Parcel;
import android.os.Parcelable;

import parcelcreator.SafeParcelCreator;

import parcelwriter.AppConfig;

import safeparcel.AbstractSafeParcel;

public final class AppSetIdParcel extends AbstractSafeParcel {
    public static final Parcelable.Creator<AppSetIdParcel> CREATOR = new SafeParcelCreator(15);

    public final String appSetId;

    public final int scope;

    public AppSetIdParcel(String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns the start position that finishObject takes to close the object, so
        // every field write must sit between these two calls.
        int start = AppConfig.beginObject(parcel, 20293);
        AppConfig.writeString(parcel, 1, this.appSetId);
        // Field 2 gets a header call with 2 and 4, and the raw int follows it directly.
        AppConfig.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.scope);
        AppConfig.finishObject(parcel, start);
    }
}
