package com.prilabex.baselib;

public final class R {
  public static final class drawable {
    public static final int crop_frame_background = 0x7f080084;

    public static final int cursor_color = 0x7f080088;

    public static final int download_manager_white = 0x7f0800b7;

    public static final int draw_edit_to_img_btn_background = 0x7f0800b8;

    public static final int drawable_313131_placeholder = 0x7f0800b9;

    public static final int gradient_00000000_to_000000 = 0x7f08010a;

    public static final int gradient_00000000_to_86_000000 = 0x7f08010b;

    public static final int gradient_000000_to_60000000 = 0x7f08010c;

    public static final int gradient_00121212_to_121212 = 0x7f08010d;

    public static final int gradient_00121212_to_cc121212 = 0x7f08010e;

    public static final int gradient_00ffffff_to_80_111111 = 0x7f08010f;

    public static final int gradient_0266f9_to_00e0ce_round21 = 0x7f080110;

    public static final int gradient_0266f9_to_00e0ce_round6 = 0x7f080111;

    public static final int gradient_0_000000_to_90_000000_round12 = 0x7f080112;

    public static final int gradient_272727_to_111111_round8 = 0x7f080113;

    public static final int gradient_283659_to_2f2959_round21 = 0x7f080114;

    public static final int gradient_38121212_to_121212 = 0x7f080115;

    public static final int gradient_53000000_to_000000 = 0x7f080116;

    public static final int gradient_5b88fe_to_725fff_round12 = 0x7f080118;

    public static final int gradient_5b88fe_to_735dff = 0x7f080119;

    public static final int gradient_5b88fe_to_735dff_bottom_round12 = 0x7f08011a;

    public static final int gradient_5b88fe_to_735dff_round15 = 0x7f08011b;

    public static final int gradient_5b88fe_to_735dff_round18 = 0x7f08011c;

    public static final int gradient_5b88fe_to_735dff_round21 = 0x7f08011d;

    public static final int gradient_5b88fe_to_735dff_round_1_5 = 0x7f08011e;

    public static final int gradient_8cf0f2_to_a0ccff_round21 = 0x7f08011f;

    public static final int gradient_8cf0f2_to_a0ccff_round26 = 0x7f080120;

    public static final int gradient_cc121212_to_121212 = 0x7f080124;

    public static final int icon_round_close_30dp = 0x7f08013b;

    public static final int layer_guide_select_button = 0x7f080142;

    public static final int layer_guide_select_button_test = 0x7f080143;

    public static final int layer_history_edit_disabled_edit_button = 0x7f080144;

    public static final int layer_history_edit_enable_edit_button = 0x7f080145;

    public static final int layer_rb_reason_list = 0x7f080147;

    public static final int layer_video_play_progress_bar = 0x7f08014c;

    public static final int player_selector_button = 0x7f080195;

    public static final int ps_image_placeholder = 0x7f0801c2;

    public static final int selector_age_cb_checked = 0x7f0801da;

    public static final int selector_application_reason_button = 0x7f0801dc;

    public static final int selector_bind_btn_enable = 0x7f0801de;

    public static final int selector_bind_protocol_checked = 0x7f0801df;

    public static final int selector_born_ppt_enabled_21dp = 0x7f0801e1;

    public static final int selector_born_video_3160fa_b140ea_enabled_6dp = 0x7f0801e2;

    public static final int selector_born_video_enabled_6dp = 0x7f0801e3;

    public static final int selector_born_video_enabled_8dp = 0x7f0801e4;

    public static final int selector_born_video_new_enabled_6dp = 0x7f0801e7;

    public static final int selector_btn_enabled = 0x7f0801e8;

    public static final int selector_color_get_verify_enabled = 0x7f0801eb;

    public static final int selector_font_type_face_checked = 0x7f0801ee;

    public static final int selector_history_edit_enabled = 0x7f0801f3;

    public static final int selector_item_cb_checked = 0x7f0801f7;

    public static final int selector_picture_select_checked = 0x7f080206;

    public static final int selector_pop_illegal_btn_enabled = 0x7f080207;

    public static final int shape_172d48_round14 = 0x7f08021a;

    public static final int shape_172d48_round8 = 0x7f08021b;

    public static final int shape_1d1d1d_round12 = 0x7f08021c;

    public static final int shape_1d1d1d_round14 = 0x7f08021d;

    public static final int shape_1d1d1d_round8 = 0x7f08021e;

    public static final int shape_1d1f24_round12 = 0x7f08021f;

    public static final int shape_1d1f24_round16_16 = 0x7f080220;

    public static final int shape_3e3e3e_round15 = 0x7f080221;

    public static final int shape_ai_video_script_background = 0x7f080222;

    public static final int shape_blr_corner_solid_16dp = 0x7f080224;

    public static final int shape_city_dialog_bg = 0x7f080229;

    public static final int shape_city_dialog_bg_v2 = 0x7f08022a;

