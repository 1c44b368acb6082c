package com.prilabex.libainovel;

public final class R {

    /**
     * Drawable resource ids. Callers copy these constants in when compiled, so values must match the
     * resource table.
     */
    public static final class drawable {
        public static final int solid_0_3_f6f6f6 = 2131231517;

        public static final int solid_round7_80_ff0000 = 2131231592;

        private drawable() {
        }
    }

    /**
     * View id constants. Being static final ints, they are copied into callers when compiled, so
     * changing a value here alone does not reach code already built against it.
     */
    public static final class id {
        public static final int app_bar_layout = 2131361987;

        public static final int c_kltw = 2131362084;

        public static final int c_network_view = 2131362092;

        public static final int c_zltw = 2131362122;

        public static final int card_data = 2131362131;

        public static final int cb_img_video_edit = 2131362183;

        public static final int collapse_layout = 2131362267;

        public static final int con_bottom_btn = 2131362273;

        public static final int con_view = 2131362276;

        public static final int container_failed = 2131362310;

        public static final int container_making = 2131362328;

        public static final int container_success = 2131362336;

        public static final int container_tab = 2131362338;

        public static final int container_top = 2131362340;

        public static final int coordinator = 2131362355;

        public static final int cv_cover = 2131362383;

        public static final int frame_page_container = 2131362614;

        public static final int img_banner = 2131362730;

        public static final int img_cover = 2131362766;

        public static final int img_head1 = 2131362824;

        public static final int img_head2 = 2131362825;

        public static final int img_head3 = 2131362826;

        public static final int img_head4 = 2131362827;

        public static final int img_icon = 2131362838;

        public static final int img_intel_error = 2131362844;

        public static final int img_normal_pic = 2131362889;

        public static final int img_page_close = 2131362891;

        public static final int img_top_b1 = 2131363011;

        public static final int img_top_b2 = 2131363012;

        public static final int lottie_robot_anim = 2131363235;

        public static final int no_history_manage = 2131363348;

        public static final int rv_data_list = 2131363617;

        public static final int string_no_history = 2131363791;

        public static final int tab_channel_layout = 2131363804;

        public static final int tab_layout = 2131363807;

        public static final int tv_btn_income = 2131364025;

        public static final int tv_btn_query_revenue = 2131364026;

        /**
         * Looked up in every channel tab view by ChannelTabConfigurator and TabSelectedListener.
         * Renaming it breaks both, and findViewById then returns null.
         */
        public static final int tv_channel = 2131364040;

        public static final int tv_click_num = 2131364073;

        public static final int tv_delete_btn = 2131364126;

        public static final int tv_des = 2131364129;

        public static final int tv_failed = 2131364167;

        public static final int tv_history_manage = 2131364236;

        public static final int tv_make_btn = 2131364292;

        public static final int tv_make_video = 2131364298;

        public static final int tv_making = 2131364301;

        public static final int tv_net_hint = 2131364344;

        public static final int tv_page_title = 2131364375;

        public static final int tv_refresh = 2131364452;

        public static final int tv_release_process = 2131364454;

        public static final int tv_retry = 2131364475;

        public static final int tv_rule = 2131364483;

        public static final int tv_send_dy = 2131364497;

        public static final int tv_t1_hint1 = 2131364544;

        public static final int tv_t1_hint2 = 2131364545;

        public static final int tv_t2_hint1 = 2131364546;

        public static final int tv_t2_hint2 = 2131364547;

        public static final int tv_tab_name = 2131364549;

        public static final int tv_title = 2131364571;

        public static final int tv_top_make_logo = 2131364582;

        public static final int tv_top_success_logo = 2131364584;

        public static final int tv_top_t1 = 2131364585;

        public static final int tv_top_t2 = 2131364586;

        public static final int tv_tweet_name = 2131364594;

        public static final int view_check_area = 2131364750;

        public static final int view_status_bar = 2131364813;

        public static final int view_top_bar = 2131364817;

        public static final int img_video_play = 2131363034;

        public static final int cv_img = 2131362385;

        public static final int fl_head = 2131362596;

        public static final int v_top_tab_bg = 2131364693;

        /**
         * Tab indicator view. Both tab classes toggle it between VISIBLE and INVISIBLE (hidden
         * but still taking space), so tab width stays steady.
         */
        public static final int v_hen = 2131364684;

        public static final int view_pager = 2131364791;

        public static final int make_video_btn_view = 2131363247;

        public static final int lottie_head = 2131363227;

        public static final int lottie_failed = 2131363225;

        /**
         * Holds constants only and is never instantiated.
         */
        private id() {
        }
    }

    /**
     * Layout resource ids, copied into callers when compiled like the other resource constants.
     */
    public static final class layout {
        public static final int activity_ai_novel_main = 2131558457;

        public static final int activity_novel_detail = 2131558524;

        public static final int activity_tweet = 2131558560;

        public static final int fragment_ai_novel_main = 2131558670;

        public static final int fragment_novel_all_channel = 2131558712;

        public static final int fragment_novel_introduction = 2131558713;

        public static final int fragment_novel_nan_channel = 2131558715;

        public static final int fragment_novel_nv_channel = 2131558716;

        public static final int fragment_novel_tweet_history = 2131558717;

        public static final int fragment_novel_tweet_mix_video_history = 2131558718;

        public static final int fragment_tweet_all_channel = 2131558728;

        public static final int fragment_tweet_nan_channel = 2131558729;

        public static final int fragment_tweet_nv_channel = 2131558730;

        public static final int item_novel_tweet_history = 2131558805;

        /**
         * Inflated once per channel tab. It must contain tv_channel and v_hen, which the tab code
         * reads without null checks.
         */
        public static final int layout_ai_novel_channel_tab_item = 2131558919;

        public static final int layout_ai_novel_detail_tab_item = 2131558920;

        public static final int layout_item_novel_demo = 2131558946;

        public static final int layout_item_tweet_novel_demo = 2131558947;

        public static final int item_novel_tweet_success_history = 2131558806;

        private layout() {
        }
    }

    /**
     * Mipmap image resource ids. Values must match the compiled resource table.
     */
    public static final class mipmap {
        public static final int ai_novel_main_bg = 2131755033;

        public static final int cksy_r_icon = 2131755068;

        public static final int kltw_icon = 2131755382;

        public static final int kltw_icon_bg = 2131755383;

        public static final int tab_novel_detail_sel_s = 2131755670;

        public static final int trangle_arror = 2131755711;

        public static final int zltw_icon = 2131755780;

        public static final int zltw_icon_bg = 2131755781;

        public static final int zl_banner = 2131755779;

        public static final int kl_banner = 2131755381;

        private mipmap() {
        }
    }

    /**
     * String resource ids. Values must match the compiled resource table.
     */
    public static final class string {
        public static final int format_novel_making = 2131951821;

        public static final int hello_blank_fragment = 2131951852;

        public static final int string_kl_rule_detail = 2131952235;

        public static final int string_novel_failed = 2131952338;

        public static final int string_novel_illegal = 2131952340;

        public static final int string_realse_detail = 2131952358;

        public static final int string_zl_rule_detail = 2131952462;

        private string() {
        }
    }
}
