// Stand-in server (not part of the app): endpoints of story-to-video (the story script screen, the
// making / result pages and the storyboard edit). report_task keeps the script as a task of kind
// "ai_video" (its id is the reply); start_task takes the settings (book, sound, voice, style,
// size); each query_schedule moves the task one step and answers the schedule the poll loop
// reads (frames appear one per step, the video at the end). The task's detail, its storyboard
// frames, frame descriptions, frame changes (a "story_frame" task per change, polled through
// query_modify_schedule), a picked picture committed for a frame, composing the adjusted video as
// a new task, stop and retry. The choices of the screen: video styles, mix style tags, background
// sounds, voices and their emotions, the recommendation for a script, and the points a script
// costs. Mix videos (montage): submit, query (with the pacing of its progress bar), retry.
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StoryEndpoints {
    private StoryEndpoints() {
    }

    static final String KIND = "ai_video";
    static final String FRAME_KIND = "story_frame";
    static final String MIX_KIND = "montage";
    /** Polls a story video takes; one storyboard frame appears per poll. */
    static final int STEPS = 4;
    /** Polls a frame change takes. */
    static final int FRAME_STEPS = 2;
    /** A made video's length in seconds, as its detail and the video lists send it (the placeholder video stubs/start.sh makes). */
    static final String SECONDS = "30";
    /** A script with this word fails (taskStatus 101, retry allowed), to exercise retry. */
    static final String FAIL_WORD = "失败";
    /** Points per this many characters of script (half when captions are abbreviated). */
    static final int CHARS_PER_POINT = 50;
    static final String MEDIA = Stub.MEDIA_BASE + "/files/story/";

    static void register() {
        Stub.on("/papp/ai_video/report_task", StoryEndpoints::report);
        Stub.on("/papp/ai_video/start_task", StoryEndpoints::start);
        Stub.on("/papp/ai_video/query_schedule", StoryEndpoints::schedule);
        Stub.on("/papp/ai_video/retry_task", StoryEndpoints::retry);
        Stub.on("/papp/ai_video/stop", StoryEndpoints::stop);
        Stub.on("/papp/ai_video/task_detail", StoryEndpoints::detail);
        Stub.on("/papp/ai_video/storyboard_list", StoryEndpoints::frames);
        Stub.on("/papp/ai_video/storyboard_prompt", StoryEndpoints::framePrompt);
        Stub.on("/papp/ai_video/modify_storyboard", StoryEndpoints::modifyFrame);
        Stub.on("/papp/ai_video/query_modify_schedule", StoryEndpoints::modifySchedule);
        Stub.on("/papp/ai_video/modify_local/upload_commit", StoryEndpoints::uploadCommit);
        Stub.on("/papp/ai_video/composite_video", StoryEndpoints::composite);
        Stub.on("/papp/ai_video/like_or_dislike", req -> {
            State.record(req);
            return Stub.ok(null);
        });
        Stub.on("/papp/ai_video/deepstory/query_video_style", req -> Stub.ok(styles()));
        Stub.on("/papp/ai_video/v2/query_video_style", req -> Stub.ok(styles()));
        Stub.on("/papp/listtag", req -> Stub.ok(mixTags()));
        Stub.on("/papp/ai_video/bag_sound_list", req -> Stub.ok(bgms()));
        Stub.on("/papp/ai_video/timbre_list", req -> Stub.ok(voices(req.pInt(0, "bgmId"))));
        Stub.on("/papp/ai_video/query_timbre_emotion", req -> Stub.ok(emotions(req.pInt(0, "timbreId"))));
        Stub.on("/papp/ai_video/query_recommend_audio", req -> Stub.ok(List.of(bgms().get(0), voices(0).get(0))));
        Stub.on("/papp/ai_video/calculate_points", StoryEndpoints::points);
        Stub.on("/papp/submitmontagetask", StoryEndpoints::mixSubmit);
        Stub.on("/papp/getmontagetaskinfo", StoryEndpoints::mixSchedule);
        Stub.on("/papp/retrymontagetask", StoryEndpoints::mixRetry);
    }

    // ---------------------------------------------------------------- the task

    /** The script of report_task's "param" (JSON from AttributionManager.buildScriptParams). */
    static String scriptOf(Stub.Req req) {
        Object parsed = Json.read(req.p("param"));
        if (parsed instanceof Map) {
            Object script = ((Map<?, ?>) parsed).get("script");
            if (script != null) return script.toString();
        }
        return req.p("script", "text");
    }

    static Object report(Stub.Req req) {
        String script = scriptOf(req);
        if (script.trim().isEmpty()) return Stub.fail("剧本内容不能为空");
        State.Task t = State.submit(KIND, req, STEPS, "mp4");
        t.extra.put("script", script);
        t.extra.put("title", script.length() > 10 ? script.substring(0, 10) : script);
        return Stub.ok(Json.write(Json.obj("taskId", t.id)));
    }

    static State.Task story(Stub.Req req) {
        State.Task t = State.task(req.p("taskId"));
        return t != null && (KIND.equals(t.kind) || MIX_KIND.equals(t.kind)) ? t : null;
    }

    /** The settings of the video; making starts with the next schedule query. */
    static Object start(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在，请重新生成");
        for (String key : List.of("bookId", "backgroundSoundId", "timbreId", "speechEmotion", "speechPitch",
                "speechSpeed", "videoStyle", "videoSize", "isAbbreviated")) {
            t.params.put(key, req.p(key));
        }
        t.extra.put("started", Boolean.TRUE);
        return Stub.ok(null);
    }

    static boolean failing(State.Task t) {
        return String.valueOf(t.extra.get("script")).contains(FAIL_WORD) && t.retries == 0;
    }

    static List<Object> imgList(State.Task t, int count) {
        List<Object> out = new ArrayList<>();
        String[] lines = sentences(t);
        for (int i = 0; i < count; i++) {
            out.add(Json.obj("imgUrl", MEDIA + t.id + "-frame-" + (i + 1) + ".png", "duration", 4000,
                    "subtitle", lines[i % lines.length], "videoUrl", ""));
        }
        return out;
    }

    static String[] sentences(State.Task t) {
        String script = String.valueOf(t.extra.getOrDefault("script", "一个故事"));
        String[] parts = script.split("[。！？!?\\n]+");
        return parts.length == 0 ? new String[]{script} : parts;
    }

    /** The schedule of a story video: moves it one step (only once started). */
    static Object schedule(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在");
        if (t.extra.get("started") != null && !failing(t)) State.poll(t.id);
        boolean failed = failing(t) && t.extra.get("started") != null;
        int status = failed ? 101 : t.done() ? 100 : t.step == 0 ? 0 : 50;
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("taskId", t.id);
        s.put("taskStatus", status);
        s.put("schedule", String.valueOf(t.progress()));
        s.put("isOver", t.done() ? "2" : "1");
        s.put("intervalTime", "3");
        s.put("totalStoryboardNum", STEPS);
        s.put("storyboardImgListResps", imgList(t, Math.min(t.step, STEPS)));
        s.put("scheduleImgUrl", t.step > 0 ? MEDIA + t.id + "-frame-1.png" : "");
        s.put("videoUrl", t.done() ? t.resultUrl() : "");
        s.put("duration", t.done() ? SECONDS : "0");
        s.put("videoSize", t.params.getOrDefault("videoSize", "1"));
        s.put("retryNum", t.retries);
        s.put("canRetry", failed ? 1 : 0);
        s.put("failReason", failed ? "视频生成失败，可重试" : "");
        s.put("promptContent", failed ? "视频生成失败，可重试" : "");
        s.put("slowDecimalPoint", false);
        return Stub.ok(s);
    }

    static Object retry(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在");
        State.retry(t.id);
        t.retries = Math.max(1, t.retries);
        return Stub.ok(Json.obj("taskId", t.id));
    }

    /** Stops (and so removes) the user's listed story videos; the history pages delete through it too. */
    static Object stop(Stub.Req req) {
        return FragmentsEndpoints.deleteVideos(req);
    }

    static Object detail(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在");
        Map<String, String> p = t.params;
        int bgmId = parse(p.get("backgroundSoundId"), 1);
        int voiceId = parse(p.get("timbreId"), 11);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("taskId", t.id);
        d.put("bookId", parse(p.get("bookId"), 0));
        d.put("script", t.extra.getOrDefault("script", ""));
        d.put("ownScript", 1);
        d.put("videoStyle", parse(p.get("videoStyle"), 1));
        d.put("videoSize", parse(p.get("videoSize"), 1));
        d.put("isAbbreviated", parse(p.get("isAbbreviated"), 0));
        d.put("isMixVideoStyle", MIX_KIND.equals(t.kind));
        d.put("isOpenAdjust", 1);
        d.put("scriptLikeOrDislike", 0);
        d.put("subtitlePosition", 0);
        d.put("subtitleSize", 18);
        d.put("speechEmotion", p.getOrDefault("speechEmotion", ""));
        d.put("speechPitch", p.getOrDefault("speechPitch", "1.0"));
        d.put("speechSpeed", p.getOrDefault("speechSpeed", "1.0"));
        d.put("timbreId", String.valueOf(voiceId));
        d.put("timbreName", nameOf(voices(0), voiceId, "温柔女声"));
        d.put("backgroundSoundId", String.valueOf(bgmId));
        d.put("backgroundSoundName", nameOf(bgms(), bgmId, "无背景音"));
        d.put("tag1", p.getOrDefault("tag1", ""));
        d.put("tag2", p.getOrDefault("tag2", ""));
        return Stub.ok(d);
    }

    static int parse(String s, int def) {
        try {
            return s == null || s.isEmpty() ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String nameOf(List<Map<String, Object>> list, int id, String def) {
        for (Map<String, Object> m : list) if (Integer.valueOf(id).equals(m.get("id"))) return (String) m.get("description");
        return def;
    }

    // ---------------------------------------------------------------- storyboard

    /** The frames of a made video; a frame keeps its changes in the task's extra ("frame-N"). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> frame(State.Task t, int sort) {
        Object own = t.extra.get("frame-" + sort);
        if (own != null) return (Map<String, Object>) own;
        String[] lines = sentences(t);
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("videoTaskId", t.id);
        f.put("modifyTaskId", "");
        f.put("sort", sort);
        f.put("status", 4);
        f.put("modifyType", 1);
        f.put("modifyType2", 0);
        f.put("imgUrl", MEDIA + t.id + "-frame-" + sort + ".png");
        f.put("videoUrl", "");
        f.put("storyboard", lines[(sort - 1) % lines.length]);
        f.put("screenDescription", "画面：" + lines[(sort - 1) % lines.length]);
        f.put("frameDescription", "");
        f.put("originalWidth", 720);
        f.put("originalHeight", 1280);
        f.put("width", 720);
        f.put("height", 1280);
        f.put("keLingPrePointValue", 10);
        t.extra.put("frame-" + sort, f);
        return f;
    }

    static Object frames(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("该视频分镜已不存在");
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= STEPS; i++) out.add(frame(t, i));
        return Stub.ok(out);
    }

    static Object framePrompt(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在");
        int sort = req.pInt(1, "sort");
        String line = sentences(t)[(sort - 1) % sentences(t).length];
        return Stub.ok(Json.obj("sort", sort, "description", "第" + sort + "幕：" + line + "，电影感光影，细节丰富"));
    }

    /** A frame change (modifyType 1 picture, 2 moving picture) as its own task. */
    static Object modifyFrame(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在");
        int sort = req.pInt(1, "sort");
        int type = req.pInt(1, "modifyType");
        State.Task change = State.submit(FRAME_KIND, req, FRAME_STEPS, type == 2 ? "mp4" : "png");
        change.extra.put("video", t.id);
        change.extra.put("sort", sort);
        change.extra.put("type", type);
        Map<String, Object> f = frame(t, sort);
        f.put("status", 1);
        f.put("modifyTaskId", change.id);
        f.put("modifyType", type);
        f.put("modifyType2", type);
        if (!req.p("description").isEmpty()) f.put("frameDescription", req.p("description"));
        return Stub.ok(Json.obj("taskId", change.id));
    }

    static Object modifySchedule(Stub.Req req) {
        State.Task change = State.task(req.p("taskId"));
        if (change == null || !FRAME_KIND.equals(change.kind)) return Stub.fail("任务不存在");
        State.poll(change.id);
        int type = (Integer) change.extra.get("type");
        int sort = (Integer) change.extra.get("sort");
        boolean done = change.done();
        String img = type == 2 ? MEDIA + change.id + "-frame.png" : change.resultUrl();
        String video = type == 2 && done ? change.resultUrl() : "";
        if (done) {
            State.Task video0 = State.task((String) change.extra.get("video"));
            if (video0 != null) {
                Map<String, Object> f = frame(video0, sort);
                f.put("status", 2);
                f.put("imgUrl", img);
                f.put("videoUrl", video);
            }
        }
        return Stub.ok(Json.obj("modifyType", type, "imgList",
                List.of(Json.obj("sort", sort, "status", done ? 2 : 1, "imgUrl", done ? img : "", "videoUrl", video))));
    }

    static Object uploadCommit(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在");
        if (req.p("imgUrl").isEmpty()) return Stub.fail("图片上传失败，请重试");
        Map<String, Object> f = frame(t, req.pInt(1, "sort"));
        f.put("imgUrl", req.p("imgUrl"));
        f.put("status", 2);
        f.put("modifyType", 1);
        return Stub.ok(null);
    }

    /** The adjusted video is made again as a new task (with the old one's script and settings). */
    static Object composite(Stub.Req req) {
        State.Task t = story(req);
        if (t == null) return Stub.fail("视频任务不存在");
        State.Task again = State.submit(KIND, req, STEPS, "mp4");
        again.extra.put("script", t.extra.getOrDefault("script", ""));
        again.extra.put("title", t.extra.getOrDefault("title", ""));
        again.extra.put("started", Boolean.TRUE);
        for (Map.Entry<String, String> e : t.params.entrySet()) again.params.putIfAbsent(e.getKey(), e.getValue());
        return Stub.ok(Json.obj("taskId", again.id));
    }

    // ---------------------------------------------------------------- choices

    static List<Object> styles() {
        String[] names = {"动漫", "写实", "国风", "油画", "赛博朋克"};
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            out.add(Json.obj("videoStyle", i + 1, "videoStyleStr", names[i], "sort", i + 1,
                    "icon", MEDIA + "style-" + (i + 1) + ".png", "supportSelectCharacter", i == 0 ? 1 : 0));
        }
        return out;
    }

    static List<Object> mixTags() {
        List<Object> out = new ArrayList<>();
        out.add(Json.obj("tag", "1", "tagNote", "热门", "subTagList", List.of(
                Json.obj("tag", "11", "tagNote", "都市", "iconUrl", MEDIA + "mix-11.png", "videoList", List.of(MEDIA + "mix-11.mp4")),
                Json.obj("tag", "12", "tagNote", "古风", "iconUrl", MEDIA + "mix-12.png", "videoList", List.of(MEDIA + "mix-12.mp4")))));
        out.add(Json.obj("tag", "2", "tagNote", "随机", "subTagList", List.of()));
        return out;
    }

    static List<Map<String, Object>> bgms() {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] names = {"舒缓钢琴", "热血燃曲", "悬疑氛围"};
        for (int i = 0; i < names.length; i++) {
            out.add(Json.obj("id", i + 1, "type", "bgm", "description", names[i], "audioUrl", MEDIA + "bgm-" + (i + 1) + ".wav",
                    "duration", 30, "icon", MEDIA + "bgm-" + (i + 1) + ".png", "isRecommend", i == 0 ? 1 : 0));
        }
        return out;
    }

    static List<Map<String, Object>> voices(int bgmId) {
        List<Map<String, Object>> out = new ArrayList<>();
        String[] names = {"温柔女声", "磁性男声", "活泼童声"};
        for (int i = 0; i < names.length; i++) {
            out.add(Json.obj("id", 11 + i, "type", "voice", "description", names[i], "audioType", "voice_" + (11 + i),
                    "icon", MEDIA + "voice-" + (11 + i) + ".png", "status", i == 0 ? 1 : 0,
                    "speechPitch", "1.0", "speechSpeed", "1.0", "speechEmotion", ""));
        }
        return out;
    }

    static List<Object> emotions(int timbreId) {
        if (timbreId == 0) return List.of();
        return List.of(Json.obj("emotion", "neutral", "title", "平静", "icon", MEDIA + "emotion-1.png"),
                Json.obj("emotion", "happy", "title", "开心", "icon", MEDIA + "emotion-2.png"),
                Json.obj("emotion", "sad", "title", "悲伤", "icon", MEDIA + "emotion-3.png"));
    }

    /** Points of a script: one per CHARS_PER_POINT characters (at least 1), halved if abbreviated. */
    static Object points(Stub.Req req) {
        int chars = req.p("text").replaceAll("\\s", "").length();
        boolean abbreviated = req.pInt(0, "isAbbreviated") == 1;
        int points = Math.max(1, (chars + CHARS_PER_POINT - 1) / CHARS_PER_POINT);
        if (abbreviated) points = Math.max(1, points / 2);
        return Stub.ok(Json.obj("preConsumerPoints", points, "isAbbreviated", abbreviated,
                "showAbbreviationButton", chars > 200 ? 1 : 0));
    }

    // ---------------------------------------------------------------- mix videos

    static Object mixSubmit(Stub.Req req) {
        String text = req.p("text", "script", "content");
        if (text.trim().isEmpty()) return Stub.fail("剧本内容不能为空");
        State.Task t = State.submit(MIX_KIND, req, STEPS, "mp4");
        t.extra.put("script", text);
        t.extra.put("title", text.length() > 10 ? text.substring(0, 10) : text);
        t.extra.put("started", Boolean.TRUE);
        // The making page reads the result as the task id itself.
        return Stub.ok(t.id);
    }

    static Object mixSchedule(Stub.Req req) {
        State.Task t = State.task(req.p("taskId"));
        if (t == null || !MIX_KIND.equals(t.kind)) return Stub.fail("视频任务不存在");
        State.poll(t.id);
        int status = t.done() ? 100 : t.step == 0 ? 0 : 50;
        Map<String, String> p = t.params;
        return Stub.ok(Json.obj("taskId", t.id, "taskStatus", status, "schedule", String.valueOf(t.progress()),
                "text", t.extra.getOrDefault("script", ""), "videoUrl", t.done() ? t.resultUrl() : "",
                "pic_url", t.done() ? t.coverUrl() : "", "duration", t.done() ? 30 : 0,
                "bookId", parse(p.get("bookId"), 0), "tag1", p.getOrDefault("tag1", ""), "tag2", p.getOrDefault("tag2", ""),
                "videoSizeId", parse(p.get("videoSize"), 1), "voice_Style", parse(p.get("timbreId"), 11),
                "voiceStyleName", "温柔女声", "backgroundSoundId", parse(p.get("backgroundSoundId"), 1),
                "backgroundSoundName", "舒缓钢琴", "speechEmotion", 0, "speechPitch", 1, "speechSpeed", 1,
                "subtitlePosition", 0, "subtitleSize", 18, "canRetry", 0, "failReason", "",
                "aiMontageScheduleVO", montageSchedule(t)));
    }

    /** Seconds the app waits before its next mix progress query. */
    static final int MIX_NEXT_TIME = 2;

    /**
     * The pacing of a mix task's progress bar: where it is now (0..100), the rate (percent per
     * second) that covers one poll's step before the next query, and whether it is over (2).
     */
    static Map<String, Object> montageSchedule(State.Task t) {
        return Json.obj("scheduleStatus", t.done() ? 2 : 1, "schedule", t.progress(),
                "moveRate", 100f / t.steps / MIX_NEXT_TIME, "nextTime", MIX_NEXT_TIME);
    }

    static Object mixRetry(Stub.Req req) {
        State.Task t = State.task(req.p("taskId"));
        if (t == null || !MIX_KIND.equals(t.kind)) return Stub.fail("视频任务不存在");
        State.retry(t.id);
        return Stub.ok(Json.obj("taskId", t.id));
    }
}
