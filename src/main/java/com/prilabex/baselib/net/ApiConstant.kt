/*
 * Collects the app's network addresses and request vocabulary as compile-time string constants in
 * one singleton object. The top-level members are base hosts, relative endpoint paths that begin
 * with a slash, and a few complete addresses on other hosts. The nested objects hold request field
 * names, header names and a media type. Three constants are built by string templates from
 * REGISTER_BASE_URL, so they follow it when it changes. The only mutable member is the isRegister
 * flag, which holds process-wide state and starts at false.
 */
package com.prilabex.baselib.net

/**
 * Every member except isRegister is a const val, so the compiler copies each value into the code
 * that reads it. After a value is edited, every module that uses it must be recompiled, or it
 * keeps the old string.
 */
object ApiConstant {
    //原始的服务器
    const val REAL_BASE_URL = "https://app.appvendor.example"

    /**
     * Host for the templated constants REPORT_MARKET_COMMENT, CHECK_MARKET_COMMENT and REPORT_APP
     * further down. Because they are compile-time templates, editing this value changes all three
     * at once.
     */
    const val REGISTER_BASE_URL = "https://callback.appvendor.example"

    /**
     * Holds the same string as REAL_BASE_URL, but the two are separate constants, so changing one
     * leaves the other alone. It has no trailing slash, and every relative path below starts with
     * one. So BASE_URL + CANCEL_VIDEO_DRAW gives the host, a single slash, then
     * papp/cancelvideodraw. A trailing slash added here would make that join produce a double
     * slash.
     */
    const val BASE_URL = "https://app.appvendor.example"
    /**
     * A separate host from BASE_URL. Nothing in this object ties a relative path to one host or
     * the other.
     */
    const val BASE_PPT_URL = "https://pptapi2.appvendor.example"
    const val CANCEL_VIDEO_DRAW = "/papp/cancelvideodraw"

    /**
     * Despite its name, this path lies under the ai_img segment, alongside CREATE_PICTURE_TASK and
     * QUERY_PICTURE_STATE further down.
     */
    const val REPORT_EXAMPLE_DATA = "/papp/ai_img/trigger_payment"

    const val VIDEO_DRAW_CONFIG = "/papp/videodrawconfig"

    //对推送设置已读
    const val SET_APP_MSG_READ = "/papp/readtip"

    //查询一级界面和下面的分类列表
    const val FUNCTION_TAB = "/papp/aifunctiontab"

    const val inspiration_list = "/papp/ai_video/inspiration_label"
    /**
     * Unlike inspiration_list above, this is a complete address on its own host that names a text
     * file, so it is used as-is rather than appended to a base URL.
     */
    const val inspiration_txt = "https://aires.appvendor.example/inspiration/json.txt"
    const val getIncantation = "/papp/ai_video/get_incantation"
    /**
     * LIKE_OR_DISLIKE, EXCHANGE_LIKE_OR_DISLIKE, RECORD_LIKE_STATE and RECORD_IMAGE_LIKE_STATE
     * further down have similar names, but each of those strings is a different path from this
     * one.
     */
    const val like_or_dislike = "/papp/ai_video/like_or_dislike"
    const val like_or_dislike_list = "/papp/ai_video/like_or_dislike_list"

    //修改相关的接口
    const val modify_storyboard = "/papp/ai_video/modify_storyboard"

    //修改相关的接口-查询修改历史记录
    const val modify_storyboard_history = "/papp/ai_video/modify_storyboard/history"

    /**
     * The paths from here to GET_VOICE_EMOTION share the ai_video segment. Each lifecycle step
     * (start_task, query_schedule, retry_task, report_task, stop) has its own constant, so a
     * caller picks the step by picking the constant.
     */
    const val query_modify_schedule = "/papp/ai_video/query_modify_schedule"
    const val modify_storyboard_img = "/papp/ai_video/modify_storyboard_img"
    const val upload_commit = "/papp/ai_video/modify_local/upload_commit"
    const val start_task = "/papp/ai_video/start_task"
    const val query_schedule = "/papp/ai_video/query_schedule"
    const val retry_task = "/papp/ai_video/retry_task"
    const val report_task = "/papp/ai_video/report_task"
    const val stop = "/papp/ai_video/stop"
    const val composite_video = "/papp/ai_video/composite_video"
    const val extract_video = "/papp/ai_video/extract_characters"
    const val query_characters_video = "/papp/ai_video/query_characters"
    const val query_video_style = "/papp/ai_video/deepstory/query_video_style"
    /**
     * The three query_video_style variants are distinct strings. The first sits under deepstory,
     * v2 sits under ai_video, and v3 sits under ai_img, so the suffix on the name does not predict
     * the segment.
     */
    const val query_video_style_v2 = "/papp/ai_video/v2/query_video_style"
    const val query_video_style_v3 = "/papp/ai_img/v2/query_video_style"
    const val AI_FRAME_LIST = "/papp/ai_video/storyboard_list"
    const val STORYBOARD_PROMPT = "/papp/ai_video/storyboard_prompt"
    const val GET_RECOMMEND_BGM_VOICE = "/papp/ai_video/query_recommend_audio"
    const val GET_VOICE_EMOTION = "/papp/ai_video/query_timbre_emotion"

