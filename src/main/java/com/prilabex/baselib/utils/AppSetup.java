/*
 * Sends funnel and event steps to the backend's event report endpoint. Each request is a form with
 * the app code, the encrypted common parameter, the key as eventid and the step. The string
 * constants are the keys screens pass to report. A single process-wide instance keeps the set of
 * key and step pairs already sent, so each pair leaves the app at most once per process, and the
 * requests go out through DataService. setLastTab stores the last home tab in shared preferences.
 */
package com.prilabex.baselib.utils;

import com.prilabex.baselib.mgr.UserManage;
import com.prilabex.baselib.net.ApiConstant;
import com.prilabex.baselib.net.DataService;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Funnel and event statistics. Each key below names a funnel (or event); report(step, key) tells
 * the backend's event report (ApiConstant.FUNNEL_EVENT_REPORT_URL) that the user reached that
 * step of it. A step is sent once per process and key, so passing the same screen again does not
 * count twice.
 */
public final class AppSetup {

    /**
     * A key passed to report is sent as its eventid and, joined with the step, forms the
     * de-duplication entry, so two constants with equal text would count as one funnel.
     */
    public static final String AFTER_LOGIN_STEP = "after_login_step";
    public static final String AI_PERSON_GUIDE = "ai_person_guide";
    public static final String AI_VIDEO_PAGE = "ai_video_page";
    public static final String AI_VIDEO_PAY_STEP = "ai_video_pay_step";
    public static final String AI_VIDEO_STEP = "ai_video_step";
    public static final String AI_VIDEO_SUB_STEP = "ai_video_sub_step";
    public static final String DEFAULT_STATE = "default_state";
    public static final String DEFAULT_VALUE = "default_value";
    public static final String EVENT_AI_PIC_SING = "event_ai_pic_sing";
    public static final String EVENT_BORN = "event_born";
    public static final String EVENT_C = "event_c";
    public static final String EVENT_CAPTION = "event_caption";
    public static final String EVENT_COUNT = "event_count";
    public static final String EVENT_D = "event_d";
    public static final String EVENT_E = "event_e";
    public static final String EVENT_F = "event_f";
    public static final String EVENT_G = "event_g";
    public static final String EVENT_GENERATE = "event_generate";
    public static final String EVENT_GUIDE = "event_guide";
    public static final String EVENT_H = "event_h";
    public static final String EVENT_I = "event_i";
    public static final String EVENT_J = "event_j";
    public static final String EVENT_K = "event_k";
    public static final String EVENT_L = "event_l";
    public static final String EVENT_MAKE = "event_make";
    public static final String EVENT_MAKE_VIDEO = "event_make_video";
    public static final String EVENT_N = "event_n";
    public static final String EVENT_O = "event_o";
    public static final String EVENT_P = "event_p";
    public static final String EVENT_PAGE_TIME = "event_page_time";
    public static final String EVENT_PIC_UPLOAD = "event_pic_upload";
    public static final String EVENT_Q = "event_q";
    public static final String EVENT_R = "event_r";
    public static final String EVENT_S = "event_s";
    public static final String EVENT_SCRIPT = "event_script";
    public static final String EVENT_SHARE = "event_share";
    public static final String EVENT_SIZE = "event_size";
    public static final String EVENT_T = "event_t";
    public static final String EVENT_U = "event_u";
    public static final String EVENT_UPLOAD_IMG = "event_upload_img";
    public static final String EVENT_V = "event_v";
    public static final String EVENT_VOICE = "event_voice";
    public static final String EVENT_W = "event_w";
    public static final String EVENT_X = "event_x";
    public static final String EVENT_Y = "event_y";
    public static final String EVENT_Z = "event_z";
    public static final String FUNNEL_INSPIRATION = "funnel_inspiration";
    public static final String FUNNEL_USAGE = "funnel_usage";
    public static final String GUIDE_KEY = "guide_key";
    public static final String GUIDE_TAG = "guide_tag";
    public static final String IMG_VIDEO_STEP = "img_video_step";
    public static final String KEY_AI_PERSON = "key_ai_person";
    public static final String KEY_MAKE_CLICK = "key_make_click";
    public static final String MAKE_VIDEO_ACTION = "make_video_action";
    public static final String PICTURE_SOURCE = "picture_source";
    public static final String SOURCE_SCRIPT = "source_script";
    public static final String STAT_UPLOAD = "stat_upload";
    public static final String SUB_POP_STEP = "sub_pop_step";
    public static final String TRACK_CODE_A = "track_code_a";
    public static final String TRACK_CODE_B = "track_code_b";
    public static final String TWEET_CREATE = "tweet_create";
    public static final String TYPE_CLICK = "type_click";
    public static final String TYPE_FUNC = "type_func";
    public static final String TYPE_PRIMARY = "type_primary";
    public static final String TYPE_SECONDARY = "type_secondary";
    public static final String VIP_FOREVER_STEP = "vip_forever_step";
    public static final String VIP_PAY_STEP = "vip_pay_step";
    public static final String WORKS = "works";
    /**
     * The camel-case names are keys in the same way; the field name does not change how report
     * treats them.
     */
    public static final String chatFunnel = "chat_funnel";
    public static final String defaultTarget = "default_target";
    public static final String drawFunnel = "draw_funnel";
    public static final String eventChatOpen = "event_chat_open";
    public static final String eventExploreOpen = "event_explore_open";
    public static final String eventMusicOpen = "event_music_open";
    public static final String eventPersonOpen = "event_person_open";
    public static final String eventToolClick = "event_tool_click";
    public static final String eventToolShow = "event_tool_show";
    public static final String featurePayFunnel = "feature_pay_funnel";
    public static final String firstUseEvent = "first_use_event";
    public static final String imgVideoFunnel = "img_video_funnel";
    public static final String makeCountTrackKey = "make_count_track_key";
    public static final String memberFunnel = "member_funnel";
    public static final String musicFunnel = "music_funnel";
    public static final String normalPayFunnel = "normal_pay_funnel";
    public static final String orderFunnel = "order_funnel";
    public static final String payFunnel = "pay_funnel";
    public static final String personFunnel = "person_funnel";
    public static final String personPayFunnel = "person_pay_funnel";
    public static final String picUploadEvent = "pic_upload_event";
    public static final String promptKey = "prompt_key";
    public static final String returningUserFunnel = "returning_user_funnel";
    public static final String sameIdTrackKey = "same_id_track_key";
    public static final String subscribeFunnel = "subscribe_funnel";
    public static final String toolClickKey = "tool_click_key";
    public static final String toolPageKey = "tool_page_key";
    public static final String trailerMakeKey = "trailer_make_key";
    public static final String uploadClickEvent = "upload_click_event";
    public static final String useCountEvent = "use_count_event";
    public static final String videoCreateFunnel = "video_create_funnel";
    public static final String videoEditFunnel = "video_edit_funnel";
    public static final String videoExportFunnel = "video_export_funnel";
    public static final String videoFunnel = "video_funnel";
    public static final String videoPayFunnel = "video_pay_funnel";
    public static final String videoResultFunnel = "video_result_funnel";
    public static final String videoShareFunnel = "video_share_funnel";
    public static final String videoTemplateFunnel = "video_template_funnel";
    public static final String vipFunnel = "vip_funnel";
    public static final String zaltaRelFunnel = "zalta_rel_funnel";

