/*
 * Saved view state that carries a map of string keys to Bundles on top of the superclass state.
 * writeToParcel stores the count, then the keys as a string array, then the bundles as a typed
 * array. The parcel constructor reads them back in that same order and pairs them by index.
 */
package ui.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import collection.ParcelableStateMap;

import savedstate.SavedStateBase;

import statecreator.SavedStateCreator;

public final class ExtendableSavedState extends SavedStateBase {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new SavedStateCreator(14);
    public final ParcelableStateMap states;

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // The count read first sizes both arrays, so it must equal what writeToParcel wrote after
        // the superclass state.
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new ParcelableStateMap(readInt);
        // Keys and bundles are paired by position, so index i of each array forms one entry.
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ExtendableSavedState{");
        // The identity hash in hex tells instances apart in the output.
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" states=");
        sb.append(this.states);
        sb.append("}");
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // Superclass state is written first, matching the constructor, which calls super before
        // reading the map.
        super.writeToParcel(parcel, flags);
        ParcelableStateMap parcelableStateMap = this.states;
        int count = parcelableStateMap.size;
        parcel.writeInt(count);
        String[] strArr = new String[count];
        Bundle[] bundleArr = new Bundle[count];
        // Copies the map into parallel arrays by position, so key i and bundle i line up again
        // when read back.
        for (int index = 0; index < count; index++) {
            strArr[index] = (String) parcelableStateMap.keyAt(index);
            bundleArr[index] = (Bundle) parcelableStateMap.valueAt(index);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    /**
     * Starts with an empty map, for states built from a superstate rather than from a parcel.
     */
    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new ParcelableStateMap();
    }
}
