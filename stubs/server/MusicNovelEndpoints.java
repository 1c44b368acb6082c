// Stand-in server (not part of the app): endpoints of AI music (一键成曲, /papp/ai_audio/*) and of
// the novel shelf (小说推文: books, book detail, share commands, a book's video and mix histories),
// plus the text audit (/papp/ali/text_audit_v3) the music words go through.
//
// Music: a song is two tracks. report_task makes the two tracks of the words (a group with its own
// task id, the tracks' ids are ints); start_task starts them with the chosen style; master/start_task
// does both at once. Each query_schedule moves every track of the group one step on the shared task
// engine; a done track has a served mp3 and cover. A user has one song being made at a time.
// Novel: a fixed shelf of books by channel (1 male, 2 female) and tweet type (1 command, 2 link).
// A book's videos and mix videos are the tasks other areas made with its bookId (kinds VIDEO_KINDS
// and MIX_KINDS); asked with no bookId (the works pages), the lists hold the user's videos of the kind asked.
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MusicNovelEndpoints {
    private MusicNovelEndpoints() {
    }

    static final String MUSIC_KIND = "music";
    /** Polls a track takes: being made twice, then done. */
    static final int MUSIC_STEPS = 3;
    static final String RUNNING_MSG = "当前存在进行中的任务";

    /** Kinds under which the video areas keep a book's story videos and mix videos. */
    static final String[] VIDEO_KINDS = {"ai_video", "video"};
    static final String[] MIX_KINDS = {"montage", "mix_video"};
    static final int PAGE_SIZE = 10;

    /** Song groups: group task id -> its two track task ids. */
    static final Map<String, List<String>> groups = new ConcurrentHashMap<>();
    /** The book each user last asked a share command for (user code -> book id). */
    static final Map<String, Integer> sharedBooks = new ConcurrentHashMap<>();

    static final String[] GENRES = {"流行", "摇滚", "民谣", "电子", "古风", "说唱", "爵士"};
    static final String[] EMOTIONS = {"欢快", "伤感", "浪漫", "励志", "温暖", "治愈"};
    static final String[] INSTRUMENTS = {"默认", "钢琴", "吉他", "古筝", "小提琴", "架子鼓"};
    static final String[] RHYTHMS = {"慢", "中", "快"};

    static void register() {
        Stub.on("/papp/ai_audio/report_task", MusicNovelEndpoints::report);
        Stub.on("/papp/ai_audio/start_task", MusicNovelEndpoints::start);
        Stub.on("/papp/ai_audio/master/start_task", MusicNovelEndpoints::masterStart);
        Stub.on("/papp/ai_audio/query_schedule", MusicNovelEndpoints::schedule);
        Stub.on("/papp/ai_audio/music_detail", MusicNovelEndpoints::detail);
        Stub.on("/papp/ai_audio/like_or_dislike", MusicNovelEndpoints::like);
        Stub.on("/papp/ai_audio/modify_title", MusicNovelEndpoints::rename);
        Stub.on("/papp/ai_audio/del", MusicNovelEndpoints::delete);
        Stub.on("/papp/ai_audio/setting_info", req -> Stub.ok(Json.obj("musicGenre", List.of(GENRES),
                "musicEmotions", List.of(EMOTIONS), "instrument", List.of(INSTRUMENTS), "rhythm", List.of(RHYTHMS))));
        Stub.on("/papp/ai_audio/inspiration_list", MusicNovelEndpoints::inspirations);
        Stub.on("/papp/ai_audio/pre_inspiration", MusicNovelEndpoints::inspirations);
        Stub.on("/papp/ai_audio/rec_genre_emotion", MusicNovelEndpoints::recStyle);
        Stub.on("/papp/reportaiboxusecount", req -> {
            State.record(req);
            // The reported use counts in the user's uses of the day, which the user info sends back.
            State.User u = State.userOf(req);
            if (u != null) u.use(req.pInt(0, "reportType"));
            return Stub.ok(null);
        });
        shared("/papp/ali/text_audit_v3", MusicNovelEndpoints::textAudit);
        shared("/papp/ai_video/get_incantation", MusicNovelEndpoints::incantations);

        Stub.on("/papp/ai_video/books", MusicNovelEndpoints::books);
        Stub.on("/papp/ai_video/books_detail", MusicNovelEndpoints::bookDetail);
        Stub.on("/papp/ai_video/v2/books_share_command", MusicNovelEndpoints::shareCommand);
        Stub.on("/papp/ai_video/share_command_info", MusicNovelEndpoints::shareCommandInfo);
        Stub.on("/papp/ai_video/history_list", MusicNovelEndpoints::videoHistory);
        Stub.on("/papp/listmontagetaskinfo", MusicNovelEndpoints::mixHistory);
        Stub.on("/papp/delmontagetaskinfo", MusicNovelEndpoints::mixDelete);
    }

    /**
     * Paths other areas may answer too (the text audit, the prompt words): the first area to
     * register one keeps it.
     */
    static void shared(String path, Stub.Handler h) {
        try {
            Stub.on(path, h);
        } catch (IllegalStateException alreadyAnswered) {
            System.out.println("MusicNovelEndpoints: " + path + " is answered by another area");
        }
    }

    // ---------------------------------------------------------------- music: making

    /** Form values the app url-encodes before sending (the words, ideas and names). */
    static String decoded(Stub.Req req, String... names) {
        String v = req.p(names);
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** The song title from the words: a 《title》 near the start, else the first short line. */
    static String titleOf(String words, String idea) {
        int a = words.indexOf('《');
        int b = words.indexOf('》');
        if (a >= 0 && a <= 10 && b > a + 1) return words.substring(a + 1, b);
        String src = words.trim().isEmpty() ? idea.trim() : words.trim();
        String line = src.split("\n")[0].replaceAll("[\\p{Punct}，。！？、：；“”（）【】《》\\s]", "");
        if (line.isEmpty()) return "未命名歌曲";
        return line.length() > 8 ? line.substring(0, 8) : line;
    }

    /** A group's tracks (skipping deleted ones). */
    static List<State.Task> tracks(String groupId) {
        List<State.Task> out = new ArrayList<>();
        for (String id : groups.getOrDefault(groupId, List.of())) {
            State.Task t = State.task(id);
            if (t != null) out.add(t);
        }
        return out;
    }

    /** The user's song still being made, or null. */
    static String runningGroup(State.User u) {
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            for (State.Task t : tracks(g.getKey())) {
                if (t.owner == u && Boolean.TRUE.equals(t.extra.get("started")) && !t.done()) return g.getKey();
            }
        }
        return null;
    }

    /** Makes the two tracks of a song; they wait for start_task. */
    static String newGroup(Stub.Req req, String words, String idea, int absoluteMusic) {
        String groupId = "m" + State.nextId();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            State.Task t = State.submit(MUSIC_KIND, req, MUSIC_STEPS, "mp3");
            t.extra.put("group", groupId);
            t.extra.put("prompt", words);
            t.extra.put("inspiration", idea);
            t.extra.put("title", titleOf(words, idea));
            t.extra.put("absoluteMusic", absoluteMusic);
            t.extra.put("started", false);
            ids.add(t.id);
        }
        groups.put(groupId, ids);
        return groupId;
    }

    /** Starts a group's tracks with the style of the request. */
    static void startGroup(String groupId, Map<String, String> style) {
        int n = 0;
        for (State.Task t : tracks(groupId)) {
            n++;
            for (String k : new String[]{"musicGenre", "musicEmotions", "instrument", "rhythm", "timbre"}) {
                String v = style.getOrDefault(k, "");
                if (!v.isEmpty()) t.extra.put(k, v);
            }
            String title = style.getOrDefault("title", "");
            if (!title.isEmpty()) t.extra.put("title", title);
            t.extra.put("version", n);
            t.extra.put("started", true);
            t.extra.put("startTime", System.currentTimeMillis());
            t.step = 0;
        }
    }

    /** A track as the report and start replies list it (no media until done). */
    static Map<String, Object> taskItem(State.Task t) {
        return Json.obj("id", Integer.parseInt(t.id), "taskId", t.extra.get("group"),
                "absoluteMusic", t.extra.get("absoluteMusic"), "audioUrl", "", "coverUrl", "",
                "title", t.extra.get("title"), "tags", tags(t), "duration", 0,
                "audioLikeOrDislike", t.extra.getOrDefault("audioLike", 0));
    }

    static String tags(State.Task t) {
        StringBuilder sb = new StringBuilder();
        for (String k : new String[]{"musicGenre", "musicEmotions", "instrument", "rhythm"}) {
            Object v = t.extra.get(k);
            if (v == null || v.toString().isEmpty() || "随机".equals(v) || "默认".equals(v)) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(v);
        }
        return sb.toString();
    }

    static Map<String, Object> taskList(String groupId) {
        List<Object> list = new ArrayList<>();
        for (State.Task t : tracks(groupId)) list.add(taskItem(t));
        return Json.obj("taskList", list);
    }

    /**
     * Reports the words (prompt, empty for an instrumental) and the idea (inspiration). recordId, a
     * group of an earlier report, is reported again with the new words while not started.
     */
    static Object report(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        String words = decoded(req, "prompt");
        String idea = decoded(req, "inspiration");
        if (words.trim().isEmpty() && idea.trim().isEmpty()) return Stub.fail("请输入歌曲灵感或歌词");
        String recordId = req.p("recordId");
        List<State.Task> old = tracks(recordId);
        if (!old.isEmpty() && old.get(0).owner == u && !Boolean.TRUE.equals(old.get(0).extra.get("started"))) {
            for (State.Task t : old) {
                t.extra.put("prompt", words);
                t.extra.put("inspiration", idea);
                t.extra.put("title", titleOf(words, idea));
            }
            return Stub.ok(taskList(recordId));
        }
        return Stub.ok(taskList(newGroup(req, words, idea, words.trim().isEmpty() ? 1 : 0)));
    }

    /** Starts the reported group taskId; refused while another song of the user is being made. */
    static Object start(Stub.Req req) {
        State.User u = State.userOf(req);
        String groupId = req.p("taskId");
        List<State.Task> ts = tracks(groupId);
        if (ts.isEmpty() || ts.get(0).owner != u) return Stub.fail("任务不存在");
        if (runningGroup(u) != null) return Stub.fail(RUNNING_MSG);
        Map<String, String> style = new LinkedHashMap<>();
        style.put("musicGenre", decoded(req, "musicGenre"));
        style.put("musicEmotions", decoded(req, "musicEmotions"));
        style.put("instrument", decoded(req, "instrument"));
        style.put("rhythm", decoded(req, "rhythm"));
        style.put("timbre", decoded(req, "timbre"));
        style.put("title", decoded(req, "title"));
        startGroup(groupId, style);
        return Stub.ok(taskList(groupId));
    }

    /**
     * The one-step start: words (prompt), idea (inspiration), title and the style as "genre,emotion,
     * instrument,timbre" (description). Replies {code,msg} only; the app finds the song by polling.
     */
    static Object masterStart(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        String words = decoded(req, "prompt");
        String idea = decoded(req, "inspiration");
        if (words.trim().isEmpty() && idea.trim().isEmpty()) return Stub.fail("请输入歌曲灵感或歌词");
        if (runningGroup(u) != null) return Stub.fail(RUNNING_MSG);
        String[] d = (decoded(req, "description") + ",,,,").split(",", -1);
        Map<String, String> style = new LinkedHashMap<>();
        style.put("musicGenre", d[0]);
        style.put("musicEmotions", d[1]);
        style.put("instrument", d[2]);
        style.put("timbre", d[3]);
        style.put("title", decoded(req, "title"));
        String groupId = newGroup(req, words, idea, words.trim().isEmpty() ? 1 : 0);
        startGroup(groupId, style);
        return Json.obj("code", 1, "msg", "success", "result", Json.obj("taskId", groupId));
    }

    /** 50 while being made (or not started), 100 done. */
    static int status(State.Task t) {
        return t.done() && Boolean.TRUE.equals(t.extra.get("started")) ? 100 : 50;
    }

    /** A track with everything the schedule and detail replies carry. */
    static Map<String, Object> track(State.Task t) {
        int status = status(t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(t.id));
        m.put("taskId", t.extra.get("group"));
        m.put("taskStatus", status);
        Object started = t.extra.get("startTime");
        m.put("addTime", State.time(started instanceof Long ? (Long) started : t.created));
        m.put("title", t.extra.get("title"));
        m.put("tags", tags(t));
        m.put("prompt", t.extra.get("prompt"));
        m.put("inspiration", t.extra.get("inspiration"));
        m.put("audioUrl", status == 100 ? t.resultUrl() : "");
        m.put("coverUrl", status == 100 ? t.coverUrl() : "");
        m.put("duration", status == 100 ? 60 : 0);
        m.put("absoluteMusic", t.extra.get("absoluteMusic"));
        m.put("audioLikeOrDislike", t.extra.getOrDefault("audioLike", 0));
        m.put("promptLikeOrDislike", t.extra.getOrDefault("promptLike", 0));
        for (String k : new String[]{"timbre", "musicGenre", "musicEmotions", "instrument", "rhythm"}) {
            m.put(k, t.extra.getOrDefault(k, ""));
        }
        return m;
    }

    /** Moves every started track of the group one step; taskList goes as a JSON string. */
    static Object schedule(Stub.Req req) {
        String groupId = req.p("taskId");
        List<State.Task> ts = tracks(groupId);
        if (ts.isEmpty()) return Stub.fail("任务不存在");
        List<Object> list = new ArrayList<>();
        for (State.Task t : ts) {
            if (Boolean.TRUE.equals(t.extra.get("started"))) State.poll(t.id);
            list.add(track(t));
        }
        return Stub.ok(Json.obj("taskList", Json.write(list)));
    }

    static State.Task musicTask(String id) {
        State.Task t = State.task(id.trim());
        return t != null && MUSIC_KIND.equals(t.kind) ? t : null;
    }

    static Object detail(Stub.Req req) {
        State.Task t = musicTask(req.p("id"));
        return t == null ? Stub.fail("歌曲不存在") : Stub.ok(track(t));
    }

    /** type 1 rates the words, 2 the song; likeOrDislike is kept as sent (0 is neither). */
    static Object like(Stub.Req req) {
        State.Task t = musicTask(req.p("id"));
        if (t == null) return Stub.fail("歌曲不存在");
        int value = req.pInt(0, "likeOrDislike");
        t.extra.put(req.pInt(2, "type") == 1 ? "promptLike" : "audioLike", value);
        String feedback = decoded(req, "feedbackInfo");
        if (!feedback.isEmpty()) t.extra.put("feedback", feedback);
        return Stub.ok(null);
    }

    static Object rename(Stub.Req req) {
        State.Task t = musicTask(req.p("id"));
        if (t == null) return Stub.fail("歌曲不存在");
        String title = decoded(req, "title").trim();
        if (title.isEmpty()) return Stub.fail("歌曲名称不能为空");
        t.extra.put("title", title);
        return Stub.ok(null);
    }

    /** ids: comma separated track ids. */
    static Object delete(Stub.Req req) {
        int n = 0;
        for (String id : req.p("ids", "id").split(",")) {
            State.Task t = musicTask(id);
            if (t != null && State.delete(t.id)) n++;
        }
        return n > 0 ? Stub.ok(null) : Stub.fail("歌曲不存在");
    }

    // ---------------------------------------------------------------- music: ideas and style

    static Map<String, Object> idea(int id, String label, String defaultContent, String... lines) {
        List<Object> list = new ArrayList<>();
        for (String l : lines) list.add(Json.obj("labelContent", l, "must", 1));
        return Json.obj("id", id, "title", label, "labelName", label, "inspirationList", list, "defaultContent", defaultContent);
    }

    /** type 1: ideas for songs with words; 0: for instrumentals. */
    static Object inspirations(Stub.Req req) {
        if (req.pInt(1, "type") == 1) {
            return Stub.ok(List.of(
                    idea(1, "来首情歌", "我要写一首情歌", "我要为我的【女朋友】写一首情歌", "TA叫【韩梅梅】"),
                    idea(2, "给家人写首歌", "我想给我的家人写一首歌", "我想给我的【妈妈】写一首歌", "我和她在一起最幸福的事情是【和她一起喝茶】"),
                    idea(3, "今天心情不错", "今天我非常开心", "今天我非常开心，因为【刮彩票中奖了】"),
                    idea(4, "给我的宠物做首歌", "我有一只可爱的宠物", "我的宠物叫【屁蛋】", "它是一只【小喵咪】")));
        }
        return Stub.ok(List.of(
                idea(11, "乐曲独奏", "", "【吉他】独奏"),
                idea(12, "根据心情来首歌", "", "我现在的心情很【开心】"),
                idea(13, "描绘一个自然风景", "", "我想创作一首关于【波澜壮阔的大海】的音乐")));
    }

    /** The genre and emotion that suit the words (by a few key words). */
    static Object recStyle(Stub.Req req) {
        String text = decoded(req, "content");
        String genre = "流行";
        String emotion = "温暖";
        if (text.contains("爱") || text.contains("情")) emotion = "浪漫";
        if (text.contains("开心") || text.contains("快乐") || text.contains("中奖")) emotion = "欢快";
        if (text.contains("emo") || text.contains("郁闷") || text.contains("难过") || text.contains("雨")) emotion = "伤感";
        if (text.contains("古") || text.contains("江湖")) genre = "古风";
        if (text.contains("摇滚")) genre = "摇滚";
        return Stub.ok(Json.obj("musicGenre", genre, "musicEmotions", emotion));
    }

    /** Passes text without the risk words (StartEndpoints.RISK_WORDS); the answer names those found. */
    static Object textAudit(Stub.Req req) {
        String text = decoded(req, "text");
        List<String> hits = new ArrayList<>();
        for (String w : StartEndpoints.RISK_WORDS) if (text.contains(w)) hits.add(w);
        return Stub.ok(Json.obj("contentType", req.pInt(0, "type"), "isPass", hits.isEmpty(),
                "label", hits.isEmpty() ? 0 : 1, "riskWords", hits));
    }

    // ---------------------------------------------------------------- prompt words

    static final String LYRICS_RULES = "要求：1. 第一行用《》写出歌名，歌名不超过八个字；2. 歌词包含主歌、预副歌、副歌和桥段，每段四到六行，"
            + "段与段之间空一行；3. 每行不超过十二个字，押韵自然，意象具体，情感真挚动人；4. 副歌要朗朗上口、便于传唱，"
            + "可以适当重复核心句；5. 不要出现任何解释、说明或标注性的文字，只输出歌名和歌词本身；6. 全文字数在二百五十字到"
            + "三百五十字之间；7. 避免使用敏感或不当词汇，内容积极向上，适合所有年龄段的听众。";
    static final String LYRICS_SYSTEM = "你是一位经验丰富的中文流行歌曲作词人，擅长把普通人的故事和心情写成动人的歌词。";

    /**
     * The prompt words (incantation, with one %s for the user's text) and system text of each
     * requested type id (type: "42,43,131"): the music words for an idea (42), a theme (43) and
     * the major model (131), which start with "歌词" as the app cuts the lyrics out of the answer
     * after that word; 18 (热门灵感, which the app sends as it is) a whole prompt for one story idea;
     * other ids get a plain template.
     */
    static Object incantations(Stub.Req req) {
        List<Object> out = new ArrayList<>();
        for (String t : req.p("type", "types").split(",")) {
            int id;
            try {
                id = Integer.parseInt(t.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            String text;
            String system;
            if (id == 42) {
                text = "歌词创作：请根据用户的灵感“%s”创作一首完整的中文流行歌曲。" + LYRICS_RULES;
                system = LYRICS_SYSTEM;
            } else if (id == 43 || id == 131) {
                text = "歌词创作：请以“%s”为主题创作一首完整的中文歌曲。" + LYRICS_RULES;
                system = LYRICS_SYSTEM;
            } else if (id == 18) {
                text = "请随机构思一个适合拍成短视频的热门故事创意，用一段话写出主角、冲突和结局，不超过一百字。";
                system = "你是一位擅长构思短视频故事的编剧。";
            } else {
                text = "请根据以下内容完成创作：%s";
                system = "你是一位乐于助人的创作助手。";
            }
            out.add(Json.obj("id", id, "incantation", text, "systemContent", system));
        }
        return Stub.ok(out);
    }

    // ---------------------------------------------------------------- novel shelf

    /** id, name, channel (1 male, 2 female), tweet type (1 command, 2 link), description. */
    static final Object[][] BOOKS = {
            {101, "斗破星河", 1, 1, "少年逆天改命，踏上星河之巅。"},
            {102, "龙王归来", 1, 2, "隐世龙王重回都市，护佑家人。"},
            {103, "山河剑歌", 1, 1, "一剑横空，守护山河万里。"},
            {201, "锦绣良缘", 2, 1, "庶女逆袭，步步生莲。"},
            {202, "总裁的契约新娘", 2, 2, "一纸契约，牵出一段真情。"},
            {203, "重生之花开满庭", 2, 1, "重活一世，她只想守住花满庭院。"},
    };

    static int videosOf(int bookId) {
        return byBook(VIDEO_KINDS, bookId, null).size() + byBook(MIX_KINDS, bookId, null).size();
    }

    static Map<String, Object> book(Object[] b) {
        int id = (Integer) b[0];
        return Json.obj("id", id, "name", b[1], "description", b[4],
                "cover", Stub.MEDIA_BASE + "/files/novel/cover-" + id + ".png",
                "clickNum", 1000 + id * 7 % 500 + videosOf(id),
                "bookContent", b[1] + "\n" + b[4] + "\n第一章 开端\n" + b[4],
                "tweetType", b[3], "ocrUrl", "");
    }

    static Object[] findBook(int id) {
        for (Object[] b : BOOKS) if ((Integer) b[0] == id) return b;
        return null;
    }

    /** channel 0 all, 1 male, 2 female; type 3 (the tweet pages) keeps the books of tweetType. */
    static Object books(Stub.Req req) {
        int channel = req.pInt(0, "channel");
        int tweetType = req.pInt(0, "tweetType");
        boolean tweetPage = req.pInt(2, "type") == 3;
        List<Object> out = new ArrayList<>();
        for (Object[] b : BOOKS) {
            if (channel != 0 && (Integer) b[2] != channel) continue;
            if (tweetPage && tweetType != 0 && (Integer) b[3] != tweetType) continue;
            out.add(book(b));
        }
        return Stub.ok(out);
    }

    static Object bookDetail(Stub.Req req) {
        Object[] b = findBook(req.pInt(0, "bookId"));
        return b == null ? Stub.fail("书籍不存在") : Stub.ok(book(b));
    }

    /** A command (tweet type 1) or link (2) to share the book; remembered for share_command_info. */
    static Object shareCommand(Stub.Req req) {
        State.User u = State.userOf(req);
        if (u == null) return Stub.fail("用户不存在");
        Object[] b = findBook(req.pInt(0, "bookId"));
        if (b == null) return Stub.fail("书籍不存在");
        int id = (Integer) b[0];
        sharedBooks.put(u.userCode, id);
        String command = (Integer) b[3] == 1
                ? "【" + b[1] + "】复制口令 #" + Long.toString(id * 7919L + u.id, 36).toUpperCase() + "# 打开小说APP阅读全文"
                : Stub.MEDIA_BASE + "/novel/" + id + "?from=" + u.userCode;
        return Stub.ok(Json.obj("shareCommand", command, "bookId", id));
    }

    static Object shareCommandInfo(Stub.Req req) {
        State.User u = State.userOf(req);
        Integer id = u == null ? null : sharedBooks.get(u.userCode);
        if (id == null) return Stub.ok(Json.obj("haveShareCommand", 0, "bookId", 0, "paramType", 0));
        return Stub.ok(Json.obj("haveShareCommand", 1, "bookId", id, "paramType", 1));
    }

    /** The user's tasks of these kinds made for bookId (user null: everyone's), newest first. */
    static List<State.Task> byBook(String[] kinds, int bookId, State.User u) {
        List<State.Task> out = new ArrayList<>();
        for (String kind : kinds) {
            for (State.Task t : State.list(kind, u)) {
                String b = t.params.getOrDefault("bookId", t.params.getOrDefault("bookid", ""));
                if (b.equals(String.valueOf(bookId))) out.add(t);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    /**
     * The videos a list asks for: with a bookId, that book's; without, the user's started videos of the kind
     * videoType names (-1 all; 0 made from one's own script, no book; else the tweet type of the video's book).
     */
    static List<State.Task> listed(String[] kinds, Stub.Req req) {
        State.User u = State.userOf(req);
        int bookId = req.pInt(0, "bookId");
        if (bookId != 0) return byBook(kinds, bookId, u);
        int videoType = req.pInt(-1, "videoType");
        List<State.Task> out = new ArrayList<>();
        for (String kind : kinds) {
            for (State.Task t : State.list(kind, u)) {
                if (Boolean.TRUE.equals(t.extra.get("started")) && (videoType == -1 || videoType == typeOf(t))) out.add(t);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    /** The tweet type of the video's book (1 command, 2 link); 0 for a video of one's own script. */
    static int typeOf(State.Task t) {
        Object[] b = findBook(StoryEndpoints.parse(t.params.getOrDefault("bookId", t.params.get("bookid")), 0));
        return b == null ? 0 : (Integer) b[3];
    }

    /** 0 queued, 50 being made, 100 done (a task's own "taskStatus" in extra wins). */
    static int videoStatus(State.Task t) {
        Object own = t.extra.get("taskStatus");
        if (own instanceof Integer) return (Integer) own;
        return t.done() ? 100 : t.step == 0 ? 0 : 50;
    }

    static String titleOf(State.Task t) {
        Object title = t.extra.get("title");
        if (title != null) return title.toString();
        String s = t.params.getOrDefault("title", t.params.getOrDefault("content", t.params.getOrDefault("text", "")));
        return s.isEmpty() ? "小说推文视频" : s;
    }

    /** A page of the listed story videos after the video lastId (0: from the newest). */
    static Object videoHistory(Stub.Req req) {
        int lastId = req.pInt(0, "lastId");
        List<State.Task> all = listed(VIDEO_KINDS, req);
        List<Object> page = new ArrayList<>();
        boolean past = lastId == 0;
        boolean more = false;
        for (State.Task t : all) {
            int id = Integer.parseInt(t.id);
            if (!past) {
                past = id == lastId;
                continue;
            }
            if (page.size() == PAGE_SIZE) {
                more = true;
                break;
            }
            int status = videoStatus(t);
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", id);
            v.put("taskId", t.id);
            v.put("title", titleOf(t));
            v.put("taskStatus", status);
            v.put("schedule", String.valueOf(status == 100 ? 100 : t.progress()));
            v.put("videoUrl", status == 100 ? t.resultUrl() : "");
            v.put("videoCover", status == 100 ? t.coverUrl() : "");
            v.put("addTime", State.time(t.created));
            v.put("duration", status == 100 ? StoryEndpoints.SECONDS : "0");
            v.put("waitTime", status == 100 ? 0 : Math.max(1, t.steps - t.step));
            v.put("canRetry", status > 100 ? 1 : 0);
            v.put("failReason", status > 100 ? "生成失败，可重试" : "");
            v.put("videoType", typeOf(t));
            page.add(v);
        }
        return Stub.ok(Json.obj("videoInfoList", Json.write(page), "isNext", more));
    }

    /** A page of the listed mix videos after the task lastTaskId ("": from the newest). */
    static Object mixHistory(Stub.Req req) {
        String lastTaskId = req.p("lastTaskId");
        List<Object> page = new ArrayList<>();
        boolean past = lastTaskId.isEmpty();
        for (State.Task t : listed(MIX_KINDS, req)) {
            if (!past) {
                past = t.id.equals(lastTaskId);
                continue;
            }
            if (page.size() == PAGE_SIZE) break;
            int status = videoStatus(t);
            page.add(Json.obj("taskId", t.id, "taskStatus", status, "text", titleOf(t),
                    "videoUrl", status == 100 ? t.resultUrl() : "", "pic_url", status == 100 ? t.coverUrl() : "",
                    "addTime", State.time(t.created), "waitTime", status == 100 ? 0 : Math.max(1, t.steps - t.step),
                    "failReason", status > 100 ? "生成失败，可重试" : "", "duration", status == 100 ? Integer.parseInt(StoryEndpoints.SECONDS) * 1000 : 0,
                    "videoType", typeOf(t), "canRetry", status > 100 ? 1 : 0));
        }
        return Stub.ok(page);
    }

    /** taskIds: comma separated mix tasks of the user. */
    static Object mixDelete(Stub.Req req) {
        State.User u = State.userOf(req);
        int n = 0;
        for (String id : req.p("taskIds", "taskId").split(",")) {
            State.Task t = State.task(id.trim());
            if (t == null || t.owner != u) continue;
            for (String kind : MIX_KINDS) {
                if (kind.equals(t.kind) && State.delete(t.id)) n++;
            }
        }
        return n > 0 ? Stub.ok(null) : Stub.fail("没有可删除的记录");
    }
}