    //生成vlog
    const val image_to_video = "/papp/image_to_video"
    /**
     * The value ends in V2 although the identifier has no suffix, and imgtovideoconfigV3 is a
     * separate path. Renaming either identifier does not change the route it points at.
     */
    const val imgtovideoconfig = "/papp/imgtovideoconfigV2"
    const val imgtovideoconfigV3 = "/papp/imgtovideoconfigV3"
    const val function_rec = "/papp/img_to_video/function_rec"
    const val image_to_video_music = "/papp/image_to_video_bgm"

    /**
     * IMG_2_VIDEO_RECORD, IMG_2_VIDEO_DELETE and IMG_2_VIDEO_RETRY share the image_to_video prefix
     * with a suffix joined by an underscore. image_to_video_music above uses the same prefix with
     * a bgm suffix.
     */
    const val IMG_2_VIDEO_RECORD = "/papp/image_to_video_record"

    //image_to_video背景音乐
    const val img_to_video_background_list = "/papp/backgroundmusic"

    //变成脸记录
    const val blesshistorylist = "/papp/ai_greet/list"
    /**
     * These three paths share the ai_greet segment with the BLESS_ constants further down. The
     * retry_task here is a different route from the ai_video retry_task because the segment
     * differs.
     */
    const val blesshistorydel = "/papp/ai_greet/del"
    const val blesshistoryretry = "/papp/ai_greet/retry_task"

    //上报提交链接方式笔记
    const val doc_audit_commit = "/papp/doc_audit_commit"

    //获取笔记审核的结果
    const val doc_audit_result = "/papp/doc_audit_result"

    //人偶跳舞
    const val getappinfo = "/papp/getappinfo"

    /**
     * Unlike the ai_video group, the paths from here through canceldancetask sit directly under
     * papp, with operation and area fused into one word, such as submitdancetask and
     * retrydancetask.
     */
    const val dancetaskhistory = "/papp/dancetaskhistory"

    const val submitdancetaskoriginalpic = "/papp/submitdancetaskoriginalpic"

    const val submitdancetask = "/papp/submitdancetask"

    const val dancestyleconfig = "/papp/dancestyleconfig"

    /**
     * dancestylenewconfig points at dancedristyleconfig, which is a different path from
     * dancestyleconfig above. Only the string reaches a request, so renaming the identifier does
     * not change the route.
     */
    const val dancestylenewconfig = "/papp/dancedristyleconfig"

    const val getdancetask = "/papp/getdancetask"

    const val retrydancetask = "/papp/retrydancetask"

    const val deldancetask = "/papp/deldancetask"

    //取消包括所有进行中的任务
    const val canceldancetask = "/papp/canceldancetask"

    //唱歌
    const val singtaskhistory = "/papp/singtaskhistory"

    /**
     * The sing group repeats the dance group's naming with sing in place of dance. Its style
     * config constant is SING_STYLE_CONFIG further down, and the group has no counterpart to
     * canceldancetask or dancestylenewconfig.
     */
    const val submitsingtaskoriginalpic = "/papp/submitsingtaskoriginalpic"

    const val SUBMIT_SING_TASK = "/papp/submitsingtask"

    const val getsingtask = "/papp/getsingtask"

    const val retrysingtask = "/papp/retrysingtask"

    const val delsingtask = "/papp/delsingtask"

    /**
     * The three report_ paths share one prefix, and click, task and alert are separate routes.
     * img_to_video_word_to_fun_list does not sit under img_to_video despite its name.
     */
    const val img_to_video_report_click = "/papp/img_to_video/report_click"
    const val img_to_video_report_task = "/papp/img_to_video/report_task"
    const val img_to_video_report_alert = "/papp/img_to_video/report_alert"
    const val img_to_video_word_to_fun_list = "/papp/word_to_fun/list"
    const val random_inspiration = "/papp/img_to_video/random_inspiration"
    const val random_inspiration_stream = "/papp/img_to_video/random_inspiration_stream"


    /**
     * A complete address on its own host that carries an explicit port, so it is used without a
     * base URL.
     */
    const val LOG_DUAN_TIAN = "https://log.logvendor.example:8082/translationao"

    const val USER_APP_MESSAGE = "/papp/usertiplist"

    //图片检测
    const val IMG_AUDIT = "/aicamera/img_audit"

    //图片检测提交结果
    const val ENHANCE_REPORT = "/aicamera/enhance_report"

    //图片检测提交反馈
    const val AUDIT_FEED_BACK = "/papp/auditintofeedback"

