/*
 * Parcel creator that hands reading to the ClearIconSavedState constructor.
 */
package com.belredex.obnerix.view;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds SearchBarEditText's saved state from a Parcel. */
public final class ClearIconSavedStateCreator implements Parcelable.Creator<SearchBarEditText.ClearIconSavedState> {
    @Override
    public SearchBarEditText.ClearIconSavedState createFromParcel(Parcel source) {
        // That constructor must read fields in the same order they were written to the Parcel.
        return new SearchBarEditText.ClearIconSavedState(source);
    }

    @Override
    public SearchBarEditText.ClearIconSavedState[] newArray(int size) {
        // Entries start as null, as the Creator contract expects.
        return new SearchBarEditText.ClearIconSavedState[size];
    }
}
