// Stand-in for material's back-progress interpolation base (shrunk name navigation.b_2).
package com.google.android.material.navigation;

public abstract class b_2 {
    public abstract float a(float progress, float currentTime);
}
