/*
 * Holds a fixed table of named int ids, one public static final field per name, and has no
 * behaviour beyond these constants. Callers read a field by name to get its number and pass that
 * number on, and nothing here looks values up or checks them at run time. Down the list the names
 * run in alphabetical order and the values rise with them, with gaps, so no two fields share a
 * value. The class is final and its only constructor is private, so it acts purely as a holder of
 * names.
 */
package com.prilabex.baselib;

/**
 * Every field is a constant variable initialised with an int literal, so the Java compiler copies
 * its value into each class that reads it. Editing a number here therefore reaches callers only
 * after they are recompiled too. Reading a field also does not trigger initialisation of this
 * class.
 */
public final class R$layout {
    /**
     * This is the lowest value in the table. The rising order holds only because of how the
     * literals are written, and nothing checks it; for example, the next field is 27 higher
     * (2131558465 - 2131558438).
     */
    public static final int activity_ai_container = 2131558438;
    public static final int activity_ai_pic_dance_pic_restore = 2131558465;
    public static final int activity_ai_pic_sing_pic_restore = 2131558478;
    public static final int activity_ai_video_func_test = 2131558494;
    /**
     * Adjacent entries can sit exactly one apart, as activity_crop_pic does above this one
     * (2131558504 - 2131558503), leaving no free number between them for a new name in that spot.
     */
    public static final int activity_crop_image = 2131558503;
    public static final int activity_crop_pic = 2131558504;
    public static final int activity_fun_img_video_test = 2131558506;
    public static final int activity_func_test_guide = 2131558510;
    public static final int activity_hua_xi_income = 2131558518;
    public static final int activity_protocol_web = 2131558531;
    public static final int activity_select_picture = 2131558549;
    public static final int activity_select_video = 2131558550;
    public static final int activity_transfer_vip = 2131558559;
    public static final int activity_video_play = 2131558562;
    public static final int activity_web_page = 2131558565;
    /**
     * At the end of the activity_ entries the numbers jump from 2131558565 to 2131558613, a gap of
     * 48. The gaps vary and follow no fixed step.
     */
    public static final int dialog_bind_phone_layout = 2131558613;
    public static final int feedback_item = 2131558640;
    public static final int fragment_novel_mix_video_success = 2131558714;
    public static final int fragment_novel_video_success = 2131558719;
    public static final int item_ai_box_mix_video_frame_clip_result_layout = 2131558742;
    public static final int item_ai_box_video_frame_clip_load_layout = 2131558743;
    public static final int item_ai_box_video_frame_clip_load_success_layout = 2131558744;
    public static final int item_ai_box_video_frame_clip_result_layout = 2131558745;
    public static final int item_crop_pic_choose_size = 2131558771;
    public static final int item_novel_tweet_success_history = 2131558806;
    public static final int item_pic_sing_preview_layout = 2131558824;
    public static final int item_select_picture = 2131558843;
    public static final int item_three_pic = 2131558851;
    /**
     * The layout_ entries continue upward from the item_ entries rather than restarting; this
     * first one is 27 above item_three_pic (2131558878 - 2131558851).
     */
    public static final int layout_ai_born_text_view = 2131558878;
    public static final int layout_ai_box_born_click_view = 2131558881;
    public static final int layout_ai_box_caption_config_view = 2131558882;
    public static final int layout_ai_box_control_video_view = 2131558883;
    public static final int layout_ai_box_download_failed_item_view = 2131558884;
    public static final int layout_ai_box_download_failed_page_view = 2131558885;
    public static final int layout_ai_box_mix_video_clip_view = 2131558894;
    public static final int layout_ai_box_pic_chat_voice_button = 2131558897;
    public static final int layout_ai_box_points_view = 2131558900;
    public static final int layout_ai_box_script_content_view = 2131558901;
    public static final int layout_ai_box_smear_image_view = 2131558903;
    public static final int layout_ai_box_top_bar_view = 2131558904;
    public static final int layout_ai_box_video_clip_view = 2131558905;
    public static final int layout_ai_box_video_load_clip_view = 2131558906;
    public static final int layout_ai_box_voice_button = 2131558908;
    public static final int layout_ai_camera_video_view = 2131558909;
    public static final int layout_ai_muscle_picture_upload = 2131558914;
    public static final int layout_ai_video_history_tab_outer_item = 2131558925;
    public static final int layout_born_history_tab_item = 2131558927;
    public static final int layout_choose_send_novel_video_tab = 2131558928;
    public static final int layout_deep_ai_helper_input_view = 2131558930;
    public static final int layout_empty_state = 2131558931;
    public static final int layout_func_test_video_upload_view = 2131558935;
    public static final int layout_guide_video_component = 2131558942;
    public static final int layout_guide_video_load_component = 2131558943;
    public static final int layout_loading_pop_view = 2131558948;
    public static final int layout_novel_loading_pop_view = 2131558951;
    public static final int layout_pic_deep_ai_helper_input_view = 2131558952;
    public static final int layout_robot_loading_pop_view = 2131558957;
    /**
     * Because these values are constant expressions, they can serve directly as case labels in a
     * switch over an int id. Two equal values in one switch would fail to compile, and the
     * distinct values here avoid that.
     */
    public static final int network_error = 2131559018;
    public static final int permission_layout = 2131559035;
    public static final int player_layout_view_item = 2131559041;
    /**
     * The pop_ entries are the largest run in the table, 50 fields, spanning 2131559042 up to
     * 2131559177.
     */
    public static final int pop_abbreviation_context_tool = 2131559042;
    public static final int pop_agree_cancel = 2131559044;
    public static final int pop_audio_born_remind = 2131559054;
    public static final int pop_audio_catch_born_remind = 2131559055;
    public static final int pop_cannot_find_order_tip_layout = 2131559061;
    public static final int pop_cannot_transfer_tip_layout = 2131559062;
    public static final int pop_chose_city_list = 2131559068;
    public static final int pop_comment_reminder = 2131559069;
    public static final int pop_comment_star_reminder = 2131559070;
    public static final int pop_corner_video_preview = 2131559071;
    public static final int pop_delete_remind = 2131559075;
    public static final int pop_detail_more_tools = 2131559076;
    public static final int pop_detail_prompt = 2131559077;
    public static final int pop_feedback_window = 2131559081;
    public static final int pop_find_order = 2131559082;
    public static final int pop_find_order_by_service_tip_layout = 2131559083;
    public static final int pop_free_count_over = 2131559085;
    public static final int pop_func_use_perm = 2131559089;
    public static final int pop_history_context_tool = 2131559091;
    /**
     * This entry and the next two run consecutively, 2131559091 to 2131559093, so their names
     * share a prefix and their numbers sit side by side.
     */
    public static final int pop_history_context_tool_copy = 2131559092;
    public static final int pop_history_context_tool_copy_on = 2131559093;
    public static final int pop_hx_login_remind = 2131559096;
    public static final int pop_illegal_word_reminder = 2131559097;
    public static final int pop_input_illegal_reminder = 2131559099;
    public static final int pop_kf_teach = 2131559100;
    public static final int pop_kl_send_dy_remind = 2131559101;
    public static final int pop_layout_reminder = 2131559102;
    public static final int pop_make_novel_video_remind = 2131559105;
    public static final int pop_novel_succes_video = 2131559114;
    public static final int pop_novel_video_load_progress = 2131559115;
    public static final int pop_oppo_comment_reminder = 2131559116;
    public static final int pop_permission_set_reminder = 2131559121;
    public static final int pop_picture_detail = 2131559124;
    public static final int pop_picture_illegal_reminder = 2131559125;
    public static final int pop_picture_preview = 2131559126;
    public static final int pop_protocol = 2131559134;
    public static final int pop_regular_vip_pic_count_over = 2131559136;
    public static final int pop_report_delete_layout = 2131559137;
    public static final int pop_select_corner_video_preview = 2131559140;
    public static final int pop_select_image_material = 2131559141;
    public static final int pop_select_video_material = 2131559143;
    public static final int pop_send_kl_video_remind = 2131559144;
    public static final int pop_service_update = 2131559145;
    public static final int pop_test_video_show = 2131559152;
    public static final int pop_transfer_times_tip_layout = 2131559155;
    public static final int pop_video_analysis = 2131559160;
    public static final int pop_video_born_remind = 2131559162;
    public static final int pop_video_illegal_report = 2131559165;
    public static final int pop_video_novel_guide_dy = 2131559168;
    public static final int pop_zl_send_dy_remind = 2131559177;
    /**
     * This value is 48 above pop_zl_send_dy_remind (2131559225 - 2131559177), which is the last
     * pop_ entry.
     */
    public static final int top_title_layout = 2131559225;
    public static final int view_toast_custom = 2131559226;
    public static final int widget_drag_listen_layout = 2131559229;
    public static final int widget_layout_inter_base_tool_bar = 2131559232;
    public static final int widget_layout_select_pic_inter_base_tool_bar = 2131559237;
    /**
     * This is the highest value in the table. A field placed after it in name order would need a
     * larger literal to keep the rising pattern.
     */
    public static final int widget_layout_voice_pop_tool = 2131559239;

    /**
     * The constructor is private, so no code outside this class can create an instance, and final
     * already rules out subclasses; all access goes through the static fields.
     */
    private R$layout() {
    }
}
