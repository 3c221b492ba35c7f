// Stand-in for core's ViewPropertyAnimatorCompat update-listener bridge (merged kinds): the app's fades need no per-frame work.
package anim;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final int kind;

  public AnimationUpdateListener(int kind) {
    this.kind = kind;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
  }
}