    //多图审核
    const val MULTIPLE_IMAGE_AUDIT = "/papp/batch/img_audit"

    //上报app信息
    const val androidAppAttribution = "/service/androidAppAttribution"

    //首次安装上报
    const val appActivateReportUrl = "/service/getteststatusv2"

    //模板的原始图片上传，返回绘本id，以及基础响应
    const val SUBMIT_VIDEO_DRAW = "/papp/submitvideodraw"

    //请求查询单个订单列表
    const val QUERY_VIDEO_DRAW = "/papp/getvideodraw"

    //重新触发生成
    const val RETRY_EXCHANGE_VIDEO = "/papp/retryvideodraw"

    const val UN_SIGN_AGREEMENT = "/papp/unsignagreement"

    //签到
    const val VIP_SIGN_GIVE_POINTS = "/papp/vipsigngivepoints"

    //第三方注册接口拓展
    const val attributioninit = "/service/v2/attributioninit"

    /**
     * Both verification paths carry a v2 segment. The checkcode and getauthcode parts differ from
     * the identifiers, so search by value when tracing a route.
     */
    const val CHECK_VERIFY = "/papp/v2/checkcode"

    const val GET_VERIFY = "/papp/v2/getauthcode"

    const val wxloginai = "/papp/wxloginai"

    const val ADD_ORDER = "/papp/addorder"

    const val replace_order = "/papp/replace_user_vip"

    /**
     * This path, like REGISTER, R_REPORT and the attribution paths, uses the service segment
     * rather than papp. NEW_R_REPORT and USER_ACTIVE_REPORT use a third root, tracking.
     */
    const val BEHAVIOR_REPORT = "/service/paybehavelog"

    const val CHECK_REPORT_V2 = "/papp/v2/record/audit_log"

    const val SAME_STYLE_TAGS = "/papp/ai_same/tags"

    //返回多条数据
    const val SAME_STYLE_LIST = "/papp/ai_same/list"

    //返回查询的详情
    const val SAME_STYLE_DETAILS = "/papp/ai_same/detail"

    const val SAME_STYLE_BANNERS = "/papp/ai_same/banner_list"

    //oppo上报
    const val OPPO_AIA = "/service/oppoaia"

    // 三级目录
    const val CHAT_SCENE = "/papp/getchatscene"

    // 三级插件目录
    const val CHAT_CATALOGUE = "/papp/getchatdir"

    // 三级插件prompt生成
    const val AICHAT_RECOMMEND = "/papp/ai_box/send_recommend_msg"

    // 三级工具场景
    const val TOOLS_SCENE = "/papp/getwritescene"

    // 三级工具分类
    const val TOOLS_CATALOGUE = "/papp/getwritedir"

    const val VIDEO_BORN_TUTORIAL = "/papp/video_tutorial"

    // 注册最新上报
    const val R_REPORT = "/service/pevtreport"

    // 周期新注册唯一上报
    const val NEW_R_REPORT = "/tracking/remain"

    // 周期活跃上报
    const val USER_ACTIVE_REPORT = "/tracking/activate"

    /**
     * AICHAT_ANSWER and AICHAT_DS_ANSWER differ only by the v2 segment. Choosing one picks the
     * route, and nothing here makes one fall back to the other.
     */
    const val AICHAT_ANSWER = "/papp/ai_box/send_msg"

    // 生成ds的结果
    const val AICHAT_DS_ANSWER = "/papp/ai_box/v2/send_msg"

    // 生成绘本详情
    const val TASK_DETAIL = "/papp/ai_video/task_detail"

    const val LIKE_OR_DISLIKE = "/papp/ai_audio/like_or_dislike"

    /**
     * This is the flat papp form likeordislike, while LIKE_OR_DISLIKE above sits under ai_audio,
     * so the two are separate routes.
     */
    const val EXCHANGE_LIKE_OR_DISLIKE = "/papp/likeordislike"

    const val MUSIC_DETAIL = "/papp/ai_audio/music_detail"

    // 歌词灵感生成
    const val MUSIC_IDEA = "/papp/ai_audio/pre_inspiration"

    const val MUSIC_DESCRIPTION = "/papp/ai_audio/pre_description"


    const val MUSIC_INSPIRATION_LIST = "/papp/ai_audio/inspiration_list"

    const val MUSIC_RENAME = "/papp/ai_audio/modify_title"

    /**
     * QUERY_MUSIC_SCHEDULE and ai_audio_query_schedule further down are different ai_audio paths:
     * one has music in its last part and the other does not.
     */
    const val QUERY_MUSIC_SCHEDULE = "/papp/ai_audio/query_music_schedule"

    const val USER_INFO = "/papp/getuserinfo"//查询用户信息