    /**
     * Created lazily by getInstance. Its synchronized method is what publishes the instance to
     * other threads.
     */
    public static AppSetup instance;

    /**
     * Pairs already sent, as key#step. The set is guarded by locking on itself and only grows for
     * the life of the process.
     */
    private final java.util.Set<String> reported = new java.util.HashSet<>();

    /**
     * The whole method is synchronized, so two threads calling at once still get the same single
     * instance.
     */
    public static synchronized AppSetup getInstance() {
        if (instance == null) {
            instance = new AppSetup();
        }
        return instance;
    }

    /** Makes sure the statistics are set up before a screen reports to them. */
    public static AppSetup init() {
        // Only creates the instance; no further setup happens here.
        return getInstance();
    }

    /** Reports that the user reached step of the funnel key. */
    public void report(int step, String key) {
        // Only the check and insertion hold the lock. Building and enqueuing the request happen
        // outside it, so other reporters wait only for the set update.
        synchronized (reported) {
            // Set.add returns false for a pair already present. report(2, "vip_funnel") adds
            // "vip_funnel#2" and sends, a second such call returns here, and report(3,
            // "vip_funnel") still goes out. The pair is marked before the request, whatever its
            // outcome.
            if (!reported.add(key + "#" + step)) {
                return;
            }
        }
        // The step is sent as decimal text. acsparam is rebuilt and re-encrypted on each report
        // and carries the current time, so it differs between calls.
        FormBody body = new FormBody.Builder()
                .add("appCode", "deepstory")
                .add("acsparam", AttributionManager.encryptedCommonInfo())
                .add("eventid", key)
                .add("step", String.valueOf(step))
                .build();
        DataService.postEnqueue(body, ApiConstant.FUNNEL_EVENT_REPORT_URL, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged under reportevent; the pair stays marked, so
                // the step is not sent again in this process.
                UserManage.reportRequestError("reportevent", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The reply body is not read; closing releases the connection whatever the status
                // code.
                response.close();
            }
        });
    }

    /** Remembers the home tab (HomeTab id) last used. */
    public void setLastTab(int tabId) {
        // apply updates the stored value at once and writes it to disk in the background; tabId is
        // stored as given, with no range check.
        AppPrefs.getPreferences().edit().putInt("last_tab", tabId).apply();
    }
}
