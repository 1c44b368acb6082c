/*
 * Holds five integer string resource constants as compile-time values in a class that cannot be
 * instantiated, so readers get them inlined.
 */
package com.prilabex.libaipicenhance;

@SuppressWarnings("ALL")
public final class R$string {
  private R$string() {}

  public static final int hello_blank_fragment = 0x7f1300ec;

  public static final int string_ai_picture_enhance_making_num_min = 0x7f1301e6;

  public static final int string_born_failed = 0x7f1301ff;

  public static final int string_born_illegal = 0x7f130202;

  public static final int string_upload_picture_go_born = 0x7f130329;
}