    /**
     * REGISTER is the unversioned path, while attributioninit above carries a v2 segment. They are
     * separate routes under the service segment.
     */
    const val REGISTER = "/service/attributioninit"//注册

    /**
     * These page addresses are complete, including their query strings, and each carries the same
     * a parameter. PRIVACY_POLICY adds a second parameter. A question mark is already present in
     * each, so any extra parameter has to be joined with an ampersand.
     */
    const val Pay_VIP_PROTOCOL = "https://xy.appvendor.example/PayAgreement?a=deepstory"//付费VIP协议
    const val VIP_PROTOCOL = "https://xy.appvendor.example/vipAgreement?a=deepstory"//VIP协议
    const val USER_PROTOCOL = "https://xy.appvendor.example/AiUserAgreement?a=deepstory"//用户协议
    const val PRIVACY_POLICY = "https://xy.appvendor.example/privacyAgreement?a=deepstory&t=5"//隐私政策

    const val SDK_List_URL = "https://xy.appvendor.example/SdkPrivacy?a=deepstory"//SDK列表
    const val BGM_LIST = "/papp/ai_video/bag_sound_list"//背景音乐列表
    const val VOICE_LIST = "/papp/ai_video/timbre_list"//音色列表
    const val VOICE_TO_WORD = "/translation/voice_to_word"
    const val CALCULATE_POINTS = "/papp/ai_video/calculate_points"//计算估值
    const val INSPIRATION_LABEL_CONTENTS = "/papp/ai_video/inspiration_label_contents"//灵感专区预设数据
    /**
     * CREATE_PICTURE_TASK, QUERY_PICTURE_STATE and picture_result form one ai_img set of
     * start_draw, query_schedule and portfolio. This query_schedule differs from the ai_video and
     * ai_ppt paths of the same name only by segment.
     */
    const val CREATE_PICTURE_TASK = "/papp/ai_img/start_draw"//生成AI图片
    const val QUERY_PICTURE_STATE = "/papp/ai_img/query_schedule"//查询AI图片的进度
    const val picture_result = "/papp/ai_img/portfolio"//查询AI图片的结果

    /**
     * Only ai_ppt_template among the ai_ppt paths has a v2 segment. retry_task and query_schedule
     * repeat the last parts used under ai_video and are told apart only by the ai_ppt segment.
     */
    const val ppt_start_task = "/papp/ai_ppt/start_task"
    const val ppt_retry_task = "/papp/ai_ppt/retry_task"
    const val ppt_list = "/papp/ai_ppt/ppt_list"
    const val ppt_query_schedule = "/papp/ai_ppt/query_schedule"
    const val ppt_modify = "/papp/ai_ppt/modify"
    const val organize_outline = "/papp/ai_ppt/organize_outline"
    const val ai_ppt_idea_report = "/papp/ai_ppt/report"
    const val ai_ppt_inspiration = "/papp/ai_ppt/inspiration_list"
    const val ai_ppt_template = "/papp/ai_ppt/v2/template_list"
    const val ai_ppt_template_tags = "/papp/ai_ppt/template_tags"

    /**
     * report_click appears under three segments, ai_gameplay, ai and img_to_video, and each is a
     * distinct route.
     */
    const val ai_gameplay_detail = "/papp/ai_gameplay/detail"
    const val ai_gameplay_guide_info = "/papp/ai_gameplay/guide_info"
    const val ai_gameplay_list = "/papp/ai_gameplay/list"
    const val ai_gameplay_report_click = "/papp/ai_gameplay/report_click"

    const val ai_report_button = "/papp/ai/report_button"
    const val ai_report_click = "/papp/ai/report_click"

    const val SING_STYLE_CONFIG = "/papp/singstyleconfig"//唱灵风格配置接口

    //市场审核上报，1 为提交审核，2为审核通过
    const val REPORT_MARKET_COMMENT = "${REGISTER_BASE_URL}/service/commentreport"
    const val CHECK_MARKET_COMMENT = "${REGISTER_BASE_URL}/service/commentconfig"

    //上报app信息
    const val REPORT_APP = "${REGISTER_BASE_URL}/service/reportapp"

    //初始化ai聊天记录
    const val CAHT_MESSAGE = "/papp/ai_box/sync_context"
    /**
     * CAHT_REPORT_REFUSE keeps the CAHT spelling of CAHT_MESSAGE. These paths and create_context
     * share the ai_box segment with AICHAT_ANSWER.
     */
    const val CAHT_REPORT_REFUSE = "/papp/ai_box/review_refusal_report"
    const val create_context = "/papp/ai_box/create_context"

    /**
     * The AP_ task paths follow the flat dance and sing style with human in the fused word, such
     * as submithumantask and delhumantask. The character paths that follow use humanfigure the
     * same way.
     */
    const val AP_PREFABRICATED_LIST = "/papp/gethumanprefigure"
    const val AP_SUBMIT_TASK = "/papp/submithumantask"
    const val AP_HISTORY_LIST = "/papp/humantaskhistory"
    const val AP_QUERY_TASK = "/papp/gethumantask"
    const val AP_DELETE_TASK = "/papp/delhumantask"
    const val AP_RETRY_TASK = "/papp/retryhumantask"

