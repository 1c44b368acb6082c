/*
 * Maps mipmap image resource names to the int handles taken by calls such as
 * ImageView.setImageResource. Like the other resource holders here, the fields are compile-time
 * constants in a class that cannot be instantiated.
 */
package com.prilabex.libaichat;

public final class R$mipmap {
    public static final int as_for_bottom_white = 2131755047;
    public static final int cut_img = 2131755083;
    public static final int deepseek_icon = 2131755098;
    public static final int dialog_jg_image = 2131755115;
    public static final int guide_scjr_bg = 2131755201;
    public static final int home_del_gray = 2131755219;
    public static final int identify_picture_icon = 2131755293;
    public static final int img_send_btn = 2131755350;
    public static final int loading_turnaround = 2131755403;
    public static final int new_dialogue_btn = 2131755459;
    public static final int stop_reply = 2131755659;
    public static final int take_photo_btn = 2131755688;
    public static final int think_pack = 2131755695;
    public static final int tt_deepseek_icon = 2131755717;
    public static final int update_doc = 2131755720;
    public static final int update_photo = 2131755721;
    public static final int update_pic = 2131755722;
    public static final int upload_btn = 2131755724;
    public static final int upload_btn_close = 2131755725;
    public static final int upload_photos_close = 2131755726;
    /**
     * upload_photos_close is 2131755726 and upload_photos_close_v2 is 2131755727. Despite the
     * shared stem they are separate images, and code switches between them by naming the field,
     * not by adding one to the value.
     */
    public static final int upload_photos_close_v2 = 2131755727;
    public static final int upload_photos_pz = 2131755728;
    public static final int upload_photos_xc = 2131755729;
    public static final int upload_pic_add = 2131755730;

    private R$mipmap() {
    }
}
