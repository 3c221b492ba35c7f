// Stand-in for appcompat's AppCompatDelegateImpl.PanelFeatureState.SavedState (not served here): a panel's saved menu state.
package androidx.appcompat.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class AppCompatDelegateImpl$PanelFeatureState$SavedState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new m0_2();
    public int a;
    public boolean b;
    public Bundle c;

    public static AppCompatDelegateImpl$PanelFeatureState$SavedState a(Parcel parcel, ClassLoader loader) {
        AppCompatDelegateImpl$PanelFeatureState$SavedState state = new AppCompatDelegateImpl$PanelFeatureState$SavedState();
        state.a = parcel.readInt();
        state.b = parcel.readInt() == 1;
        if (state.b) {
            state.c = parcel.readBundle(loader);
        }
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b ? 1 : 0);
        if (b) {
            dest.writeBundle(c);
        }
    }
}