    const val AP_SUBMIT_CHARACTER = "/papp/submithumanfigure"
    const val AP_QUERY_CHARACTER_TASK = "/papp/gethumanfigure"
    const val AP_CHARACTER_LIST = "/papp/listhumanfigure"
    const val AP_DELETE_CHARACTER = "/papp/delhumanfigure"
    const val AP_RECORD_TEXT = "/papp/gethumanoraltext"
    const val AP_TIP_OFFICIAL = "/papp/humancopywritingtips"


    //变脸
    const val BLESS_FIGURE_LIST = "/papp/ai_greet/figure_list"

    //删除缩略图
    const val BLESS_DELETE_FIGURE = "/papp/ai_greet/del_figure"

    //场景列表
    const val BLESS_SCENE_LIST = "/papp/ai_greet/scene_list"

    //生成变脸
    const val BLESS_START_TASK = "/papp/ai_greet/start_task"

    //查询当前音色的任务
    const val BLESS_QUERY_OWNER_AUDIO = "/papp/ai_greet/query_audio_schedule"

    /**
     * BLESS_AUDIO_LIST and audio_list hold the identical path, but each is its own constant, so
     * editing one leaves the other pointing at the old route.
     */
    const val BLESS_AUDIO_LIST = "/papp/ai_greet/audio_list"
    const val audio_list = "/papp/ai_greet/audio_list"

    //查询变脸的任务
    const val blessquerytask = "/papp/ai_greet/query_schedule"

    //上传人脸
    const val BLESS_UPLOAD_FIGURE = "/papp/ai_greet/upload_figure"

    //人脸推荐列表返回
    const val BLESS_REC_FIGURE_LIST = "/papp/ai_greet/rec_figure_list"

    //人脸图片检测
    const val BLESS_CHECK_FIGURE = "/papp/ai_greet/chech_face"

    /**
     * This path stays under ai_greet, while BLESS_SUBMIT_RECORD and BLESS_RECORD_TEXT are flat
     * papp paths with no ai_greet segment, despite the shared BLESS_ prefix.
     */
    const val BLESS_REPORT_AUDIO = "/papp/ai_greet/report_self_audio"

    const val BLESS_SUBMIT_RECORD = "/papp/submitgreettimbre"

    //录音领取文字列表
    const val BLESS_RECORD_TEXT = "/papp/gettimbretext"

    //生存音乐 获取所有的ai音乐风格
    const val HS_SONG_DESCRIPTION = "/papp/ai_audio/music/planb_tags"

    //纯音音乐 获取所有的ai音乐风格
    const val HS_MUSIC_DESCRIPTION = "/papp/ai_audio/instrumental/planb_tags"

    const val video_history_list = "/papp/ai_video/history_list" //查询绘本的历史记录列表信息

    /**
     * This path starts with aibox rather than papp, as SUBSCRIBE_DATA does. The aicamera paths,
     * such as IMG_AUDIT and DH_DEDUCT_POINTS, form another root of this kind.
     */
    const val POINTS_RECORD_HISTORY = "/aibox/points_use_record"

    const val POINTS_GOODS_LIST = "/papp/pointslistgoods"

    const val GOODS_LIST = "/papp/listgoods"

    const val EXT_GOODS_LIST = "/papp/extlistgoods"

    /**
     * This path nests aibox inside ai_img under papp, unlike the top-level aibox root of
     * POINTS_RECORD_HISTORY.
     */
    const val QUERY_PRE_TYPE = "/papp/ai_img/aibox/query_pre_type"

    //核查订单状态
    const val check_order = "/papp/check_order"

    const val share_command_info = "/papp/ai_video/share_command_info"

    //获取书籍列表 full更多书籍 home首页显示
    const val books = "/papp/ai_video/books"

    /**
     * books_share_command has a v2 segment, while books, books_detail and books_succ_times do not.
     * share_command_info above is a separate ai_video route.
     */
    const val books_detail = "/papp/ai_video/books_detail"

    const val books_succ_times = "/papp/ai_video/books_succ_times"

    const val books_share_command = "/papp/ai_video/v2/books_share_command"

    const val MIX_TAG_LIST = "/papp/listtag"

    //提交合集的任务
    const val SUBMIT_MIX_TASK = "/papp/submitmontagetask"

    //查询任务的进度
    const val GET_MIX_TASK = "/papp/getmontagetaskinfo"

    //查询任务列表
    const val MIX_VIDEO_LIST = "/papp/listmontagetaskinfo"

