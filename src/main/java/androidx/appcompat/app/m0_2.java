/*
 * Parcelable creator that rebuilds AppCompatDelegateImpl$PanelFeatureState$SavedState from a
 * parcel. The one-argument form passes a null class loader, and newArray returns a typed array of
 * the requested size.
 */
package androidx.appcompat.app;

import android.os.Parcel;
import android.os.Parcelable;

public final class m0_2 implements Parcelable.ClassLoaderCreator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return AppCompatDelegateImpl$PanelFeatureState$SavedState.readFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return AppCompatDelegateImpl$PanelFeatureState$SavedState.readFromParcel(parcel, classLoader);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppCompatDelegateImpl$PanelFeatureState$SavedState[i];
    }
}
