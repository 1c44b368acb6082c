/*
 * Maps view id names to the int handles passed to View.findViewById or Activity.findViewById.
 * findViewById searches the current hierarchy for a view carrying that id and returns null when
 * none does, so a handle from this class is only useful after a layout containing it has been
 * inflated. The fields are compile-time constants, never change at run time and need no call
 * order.
 */
package com.prilabex.libaichat;

/**
 * The class is final with a private constructor, so it only holds the constants. Because every
 * field is a constant expression, the ids can be case labels in a switch on View.getId inside a
 * click handler, which the compiler accepts only for such constants.
 */
public final class R$id {
    /**
     * answer_m and question_m (2131361982, 2131363462) are distinct ids. A view given one is never
     * found by searching for the other, even when both views sit in the same layout.
     */
    public static final int answer_m = 2131361982;
    public static final int answer_options_item = 2131361983;
    public static final int bottom_view_manage = 2131362013;
    public static final int c_bg = 2131362061;
    public static final int c_camera = 2131362066;
    public static final int c_chat_answer_dialogue = 2131362067;
    public static final int c_create_new_dialog = 2131362069;
    public static final int c_crop_manage = 2131362071;
    public static final int c_doc = 2131362073;
    public static final int c_file_detail = 2131362078;
    public static final int c_file_manage = 2131362079;
    public static final int c_file_manage_view = 2131362080;
    public static final int c_pic = 2131362096;
    public static final int c_send_manage = 2131362104;
    public static final int c_think_door = 2131362110;
    public static final int c_think_v = 2131362111;
    public static final int c_top_title = 2131362116;
    public static final int c_upload_manage = 2131362118;
    public static final int captureButton = 2131362129;
    /**
     * container, container_control and frame_container hold 2131362285, 2131362299 and 2131362607.
     * findViewById matches the exact int, never a name prefix, so each of them needs its own
     * lookup.
     */
    public static final int container = 2131362285;
    public static final int container_control = 2131362299;
    public static final int cropImageView = 2131362367;
    public static final int cv_file_view = 2131362384;
    public static final int cv_img_view = 2131362386;
    public static final int cv_view = 2131362392;
    public static final int deep_ai_input_view = 2131362401;
    public static final int deep_read_text = 2131362402;
    public static final int drawer_layout = 2131362463;
    public static final int frame_container = 2131362607;
    public static final int frame_page_container = 2131362614;
    public static final int g_add_view = 2131362628;
    public static final int g_against_view = 2131362629;
    public static final int g_format_view = 2131362631;
    public static final int g_jx = 2131362632;
    public static final int g_loading_hint = 2131362634;
    public static final int g_think_manage = 2131362638;
    public static final int img_add = 2131362709;
    public static final int img_back = 2131362729;
    public static final int img_camera = 2131362739;
    public static final int img_close = 2131362751;
    /**
     * The four img_commen_ ids run consecutively from 2131362756 to 2131362759, and tv_tool_copy,
     * tv_tool_delete and tv_tool_report run from 2131364576 to 2131364578. They are still separate
     * ids, so a handler must list each one rather than test a numeric range.
     */
    public static final int img_commen_copy = 2131362756;
    public static final int img_commen_del = 2131362757;
    public static final int img_commen_refresh = 2131362758;
    public static final int img_commen_report = 2131362759;
    public static final int img_del = 2131362770;
    public static final int img_detail = 2131362774;
    public static final int img_doc = 2131362781;
    public static final int img_edit = 2131362787;
    public static final int img_file_parse_loading = 2131362805;
    public static final int img_format_not_support = 2131362811;
    public static final int img_history_door = 2131362832;
    public static final int img_icon = 2131362838;
    public static final int img_loading = 2131362866;
    public static final int img_local = 2131362867;
    public static final int img_photos_add = 2131362897;
    public static final int img_pic = 2131362898;
    public static final int img_scroll_to_bottom = 2131362945;
    public static final int img_send_chat = 2131362953;
    public static final int img_think_pack = 2131362996;
    public static final int img_tool_bg = 2131363007;
    public static final int img_upload_file_type = 2131363018;
    public static final int img_upload_pic = 2131363020;
    public static final int img_upload_show = 2131363022;
    public static final int img_upload_type = 2131363024;
    public static final int l_empty_view = 2131363087;
    public static final int l_pic_list = 2131363088;
    public static final int lottie_head = 2131363227;
    public static final int lottie_robot_anim = 2131363235;
    public static final int nest_scroll_view = 2131363336;
    public static final int pic_one_img = 2131363413;
    public static final int points_view = 2131363420;
    /**
     * Ids written in camel case, such as previewView, captureButton and cropImageView, sit
     * alongside underscore names, so every lookup must spell the field exactly as it is declared.
     */
    public static final int previewView = 2131363431;
    public static final int question_m = 2131363462;
    public static final int question_options_item = 2131363463;
    public static final int recycler_view_func = 2131363512;
    public static final int rl_answer_layout = 2131363552;
    public static final int rl_answer_style = 2131363553;
    public static final int rl_question_layout = 2131363585;
    public static final int rl_remind = 2131363589;
    public static final int rl_warn = 2131363594;
    public static final int rv_chat_detail = 2131363610;
    public static final int rv_chat_list = 2131363611;
    public static final int rv_hint_words = 2131363629;
    public static final int rv_histoy = 2131363631;
    public static final int rv_pic_list = 2131363640;
    public static final int rv_upload_file = 2131363659;
    public static final int rv_upload_pic = 2131363660;
    public static final int space = 2131363756;
    public static final int srl_rv = 2131363771;
    public static final int tv_ai_helper = 2131363966;
    public static final int tv_ai_hint = 2131363967;
    /**
     * Declaration order is not value order here: tv_against is 2131363962, below tv_ai_helper at
     * 2131363966 and tv_ai_hint at 2131363967, which are listed above it.
     */
    public static final int tv_against = 2131363962;
    public static final int tv_album = 2131363975;
    public static final int tv_bt = 2131364023;
    public static final int tv_chat_answer_dialogue = 2131364042;
    public static final int tv_chat_question_dialogue = 2131364046;
    public static final int tv_chat_state = 2131364048;
    public static final int tv_content = 2131364086;
    public static final int tv_deep_think = 2131364122;
    public static final int tv_del = 2131364124;
    public static final int tv_empty_hint = 2131364157;
    public static final int tv_file_detail = 2131364171;
    public static final int tv_file_jx = 2131364172;
    public static final int tv_file_name = 2131364173;
    public static final int tv_file_violation = 2131364174;
    public static final int tv_func_name = 2131364194;
    public static final int tv_name = 2131364341;
    public static final int tv_net_find = 2131364343;
    public static final int tv_new_dialog_hint = 2131364346;
    public static final int tv_remind = 2131364456;
    public static final int tv_stop_create = 2131364528;
    public static final int tv_sure_btn = 2131364540;
    public static final int tv_tab = 2131364548;
    public static final int tv_take_photo = 2131364553;
    public static final int tv_think_content = 2131364561;
    public static final int tv_thinking = 2131364562;
    public static final int tv_title = 2131364571;
    public static final int tv_toast_str = 2131364574;
    public static final int tv_tool_copy = 2131364576;
    public static final int tv_tool_delete = 2131364577;
    public static final int tv_tool_report = 2131364578;
    public static final int tv_warn = 2131364646;
    /**
     * v_bg (2131364678) and c_bg (2131362061) share a suffix but are unrelated ids, so a layout
     * that assigns one will not answer a lookup for the other.
     */
    public static final int v_bg = 2131364678;
    public static final int v_line = 2131364686;
    public static final int v_new_dialog_bg = 2131364688;
    public static final int v_transition_bg = 2131364695;
    public static final int v_transition_scro_bg = 2131364696;
    public static final int view_split_line = 2131364811;
    /**
     * view_top_bg, at 2131364818, is the largest id here; like all the others it is positive and
     * well inside the int range.
     */
    public static final int view_top_bg = 2131364818;

    /**
     * The constructor is private and never called, so no instance exists and the ids are read
     * statically.
     */
    private R$id() {
    }
}