    /**
     * RETRY_MIX_TASK and DELETE_MIX_TASK use the word montage in their strings, matching
     * SUBMIT_MIX_TASK and GET_MIX_TASK rather than the MIX in the identifiers.
     */
    const val RETRY_MIX_TASK = "/papp/retrymontagetask"

    const val DELETE_MIX_TASK = "/papp/delmontagetaskinfo"

    const val REPORT_AI_USE_COUNT = "/papp/reportaiboxusecount"

    /**
     * The five MUSCLE_ paths are flat papp routes joined by underscores. MUSCLE_QUERY ends in
     * status, not query.
     */
    const val MUSCLE_CREATE = "/papp/muscle_create"

    const val MUSCLE_QUERY = "/papp/muscle_status"

    const val MUSCLE_DELETE = "/papp/muscle_del"

    const val MUSCLE_RETRY = "/papp/muscle_retry"

    const val MUSCLE_RECORD = "/papp/muscle_record"

    /**
     * The random variant of QUERY_PICTURE_EXAMPLE_WORDS; the two paths differ by the _random
     * suffix.
     */
    const val QUERY_PICTURE_WORDS = "/papp/ai_img/query_pre_words_random"

    //生成海报 获取创作灵感提示词
    const val QUERY_PICTURE_EXAMPLE_WORDS = "/papp/ai_img/query_pre_words"

    const val RECORD_LIKE_STATE = "/papp/ai_box/like_or_dislike"

    //查询AI图片的结果，喜欢还是不喜欢
    const val RECORD_IMAGE_LIKE_STATE = "/papp/ai_img/like_or_dislike"

    const val IMG_2_VIDEO_DELETE = "/papp/image_to_video_del"

    const val IMG_2_VIDEO_RETRY = "/papp/image_to_video_retry"

    const val GUIDE_ANSWER_SUBMIT = "/papp/aibox/exam_answer_submit"

    //提交退款理由
    const val RENEWAL_REASON = "/papp/logrefundreason"

    /**
     * Points at order_refund under ai_box; the V1 in the name does not appear in the path.
     */
    const val V1_RENEWAL_UNSUBSCRIBE = "/papp/ai_box/order_refund"

    const val RESULT_ILLEGAL_REPORT = "/papp/result/report"

    const val ALI_CHECK_REPORT_V3 = "/papp/ali/text_audit_v3"

    const val DOUBAO_RISK_WORDS = "/papp/ai_video/query_risk_words"

    const val SUBSCRIBE_DATA = "/aibox/subscribe_data"

    /**
     * This and the next constant are full chat-completion addresses on hosts outside the app's own
     * domain, so they are used without a base URL.
     */
    const val DOUBAO_CHAT = "https://ark.cn-beijing.volces.com/api/v3/chat/completions"

    const val BAIDU_CHAT = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions"

    /**
     * The event endpoint and its batch form live on a separate host as full addresses and differ
     * only by the batch suffix.
     */
    const val FUNNEL_EVENT_REPORT_URL = "https://event.appvendor.example/service/reportevent"

    //批量
    const val reporteventbatch = "https://event.appvendor.example/service/reporteventbatch"

    const val personal_message = "/collect/collectlist"

    const val OSS_TOKEN = "/papp/get_oss_token"

    const val DH_DEDUCT_POINTS = "/aicamera/deduct_points"
    /**
     * DH_ENHANCE_QUERY and DH_PIC_ENHANCE are full addresses on other hosts, while
     * DH_DEDUCT_POINTS above is relative under aicamera, so the three do not share one base.
     */
    const val DH_ENHANCE_QUERY = "https://api.duhuitech.com/q"
    const val DH_PIC_ENHANCE = "https://service-xxxxxxxx-0000000000.sh.apigw.tencentcs.com/release/v1/pdfaction"


    //结果局部重绘
    const val MOSAIC_START_TASK = "/papp/part_redraw/start"

    //结果局部重绘 v2
    const val MOSAIC_START_TASK_V2 = "/papp/part_redraw/v2/start"

    /**
     * The part_redraw paths have v2 forms only for start and retry_start. list, batch_del and
     * query_schedule exist in a single version.
     */
    const val MOSAIC_TASK_LIST = "/papp/part_redraw/list"

    const val MOSAIC_DELETE_TASK = "/papp/part_redraw/batch_del"

    const val MOSAIC_QUERY_TASK = "/papp/part_redraw/query_schedule"

    const val MOSAIC_RETRY_TASK = "/papp/part_redraw/retry_start"

    const val MOSAIC_RETRY_TASK_V2 = "/papp/part_redraw/v2/retry_start"

