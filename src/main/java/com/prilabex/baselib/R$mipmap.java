/*
 * Holds a flat table of int identifiers for mipmap image resources: one public static final field
 * per image, with no behaviour of its own. Fields that carry a value in their declaration are
 * compile-time constants, so javac copies the number into every class that reads them. The rest
 * are blank finals given their value once in the static initializer at the end; readers fetch
 * those at run time, and the first such read triggers class initialization. The private
 * constructor rules out instances, and no value changes after initialization, so the class works
 * purely as a lookup table of ints.
 */
package com.prilabex.baselib;

/**
 * Final, with only static members and a private constructor, so it can neither be subclassed nor
 * instantiated and acts solely as a namespace for ids. All ids here fall between 2131755008 and
 * 2131755788, all positive and none of them 0.
 */
public final class R$mipmap {
    /**
     * Values rise with the alphabetical order of the names: add_ave_img is 2131755008,
     * add_photo_img 2131755011 and adjustable_scsy 2131755012. With gaps of 3 and then 1, an id
     * only names its own image, and no id may be computed from a neighbour by adding an offset.
     */
    public static final int add_ave_img = 2131755008;
    public static final int add_photo_img = 2131755011;
    /**
     * Blank final: it has no initializer here and must be assigned exactly once in the static
     * block below, or compilation fails. Because it is not a constant variable, it cannot serve as
     * a case label in a switch, unlike add_ave_img above, and callers read its value at run time.
     */
    public static final int adjustable_scsy;
    public static final int ai_img = 2131755019;
    /**
     * ai_main_draw_frame through ai_main_trailer are eleven consecutive ids, 2131755020 to
     * 2131755030, all set in the static block. That they run without gaps is only true of the
     * current values and is no rule a caller may rely on.
     */
    public static final int ai_main_draw_frame;
    public static final int ai_main_img_video;
    public static final int ai_main_person;
    public static final int ai_main_pic_dance_cover;
    public static final int ai_main_pic_enhance_r;
    public static final int ai_main_pic_enhance_s;
    public static final int ai_main_pic_mosaic;
    public static final int ai_main_pic_sing;
    public static final int ai_main_ppt;
    public static final int ai_main_toutiao_chat;
    public static final int ai_main_trailer;
    public static final int ai_middle_all;
    public static final int ai_middle_music;
    public static final int ai_person_guide_v;
    /**
     * A constant, unlike ai_main_pic_sing (2131755027, assigned at run time): a class that uses
     * this field keeps 2131755036 in its own bytecode and must be recompiled if the value here
     * changes.
     */
    public static final int ai_pic_sing = 2131755036;
    public static final int ai_star_img = 2131755037;
    public static final int ai_t_images_size16_9;
    public static final int ai_t_images_size9_16;
    public static final int aigt_icon;
    public static final int aiscgs_icon = 2131755045;
    public static final int as_for_bottom = 2131755046;
    public static final int assignment_image_expansion = 2131755048;
    /**
     * audio_track_1 to audio_track_4 are blank finals holding 2131755049 to 2131755052. The
     * frame_audio_track fields further down are constants, 2131755170 to 2131755172, so the two
     * groups differ in whether a reader sees a change without recompiling.
     */
    public static final int audio_track_1;
    public static final int audio_track_2;
    public static final int audio_track_3;
    public static final int audio_track_4;
    public static final int bg = 2131755060;
    public static final int bind_tz = 2131755061;
    public static final int ceshi_temp = 2131755067;
    public static final int close_white_new = 2131755071;
    public static final int compare_img;
    public static final int correct_img = 2131755080;
    public static final int csv;
    public static final int dance_correct = 2131755084;
    public static final int dance_standardization = 2131755091;
    public static final int dance_true1 = 2131755092;
    public static final int dance_true2 = 2131755093;
    public static final int dance_true3 = 2131755094;
    public static final int db_img = 2131755095;
    public static final int deepai_icon = 2131755096;
    public static final int deepseek_close = 2131755097;
    public static final int deepthinking_icon = 2131755101;
    public static final int deepthinking_icon_d = 2131755102;
    public static final int default_lg_ymjz_img = 2131755105;
    public static final int dialog_close_mixed_cutting = 2131755111;
    public static final int dialog_close_white = 2131755112;
    public static final int dialog_close_white_light = 2131755113;
    public static final int dialog_jg_image = 2131755115;
    public static final int dialog_jg_img = 2131755116;
    public static final int dialog_lookout = 2131755117;
    public static final int doc;
    public static final int docx;
    public static final int douyin_icon = 2131755123;
    public static final int dtrh = 2131755129;
    public static final int dtrh_icon;
    public static final int dy_add_icon;
    public static final int dy_add_img = 2131755133;
    public static final int dy_more_icon = 2131755134;
    public static final int dy_sys_icon;
    public static final int edit_del_icon = 2131755136;
    public static final int edit_picture_page = 2131755139;
    public static final int error_img = 2131755148;
    public static final int fail_dialog_jg_img = 2131755156;
    public static final int failed_img = 2131755157;
    public static final int fivestar_request_comment = 2131755158;
    public static final int font_blackwhite;
    public static final int font_blueblack;
    public static final int font_greenblack;
    public static final int font_input_del = 2131755162;
    public static final int font_no_font_img;
    public static final int font_orangerwhite;
    public static final int font_purperblack;
    public static final int font_whiteblack;
    public static final int font_whitered;
    public static final int font_yellowblack;
    /**
     * Constant ids 2131755170, 2131755171 and 2131755172. frame_audio_track_long sits next to the
     * numbered pair, so code choosing among these must name the field rather than build an index.
     */
    public static final int frame_audio_track_1 = 2131755170;
    public static final int frame_audio_track_2 = 2131755171;
    public static final int frame_audio_track_long = 2131755172;
    public static final int fullscreen_video_back;
    public static final int fullscreen_video_forward;
    public static final int fullscreen_video_play;
    public static final int fullscreen_video_stop;
    public static final int gstw;
    public static final int guide_hand_img = 2131755186;
    public static final int guide_hand_img_bottom = 2131755187;
    public static final int guide_hand_img_top = 2131755188;
    public static final int guide_kf_head = 2131755190;
    public static final int handover_mark;
    public static final int history_default_bg;
    public static final int home_copy = 2131755215;
    public static final int home_down_img = 2131755221;
    public static final int home_edit_note = 2131755223;
    public static final int home_fold;
    public static final int home_font_input;
    public static final int home_history_note = 2131755229;
    public static final int home_lan;
    public static final int home_lan_s;
    public static final int home_me = 2131755238;
    public static final int home_newtalk = 2131755241;
    public static final int home_recordedat;
    public static final int home_recordedat_s = 2131755243;
    public static final int home_refuse;
    public static final int home_report = 2131755245;
    public static final int home_send = 2131755247;
    public static final int home_set = 2131755248;
    public static final int home_tab1_n = 2131755250;
    public static final int home_tab1_s = 2131755251;
    public static final int home_tab2_n;
    public static final int home_tab3_n;
    public static final int home_tab3_s;
    public static final int home_tab4_n = 2131755255;
    public static final int home_tab4_s = 2131755256;
    public static final int home_tab5_n = 2131755257;
    public static final int home_tab5_s = 2131755258;
    public static final int home_tab_inspiration;
    public static final int home_tab_inspiration_n;
    public static final int home_tab_s;
    public static final int home_tabn_n = 2131755262;
    public static final int home_tabn_s = 2131755263;
    public static final int home_tabtssp_n = 2131755264;
    public static final int home_tabtssp_s = 2131755265;
    public static final int home_unfold;
    public static final int home_vip_btn = 2131755268;
    public static final int home_voice;
    public static final int home_voice_play;
    public static final int home_zan;
    public static final int home_zan_s;
    public static final int hxmoney_img = 2131755274;
    public static final int hy_banner_bg_pop1 = 2131755277;
    /**
     * Declared without a value. Its id, 2131755291, is given in the static block, so check that
     * block whenever you need the number behind a blank final such as this one.
     */
    public static final int ic_launcher;
    public static final int images_callword = 2131755296;
    public static final int images_close = 2131755297;
    public static final int images_copy = 2131755298;
    public static final int images_download = 2131755299;
    public static final int images_onemore = 2131755301;
    public static final int images_share = 2131755303;
    /**
     * images_size16_9 (2131755304) and images_size_16_9 (2131755309) differ only by an underscore
     * yet are separate ids. The first is a constant and the second is set in the static block, and
     * using one in place of the other still compiles without error.
     */
    public static final int images_size16_9 = 2131755304;
    public static final int images_size1_1 = 2131755305;
    public static final int images_size3_4;
    public static final int images_size4_3;
    public static final int images_size9_16 = 2131755308;
    public static final int images_size_16_9;
    public static final int images_size_1_1;
    public static final int images_size_9_16;
    public static final int img_explore_ai_person = 2131755319;
    public static final int img_explore_ai_pic_mosaic = 2131755320;
    public static final int img_explore_ai_trailer = 2131755321;
    public static final int img_explorer_ai_bless = 2131755323;
    public static final int img_fail = 2131755324;
    public static final int img_frame_ex_back_video = 2131755327;
    public static final int img_frame_ex_face_inner = 2131755328;
    public static final int img_frame_ex_face_video = 2131755329;
    public static final int img_frame_ex_full_inner = 2131755330;
    public static final int img_frame_ex_full_video = 2131755331;
    public static final int img_icon = 2131755345;
    public static final int in_common_use;
    public static final int individual_enter = 2131755368;
    public static final int intel_error = 2131755372;
    public static final int jx_dialog_top = 2131755375;
    public static final int jx_sel_s = 2131755377;
    public static final int kym_icon = 2131755387;
    public static final int kym_robot_img = 2131755388;
    public static final int last_used;
    public static final int light = 2131755391;
    public static final int linknetwork_icon = 2131755397;
    public static final int linknetwork_icon_d = 2131755398;
    public static final int listen_play;
    public static final int listen_timeout;
    public static final int loading = 2131755402;
    public static final int login_n = 2131755405;
    public static final int login_s = 2131755406;
    public static final int looklook_loading = 2131755408;
    public static final int looklook_loading_big;
    public static final int looklook_loading_white = 2131755410;
    public static final int lose_img = 2131755413;
    public static final int md;
    public static final int me_edit_icon = 2131755416;
    public static final int me_editclose_icon = 2131755417;
    public static final int me_page_bg = 2131755420;
    /**
     * The four membershipcard_card fields are constants with consecutive ids 2131755422 to
     * 2131755425, in alphabetical order of their suffixes month, season, week, year.
     */
    public static final int membershipcard_card_month = 2131755422;
    public static final int membershipcard_card_season = 2131755423;
    public static final int membershipcard_card_week = 2131755424;
    public static final int membershipcard_card_year = 2131755425;
    public static final int mixed_cutting_change = 2131755427;
    public static final int movin_corner_mark = 2131755428;
    public static final int movin_replay_m_sc = 2131755432;
    public static final int movin_replay_sc;
    public static final int movin_replay_zt;
    public static final int music_tz_white = 2131755448;
    /**
     * no_format (2131755464, set in the static block) and no_network_error (2131755465) are
     * adjacent ids of different kinds. Only the second can appear as a switch case label.
     */
    public static final int no_format;
    public static final int no_network_error = 2131755465;
    public static final int oral_seeding_bg_kb_sq = 2131755468;
    public static final int pay_audio;
    public static final int pay_audio_close;
    public static final int pdf;
    public static final int people_correct = 2131755536;
    public static final int people_true1 = 2131755537;
    public static final int people_true2 = 2131755538;
    public static final int people_true3 = 2131755539;
    public static final int pet_correct = 2131755542;
    public static final int pet_true1 = 2131755543;
    public static final int pet_true2 = 2131755544;
    public static final int pet_true3 = 2131755545;
    public static final int photos_runout_bg = 2131755546;
    public static final int picture_n;
    public static final int picture_s = 2131755555;
    public static final int picture_s_blue;
    public static final int points_imgs;
    public static final int points_imgs_big = 2131755566;
    public static final int points_imgs_black = 2131755567;
    public static final int pop_dialog = 2131755569;
    public static final int pop_dialog_del_long = 2131755571;
    public static final int pop_dialog_music = 2131755572;
    public static final int pop_dialog_on = 2131755573;
    public static final int pop_dialog_picture = 2131755574;
    public static final int pop_toast_img = 2131755575;
    public static final int popular_img = 2131755576;
    public static final int pptx_ppt;
    public static final int qb_icon = 2131755581;
    public static final int reason_application_n = 2131755596;
    public static final int recommended_tips;
    public static final int request_comment = 2131755599;
    public static final int rollingaxis_n = 2131755602;
    public static final int rw_line_img_1 = 2131755604;
    public static final int sc_tips = 2131755607;
    public static final int sel_pic = 2131755612;
    public static final int sel_pic_d;
    public static final int sel_pic_s = 2131755614;
    public static final int select_addimg_btn = 2131755617;
    public static final int select_album_btn = 2131755619;
    public static final int select_album_tab = 2131755620;
    public static final int selected_double = 2131755622;
    public static final int selected_double_s = 2131755623;
    public static final int selected_double_s_test = 2131755624;
    public static final int selected_double_test = 2131755625;
    public static final int selected_sle_new = 2131755626;
    /**
     * seleted_sle_new (2131755631) and selected_sle_new (2131755626) are separate ids whose names
     * differ by one letter, so any lookup by field name must match the spelling exactly.
     */
    public static final int seleted_sle_new = 2131755631;
    public static final int seleted_yl_img = 2131755635;
    public static final int share_loading = 2131755638;
    public static final int small_btn = 2131755639;
    public static final int sthd = 2131755658;
    public static final int super_vip_img = 2131755660;
    public static final int super_vip_tips_img = 2131755661;
    public static final int szr_icon = 2131755663;
    public static final int t_images_size1_1;
    public static final int tab_dtsc_icon;
    public static final int tab_point_more = 2131755672;
    public static final int tab_return_btn;
    public static final int tab_return_right_btn = 2131755680;
    public static final int tab_sthd_icon;
    public static final int tab_strh_icon;
    public static final int tab_tst_icon;
    public static final int tab_wst_icon;
    public static final int tab_zpcg_icon;
    public static final int tab_zptw_icon;
    public static final int takepictures_retreat;
    public static final int takepictures_retreat_black = 2131755690;
    public static final int tips_browserpro = 2131755698;
    public static final int tips_img = 2131755700;
    public static final int ts_aiscgs_icon_1 = 2131755712;
    public static final int tssp = 2131755713;
    public static final int txt;
    public static final int vip_0_01_tips = 2131755738;
    public static final int vip_blue_goldframe_btn = 2131755739;
    public static final int vip_goldframe_btn = 2131755740;
    public static final int vip_goldframe_short_btn = 2131755742;
    public static final int vip_img = 2131755743;
    public static final int vip_img_n = 2131755744;
    public static final int voice_bg = 2131755747;
    public static final int water_mark;
    public static final int wssp;
    public static final int wssp_icon;
    public static final int xlsx_xls;
    public static final int xxzy_bg = 2131755764;
    public static final int yhfk_close_black = 2131755768;
    public static final int yijiangaitu = 2131755769;
    public static final int yijiangaitu_r;
    public static final int yijiangaitu_s;
    public static final int yjcp_icon;
    public static final int zptw_icon = 2131755787;
    /**
     * Last field in the class and the highest id, 2131755788, so every value here lies within a
     * span of 780 above add_ave_img's 2131755008.
     */
    public static final int ztk_return = 2131755788;

