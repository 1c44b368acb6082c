/*
 * Holds shared interpolator instances and two helpers that blend numbers for animations, so
 * callers can reuse the static interpolators instead of creating their own. lerpInt moves linearly
 * between two ints. clampedLerp confines the blend to a window of the fraction range and hands the
 * in-window arithmetic to LogHelpers.scaleAndOffset.
 */
package app.animation;

import app.callbacks.LogHelpers;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class AnimationUtils {

  public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

  public static final FastOutSlowInInterpolator fastOutSlowInInterpolator =
      new FastOutSlowInInterpolator();
  public static final FastOutLinearInInterpolator fastOutLinearInInterpolator =
      new FastOutLinearInInterpolator();
  public static final LinearOutSlowInInterpolator linearOutSlowInInterpolator =
      new LinearOutSlowInInterpolator();
  public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

  public static int lerpInt(
      int startValue,
      int endValue,
      float fraction) {
    // Only the offset is rounded, so the result is the start plus the nearest whole step. For
    // example, start 10, end 20 and fraction 0.25 give 10 + round(2.5) = 13. Fractions outside
    // 0..1 go past either end.
    return startValue + Math.round(fraction * (endValue - startValue));
  }

  public static float clampedLerp(
      float startValue, float endValue, float controlStart, float controlEnd, float fraction) {
    // Fractions at or before controlStart return startValue, and fractions at or after controlEnd
    // return endValue. When controlStart equals controlEnd, every fraction is caught by one of
    // these two checks, so the division below never runs with a zero width.
    if (fraction <= controlStart) {
      return startValue;
    }
    if (fraction >= controlEnd) {
      return endValue;
    }
    // The fraction is rescaled to the window. With controlStart 0.2, controlEnd 0.6 and fraction
    // 0.4, the value passed on is (0.4 - 0.2) / 0.4 = 0.5.
    return LogHelpers.scaleAndOffset(
        endValue, startValue, (fraction - controlStart) / (controlEnd - controlStart), startValue);
  }
}
