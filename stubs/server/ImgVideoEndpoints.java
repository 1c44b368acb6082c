// Stand-in server (not part of the app): endpoints of image-to-video (one, two or three pictures,
// or a text). The config (points, inspiration catalogue, presets), the make request (multipart,
// its pictures kept as uploads) as a task of the task engine, the history (each query moves a
// listed task one step: queued, generating, done), retry and delete, prompt suggestions for the
// uploaded pictures (a list, or a "data:" stream ending in [DONE]), the function recommendation,
// the picture-dance alert reports, and background music for a finished video (a new task).
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ImgVideoEndpoints {
    private ImgVideoEndpoints() {
    }

    static final String KIND = "imgvideo";
    /** Polls a task takes: step 0 queued, then generating, done at STEPS. */
    static final int STEPS = 3;
    /** Words that get a make request refused with code 2 (the app shows them). */
    static final List<String> RISK_WORDS = List.of("违禁词", "敏感词");
    /** A prompt with this word fails once (taskStatus 101, retry allowed), to exercise retry. */
    static final String FAIL_WORD = "失败";
    /** Words that make function_rec recommend picture dance. */
    static final List<String> DANCE_WORDS = List.of("跳舞", "舞蹈", "dance");
    static final String MEDIA = Stub.MEDIA_BASE + "/files/imgvideo/";

    static void register() {
        Stub.on("/papp/imgtovideoconfigV2", req -> Stub.ok(config()));
        Stub.on("/papp/imgtovideoconfigV3", req -> Stub.ok(config()));
        Stub.on("/papp/image_to_video", ImgVideoEndpoints::make);
        Stub.on("/papp/image_to_video_record", ImgVideoEndpoints::record);
        Stub.on("/papp/image_to_video_retry", ImgVideoEndpoints::retry);
        Stub.on("/papp/image_to_video_del", ImgVideoEndpoints::delete);
        Stub.on("/papp/img_to_video/random_inspiration", req -> Stub.ok(suggestions(req)));
        Stub.on("/papp/img_to_video/random_inspiration_stream", ImgVideoEndpoints::suggestionStream);
        Stub.on("/papp/img_to_video/function_rec", ImgVideoEndpoints::functionRec);
        Stub.on("/papp/img_to_video/report_alert", req -> {
            State.record(req);
            return Stub.ok(State.events.size());
        });
        Stub.on("/papp/img_to_video/report_click", req -> {
            State.record(req);
            return Stub.ok(null);
        });
        Stub.on("/papp/backgroundmusic", req -> music());
        Stub.on("/papp/image_to_video_bgm", ImgVideoEndpoints::addMusic);
    }

    // ---------------------------------------------------------------- config

    static Map<String, Object> inspiration(int id, int videoType, int tabType, String words, int pictures, int w, int h) {
        List<String> all = new ArrayList<>();
        for (int i = 1; i <= pictures; i++) all.add(MEDIA + "idea-" + id + "-" + i + ".png");
        return Json.obj("id", id, "videoType", videoType, "tabType", tabType, "inspirationWords", words,
                "coverImg", MEDIA + "idea-" + id + "-cover.png", "coverVideo", MEDIA + "idea-" + id + ".mp4",
                "allImg", all, "widthRatio", w, "heightRatio", h);
    }

    static Map<String, Object> config() {
        List<Object> words = List.of(
                inspiration(101, 1, 1, "人物缓缓转头，对着镜头微笑", 1, 9, 16),
                inspiration(102, 2, 1, "两人相视一笑，轻轻拥抱", 2, 9, 16),
                inspiration(103, 3, 1, "三张照片中的人物走到一起合影", 3, 9, 16),
                inspiration(104, 1, 1, "花瓣从空中飘落，镜头慢慢推近", 1, 9, 16));
        List<Object> effects = List.of(
                inspiration(201, 1, 2, "画面变成水彩画风格", 1, 9, 16),
                inspiration(202, 2, 2, "两张照片融合成一段转场", 2, 9, 16));
        List<Object> text = List.of(
                inspiration(301, 4, 1, "雪山下的小木屋，炊烟袅袅", 0, 16, 9),
                inspiration(302, 4, 1, "海边日落，海浪轻拍沙滩", 0, 1, 1));
        return Json.obj(
                "usePoints", 20, "guruUsePoints", 40, "hdUsePoints", 60, "selectPosition", 0,
                "referenceVideos", List.of(
                        Json.obj("labelName", "文字灵感", "inspirationList", words),
                        Json.obj("labelName", "特效", "inspirationList", effects)),
                "txtReferenceVideos", text,
                "twoImage", List.of(Json.obj("k", "拥抱", "v", "两人慢慢走近，温柔地拥抱在一起"),
                        Json.obj("k", "击掌", "v", "两人举起手，开心地击掌")),
                "threePictures", List.of(inspiration(401, 3, 1, "三人并肩走向镜头", 3, 9, 16)),
                "person", List.of(Json.obj("k", "微笑", "v", "人物对着镜头露出自然的微笑"),
                        Json.obj("k", "挥手", "v", "人物抬起手向镜头挥手")),
                "scenery", List.of(Json.obj("name", "云卷云舒", "v", "天空中的云慢慢飘动"),
                        Json.obj("name", "星空", "v", "夜空中的星星闪烁")),
                "text", List.of(Json.obj("name", "雪山玫瑰", "content", "生成一段开在雪山上的玫瑰"),
                        Json.obj("name", "城市夜景", "content", "城市夜晚的车流和霓虹灯")));
    }

    // ---------------------------------------------------------------- make, history

    /** The make request: refused (code 2) for risk words, else a new task whose id is the result. */
    static Object make(Stub.Req req) {
        String prompt = req.p("prompt");
        List<String> hits = new ArrayList<>();
        for (String w : RISK_WORDS) if (prompt.contains(w)) hits.add(w);
        if (!hits.isEmpty()) {
            return Json.obj("code", 2, "msg", "内容包含敏感词", "result", Json.obj("riskWords", hits));
        }
        int videoType = req.pInt(1, "videoType");
        if (videoType != 4 && req.files.isEmpty() && req.pInt(0, "sameId") == 0 && req.pInt(0, "sameId2") == 0
                && req.pInt(0, "recommendId") == 0) {
            return Stub.fail("请选择相册图片");
        }
        State.Task t = State.submit(KIND, req, STEPS, "mp4");
        List<String> pictures = new ArrayList<>();
        for (Stub.Upload u : req.files) pictures.add(u.url);
        t.extra.put("pictures", pictures);
        return Stub.ok(Integer.parseInt(t.id));
    }

    /**
     * A page of the user's tasks, newest first: after the task with id page (0: from the newest),
     * or only the task pageSize when it is above 0. Each listed task moves one step.
     */
    static Object record(Stub.Req req) {
        int after = req.pInt(0, "page", "lastId");
        int only = req.pInt(0, "pageSize", "id");
        List<Object> list = new ArrayList<>();
        boolean past = after == 0;
        for (State.Task t : State.list(KIND, State.userOf(req))) {
            int id = Integer.parseInt(t.id);
            if (only > 0 && id != only) continue;
            if (!past) {
                if (id == after) past = true;
                continue;
            }
            list.add(entry(State.poll(t.id)));
        }
        return Stub.ok(Json.obj("list", list, "next", false, "total", list.size()));
    }

    static boolean failing(State.Task t) {
        return t.params.getOrDefault("prompt", "").contains(FAIL_WORD) && t.retries == 0;
    }

    static Map<String, Object> entry(State.Task t) {
        Map<String, String> p = t.params;
        @SuppressWarnings("unchecked")
        List<String> pics = (List<String>) t.extra.getOrDefault("pictures", List.of());
        int status;
        if (t.step == 0) {
            status = 0;
        } else if (!t.done()) {
            status = 50;
        } else {
            status = failing(t) ? 101 : 100;
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", Integer.parseInt(t.id));
        e.put("taskStatus", status);
        e.put("videoType", parse(p.get("videoType"), 1));
        e.put("videoMode", parse(p.get("videoMode"), 1));
        e.put("isGuru", parse(p.get("isGuru"), 0));
        e.put("prompt", p.getOrDefault("prompt", ""));
        String cfg = p.getOrDefault("cfg", "");
        e.put("cfg", cfg.isEmpty() ? 1.0f : Float.parseFloat(cfg));
        e.put("addTime", State.time(t.created));
        e.put("firstImageUrl", pics.size() > 0 ? pics.get(0) : "");
        e.put("twoImageUrl", pics.size() > 1 ? pics.get(1) : "");
        e.put("threeImageUrl", pics.size() > 2 ? pics.get(2) : "");
        e.put("queueCount", status == 0 ? 1 : 0);
        e.put("waitMin", String.valueOf(STEPS - t.step));
        e.put("haveMusic", t.extra.containsKey("musicId") ? 1 : 0);
        e.put("enableAudio", 1);
        e.put("canRetry", status > 100 ? 1 : 0);
        e.put("failReason", status > 100 ? "生成失败，可重试" : "");
        if (status == 100) {
            e.put("video", t.resultUrl());
            e.put("cover", t.coverUrl());
        }
        return e;
    }

    static int parse(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    static Object retry(Stub.Req req) {
        State.Task t = State.task(req.p("id"));
        if (t == null || !KIND.equals(t.kind)) return Stub.fail("任务不存在");
        State.retry(t.id);
        return Stub.ok(null);
    }

    /** ids: comma separated; unknown ids are skipped. */
    static Object delete(Stub.Req req) {
        int n = 0;
        for (String id : req.p("ids", "id").split(",")) {
            State.Task t = State.task(id.trim());
            if (t != null && KIND.equals(t.kind) && State.delete(t.id)) n++;
        }
        return n > 0 ? Stub.ok(n) : Stub.fail("没有可删除的记录");
    }

    // ---------------------------------------------------------------- prompt help

    static int pictureCount(Stub.Req req) {
        Object images = Json.read(req.p("images").isEmpty() ? "[]" : req.p("images"));
        return images instanceof List ? ((List<?>) images).size() : 0;
    }

    /** Suggestions for the page's mode, one per picture sent (at least one). */
    static List<String> suggestions(Stub.Req req) {
        int videoType = req.pInt(1, "videoType");
        int pictures = Math.max(1, pictureCount(req));
        String subject = videoType == 4 ? "画面" : pictures == 1 ? "照片中的人物" : pictures + "张照片中的人物";
        List<String> out = new ArrayList<>();
        out.add(subject + "缓缓转身，对着镜头微笑");
        out.add(subject + "在微风中轻轻摆动，镜头慢慢推近");
        out.add(subject + "向前走去，背景的光线逐渐变暖");
        return out;
    }

    static Object suggestionStream(Stub.Req req) throws Exception {
        String text = suggestions(req).get(0);
        OutputStream out = req.stream("text/event-stream; charset=utf-8");
        for (String piece : LlmEndpoints.pieces(text)) LlmEndpoints.event(out, piece);
        LlmEndpoints.event(out, "[DONE]");
        return Stub.STREAMED;
    }

    /** Recommends picture dance for a prompt about dancing, else nothing. */
    static Object functionRec(Stub.Req req) {
        String prompt = req.p("prompt").toLowerCase();
        String fun = "";
        for (String w : DANCE_WORDS) if (prompt.contains(w)) fun = "照片跳舞";
        return Stub.ok(Json.obj("funName", fun));
    }

    // ---------------------------------------------------------------- background music

    static Object music() {
        List<Object> types = new ArrayList<>();
        String[][] names = {{"轻松", "午后阳光", "海边漫步"}, {"动感", "节奏律动", "城市夜跑"}};
        int id = 1;
        for (String[] type : names) {
            List<Object> tracks = new ArrayList<>();
            for (int i = 1; i < type.length; i++, id++) {
                tracks.add(Json.obj("id", id, "name", type[i], "url", MEDIA + "music-" + id + ".mp3"));
            }
            types.add(Json.obj("typeName", type[0], "musicList", tracks));
        }
        return Json.obj("code", 1, "msg", "success", "result", types);
    }

    /** A new task: the finished video id with background music musicId. */
    static Object addMusic(Stub.Req req) {
        State.Task src = State.task(req.p("id"));
        if (src == null || !KIND.equals(src.kind)) return Stub.fail("视频不存在");
        if (!src.done()) return Stub.fail("视频还在生成中");
        State.Task t = State.submit(KIND, req, STEPS, "mp4");
        for (String key : List.of("videoType", "videoMode", "prompt", "cfg", "isGuru")) {
            if (src.params.containsKey(key)) t.params.put(key, src.params.get(key));
        }
        t.extra.put("pictures", src.extra.getOrDefault("pictures", List.of()));
        t.extra.put("musicId", req.p("musicId"));
        return Stub.ok(Integer.parseInt(t.id));
    }
}