    public static final int shape_comment_tag_corner_10dp = 0x7f08022b;

    public static final int shape_comment_tag_corner_10dp_2e2e2e = 0x7f08022c;

    public static final int shape_corner_000000_solid_vertical_16dp = 0x7f08022d;

    public static final int shape_corner_101010_solid_8dp = 0x7f08022e;

    public static final int shape_corner_10dp_66000000 = 0x7f08022f;

    public static final int shape_corner_12dp_66000000 = 0x7f080231;

    public static final int shape_corner_184c85_solid_6dp = 0x7f080234;

    public static final int shape_corner_3160fa_b140ea_22dp = 0x7f080243;

    public static final int shape_corner_3160fa_b140ea_black_6dp = 0x7f080244;

    public static final int shape_corner_484848_6dp = 0x7f08024a;

    public static final int shape_corner_50_black_16dp = 0x7f08024d;

    public static final int shape_corner_515151_21dp_line = 0x7f08024e;

    public static final int shape_corner_80_black_12dp = 0x7f080252;

    public static final int shape_corner_black_22dp = 0x7f080259;

    public static final int shape_corner_black_6dp = 0x7f08025a;

    public static final int shape_corner_black_8dp = 0x7f08025b;

    public static final int shape_corner_gradient_00e0ce_0266f9_6dp = 0x7f080260;

    public static final int shape_corner_gradient_22dp = 0x7f080262;

    public static final int shape_corner_gradient_26dp = 0x7f080263;

    public static final int shape_corner_gradient_6dp = 0x7f080264;

    public static final int shape_corner_gradient_8dp = 0x7f080265;

    public static final int shape_corner_gradient_blue_12dp = 0x7f080268;

    public static final int shape_corner_gradient_blue_8dp = 0x7f08026a;

    public static final int shape_corner_gradient_dark_8dp = 0x7f08026c;

    public static final int shape_corner_gradient_enabled_6dp = 0x7f08026e;

    public static final int shape_corner_gradient_enabled_8dp = 0x7f08026f;

    public static final int shape_corner_gradient_new_enabled_6dp = 0x7f080274;

    public static final int shape_corner_gradient_sel_12dp = 0x7f080276;

    public static final int shape_corner_gradient_sel_8dp = 0x7f080277;

    public static final int shape_corner_lr_solid_white_16dp = 0x7f080278;

    public static final int shape_corner_solid_000000_15dp = 0x7f08027a;

    public static final int shape_corner_solid_0_12_0_6dp = 0x7f08027b;

    public static final int shape_corner_solid_0_16_0_10dp = 0x7f08027c;

    public static final int shape_corner_solid_10dp = 0x7f08027d;

    public static final int shape_corner_solid_121212_top_left_right_16dp = 0x7f080280;

    public static final int shape_corner_solid_12dp = 0x7f080281;

    public static final int shape_corner_solid_16_0_10_0dp = 0x7f080283;

    public static final int shape_corner_solid_16dp = 0x7f080284;

    public static final int shape_corner_solid_1c294c_12dp = 0x7f080285;

    public static final int shape_corner_solid_1d1d1d_12dp = 0x7f080286;

    public static final int shape_corner_solid_242733_15dp = 0x7f08028b;

    public static final int shape_corner_solid_2d2d2d_15dp = 0x7f08028f;

    public static final int shape_corner_solid_2e2e2e_16dp = 0x7f080291;

    public static final int shape_corner_solid_2e2e2e_6dp = 0x7f080292;

    public static final int shape_corner_solid_2e2e2e_8dp = 0x7f080293;

    public static final int shape_corner_solid_2e2e2e_top_16dp = 0x7f080294;

    public static final int shape_corner_solid_333333_15dp = 0x7f080296;

    public static final int shape_corner_solid_45121212_16dp = 0x7f080298;

    public static final int shape_corner_solid_464646_22dp = 0x7f080299;

    public static final int shape_corner_solid_5b88fr_6dp = 0x7f08029a;

    public static final int shape_corner_solid_bind_gray_8dp = 0x7f0802a2;

    public static final int shape_corner_solid_btn_gray_21dp = 0x7f0802aa;

    public static final int shape_corner_solid_gray_22dp = 0x7f0802af;

    public static final int shape_corner_solid_gray_stroke_blue_12dp = 0x7f0802b2;

    public static final int shape_corner_solid_stroke_12dp = 0x7f0802b7;

    public static final int shape_corner_solid_stroke_16dp = 0x7f0802b9;

    public static final int shape_corner_solid_stroke_18dp = 0x7f0802ba;

    public static final int shape_corner_solid_stroke_7dp = 0x7f0802be;

    public static final int shape_corner_solid_top_left_right_2e2e2e_16dp = 0x7f0802c7;

    public static final int shape_corner_solid_trans_12dp = 0x7f0802c8;

    public static final int shape_corner_solid_white_8dp = 0x7f0802ca;

    public static final int shape_corner_speak_gradient_22dp = 0x7f0802cb;

