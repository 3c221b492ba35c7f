package com.belredex.obnerix.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for BarcodeScanView.UPCItemRecord. newArray returns an array of nulls of the
 * requested size.
 */
public final class UPCItemRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        BarcodeScanView.UPCItemRecord record = new BarcodeScanView.UPCItemRecord(in);
        return record;
    }

    @Override
    public final Object[] newArray(int size) {
        BarcodeScanView.UPCItemRecord[] result = new BarcodeScanView.UPCItemRecord[size];
        return result;
    }
}
