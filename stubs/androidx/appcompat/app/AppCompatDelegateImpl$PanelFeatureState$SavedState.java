// Stand-in for appcompat's AppCompatDelegateImpl.PanelFeatureState.SavedState (not served here): a panel's saved menu state.
package androidx.appcompat.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AppCompatDelegateImpl$PanelFeatureState$SavedState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new m0_2();
    public int featureId;
    public boolean isOpen;
    public Bundle menuState;

    public static AppCompatDelegateImpl$PanelFeatureState$SavedState readFromParcel(Parcel parcel, ClassLoader loader) {
        AppCompatDelegateImpl$PanelFeatureState$SavedState state = new AppCompatDelegateImpl$PanelFeatureState$SavedState();
        state.featureId = parcel.readInt();
        state.isOpen = parcel.readInt() == 1;
        if (state.isOpen) {
            state.menuState = parcel.readBundle(loader);
        }
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(featureId);
        dest.writeInt(isOpen ? 1 : 0);
        if (isOpen) {
            dest.writeBundle(menuState);
        }
    }
}