    public static final int shape_corner_stroke_black_12dp = 0x7f0802cf;

    public static final int shape_dash_line = 0x7f0802d2;

    public static final int shape_edit_corner_solid_16dp = 0x7f0802d3;

    public static final int shape_font_size_solid_corner_stroke_12dp = 0x7f0802d6;

    public static final int shape_input_indicator = 0x7f0802d7;

    public static final int shape_solid_353434_corner_11dp = 0x7f0802df;

    public static final int shape_solid_686868_corner_22dp = 0x7f0802e1;

    public static final int shape_solid_9d9d9d_corner_0_5dp = 0x7f0802e2;

    public static final int shape_solid_black_corner_stroke_6dp = 0x7f0802e3;

    public static final int shape_solid_black_vertical_76_0_gradient = 0x7f0802e4;

    public static final int shape_solid_corner_3dp = 0x7f0802e5;

    public static final int shape_solid_corner_4dp = 0x7f0802e6;

    public static final int shape_solid_corner_6dp = 0x7f0802e7;

    public static final int shape_solid_gray_corner_12dp = 0x7f0802e8;

    public static final int shape_solid_gray_corner_20dp = 0x7f0802e9;

    public static final int shape_solid_gray_corner_6dp = 0x7f0802ea;

    public static final int shape_solid_gray_corner_stroke_12dp = 0x7f0802eb;

    public static final int shape_solid_gray_corner_stroke_1d1d1d_12dp = 0x7f0802ec;

    public static final int shape_solid_gray_corner_stroke_purple_12dp = 0x7f0802ed;

    public static final int shape_solid_gray_horizontal_gradient = 0x7f0802ee;

    public static final int shape_solid_purple_corner_stroke_purple_12dp = 0x7f0802f0;

    public static final int shape_solid_purple_corner_stroke_purple_14dp = 0x7f0802f1;

    public static final int shape_solid_purple_cursor = 0x7f0802f2;

    public static final int shape_solid_white_bottom_corner_12dp = 0x7f0802f3;

    public static final int shape_solid_white_corner_12dp = 0x7f0802f4;

    public static final int shape_solid_white_corner_18dp = 0x7f0802f5;

    public static final int shape_solid_white_corner_24dp = 0x7f0802f6;

    public static final int shape_solid_white_corner_32dp = 0x7f0802f7;

    public static final int shape_solid_white_horizontal_gradient = 0x7f0802f8;

    public static final int shape_solid_white_top_corner_12dp = 0x7f0802f9;

    public static final int shape_solid_white_vertical_0_255_gradient = 0x7f0802fa;

    public static final int shape_solid_white_vertical_gradient = 0x7f0802fb;

    public static final int shape_solid_yellow_horizontal_gradient = 0x7f0802fc;

    public static final int shape_stroke_solid_corner_6dp = 0x7f080304;

    public static final int shape_tbl_corner_solid_8dp = 0x7f08030a;

    public static final int shape_tlr_corner_solid_12dp = 0x7f08030e;

    public static final int shape_tlr_corner_solid_14dp = 0x7f08030f;

    public static final int shape_tlr_corner_solid_15dp = 0x7f080310;

    public static final int shape_tlr_corner_solid_16dp = 0x7f080311;

    public static final int shape_tran_0_item_translate = 0x7f080317;

    public static final int shape_trans_0 = 0x7f080318;

    public static final int shape_vertical_gradient = 0x7f08031a;

    public static final int solid_img_contrast_line = 0x7f080321;

    public static final int solid_round100_d2b269 = 0x7f080326;

    public static final int solid_round10_656565 = 0x7f08032a;

    public static final int solid_round11_0080bb = 0x7f08032c;

    public static final int solid_round12_2a2a2a = 0x7f08032e;

    public static final int solid_round12_34353a = 0x7f080330;

    public static final int solid_round12_434343 = 0x7f080331;

    public static final int solid_round1_f6f6f6 = 0x7f08034d;

    public static final int solid_round21_272727 = 0x7f080350;

    public static final int solid_round21_5b88fe = 0x7f080353;

    public static final int solid_round21_725fff = 0x7f080355;

    public static final int solid_round22_484848 = 0x7f08035b;

    public static final int solid_round22_999999 = 0x7f08035c;

    public static final int solid_round2_80000000 = 0x7f080361;

    public static final int solid_round4_093f58 = 0x7f080362;

    public static final int solid_round4_225358 = 0x7f080363;

    public static final int solid_round5_256a71 = 0x7f080366;

    public static final int solid_round7_ffffff = 0x7f08036a;

    public static final int solid_round8_202020 = 0x7f08036f;

    public static final int solid_round_5_5_e63535 = 0x7f080379;

    public static final int stroke_1_709dff_solid_f6f8ff_round21 = 0x7f080381;

    public static final int white_radius_select = 0x7f080388;

    public static final int white_radius_unselect = 0x7f080389;

    private drawable() {}
  }
}
