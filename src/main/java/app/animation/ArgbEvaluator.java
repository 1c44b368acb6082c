/*
 * Blends packed ARGB colors for property animators. Each color is split into four channels, and
 * red, green and blue are raised to the power 2.2 before blending. The channels are combined with
 * LogHelpers.scaleAndOffset, raised to 1/2.2 again and packed back into an int. Alpha is blended
 * without that exponent. The shared instance can be passed wherever a TypeEvaluator is expected,
 * and evaluate only casts and forwards.
 */
package app.animation;

import app.callbacks.LogHelpers;

import android.animation.TypeEvaluator;

public final class ArgbEvaluator implements TypeEvaluator {

  public static final ArgbEvaluator instance = new ArgbEvaluator();

  public static Integer evaluateArgb(float fraction, Integer startInt, Integer endInt) {

    // Each channel is taken out by shift and mask, then scaled to 0..1. Alpha stays as it is at
    // this step.
    float startA = ((startInt >> 24) & 0xff) / 255.0f;
    // For example, a red byte of 128 becomes (128 / 255)^2.2, which is about 0.22.
    float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255.0f, 2.2);
    float startG = (float) Math.pow(((startInt >> 8) & 0xff) / 255.0f, 2.2);
    float startB = (float) Math.pow((startInt & 0xff) / 255.0f, 2.2);

    float endA = ((endInt >> 24) & 0xff) / 255.0f;
    float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255.0f, 2.2);
    float endG = (float) Math.pow(((endInt >> 8) & 0xff) / 255.0f, 2.2);
    float endB = (float) Math.pow((endInt & 0xff) / 255.0f, 2.2);

    float a = LogHelpers.scaleAndOffset(endA, startA, fraction, startA);
    float r = LogHelpers.scaleAndOffset(endR, startR, fraction, startR);
    float g = LogHelpers.scaleAndOffset(endG, startG, fraction, startG);
    float b = LogHelpers.scaleAndOffset(endB, startB, fraction, startB);

    a *= 255.0f;
    // The exponent 1/2.2 undoes the earlier 2.2 power before each value is scaled back to 0..255.
    r = (float) Math.pow(r, 1 / 2.2) * 255.0f;
    g = (float) Math.pow(g, 1 / 2.2) * 255.0f;
    b = (float) Math.pow(b, 1 / 2.2) * 255.0f;

    // The rounded channels are shifted back into place, with alpha in the top byte, so any alpha
    // of 128 or more gives a negative int.
    return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
  }

  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue) {
    // Both values must be Integers, because the casts throw ClassCastException for any other type.
    return evaluateArgb(fraction, (Integer) startValue, (Integer) endValue);
  }
}