    /**
     * Private and empty, so no code outside the class can create an instance. Every member is
     * static, and none needs one.
     */
    private R$mipmap() {
    }

    static {
        // Runs once, when the class is first initialized, for example on the first read of any
        // blank final. Each blank final must receive exactly one assignment here. The order of
        // these lines does not matter, because no assignment reads another field.
        adjustable_scsy = 2131755012;
        ai_main_draw_frame = 2131755020;
        ai_main_img_video = 2131755021;
        ai_main_person = 2131755022;
        ai_main_pic_dance_cover = 2131755023;
        ai_main_pic_enhance_r = 2131755024;
        ai_main_pic_enhance_s = 2131755025;
        ai_main_pic_mosaic = 2131755026;
        ai_main_pic_sing = 2131755027;
        ai_main_ppt = 2131755028;
        ai_main_toutiao_chat = 2131755029;
        ai_main_trailer = 2131755030;
        ai_middle_all = 2131755031;
        ai_middle_music = 2131755032;
        ai_person_guide_v = 2131755034;
        ai_t_images_size16_9 = 2131755039;
        ai_t_images_size9_16 = 2131755040;
        aigt_icon = 2131755044;
        // Assigns audio_track_1 to audio_track_4 the four consecutive values 2131755049 to
        // 2131755052, matching the field declarations above in name order.
        audio_track_1 = 2131755049;
        audio_track_2 = 2131755050;
        audio_track_3 = 2131755051;
        audio_track_4 = 2131755052;
        compare_img = 2131755073;
        csv = 2131755082;
        doc = 2131755121;
        docx = 2131755122;
        dtrh_icon = 2131755130;
        dy_add_icon = 2131755132;
        dy_sys_icon = 2131755135;
        font_blackwhite = 2131755159;
        font_blueblack = 2131755160;
        font_greenblack = 2131755161;
        font_no_font_img = 2131755164;
        font_orangerwhite = 2131755165;
        font_purperblack = 2131755166;
        font_whiteblack = 2131755167;
        font_whitered = 2131755168;
        font_yellowblack = 2131755169;
        fullscreen_video_back = 2131755173;
        fullscreen_video_forward = 2131755174;
        fullscreen_video_play = 2131755175;
        fullscreen_video_stop = 2131755176;
        gstw = 2131755183;
        handover_mark = 2131755208;
        history_default_bg = 2131755209;
        home_fold = 2131755225;
        home_font_input = 2131755226;
        home_lan = 2131755233;
        home_lan_s = 2131755234;
        home_recordedat = 2131755242;
        home_refuse = 2131755244;
        home_tab2_n = 2131755252;
        home_tab3_n = 2131755253;
        home_tab3_s = 2131755254;
        home_tab_inspiration = 2131755259;
        home_tab_inspiration_n = 2131755260;
        home_tab_s = 2131755261;
        home_unfold = 2131755267;
        home_voice = 2131755269;
        home_voice_play = 2131755270;
        home_zan = 2131755272;
        home_zan_s = 2131755273;
        // Until this block completes, the JVM holds ic_launcher and the other blank finals at
        // their default 0. Outside callers never see that 0, because a field read waits for class
        // initialization to finish.
        ic_launcher = 2131755291;
        images_size3_4 = 2131755306;
        images_size4_3 = 2131755307;
        // images_size_16_9 gets 2131755309, five above the constant images_size16_9 (2131755304),
        // so the two look-alike names never yield the same image.
        images_size_16_9 = 2131755309;
        images_size_1_1 = 2131755310;
        images_size_9_16 = 2131755311;
        in_common_use = 2131755366;
        last_used = 2131755389;
        listen_play = 2131755399;
        listen_timeout = 2131755400;
        looklook_loading_big = 2131755409;
        md = 2131755414;
        movin_replay_sc = 2131755434;
        movin_replay_zt = 2131755435;
        no_format = 2131755464;
        pay_audio = 2131755501;
        pay_audio_close = 2131755502;
        pdf = 2131755535;
        picture_n = 2131755554;
        picture_s_blue = 2131755556;
        points_imgs = 2131755565;
        pptx_ppt = 2131755577;
        recommended_tips = 2131755597;
        sel_pic_d = 2131755613;
        t_images_size1_1 = 2131755664;
        tab_dtsc_icon = 2131755665;
        tab_return_btn = 2131755674;
        tab_sthd_icon = 2131755682;
        tab_strh_icon = 2131755683;
        tab_tst_icon = 2131755684;
        tab_wst_icon = 2131755685;
        tab_zpcg_icon = 2131755686;
        tab_zptw_icon = 2131755687;
        takepictures_retreat = 2131755689;
        txt = 2131755718;
        water_mark = 2131755748;
        wssp = 2131755749;
        wssp_icon = 2131755750;
        xlsx_xls = 2131755761;
        yijiangaitu_r = 2131755770;
        yijiangaitu_s = 2131755771;
        // yjcp_icon receives 2131755772, the highest value assigned in this block. Constant fields
        // declared after it in name order, such as zptw_icon (2131755787) and ztk_return
        // (2131755788), hold higher ids.
        yjcp_icon = 2131755772;
    }
}