    /**
     * The promo_video group runs start_task, query_schedule, retry and batch_del. retry here has
     * no _task suffix, unlike the ai_video and ai_ppt retry_task paths.
     */
    const val TRAILER_START_TASK = "/papp/promo_video/start_task"
    const val TRAILER_QUERY_SCHEDULE = "/papp/promo_video/query_schedule"
    const val TRAILER_RETRY = "/papp/promo_video/retry"
    const val TRAILER_DELETE = "/papp/promo_video/batch_del"
    const val TRAILER_DETAIL = "/papp/promo_video/detail"
    const val TRAILER_HISTORY_LIST = "/papp/promo_video/history_list"
    const val TRAILER_FRAME_LIST = "/papp/promo_video/storyboard_list"
    const val TRAILER_FRAME_REPLACE = "/papp/promo_video/storyboard_replace"
    const val TRAILER_FRAME_RESTART = "/papp/promo_video/storyboard_restart"

    /**
     * In each key, the identifier and the string are identical and capitalized. Changing the case
     * of a value changes the field name, while renaming the identifier does not.
     */
    object StsArParams {
        const val Action = "Action"
        const val Version = "Version"
        const val RoleSessionName = "RoleSessionName"
        const val RoleTrn = "RoleTrn"
    }

    const val GET_TOS_STS = "/papp/get_tos_sts"

    // 提交歌曲生成
    const val START_MAJOR_TASK = "/papp/ai_audio/master/start_task"

    // 提交创意歌曲生成
    const val START_IDEA_TASK = "/papp/ai_audio/inspiration/start_task"

    /**
     * The plain ai_audio start_task. It is distinct from the master and inspiration start_task
     * paths above, which insert an extra segment before start_task.
     */
    const val music_start_task = "/papp/ai_audio/start_task"

    // 查询歌曲生成状态
    const val ai_audio_query_schedule = "/papp/ai_audio/query_schedule"

    // 失败原因记录
    const val music_word_report = "/papp/ai_audio/report_task"

    // 重新触发信息接口
    const val music_retry = "/papp/ai_audio/retry"

    // 删除歌曲
    const val music_del = "/papp/ai_audio/del"

    // 歌曲列表查询
    const val music_list = "/papp/ai_audio/music_list"

    const val music_setting_info = "/papp/ai_audio/setting_info"

    // 歌曲情绪类型列表查询
    const val music_genre_emotion = "/papp/ai_audio/rec_genre_emotion"

    /**
     * Keys used as request field names. Only the string travels with a request, so an identifier
     * can be renamed freely, but a value must match the field name exactly, including case.
     */
    object Params {
        const val audioFile = "audioFile"
        const val title = "title"
        const val scene = "scene"
        const val modifyType = "modifyType"
        const val speechSpeed = "speechSpeed"
        const val speechPitch = "speechPitch"
        const val speechEmotion = "speechEmotion"
        const val processPartFile1 = "processPartFile1"
        const val processPartFile2 = "processPartFile2"
        const val code = "code"
        const val sign = "sign"
        const val eventid = "eventid"
        const val docUrl = "docUrl"
        const val auditStatus = "auditStatus"
        const val sameId2 = "sameId2"
        const val sameId3 = "sameId3"
        const val feedback = "feedback"
        const val sessionIds = "sessionIds"
        const val id = "id"
        const val isAgreement = "isAgreement"
        const val isNew = "isNew"
        const val imgList = "imgList"
        const val clickName = "clickName"
        const val likeStatus = "likeStatus"
        const val lastPrompts = "lastPrompts"
        const val description = "description"
        const val type = "type"
        const val figureId = "figureId"
        const val text = "text"
        const val timbreId = "timbreId"
        const val scriptId = "scriptId"
        const val bagAudioId = "bagAudioId"
        const val gender = "gender"
        /**
         * timberId and timbreId above are different strings with letters in a different order, so
         * they are two different field names.
         */
        const val timberId = "timberId"
        const val isPromoVideo = "isPromoVideo"
        const val answer = "answer"
        const val likeOrDislike = "likeOrDislike"
        const val imgDescription = "imgDescription"
        const val clientId = "clientId"
        const val sceneKey = "sceneKey"
        const val mainSceneKey = "mainSceneKey"
        const val mainKey = "mainKey"
        const val subKey = "subKey"
        const val contentType = "contentType"
        const val onlySuccess = "onlySuccess"
        const val addSub = "addSub"
        const val instrument = "instrument"
        const val labelContent = "labelContent"
        const val inspiration = "inspiration"
        const val musicGenre = "musicGenre"
        const val musicEmotions = "musicEmotions"
        const val lensContent = "lensContent"
        const val isInput = "isInput"
        const val isAbbreviated = "isAbbreviated"
        const val rhythm = "rhythm"
        const val aiText = "aiText"
        const val isInternet = "isInternet"
        const val videoStyle = "videoStyle"
        const val script = "script"
        const val isAi = "isAi"
        const val resultImg = "resultImg"
        const val originalImg = "originalImg"
        const val videoId = "videoId"
        const val audioId = "audioId"
        const val imgSize = "imgSize"
        const val videoSize = "videoSize"
        const val size = "size"
        const val fontSize = "fontSize"
        const val fontColor = "fontColor" // 字体颜色
        const val borderColor = "borderColor" //  边框颜色
        const val imgStyle = "imgStyle"
        const val prompts = "prompts"
        const val prompt = "prompt"
        const val content = "content"
        const val originalImgFile = "originalImgFile"
        const val url = "url"
        const val status = "status"
        const val payType = "payType"
        const val apiVersion = "apiVersion"
        const val channel = "channel"
        const val token = "token"
        const val backgroundSoundId = "backgroundSoundId"
        const val bgmId = "bgmId"
        const val videoIds = "videoIds"

