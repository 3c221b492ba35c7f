/*
 * Parcelable creator that rebuilds BarcodeScanView.UPCItemRecord objects from a Parcel and
 * allocates arrays of that type for Android unparcelling.
 */
package com.belredex.obnerix.view;

import android.os.Parcel;
import android.os.Parcelable;

public final class UPCItemRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new BarcodeScanView.UPCItemRecord(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BarcodeScanView.UPCItemRecord[size];
    }
}
