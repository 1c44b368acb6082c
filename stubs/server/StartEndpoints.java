// Stand-in server (not part of the app): endpoints of the start and home jobs. Registration
// (attribution init), user info, app info, the explore function tabs, risk words, the launch
// report (oppoaia), the rating-prompt config and report, and the log hosts on :8082.
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StartEndpoints {
    private StartEndpoints() {
    }

    static final String APP_CODE = "deepstory";

    /** Explore tab groups and the function ids (HomeTab ids) under each. */
    static final Map<String, int[]> FUNCTION_GROUPS = new LinkedHashMap<>();
    /** Names of the function ids, as the app's HomeTab names them. */
    static final Map<Integer, String> FUNCTION_NAMES = new LinkedHashMap<>();
    /** Words the app must not send in scripts; its RiskWordsCallback stores them. */
    static final List<String> RISK_WORDS = new ArrayList<>(List.of("违禁词", "敏感词"));
    /** Days the app keeps a chosen chat model; 0 means no limit. */
    static int useModelDays = 0;
    /** Ad type found for this device by the launch report; 1 when no ad brought it. */
    static int launchAdType = 1;
    /** Channels that reported a market comment; the prompt is no longer shown for them. */
    static final Set<String> commentedChannels = new LinkedHashSet<>();

    static {
        FUNCTION_NAMES.put(3, "一键成片");
        FUNCTION_NAMES.put(9, "视频生成");
        FUNCTION_NAMES.put(14, "照片跳舞");
        FUNCTION_NAMES.put(16, "照片唱歌");
        FUNCTION_NAMES.put(22, "AI宣传片");
        FUNCTION_NAMES.put(4, "AI绘图");
        FUNCTION_NAMES.put(17, "局部重绘");
        FUNCTION_NAMES.put(18, "图像增强");
        FUNCTION_NAMES.put(6, "一键成曲");
        FUNCTION_NAMES.put(15, "口播视频");
        FUNCTION_NAMES.put(10, "一键PPT");
        FUNCTION_NAMES.put(8, "智能助理");
        FUNCTION_GROUPS.put("AI视频", new int[]{3, 9, 14, 16, 22});
        FUNCTION_GROUPS.put("AI绘图", new int[]{4, 17, 18});
        FUNCTION_GROUPS.put("AI音乐", new int[]{6});
        FUNCTION_GROUPS.put("AI生产力", new int[]{15, 10, 8});
    }

    static void register() {
        Stub.on("/service/attributioninit", StartEndpoints::attributionInit);
        Stub.on("/service/v2/attributioninit", StartEndpoints::attributionInit);
        Stub.on("/papp/getuserinfo", StartEndpoints::userInfo);
        Stub.on("/papp/getappinfo", StartEndpoints::appInfo);
        Stub.on("/papp/aifunctiontab", StartEndpoints::functionTab);
        Stub.on("/papp/ai_video/query_risk_words", req -> Stub.ok(Json.obj("riskWords", RISK_WORDS)));
        Stub.on("/service/oppoaia", StartEndpoints::launchReport);
        Stub.on("/service/commentconfig", StartEndpoints::commentConfig);
        Stub.on("/service/commentreport", StartEndpoints::commentReport);
        Stub.on("log.stats.example", "/translationao", StartEndpoints::log);
        Stub.on("log.logvendor.example", "/translationao", StartEndpoints::log);
    }

    /** Registers the device: the same device id gets its user back, else a new user is made. */
    static Object attributionInit(Stub.Req req) {
        String device = req.p("oaid", "androidId", "androidid", "deviceId", "imei");
        State.User u = State.byDevice(device);
        if (u == null) u = State.newUser(device);
        State.makeCurrent(u);
        return Stub.ok(Json.obj(
                "acs_userid", u.userCode,
                "userID", u.id,
                "token", u.token,
                "acs_reg_time", u.regTime,
                "reportStatus", 0,
                "isOpenRealName", 0,
                "isFirstCity", 0,
                "testFlag", 0,
                "activeTestId", 0,
                "attributionWay", 0,
                "aiType", 0,
                "test1190", 0));
    }

    /** The user's profile as UserInfoEntity reads it: never VIP, no points, today's uses, the mix's rate. */
    static Object userInfo(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        boolean newUser = System.currentTimeMillis() - u.regTime < 24L * 3600 * 1000;
        return Stub.ok(Json.obj(
                "nickName", u.nickName,
                "phoneNum", u.phone,
                "headUrl", u.headUrl(),
                "isVip", u.vip,
                "originalIsVip", u.vip,
                "vipType", 0,
                "vipExpireTime", "",
                "regTime", State.time(u.regTime),
                "points", u.points,
                "isbindPhone", u.phone.isEmpty() ? 0 : 1,
                "isNewUser", newUser ? 1 : 0,
                "useSameNum", 1,
                "refundCount", 0,
                // The mix's characters per point (abbreviated: twice as many), at the story video's rate.
                "montage_text_points", StoryEndpoints.CHARS_PER_POINT,
                "montage_text_abbreviation_points", 2 * StoryEndpoints.CHARS_PER_POINT,
                "showDeepSeek", FUNCTION_NAMES.containsKey(8) ? 1 : 0,
                "pUserAiBoxExpVO", Json.obj(
                        "useAiTool", u.usedToday(1),
                        "useChat", u.usedToday(2),
                        "useVideo", u.usedToday(3),
                        "usePic", u.usedToday(4))));
    }

    static Object appInfo(Stub.Req req) {
        String app = req.p("appCode", "packageName", "appcode");
        if (!app.isEmpty() && !APP_CODE.equals(app)) return Stub.fail("未知应用 " + app);
        return Stub.ok(Json.obj("useModelDays", useModelDays));
    }

    static Object functionTab(Stub.Req req) {
        String app = req.p("appCode");
        if (!app.isEmpty() && !APP_CODE.equals(app)) return Stub.fail("未知应用 " + app);
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, int[]> g : FUNCTION_GROUPS.entrySet()) {
            List<Object> funcs = new ArrayList<>();
            for (int id : g.getValue()) funcs.add(Json.obj("name", FUNCTION_NAMES.get(id), "aiType", id));
            groups.add(Json.obj("name", g.getKey(), "aiFunctionTabVOList", funcs));
        }
        return Stub.ok(groups);
    }

    static synchronized Object launchReport(Stub.Req req) {
        State.record(req);
        return Stub.ok(Json.obj("adtype", launchAdType));
    }

    static synchronized Object commentConfig(Stub.Req req) {
        return Stub.ok(Json.obj("isShow", commentedChannels.contains(req.p("channel")) ? 0 : 1));
    }

    static synchronized Object commentReport(Stub.Req req) {
        commentedChannels.add(req.p("channel"));
        State.record(req);
        return Stub.ok(null);
    }

    static Object log(Stub.Req req) {
        State.record(req);
        return Stub.ok(null);
    }
}