        const val key = "key"
        const val eventids = "eventids"
        const val num = "num"
        /**
         * These two values are not field names like the others but lowercase words joined by an
         * underscore, in the reverse order of their identifiers.
         */
        const val requestClickType = "click_request"
        const val requestNormalType = "normal_request"
        const val originalFile = "originalFile"
        const val price = "price"
        const val lastId = "lastId"
        const val fileList = "fileList"
        const val file = "file"
        const val genType = "genType"
        /**
         * sessionId and sessionIds, like taskId and taskIds below, differ only by the trailing s
         * and are separate keys.
         */
        const val sessionId = "sessionId"
        const val chatId = "chatId"
        const val chatTag = "chatTag"
        const val currentSchedule = "currentSchedule"
        const val isPass = "isPass"
        const val ids = "ids"
        const val isTest = "isTest"
        const val promptId = "promptId"

        const val model = "model"
        const val isThink = "isThink"

        const val scriptContent = "scriptContent"
        const val questionsNum = "questionsNum"

        //人偶
        const val userImgs = "userImgs"

        //人偶
        const val userMsg = "userMsg"

        const val userContent = "userContent"
        const val videoType = "videoType"
        const val lv = "lv"
        const val singId = "singId"
        const val reason = "reason"
        const val sort = "sort"
        const val newVersion = "newVersion"
        const val level = "level"
        /**
         * The value spells groupId with a lowercase g, so the wire name is goodsgroupId, not the
         * identifier's spelling.
         */
        const val goodsGroupId = "goodsgroupId"


        const val tempContext = "tempContext" //如果需要临时对话,请填写true,否则填false

        const val taskId = "taskId"
        const val taskIds = "taskIds"

        const val mode = "mode"

        const val contextId = "contextId"

        const val bookId = "bookId"

        const val userFiles = "userFiles"

        const val collectionId = "collectionId"
        const val collectionType = "collectionType"
        const val feedbackInfo = "feedbackInfo"
        const val feedBack = "feedBack"

        //提交申请审核
        const val reportDescription = "reportDescription"
        const val reportContent = "reportContent"
        const val auditResult = "auditResult"
        const val reportType = "reportType"
        const val reportImgs = "reportImgs"


        const val isPre = "isPre"
        const val timbre = "timbre"
        const val isAllRefund = "isAllRefund"
        const val checkResult = "checkResult"

        const val bagSoundId = "bagSoundId"
        const val checkContent = "checkContent"
        /**
         * With goodsGroupId and the two request types above, timeSpan and accessToken are the keys
         * whose value differs from the identifier: timespan is all lower case, and access_token
         * uses an underscore.
         */
        const val timeSpan = "timespan"
        const val acsparam = "acsparam"


        const val timberType = "timberType"
        const val userCode = "userCode"
        const val lastTime = "lastTime"
        const val appCode = "appCode"

        const val absoluteMusic = "absoluteMusic"
        const val accessToken = "access_token"
        const val audioType = "audioType"
        const val imgUrl = "imgUrl"
        const val isPassAudit = "isPassAudit"
        const val ownScript = "ownScript"
        const val page = "page"
        const val pageSize = "pageSize"
        const val param = "param"
        const val schedule = "schedule"
        const val scriptIds = "scriptIds"
        const val subtitlePosition = "subtitlePosition"
        const val templateId = "templateId"
        const val tradeNo = "tradeNo"
        const val ttId = "ttId"
        const val uniqueId = "uniqueId"
        const val userText = "userText"
        const val v = "v"
    }

    /**
     * Holds a media type value, not a header name. Headers.contentType is the matching header key.
     */
    object ContentType {
        const val multipart_form_data = "multipart/form-data"
    }

    /**
     * HTTP treats header names as case-insensitive, so the mixed case here is spelling only.
     * xBceDate is the one whose value is all lower case.
     */
    object Headers {
        const val authorization = "Authorization"
        const val xBceDate = "x-bce-date"
        const val contentType = "Content-Type"
        const val userAgent = "User-Agent"
    }

    /**
     * The one mutable member. It is a process-wide flag that is false whenever the object is first
     * loaded in a process, since nothing here saves it, and every reader in the process sees the
     * same field.
     */
    var isRegister = false


}
