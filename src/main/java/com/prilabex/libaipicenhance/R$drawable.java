/*
 * Holds one integer drawable resource constant in an uninstantiable class.
 */
package com.prilabex.libaipicenhance;

@SuppressWarnings("ALL")
public final class R$drawable {
  private R$drawable() {}

  public static final int shape_corner_solid_60_00000_12 = 0x7f08029c;
}
