/*
 * Collects integer view-ID constants under a private constructor, so the class serves only as a
 * namespace of static values and is never instantiated.
 */
package com.prilabex.libaipicenhance;

@SuppressWarnings("ALL")
public final class R$id {
  private R$id() {}

  /**
   * Each field is a static final int with a constant initializer, so Java inlines the value into
   * any class that reads it; a changed value takes effect only where those readers are recompiled.
   */
  public static final int ai_auto_comparison = 0x7f0a0066;

  public static final int ai_box_points = 0x7f0a007c;

  public static final int card_data = 0x7f0a0153;

  public static final int cb_pic_enhance_edit = 0x7f0a0190;

  public static final int container_failed = 0x7f0a0206;

  public static final int container_making = 0x7f0a0218;

  public static final int container_top_bar = 0x7f0a0225;

  public static final int frame_container = 0x7f0a032f;

  public static final int frame_img_container = 0x7f0a0332;

  public static final int img_comparison = 0x7f0a03c8;

  public static final int img_history = 0x7f0a040e;

  public static final int img_more = 0x7f0a043f;

  public static final int img_normal_pic = 0x7f0a0449;

  public static final int img_page_close = 0x7f0a044b;

  public static final int include_empty = 0x7f0a04ea;

  public static final int linear_bottom_view = 0x7f0a052c;

  public static final int linear_save = 0x7f0a0557;

  public static final int linear_share = 0x7f0a055a;

  public static final int lottie_failed = 0x7f0a0599;

  public static final int lottie_head = 0x7f0a059b;

  public static final int recycler_view_history = 0x7f0a06b9;

  public static final int tv_date_time = 0x7f0a0918;

  public static final int tv_failed = 0x7f0a0947;

  public static final int tv_making = 0x7f0a09cd;

  public static final int tv_page_title = 0x7f0a0a17;

  public static final int tv_remind = 0x7f0a0a68;

  public static final int tv_retry = 0x7f0a0a7b;

  public static final int tv_test_enhance = 0x7f0a0acf;

  public static final int tv_tool_delete = 0x7f0a0ae1;

  public static final int tv_tool_report = 0x7f0a0ae2;

  public static final int tv_upload_tag = 0x7f0a0afc;

  public static final int view_bottom_bg = 0x7f0a0b88;

  public static final int view_check_area = 0x7f0a0b8e;

  public static final int view_click = 0x7f0a0b90;

  public static final int view_click_upload = 0x7f0a0b94;

  public static final int view_top_bar = 0x7f0a0bd1;
}
