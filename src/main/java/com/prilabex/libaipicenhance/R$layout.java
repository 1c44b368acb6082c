/*
 * Holds six integer layout constants in a class whose private constructor prevents instantiation;
 * as compile-time constants they are inlined where read.
 */
package com.prilabex.libaipicenhance;

@SuppressWarnings("ALL")
public final class R$layout {
  private R$layout() {}

  public static final int activity_ai_pic_enhance = 0x7f0d0046;

  public static final int activity_ai_pic_enhance_pic_detail = 0x7f0d0047;

  public static final int fragment_ai_pic_enhance = 0x7f0d0114;

  public static final int fragment_ai_pic_enhance_history = 0x7f0d0115;

  public static final int item_ai_pic_enhance_history_layout = 0x7f0d0164;

  public static final int pop_detail_tools_more = 0x7f0d02a6;
}
