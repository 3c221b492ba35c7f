/*
 * Maps progress linearly onto 0.4 to 1.0 and ignores currentTime; for example, 0.5 gives 0.7.
 */
package com.google.android.material.navigation;

public final class c_2 extends b_2 {
  @Override
  public final float a(float progress, float currentTime) {
    return progress * 0.6F + 0.4F;
  }
}
