/*
 * Holds three integer mipmap resource constants; the private constructor keeps the class from
 * being instantiated.
 */
package com.prilabex.libaipicenhance;

@SuppressWarnings("ALL")
public final class R$mipmap {
  private R$mipmap() {}

  public static final int img_pic_enhance_effect = 0x7f100152;

  public static final int img_pic_enhance_normal = 0x7f100153;

  public static final int movin_replay_big_sc = 0x7f1001a7;
}
