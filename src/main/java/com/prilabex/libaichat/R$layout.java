/*
 * Maps layout resource names to the int handles accepted by Activity.setContentView and
 * LayoutInflater.inflate. Each field is a compile-time constant and the class is never
 * instantiated.
 */
package com.prilabex.libaichat;

public final class R$layout {
    public static final int activity_chat = 2131558501;
    public static final int activity_chat_pic_crop = 2131558502;
    public static final int activity_show_photo = 2131558552;
    public static final int activity_take_photo = 2131558557;
    public static final int ai_chat_toast_custom = 2131558567;
    /**
     * ds_chat_list_question_item (2131558627) and pic_chat_list_question_item (2131559038) are
     * separate layouts, so an adapter choosing a row layout must pass the exact int. Ids looked up
     * afterwards exist only if that layout declares them.
     */
    public static final int ds_chat_list_question_item = 2131558627;
    public static final int fragment_a_i_chat_manage = 2131558641;
    public static final int fragment_chat = 2131558686;
    public static final int fragment_pic_chat = 2131558720;
    public static final int item_ai_chat_history = 2131558746;
    public static final int item_chat_detail = 2131558768;
    public static final int item_chat_func_layout = 2131558769;
    public static final int item_pic_chat = 2131558820;
    public static final int item_preset_word = 2131558836;
    public static final int item_upload_chat_doc = 2131558860;
    public static final int item_upload_chat_pic = 2131558861;
    public static final int pic_chat_list_question_item = 2131559038;
    public static final int pop_chat_context_tool = 2131559065;
    public static final int pop_history_session_hint = 2131559094;
    public static final int pop_pic_add_door_choose = 2131559122;
    public static final int pop_show_chat_photo = 2131559146;

    private R$layout() {
    }
}
